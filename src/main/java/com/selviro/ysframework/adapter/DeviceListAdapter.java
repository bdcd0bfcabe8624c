/*
 * Shows found Bluetooth devices, one BlueDevice per row, with a display name, MAC address, edit
 * icon and connect button. On each bind the name comes from a nickname map that
 * SharePreferenceUser keeps keyed by MAC address, falling back to the device's own name. The
 * button's text and selected state come from the app driver's connected device and the BleManage
 * driver's DeviceState. Taps are forwarded with the row position to the single onItemClick
 * listener the host sets.
 */
package com.selviro.ysframework.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.StringUtils;
import com.selviro.blue.BleManage;
import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.DeviceState;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.List;
import java.util.Map;

public class DeviceListAdapter extends BaseRecylerAdapter<BlueDevice> {
    private BaseActivity context;
    private Map          map;

    onItemClick     onItemClick;
    /**
     * Holds the holder bound most recently, whichever row RecyclerView bound last; setNickName
     * writes into this holder.
     */
    ViewHolder      viewHolder;

    public DeviceListAdapter(BaseActivity context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setList(List<BlueDevice> list) {
        super.setList(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_device_list));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        viewHolder = (ViewHolder) holder;
        // The map is reread from preferences on every bind, so a nickname saved there appears once
        // the row is rebound.
        map = SharePreferenceUser.readBluMap(context);
        String nameStr = null;
        if (map != null && !map.isEmpty()) {
            nameStr = (String) map.get(mList.get(position).getDevice().getAddress());
        }
        // A null or empty nickname, including the case where the map was null or empty and was
        // never consulted, falls back to the name the device itself reports.
        if (StringUtils.isEmpty(nameStr)) {
            viewHolder.tv_device_name.setText(StringUtils.getNotNullString(mList.get(position).getDevice().getName()));
        } else {
            viewHolder.tv_device_name.setText(nameStr);
        }
        viewHolder.tv_device_mac.setText(mList.get(position).getDevice().getAddress());
        // A row counts as the current device only when the driver has a connected device whose
        // address equals this row's MAC; every other row shows the not-connected text with an
        // unselected button.
        if (MyApp.getDriver().getConnectDevice() != null && MyApp.getDriver().getConnectDevice().getAddress().equals(mList.get(position).getDevice().getAddress())) {
            // CONNECT and CONNECTING both select the button and differ only in text; any other
            // state, null included, shows not connected.
            DeviceState state = BleManage.getInstance().getMySingleDriver().getDeviceState();
            if (state == DeviceState.CONNECT) {
                viewHolder.btn_connect.setText(R.string.ble_list_connect_yes);
                viewHolder.btn_connect.setSelected(true);
            } else if (state == DeviceState.CONNECTING) {
                viewHolder.btn_connect.setText(R.string.ble_list_connect_ing);
                viewHolder.btn_connect.setSelected(true);
            } else {
                viewHolder.btn_connect.setText(R.string.ble_list_connect_no);
                viewHolder.btn_connect.setSelected(false);
            }
        } else {
            viewHolder.btn_connect.setText(R.string.ble_list_connect_no);
            viewHolder.btn_connect.setSelected(false);
        }
        // position is fixed at bind time, so each listener reports the position the row had when
        // it was last bound.
        viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.editItem(view, position);
                }
            }
        });
        // Row taps and connect-button taps both go to itemClick, so the host can tell them apart
        // only by the view passed in.
        viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.itemClick(view, position);
                }
            }
        });
        viewHolder.btn_connect.setOnClickListener(view -> {
            if (onItemClick != null) {
                onItemClick.itemClick(view, position);
            }
        });
    }

    public interface onItemClick {
        void itemClick(View view, int position);

        void editItem(View view, int position);
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Changes only the last bound row's label, leaving the list and preferences untouched; before
     * the first bind it does nothing.
     */
    public void setNickName(String nickName) {
        if (viewHolder != null) {
            viewHolder.tv_device_name.setText(nickName);
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_device_name)
        private TextView       tv_device_name;
        @ViewInject(R.id.tv_device_mac)
        private TextView       tv_device_mac;
        @ViewInject(R.id.btn_connect)
        private Button         btn_connect;
        @ViewInject(R.id.iv_edit)
        private ImageView      iv_edit;
        @ViewInject(R.id.ll_root)
        private RelativeLayout ll_root;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }
}
