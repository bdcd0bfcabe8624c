/*
 * Robolectric test that stores a user, builds the main activity, and clicks each bottom menu
 * button in turn. After each click it checks that exactly one fragment is visible and that it is
 * the page for that tab. The stub backend is started once for the class before any activity is
 * built.
 */
package com.i56s.haier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.i56s.haier.bean.UserBean;
import com.i56s.haier.fragment.HomeFragment;
import com.i56s.haier.fragment.KnowledgeFragment;
import com.i56s.haier.fragment.MineFragment;
import com.i56s.haier.fragment.RecordFragment;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.stub.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The haier main screen: each bottom tab shows its own page, one at a time. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * Returns the single visible fragment, or null when none is visible; the assertion fails as
     * soon as a second visible fragment turns up.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals("one page at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void tabsSwitchPages() {
        UserBean user = new UserBean();
        user.setPhone("13800000001");
        MMKVTools.INSTANCE.setUserInfo(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main-looper tasks posted during setup, including committed fragment
        // transactions, before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getMService() != null);
        assertTrue(shown(activity) instanceof HomeFragment);

        activity.getMBinding().menuKnowledge.performClick();
        assertTrue(shown(activity) instanceof KnowledgeFragment);
        activity.getMBinding().menuRecord.performClick();
        assertTrue(shown(activity) instanceof RecordFragment);
        activity.getMBinding().menuMine.performClick();
        assertTrue(shown(activity) instanceof MineFragment);
        // Ending on Home checks that a page shown earlier can be shown again.
        activity.getMBinding().menuHome.performClick();
        assertTrue(shown(activity) instanceof HomeFragment);
    }
}
