/*
 * Lists stores in rows from item_stores_n_list with name, address and an avatar loaded by Glide.
 * Tapping a row builds a new StoresInfoBean from that store's fields and passes it to the
 * onStoresInfoListener set through setListener. Binding errors are swallowed, so a failing row
 * keeps what it showed before.
 */
package com.selviro.ysframework.activity.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.okhttp.StoresInfoBean;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;

public class NearbyStoresListAdapter extends BaseRecylerAdapter<StoresInfoBean> {
    public NearbyStoresListAdapter(BaseActivity mContext) {
        super(mContext);
        // Keeps its own reference to the activity for Glide.with during binding.
        this.mContext = mContext;
    }
    private Context mContext;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_stores_n_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        try {
            // Binding reads mList directly; an index outside the list throws and is caught below.
            StoresInfoBean mStoresInfoBean = mList.get(position);
            mViewHolder.tv_stores_name.setText(mStoresInfoBean.getName());
            mViewHolder.tv_stores_site.setText(mStoresInfoBean.getAddress());
            // centerCrop fills the image view, cropping the edges; HIGH priority asks Glide to
            // load these avatars ahead of normal-priority requests.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH);
            // Glide loads the avatar asynchronously and ties the request to mContext's lifecycle.
            Glide.with(mContext).load(mStoresInfoBean.getAvatar()).apply(options).into(mViewHolder.img_stores);
            mViewHolder.rl_stores.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean handed on is a new object with ten fields copied from the row's
                    // store: name, pictures, services, latitude, longitude, address, service start
                    // and end time, phone and member id. The avatar and any other fields stay
                    // unset.
                    StoresInfoBean data = new StoresInfoBean();
                    // Each getter reads mList at click time, using the position captured when the
                    // row was bound.
                    data.setName(mList.get(position).getName());
                    data.setMemberStorePictureList(mList.get(position).getMemberStorePictureList());
                    data.setMemberStoreServiceList(mList.get(position).getMemberStoreServiceList());
                    data.setLat(mList.get(position).getLat());
                    data.setLon(mList.get(position).getLon());
                    data.setAddress(mList.get(position).getAddress());
                    data.setServiceStartTime(mList.get(position).getServiceStartTime());
                    data.setServiceEndTime(mList.get(position).getServiceEndTime());
                    data.setPhone(mList.get(position).getPhone());
                    data.setMemberId(mList.get(position).getMemberId());
                    // With no listener set, taps do nothing.
                    if (Listener != null) {
                        Listener.storesInfo(data);
                    }
                }
            });
        } catch (Exception e) {}
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this,itemView);
        }

        @ViewInject(R.id.img_stores)
        private ImageView img_stores;
        @ViewInject(R.id.tv_stores_name)
        private TextView tv_stores_name;
        @ViewInject(R.id.tv_stores_site)
        private TextView tv_stores_site;
        @ViewInject(R.id.rl_stores)
        private RelativeLayout rl_stores;
    }

    /**
     * Holds one listener; a later setListener call replaces it.
     */
    private onStoresInfoListener Listener;

    public void setListener(onStoresInfoListener Listener) {
        this.Listener = Listener;
    }

    public interface onStoresInfoListener{
        void storesInfo(StoresInfoBean data);
    }
}
