/*
 * Shows the seven weekdays as a checkable list and saves which ones are on to the Week2Day
 * preference store. init loads the stored day-to-flag map, or an all-false map if none exists, and
 * each adapter check event writes into that map by the row's day name. Edits stay in memory until
 * Save persists the whole map and returns RESULT_OK; the back area closes without saving.
 */
package com.selviro.mmkzx.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.MyList2Adapter;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提醒的界面
 */
public class OrderSecondWeek2Day extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    @ViewInject(R.id.right_btn)
    private TextView right_btn;

    @ViewInject(R.id.lv)
    private ListView listView;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;


    private MyList2Adapter adapter;


    /**
     * Day name to on/off; built in init and changed in place by the item callback until Save
     * writes it out.
     */
    private Map<String, Boolean> map;
    private List<String> list;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_second_order_weekday;
    }

    @Override
    protected void init() {


        map = SharePreferenceUser.readWeek2Day(getApplicationContext());
        // With nothing stored yet, every day starts off, so a first Save stores seven false
        // entries.
        if (map == null) {
            map = new HashMap<>();

            map.put("星期一", false);
            map.put("星期二", false);
            map.put("星期三", false);
            map.put("星期四", false);
            map.put("星期五", false);
            map.put("星期六", false);
            map.put("星期日", false);

        }



        titleBar.setRightBtnText("保存");
        titleBar.setTitle("重复");
        // Row order for the adapter; a row position maps to a day name through this list.
        list = new ArrayList();

        list.add("星期一");
        list.add("星期二");
        list.add("星期三");
        list.add("星期四");
        list.add("星期五");
        list.add("星期六");
        list.add("星期日");

        adapter = new MyList2Adapter(list);
        listView.setAdapter(adapter);

        adapter.setOnItemClick(new MyList2Adapter.onItemClick() {
            @Override
            public void checkItem(View view, boolean isChecked, int pos) {
                Log.d("checkItem", "checkItem: " + isChecked + "----" + pos);

                // pos is the row index, so pos 2 sets 星期三; a repeated check of the same row just
                // overwrites its flag.
                map.put(list.get(pos), isChecked);

            }
        });


        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes without setting a result, so the caller gets RESULT_CANCELED and the
                // stored days stay as they were.
                OrderSecondWeek2Day.this.finish();
            }
        });


        /**
         * 保存按钮的点击事件
         */
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves the whole map, not just changed rows, then RESULT_OK tells the caller to
                // rebuild its summary.
                SharePreferenceUser.saveweek2Day(getApplicationContext(), map);

                setResult(RESULT_OK);

                finish();


            }
        });


    }
}
