/*
 * ListView adapter for a list of day labels, each row pairing a label with a checkbox. Checked
 * states come from the map SharePreferenceUser.readWeek2Day returns, keyed by the label text, and
 * are reread for each row view. Tapping a row flips its checkbox and reports the view, the new
 * state and the position to the onItemClick listener; the adapter does not write the state back
 * itself.
 */
package com.selviro.ysframework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.List;
import java.util.Map;

public class MyList2Adapter extends BaseAdapter {
    onItemClick onItemClick;

    private List<String> list;

    /**
     * The raw List is stored as List<String>, and getView uses each item both as the row text and
     * as the map key.
     */
    public MyList2Adapter(List list) {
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
    public View getView(int pos_weekday, View convertView, ViewGroup parent) {
        MyHolder holder;
        //加载布局为一个视图
        if (convertView == null) {
            holder = new MyHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_weekdays_checked, parent, false);
            holder.textView = convertView.findViewById(R.id.tv_weekday);
            holder.checkBox = convertView.findViewById(R.id.iv_checked);
            holder.rl_choice = convertView.findViewById(R.id.rl_choice);
            //在给View绑定显示的数据时，我们可以通过setTag，把一个视图的对象存储在视图上面。它的作用是为了提高ListView加载的效率。在实际开发中，ListView加载数据的时候如果每次都需要重新绑定布局的话，是一种效率很低且浪费资源的行为。
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Any exception here is swallowed; for example, a label missing from the map unboxes a
        // null Boolean and throws before setText, so both the checkbox and the text keep their
        // previous values.
        try {
            //获取布尔值列表
            Map<String, Boolean> map = SharePreferenceUser.readWeek2Day(parent.getContext());
            //从列表中取出布尔值，绑定到复选框上
            holder.checkBox.setChecked(map.get(list.get(pos_weekday)));
            //从列表中取出周一至周日，并绑定到文本
            holder.textView.setText(list.get(pos_weekday));

        } catch (Exception e) {

        }


        //设置复选框和整条所在的区域的点击事件
        MyHolder finalHolder = holder;
        // The listener is reattached on every getView so the captured pos_weekday matches the
        // row's current position; it calls onItemClick with no null check, so setOnItemClick must
        // be called before a row can be tapped.
        holder.rl_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取出复选框布尔值状态反选
                if (finalHolder.checkBox.isChecked()) {

                    finalHolder.checkBox.setChecked(false);
                } else {
                    finalHolder.checkBox.setChecked(true);
                }
                //设置监听结果传至父视图
                onItemClick.checkItem(finalHolder.checkBox, finalHolder.checkBox.isChecked(), pos_weekday);

            }
        });
        return convertView;
    }

    public interface onItemClick {
        /**
         * 子视图调用此方法向父视图传值
         */
        void checkItem(View view, boolean bool, int position);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    //辅助类
    class MyHolder {
        TextView              textView;
        CheckBox              checkBox;
        RelativeLayout        rl_choice;

    }
}
