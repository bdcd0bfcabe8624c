package com.selviro.ysframework.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.selviro.ysframework.R;

@RunWith(RobolectricTestRunner.class)
public class InvitePoliteActivityTest {

    /** The invite opens the share panel; with no sharing app the share ends cancelled, so no invite code shows. */
    @Test
    public void inviteEndsCancelledWithoutACode() {
        InvitePoliteActivity invite = Robolectric.buildActivity(InvitePoliteActivity.class).setup().get();
        invite.findViewById(R.id.tv_invite_friend).performClick();
        assertEquals("", ((TextView) invite.findViewById(R.id.tv_num)).getText().toString());
    }
}
