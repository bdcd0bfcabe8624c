/*
 * Checks the profile screen against BackendServer, each test signing in with its own phone number
 * so that saved members do not mix. The avatar test grants storage access, follows the avatar tap
 * into the image picker and answers the picker's own pending request with a small file. The
 * nickname test sends one refused name and one accepted name through the rename dialog. The age
 * test sets a birthday one day away and reads the age label.
 */
package com.selviro.ysframework.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.mvp.login.LoginActivityTest;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.ui.common.activity.ImageSelectActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The older profile screen: a picture picked for the avatar is uploaded and becomes the member's;
 * a nickname passes the content check before it is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void aPickedPictureBecomesTheAvatar() throws Exception {
        LoginActivityTest.signInByCode("13800000111");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_avatar).performClick();

        Activity select = LoginActivityTest.next(info, ImageSelectActivity.class);
        File picture = new File(info.getFilesDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file holds only the first four bytes of the PNG signature and no image data;
            // this test needs nothing more than a file to upload.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The picker has itself started an activity to choose from. Its result is delivered back
        // to the picker with the file's URI, as a gallery would return it.
        shadowOf(select).receiveResult(shadowOf(select).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        String saved = info.getString(R.string.update_photo_success);
        // The upload runs asynchronously, so the test waits for the success toast. After that, the
        // avatar stored on the saved member holds a path beginning with files/.
        LoginActivityTest.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, ShadowToast.getTextOfLatestToast());
        assertTrue(SharePreferenceUser.readShareMember(info).getAvatar().startsWith("files/"));
    }

    @Test
    public void aNicknameIsKeptUnlessTheContentCheckRefusesIt() throws Exception {
        LoginActivityTest.signInByCode("13800000112");
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        rename(info, "赌博小燕");
        // The test waits for any toast, not a particular one, so a different refusal text fails on
        // the assertion below instead of timing out.
        LoginActivityTest.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("内容含有敏感词", ShadowToast.getTextOfLatestToast());
        rename(info, "小燕");
        // The stored member changes only after the backend accepts the rename, so the test polls
        // the saved member.
        LoginActivityTest.await(() -> "小燕".equals(SharePreferenceUser.readShareMember(info).getNickName()));
        // Signing in again with the same number before reading checks that the accepted nickname
        // survives a fresh sign-in.
        LoginActivityTest.signInByCode("13800000112");
        assertEquals("小燕", SharePreferenceUser.readShareMember(info).getNickName());
    }

    @Test
    public void theAgeCountsThisYearsBirthday() throws Exception {
        LoginActivityTest.signInByCode("13800000113");
        // a member whose 28th birthday is tomorrow is 27
        OlderDrillSession.turnsTomorrow(28);
        Activity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("27", ((TextView) info.findViewById(R.id.tv_age)).getText().toString());
    }

    private static void rename(Activity info, String nickname) {
        info.findViewById(R.id.rl_nickname).performClick();
        // Idling lets the rename dialog finish showing, so its edit field and confirm button can
        // be found.
        ShadowLooper.idleMainLooper(); // drawn
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_equip_name)).setText(nickname);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }
}
