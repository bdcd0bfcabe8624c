/*
 * Binds LittleAssistantDto items to rows from item_little_list that show the headline and creation
 * time. A tap on a row hands that row's item to the mySelectInterface callback registered through
 * setMySelectInterface.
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
import com.selviro.ysframework.activity.store.dto.LittleAssistantDto;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;

import java.util.List;

public class LittleAssistantAdapter extends BaseRecylerAdapter<LittleAssistantDto> {
    public LittleAssistantAdapter(BaseActivity mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent,R.layout.item_little_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Uses the payload overload of onBindViewHolder and lets the base class run first.
        super.onBindViewHolder(holder, position, payloads);
        ViewHolder mViewHolder = (ViewHolder) holder;
        // Any exception while binding, such as a position past the end of mList, is swallowed and
        // the row keeps whatever text it showed before.
        try {
            LittleAssistantDto mLittleAssistantDto = mList.get(position);
            mViewHolder.tv_title.setText(mLittleAssistantDto.getHeadline_edit());
            mViewHolder.tv_time.setText(mLittleAssistantDto.getCreateTime());
            // A new listener is set on every bind so a recycled row reports the item now at this
            // position, not the one it showed earlier.
            mViewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setMySelectInterface must have been called before a row is tapped.
                    mySelectInterface.selectData(mLittleAssistantDto);
                }
            });
        } catch (Exception e) {}
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
            // xUtils fills the ViewInject-annotated fields below from itemView.
            ViewUtils.inject(this,itemView);
        }

        @ViewInject(R.id.tv_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_time)
        private TextView tv_time;
        @ViewInject(R.id.rl_item)
        private RelativeLayout rl_item;
    }

    /**
     * Holds one callback; a later call to setMySelectInterface replaces the earlier one.
     */
    private LittleAssistantAdapter.mySelectInterface mySelectInterface;

    public void setMySelectInterface(LittleAssistantAdapter.mySelectInterface mySelectInterface) {
        this.mySelectInterface = mySelectInterface;
    }

    public interface mySelectInterface {
        void selectData(LittleAssistantDto mLittleAssistantDto);
    }
}
