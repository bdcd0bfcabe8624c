/*
 * Opens the product list, taps its third row and builds the details screen from the intent that
 * tap starts. It then checks which address Glide was asked to load for the third picture. The
 * request is read from the view tag Glide sets for its target, and its model field is read by
 * reflection.
 */
package com.selviro.ysframework.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MeMeProductActivityTest {

    /** A product tapped in the list opens its details, whose pictures come from the server the setting names. */
    @Test
    public void productOpensItsPicturesFromTheServer() {
        BackendServer.start();
        MeMeProductActivity products = Robolectric.buildActivity(MeMeProductActivity.class).setup().get();
        // The list is the first child of the content frame, and its child 2 is the third row.
        ViewGroup list = (ViewGroup) ((ViewGroup) products.findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(2).performClick();

        MeMeProductDetailsActivity details = Robolectric.buildActivity(MeMeProductDetailsActivity.class,
                shadowOf(products).getNextStartedActivity()).setup().get();
        Object request = details.findViewById(R.id.iv_3).getTag(R.id.glide_custom_view_target_tag);
        // The expected address is built from the backend's root property, so it follows whatever
        // root BackendServer.start set.
        assertEquals(System.getProperty(BackendServer.ROOT_PROPERTY) + "/mmkwx/cpjsimgs/mmk520i(3).jpg",
                ReflectionHelpers.getField(request, "model"));
    }
}
