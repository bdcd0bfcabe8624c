/*
 * Edits a separately stored set of repeat days. The saved week2Day map is loaded, or a map with
 * all seven labels set to false is used instead. Each check change reported by MyList2Adapter is
 * recorded under the label at that position. The title's right button writes the map with
 * saveweek2Day and finishes with RESULT_OK, while the left button closes without saving, so
 * unsaved toggles are dropped.
 */
package com.selviro.ysframework.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.MyList2Adapter;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSecondWeek2Day extends BaseActivity {

    @ViewInject(R.id.lv)
    private ListView listView;
    private MyList2Adapter adapter;

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout ll_title_left;
    @ViewInject(R.id.right_btn)
    private TextView right_btn;
    /**
     * Label-to-checked map held in memory and persisted only on save; its keys must match the
     * labels in list.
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
        // When nothing is stored yet, every label is present as a key with false, so the saved map
        // always holds all seven days.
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
        list = new ArrayList<>();
        list.add("星期一");
        list.add("星期二");
        list.add("星期三");
        list.add("星期四");
        list.add("星期五");
        list.add("星期六");
        list.add("星期日");
        adapter = new MyList2Adapter(list);
        listView.setAdapter(adapter);
        // viewId is used as a position in list, so the adapter's item order must match the label
        // order here; the label at that position becomes the map key.
        adapter.setOnItemClick(new MyList2Adapter.onItemClick() {
            @Override
            public void checkItem(View view, boolean isChecked, int viewId) {
                Log.d("checkItem", "checkItem: " + isChecked + "----" + viewId);
                map.put(list.get(viewId), isChecked);
            }
        });
        ll_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persists the whole map, including days never touched, before signalling
                // RESULT_OK to the activity that started this one.
                SharePreferenceUser.saveweek2Day(getApplicationContext(), map);

                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

}
