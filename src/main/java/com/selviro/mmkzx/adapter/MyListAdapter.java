/*
 * Lists weekday strings with a check box in each row, and each box takes its state from the map
 * returned by readWeekDay, keyed by the row's string. Inflated views are reused through a holder
 * stored in the view tag. Tapping a row toggles its box and passes the box, the new state and the
 * position to the listener, which must be set before the first tap. Nothing is saved here, so each
 * getView resets the box from the map and a change survives only if the listener stores it.
 */
package com.selviro.mmkzx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviro.mmkzx.R;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.List;
import java.util.Map;

public class MyListAdapter extends BaseAdapter {

    private List<String> list;
    onItemClick onItemClick;

    /**
     * Elements serve as Strings, both as map keys and as row labels.
     */
    public MyListAdapter(List list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_weekdays_checked, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_weekday);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.iv_checked);
            holder.rl_choice = (RelativeLayout) convertView.findViewById(R.id.rl_choice);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        try {
            Map<String, Boolean> map = SharePreferenceUser.readWeekDay(parent.getContext());
            // A string missing from the map makes unboxing its null value throw. The catch then
            // also skips setText, so a reused row keeps its earlier label.
            holder.checkBox.setChecked(map.get(list.get(position)));
            holder.textView.setText(list.get(position));
        } catch (Exception e) {
        }
        final MyHolder myHolder = holder;

        // The listener is set again on every call, so a recycled row reports the position it now
        // holds.
        holder.rl_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myHolder.checkBox.isChecked()) {
                    myHolder.checkBox.setChecked(false);
                } else {
                    myHolder.checkBox.setChecked(true);
                }
                onItemClick.checkItem(myHolder.checkBox, myHolder.checkBox.isChecked(), position);
            }
        });
        return convertView;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void checkItem(View checkBox, boolean checked, int position);
    }

    class MyHolder {
        TextView textView;
        RelativeLayout rl_choice;
        CheckBox checkBox;
    }
}
