/*
 * Shows store services as rows from item_dstores_sever_list, each with a name and a description.
 * The list is display-only: the check icon is hidden and no click handling is attached. Binding
 * errors are swallowed, leaving the row as it was.
 */
package com.selviro.ysframework.activity.store.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.store.dto.StoresServeListDto;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;

/**
 * 门店服务适配器
 */
public class StoresServeListAdapter extends BaseRecylerAdapter<StoresServeListDto> {

    public StoresServeListAdapter(BaseActivity mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_dstores_sever_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // An exception while binding, such as a position outside mList, is caught and ignored.
        try {
            mViewHolder.tv_plan_name.setText(mList.get(position).getName());
            mViewHolder.tv_plan_desc.setText(mList.get(position).getDesc());
            // GONE hides the check icon and removes its space, so rows here never show a selected
            // state.
            mViewHolder.iv_check.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this,itemView);
        }

        /**
         * xUtils fills these fields in the ViewHolder constructor through ViewUtils.inject.
         */
        @ViewInject(R.id.iv_check)
        private ImageView iv_check;
        @ViewInject(R.id.tv_plan_name)
        private TextView tv_plan_name;
        @ViewInject(R.id.tv_plan_desc)
        private TextView tv_plan_desc;
    }
}
