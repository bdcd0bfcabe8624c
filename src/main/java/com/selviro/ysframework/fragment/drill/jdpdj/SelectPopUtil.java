/*
 * String-list version of the entity dropdown: it shows a popup under the anchor, dims the
 * activity, and returns the tapped string through the caller's Handler with the caller's what
 * code. The popup being shown is also kept in a static field. Lists with fewer than three entries
 * get a fixed height, and longer lists wrap their content. The width is the anchor's measured
 * width.
 */
package com.selviro.ysframework.fragment.drill.jdpdj;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ys.module.view.SpaceItemDecoration;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;

import java.util.List;

public class SelectPopUtil {

    /**
     * Holds the popup while it is showing; each showSelect call replaces it and dismissing clears it.
     */
    public static PopupWindow popupWindow;

    public static void showSelect(BaseActivity mContext, View anchorView, List<String> list, Handler handler, int what, boolean isMax) {

        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_value, null, false);

        RecyclerView rlv_count = view.findViewById(R.id.rlv_value);

        SelectPopVauleAdapter adapter = new SelectPopVauleAdapter(mContext);
        adapter.setList(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        rlv_count.addItemDecoration(new SpaceItemDecoration(mContext, R.drawable.divider_shape_one));

        rlv_count.setLayoutManager(linearLayoutManager);

        rlv_count.setAdapter(adapter);

        // 创建PopupWindow

        if (list.size() < 3) {
            // Example: with an anchor 40 px tall, an empty, one-item or two-item list gets a popup
            // 85 px high.
            popupWindow = new PopupWindow(view, anchorView.getMeasuredWidth(), anchorView.getMeasuredHeight() * 2 + 5, true);
        } else {
            popupWindow = new PopupWindow(view, anchorView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        // Captures this call's popup so its dismiss listener clears the static field only if no
        // later showSelect has replaced it. Without the check, closing an older popup would null
        // out the newer one.
        final PopupWindow shown = popupWindow;
        // 设置PopupWindow的外部是否可以被点击
        popupWindow.setOutsideTouchable(true);
        // 显示PopupWindow
        popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.CENTER);

        // Dims the activity to 0.7 alpha until dismissal, when the listener below restores 1.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
                if (popupWindow == shown) {
                    popupWindow = null;
                }

            }
        });

        // Dismisses through the static field, then sends the chosen string as message.obj with the
        // caller's what code.
        adapter.setItemClick(new SelectPopVauleAdapter.ItemClick() {
            @Override
            public void item(String str) {
                popupWindow.dismiss();
                Message message = new Message();
                message.what = what;
                message.obj = str;

                handler.sendMessage(message);
            }
        });

    }
}
