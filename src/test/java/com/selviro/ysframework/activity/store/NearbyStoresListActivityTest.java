/*
 * Tests how the store list depends on the phone's position. The tests fake the network provider's
 * last known location through Robolectric's LocationManager shadow, and the second and third feed
 * permission answers by calling onRequestPermissionsResult directly with request code 1. The first
 * test goes from the map to the list to a store's detail screen and checks the dial and chat
 * intents. The second grants location only after the list has started. The third grants it partly
 * and checks that nothing more is started.
 */
package com.selviro.ysframework.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.easeUi.activity.ChatActivity;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearbyStoresListActivityTest {

    /** From the map, the stores near the phone's network position are listed, nearest first; a tap opens one, which dials and opens its chat. */
    @Test
    public void nearbyStoresAreListedAndOneOpens() throws Exception {
        OlderDrillSession.signIn("13900000095");
        // Location is granted before any screen is built, so the map and the list can read a
        // position as soon as they start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled as well as given a last known fix, so a lookup of its
        // last location returns this point.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.95);
        here.setLongitude(116.45);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        NearbyStoresActivity map = Robolectric.buildActivity(NearbyStoresActivity.class).setup().get();
        map.findViewById(R.id.rl_map_stores_more).performClick();
        NearbyStoresListActivity list = Robolectric.buildActivity(NearbyStoresListActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        RecyclerView stores = list.findViewById(R.id.rv_naearby_stores_list);
        // Two stores are listed for this position; the wait covers the asynchronous fetch from the
        // server.
        OlderDrillSession.await(() -> stores.getAdapter().getItemCount() == 2);
        stores.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        stores.layout(0, 0, 480, 1600);
        // Given the nearest-first order, row 0 is the closest store. The tap starts the detail
        // screen with that store carried in the extra named value.
        stores.getChildAt(0).findViewById(R.id.rl_stores).performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NearbyStoresDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("妈妈康东城店", ((com.selviro.ysframework.activity.game.okhttp.StoresInfoBean) detail.getSerializableExtra("value")).getName());
        NearbyStoresDetailActivity store = Robolectric.buildActivity(NearbyStoresDetailActivity.class, detail).setup().get();
        // A distance of 0.0 m puts this store at the faked point itself, which shows the detail
        // screen measures from the phone's position.
        assertEquals("0.0米 | 东城路 20 号", ((TextView) store.findViewById(R.id.tv_dstores_adress)).getText().toString());
        store.findViewById(R.id.rl_dstores_call).performClick();
        // The call button starts an intent whose data is the store's tel: URI; only the intent is
        // checked.
        assertEquals("tel:010-00000102", shadowOf(store).getNextStartedActivity().getDataString());
        store.findViewById(R.id.rl_dstores_im).performClick();
        Intent chat = shadowOf(store).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen is opened with the store's member id passed under the extra userId.
        assertEquals("member_102", chat.getStringExtra("userId"));
    }

    /** On a first start the phone has no position until the member grants location in its dialog; then the stores are listed at once. */
    @Test
    public void storesAreListedOnceLocationIsGranted() {
        OlderDrillSession.signIn("13900000096");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The list is built before any position or permission exists, so its first load has
        // nothing to list.
        NearbyStoresListActivity list = Robolectric.buildActivity(NearbyStoresListActivity.class).setup().get();

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.95);
        here.setLongitude(116.45);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        ShadowEnvironment.addExternalDir("sdcard"); // the phone's shared storage, which the base screen checks after a grant
        // Calling the callback directly with both permissions granted plays the member accepting
        // the dialog. The list then loads at once, using the position set just above.
        list.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        RecyclerView stores = list.findViewById(R.id.rv_naearby_stores_list);
        OlderDrillSession.await(() -> stores.getAdapter().getItemCount() == 2);
    }

    /**
     * Coarse location granted and fine denied, on a phone where the app has no all-files access:
     * the base screen takes the request as refused and does not go on to the all-files settings page.
     */
    @Test
    public void aPartlyGrantedRequestGoesNoFurther() {
        OlderDrillSession.signIn("13900000097");
        NearbyStoresListActivity list = Robolectric.buildActivity(NearbyStoresListActivity.class).setup().get();
        ShadowEnvironment.addExternalDir("sdcard");
        // Setting the all-files app-op to its default mode, not allowed, gives the case this test
        // needs, in which the app has no all-files access.
        shadowOf(list.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                Process.myUid(), list.getPackageName(), AppOpsManager.MODE_DEFAULT);
        shadowOf(list).getNextStartedActivity(); // the system's permission dialog that the screen opened
        list.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Null means the screen started nothing after the partial grant, so in particular it did
        // not open the all-files settings page.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
