/*
 * Lists stores by name in rows from item_stores_select so one can be chosen. Tapping a row reports
 * only its position to the selectAddress callback set through setmSelectInter, and the caller maps
 * it back to its own list.
 */
package com.selviro.ysframework.activity.store.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.okhttp.StoresInfoBean;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;

import java.util.List;

public class StoresAddressSelectAdapter extends BaseRecylerAdapter<StoresInfoBean> {
    public StoresAddressSelectAdapter(BaseActivity mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoresAddressSelectAdapter.ViewHolder(createView(parent, R.layout.item_stores_select));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        super.onBindViewHolder(holder, position, payloads);
        StoresInfoBean mStoresInfoBean = mList.get(position);
        // The text view named for the address shows the store's name.
        mViewHolder.tv_address.setText(mStoresInfoBean.getName());

        mViewHolder.rl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; setmSelectInter must have been
                // called before a row is tapped.
                mSelectInter.selectAddress(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this,itemView);
        }

        @ViewInject(R.id.tv_address)
        private TextView tv_address;
        @ViewInject(R.id.img_address)
        private TextView img_address;
        @ViewInject(R.id.rl_btn)
        private RelativeLayout rl_btn;

    }
    /**
     * Holds one callback; a later setmSelectInter call replaces it.
     */
    private StoresAddressSelectAdapter.selectAddress mSelectInter;
    public void setmSelectInter(StoresAddressSelectAdapter.selectAddress mSelectInter) {
        this.mSelectInter = mSelectInter;
    }
    public interface selectAddress{
        void selectAddress(int position);
    }

}
