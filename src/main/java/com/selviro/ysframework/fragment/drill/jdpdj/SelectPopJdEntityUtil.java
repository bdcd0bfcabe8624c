/*
 * Shows a dropdown PopupWindow under an anchor view that lists BaseJdEntity names, dims the
 * activity window while it is open, and returns the chosen entity as a Handler message. The
 * caller's what code lets that handler tell this selection apart from its other messages. The
 * popup takes the anchor's measured width, so the anchor must already be laid out, otherwise the
 * width is 0.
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
import com.selviro.ysframework.liteOrm.entity.BaseJdEntity;

import java.util.List;

public class SelectPopJdEntityUtil {

    public static void showSelect(BaseActivity mContext, View anchorView, List<BaseJdEntity> list, Handler handler, int what) {

        // Inflated with a null parent, so the popup's size comes only from the PopupWindow
        // arguments.
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_select_value_entity, null, false);

        RecyclerView rlv_count = view.findViewById(R.id.rlv_value);

        SelectPopBaseJdEntityAdapter adapter = new SelectPopBaseJdEntityAdapter(mContext);
        adapter.setList(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        rlv_count.addItemDecoration(new SpaceItemDecoration(mContext, R.drawable.divider_shape_one));

        rlv_count.setLayoutManager(linearLayoutManager);

        rlv_count.setAdapter(adapter);

        // 创建PopupWindow
        final PopupWindow popupWindow = new PopupWindow(view, anchorView.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 设置PopupWindow的外部是否可以被点击
        popupWindow.setOutsideTouchable(true);
        // 显示PopupWindow
        popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Dims the whole activity to 0.7 alpha while the popup shows. The dismiss listener
        // restores 1, whether the popup closed from an outside tap or an item click.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);

            }
        });

        // The popup is dismissed before the message is sent. message.obj carries the tapped entity
        // and message.what the caller's code.
        adapter.setItemClick(new SelectPopBaseJdEntityAdapter.ItemClick() {
            @Override
            public void item(BaseJdEntity str) {

                popupWindow.dismiss();
                Message message = new Message();
                message.what = what;
                message.obj = str;

                handler.sendMessage(message);
            }
        });

    }
}
