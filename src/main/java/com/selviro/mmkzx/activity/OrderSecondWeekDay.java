/*
 * Lists Monday to Sunday with checkboxes and saves the chosen days to the WeekDay preference
 * store. init loads the stored day-to-flag map, falling back to all days off, and the adapter
 * callback updates that map by the tapped row's day name. Nothing is written until Save, which
 * stores the full map and returns RESULT_OK.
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
import com.selviro.ysframework.adapter.MyListAdapter;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提醒的界面
 */
public class OrderSecondWeekDay extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    @ViewInject(R.id.right_btn)
    private TextView right_btn;

    @ViewInject(R.id.lv)
    private ListView listView;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;


    private MyListAdapter adapter;


    /**
     * Day name to on/off; the item callback edits it in memory and Save writes it out.
     */
    private Map<String, Boolean> map;
    private List<String> list;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_second_order_weekday;
    }

    @Override
    protected void init() {


        map = SharePreferenceUser.readWeekDay(getApplicationContext());
        // No stored map yet, so all seven days start off; saving untouched yields seven false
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
        list = new ArrayList();

        list.add("星期一");
        list.add("星期二");
        list.add("星期三");
        list.add("星期四");
        list.add("星期五");
        list.add("星期六");
        list.add("星期日");

        // list fixes row order; the adapter only gets the names and reports taps back by position.
        adapter = new MyListAdapter(list);
        listView.setAdapter(adapter);

        adapter.setOnItemClick(new MyListAdapter.onItemClick() {
            @Override
            public void checkItem(View view, boolean isChecked, int pos) {
                Log.d("checkItem", "checkItem: " + isChecked + "----" + pos);

                // Maps the row index to its day name, so pos 0 sets 星期一; later checks of the same
                // row replace the earlier flag.
                map.put(list.get(pos), isChecked);

            }
        });


        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        /**
         * 保存按钮的点击事件
         */
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Persists the whole map at once, then RESULT_OK before finish lets the caller
                // refresh its day summary.
                SharePreferenceUser.saveweekDay(getApplicationContext(), map);

                setResult(RESULT_OK);

                finish();


            }
        });


    }
}
