/*
 * Shows the user's chat conversations, newest first, and keeps the list current. init titles the
 * screen, builds the RecyclerView around a StoreMessageAdapter and registers msgListener with the
 * chat manager; onDestroy removes it again. Every onResume, every received message and every
 * message change reloads the list through initConversation, which rebuilds it from
 * loadConversationList on the UI thread. Tapping a row marks that conversation read and opens
 * ChatActivity with the conversation id under "userId". Deleting a row removes the conversation
 * from the SDK and the row from the adapter.
 */
package com.selviro.ysframework.activity.store;

import android.content.Intent;
import android.util.Pair;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.easeUi.activity.ChatActivity;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.store.adapter.StoreMessageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 商场消息列表
 */
public class StoreMessageActivity extends BaseActivity {



    /**
     * Bound by the ViewInject annotation to the view with this id in activity_store_message.
     */
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecylerView;

    /**
     * initConversation dereferences this, so initRecycleView must have run before the first
     * onResume or listener callback reaches it.
     */
    StoreMessageAdapter mAdapter;



    @Override
    protected int setLayoutId() {
        // The base activity inflates this layout; the ids injected above must exist in it.
        return R.layout.activity_store_message;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stores_message_text);
        // The adapter is created before the listener is registered, so a message arriving right
        // after registration finds mAdapter set.
        initRecycleView();

        // Registration here is paired with the removal in onDestroy; each activity instance adds
        // and removes the same msgListener object.
        initHx();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes unread counts and last messages current again after
        // returning from ChatActivity.
        initConversation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the chat manager would keep calling msgListener, and through it
        // this activity, after it is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    private void initHx() {

        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    private void initConversation() {

        // initConversation is also reached from msgListener callbacks, which need not run on the
        // main thread; runOnUiThread posts the work there, or runs it at once when already on it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Loading and sorting happen inside the runnable, and the adapter's list is
                // replaced whole rather than patched.
                mAdapter.setList(loadConversationList());
            }
        });
    }

    private void initRecycleView() {
        mAdapter = new StoreMessageAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(manager);
        mRecylerView.setAdapter(mAdapter);

        mAdapter.setItemClick(new StoreMessageAdapter.ItemClick() {
            @Override
            public void item(EMConversation conversation) {
                // Marking read before leaving means the unread badge is already zero when onResume
                // reloads the list.
                conversation.markAllMessagesAsRead();
                startActivity(new Intent(StoreMessageActivity.this, ChatActivity.class).putExtra("userId",conversation.conversationId()));
            }

            @Override
            public void delete(EMConversation conversation, int position) {
                // The true flag asks the SDK to delete the conversation's stored messages as well.
                EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                // Removes by the position the adapter captured when it bound the row, then redraws
                // every row.
                mAdapter.getList().remove(position);
                mAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * get all conversations
     *
     */
    protected List<EMConversation> loadConversationList(){
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each entry pairs the last message time with its conversation, so the sort compares a
        // timestamp read once per conversation.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Iteration holds the map's monitor, so any SDK code that synchronizes on the same map
        // cannot change it mid-loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Only conversations with at least one loaded message are listed, so
                // getLastMessage always has a message to read the time from.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the stack trace is printed and the list keeps its unsorted map order.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strips the timestamps, keeping the sorted order.
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * sort conversations according time stamp of last message, newest first
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Orders by descending time: for times 100 and 200, compare(100, 200) returns 1, so 100
        // sorts after 200. Equal times are matched with equals on the boxed Longs and return 0,
        // and Collections.sort is stable, so ties keep their map order.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Only onMessageReceived and onMessageChanged reload the list; the other callbacks only log.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // New messages change last message, time and unread count, so the whole list is
            // rebuilt and re-sorted.
            initConversation();
            LogUtils.e("easeUi:收到消息");
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            LogUtils.e("easeUi:收到透传消息");
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            LogUtils.e("easeUi:收到已读回执");
        }


        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            LogUtils.e("easeUi:收到已送达回执");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            LogUtils.e("easeUi:消息被撤回");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            LogUtils.e("easeUi:消息状态变动");
            // A status change can alter the digest or unread count shown in a row, so the list is
            // rebuilt too.
            initConversation();
        }
    };
}
