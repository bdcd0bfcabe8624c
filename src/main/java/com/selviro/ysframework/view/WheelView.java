/*
 * Lists strings as tappable, centred rows in a vertical column inside a ScrollView. A tap
 * highlights that row, greys the others, then reports the row's index and text to the listener.
 * setSeletion recolours the rows without reporting. The selection index survives setItems, so a
 * new list keeps the same position highlighted.
 */
package com.selviro.ysframework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The value picker of the older dialogs: the items in a scrolling column; a tap picks one, which
 * is shown highlighted and reported to the listener.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * A ScrollView holds a single child, so every row goes into this column.
     */
    private final LinearLayout column;
    private List<String> items = new ArrayList<>();
    private int selection;
    private OnWheelViewListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setItems(List<String> items) {
        this.items = items;
        column.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 24, 0, 24);
            // index is copied per row so each listener keeps its own position; the text is looked
            // up in the current list at tap time.
            item.setOnClickListener(v -> {
                setSeletion(index);
                if (listener != null) {
                    listener.onSelected(index, this.items.get(index));
                }
            });
            column.addView(item);
        }
        // Reapplies the previous index to the new rows; if the index is past the end of the new
        // list, no row is highlighted.
        setSeletion(selection);
    }

    public void setSeletion(int position) {
        selection = position;
        // Only the colours change; the view does not scroll to the chosen row.
        for (int i = 0; i < column.getChildCount(); i++) {
            ((TextView) column.getChildAt(i)).setTextColor(i == position ? 0xFFF06C8B : Color.GRAY);
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }
}
