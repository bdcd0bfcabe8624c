/*
 * Binds chat conversations to swipeable rows showing avatar, nickname, last message digest, time
 * and an unread badge. Profile data comes from a local ImUserEntity lookup keyed by conversation
 * id. Row taps and delete-button taps go to the ItemClick set through setItemClick. One
 * StateListener is shared by every row's SlideLayout and, together with the layout field, tracks
 * which row's menu is open.
 */
package com.selviro.ysframework.activity.store.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.liteOrm.entity.ImUserEntity;
import com.hyphenate.easeui.liteOrm.util.ImUserBaseServiceImp;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.widget.SlideLayout;

import java.util.Date;

public class StoreMessageAdapter extends BaseRecylerAdapter<EMConversation> {


    ItemClick itemClick;

    public StoreMessageAdapter(BaseActivity mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_store_message));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder mViewHolder = (ViewHolder) holder;

        // Only single-chat conversations get their avatar, name, message, time and badge set here;
        // for other types only the click handlers and menu state below are applied.
        EMConversation conversation = mList.get(position);
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            // May return null when no local profile exists for this id.
            ImUserEntity user = ImUserBaseServiceImp.getInstance().findForImUser(conversation.conversationId());
            // With no user the avatar URL is empty; a missing or failing avatar shows
            // icon_default_avatar, which is also the placeholder while loading.
            String mavatar = user==null ? "":user.getAvatar();
            Glide.with(mContext).load(StringUtils.getNotNullString(mavatar)).apply(new RequestOptions().fitCenter()).error(R.mipmap.icon_default_avatar).placeholder(R.mipmap.icon_default_avatar).into(mViewHolder.iv_avatar);
            // Without a user or a nickname, the conversation id is shown as the name.
            if(user == null || TextUtils.isEmpty(user.getNickname())){
                mViewHolder.tv_user_name.setText(conversation.conversationId()+"");
            }else {
                mViewHolder.tv_user_name.setText(user.getNickname());
            }

            if(conversation.getAllMsgCount() != 0){
                EMMessage lastMessage = conversation.getLastMessage();
                // getMessageDigest gives a text summary of the last message and getSmiledText
                // turns emoji codes into spans, so the text is set with the SPANNABLE buffer type.
                mViewHolder.tv_msg_content.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)), TextView.BufferType.SPANNABLE);
                mViewHolder.tv_last_chat_time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            } else{

                // Cleared explicitly so a recycled row does not keep the previous conversation's
                // text.
                mViewHolder.tv_msg_content.setText("");
                mViewHolder.tv_last_chat_time.setText("");
            }

            int unreadCount = conversation.getUnreadMsgCount();
            // A zero count hides the badge with INVISIBLE, keeping its space. Counts from 1 to 99
            // show the number and anything above shows "99+", so 150 displays as "99+".
            if(unreadCount == 0) {
                mViewHolder.tv_unread_message.setVisibility(View.INVISIBLE);
                mViewHolder.tv_unread_message.setText("0");
            }else {
                mViewHolder.tv_unread_message.setVisibility(View.VISIBLE);
                if (unreadCount>99) {
                    mViewHolder.tv_unread_message.setText("99+");
                } else {
                    mViewHolder.tv_unread_message.setText(unreadCount+"");
                }
            }
        }
        mViewHolder.delete.setTag(holder.getAdapterPosition());
        // Passes the conversation and the position captured at bind; StoreMessageActivity removes
        // that index from the list.
        mViewHolder.delete.setOnClickListener(v -> {

            if(itemClick!=null){
                itemClick.delete(conversation,position);
            }
        });

        mViewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(itemClick!=null){
                    itemClick.item(conversation);
                }
            }
        });

        // A recycled row may have been open, so its menu is closed on every bind before the shared
        // listener is attached.
        mViewHolder.slide_layout.closeMenu();
        mViewHolder.slide_layout.setStateListener(mStateListener);
    }

    /**
     * The row whose slide menu is currently open, or null when none is open.
     */
    SlideLayout layout;
    // keeps at most one item's slide menu open
    private SlideLayout.StateListener mStateListener = new SlideLayout.StateListener() {
        @Override
        public void onClose(SlideLayout layout) {
            // Clears the tracked row only when that same row closes, so a close from another row
            // does not lose track of the open one.
            if (StoreMessageAdapter.this.layout == layout) {
                StoreMessageAdapter.this.layout = null;
            }
        }

        @Override
        public void onOpen(SlideLayout layout) {
            // A newly opened row becomes the tracked one.
            StoreMessageAdapter.this.layout = layout;
        }

        @Override
        public void onDown(SlideLayout layout) {
            // On a touch down in a different row, the open menu is closed first.
            if (StoreMessageAdapter.this.layout != null && StoreMessageAdapter.this.layout != layout) {
                StoreMessageAdapter.this.layout.closeMenu();
            }
        }
    };



    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(this, itemView);
        }

        @ViewInject(R.id.slide_layout)
        private SlideLayout slide_layout;
        @ViewInject(R.id.iv_avatar)
        private ImageView iv_avatar;
        @ViewInject(R.id.tv_unread_message)
        private TextView tv_unread_message;
        @ViewInject(R.id.tv_user_name)
        private TextView tv_user_name;
        @ViewInject(R.id.tv_msg_content)
        private TextView tv_msg_content;
        @ViewInject(R.id.tv_last_chat_time)
        private TextView tv_last_chat_time;
        @ViewInject(R.id.delete)
        View delete;
        @ViewInject(R.id.rl_item)
        View rl_item;
    }

    /**
     * item fires on a row tap; delete fires on the delete button with the position the row was
     * bound at.
     */
    public interface ItemClick {
        void item(EMConversation conversation);
        void delete(EMConversation conversation,int position);

    }

    /**
     * Holds one handler; with none set, taps do nothing.
     */
    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

}
