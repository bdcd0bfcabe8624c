/*
 * Signs in a member, builds the stores' message screen and reads how many rows its recycler view's
 * adapter holds.
 */
package com.selviro.ysframework.activity.store;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreMessageActivityTest {

    /** The stores' messages list the chat's conversations: without the chat server there are none. */
    @Test
    public void listsNoConversationWithoutTheChatServer() {
        OlderDrillSession.signIn("13900000131");
        // setup() runs create, start and resume, so the list and its adapter exist before the
        // count is read. Sign-in comes first so the screen is built with that session.
        StoreMessageActivity messages = Robolectric.buildActivity(StoreMessageActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
