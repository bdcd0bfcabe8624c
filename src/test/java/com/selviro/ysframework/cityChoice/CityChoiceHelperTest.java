/*
 * Opens the city picker in a bare activity, with a callback that copies the three reported names
 * into an array. It then clicks the dialog's confirm button, found by its label, and compares the
 * array.
 */
package com.selviro.ysframework.cityChoice;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The store list's city choice: the picker reads the provinces of assets/province.json, opens at
 * the given "province-city" and reports the picked province, city and area.
 */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceHelperTest {

    @Test
    public void pickerOpensAtTheGivenCityAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] picked = new String[3];
        CityChoiceHelper.getInstance().setCityPickCallback((province, city, area) -> {
            picked[0] = province;
            picked[1] = city;
            picked[2] = area;
        });
        CityChoiceHelper.getInstance().showPicker(activity, "广东省-深圳市");

        // The picker's dialog is taken as the latest one shown, so nothing else may open a dialog
        // between showPicker and here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button submit = find(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(submit);
        submit.performClick();
        assertArrayEquals(new String[]{"广东省", "深圳市", "福田区"}, picked);
    }

    /**
     * Searches the view tree depth-first for a Button whose text equals the label, returning the
     * first match in child order, or null. contentEquals is used because getText returns a
     * CharSequence.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
