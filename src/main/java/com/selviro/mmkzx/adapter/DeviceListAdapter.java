/*
 * Binds Bluetooth device rows. Each bind reads the saved nickname map, shows the nickname stored
 * for the device's MAC or a blank label, and shows the device address. Taps on the edit icon and
 * on the row go to the listener given to setOnItemClick, together with the row position, so that
 * listener must be set before any tap. The holder bound last is kept in a field so that
 * setNickName can rewrite its label.
 */
package com.selviro.mmkzx.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.blue.bean.BlueDevice;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.List;
import java.util.Map;

/**
 * 功能描述: 设备列表适配器
 */

public class DeviceListAdapter extends BaseRecylerAdapter<BlueDevice> {
    private BaseActivity context;
    private Map map;
    ViewHolder viewHolder;
    onItemClick onItemClick;


    public DeviceListAdapter(BaseActivity context) {
        super(context);
        this.context = context;

    }

    @Override
    public void setList(List<BlueDevice> list) {
        super.setList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_device_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        viewHolder = (ViewHolder) holder;
        try {
            // The map is read again on every bind, so a nickname saved since then appears the next
            // time the row binds.
            map = SharePreferenceUser.readBluMap(context);
            // The map is keyed by getMac(). A missing key gives null, which isEmpty turns into a
            // blank label. Any exception skips the rest of this block, so the address label keeps
            // its recycled text.
            String nickName = (String) map.get(mList.get(position).getMac());
            if (StringUtils.isEmpty(nickName)) {
                viewHolder.tv_device_name.setText("");
            } else {
                viewHolder.tv_device_name.setText(nickName);
            }
            viewHolder.tv_device_mac.setText(mList.get(position).getDevice().getAddress());
        } catch (Exception e) {
        }
        // position is captured at bind time, so both listeners report the index the row had when
        // it was last bound.
        viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.editItem(view, position);
            }
        });
        viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.itemClick(view, position);
            }
        });
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_device_name)
        private TextView tv_device_name;
        @ViewInject(R.id.tv_device_mac)
        private TextView tv_device_mac;
        @ViewInject(R.id.iv_edit)
        private ImageView iv_edit;
        @ViewInject(R.id.ll_root)
        private RelativeLayout ll_root;

        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }
    }


    /**
     * Changes only the label on screen, in the holder bound most recently; the next bind of that
     * holder replaces it with the map's value.
     */
    public void setNickName(String nickName) {
        if (viewHolder != null) {
            viewHolder.tv_device_name.setText(nickName);
        }
    }

    public interface onItemClick {
        void editItem(View view, int position);

        void itemClick(View view, int position);
    }

}
