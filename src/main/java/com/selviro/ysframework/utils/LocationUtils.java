/*
 * Wraps the system LocationManager, always obtained through the application context. The getters
 * return a provider's last known fix only when that provider exists and is enabled, and null
 * otherwise; the fix itself can still be null. addLocationListener instead waits for one fresh fix
 * and then unregisters. Lint's permission check is suppressed, so callers must already hold
 * location permission, or the system throws a SecurityException.
 */
package com.selviro.ysframework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 定位：系统 LocationManager 的最近一次位置，没有时可以等下一次更新
 */
@SuppressLint("MissingPermission")
public final class LocationUtils {

    private LocationUtils() {
    }

    public interface ILocationListener {
        void onSuccessLocation(Location location);
    }

    private static LocationManager getManager(Context context) {
        // Using the application context means the manager does not hold on to an Activity.
        return (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location getLastLocation(Context context, String provider) {
        LocationManager manager = getManager(context);
        // A null provider reaches this point when getBestProvider finds no match.
        if (provider == null || !manager.isProviderEnabled(provider)) {
            return null;
        }
        return manager.getLastKnownLocation(provider);
    }

    public static Location getGPSLocation(Context context) {
        return getLastLocation(context, LocationManager.GPS_PROVIDER);
    }

    public static Location getNetWorkLocation(Context context) {
        return getLastLocation(context, LocationManager.NETWORK_PROVIDER);
    }

    /** 符合条件的最好的定位方式的最近一次位置 */
    public static Location getBestLocation(Context context, Criteria criteria) {
        // With enabledOnly set to true, only a provider that is currently enabled can be chosen.
        return getLastLocation(context, getManager(context).getBestProvider(criteria, true));
    }

    /** 等 provider 的下一次位置，收到一次后不再监听 */
    public static void addLocationListener(Context context, String provider, ILocationListener listener) {
        LocationManager manager = getManager(context);
        // A minimum time and distance of 0 ask for updates as often as the provider gives them.
        // Without a Looper argument, callbacks go to the calling thread's looper, so that thread
        // must have one.
        manager.requestLocationUpdates(provider, 0, 0, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener is removed before notifying, so the caller gets exactly one fix
                // even if more updates are already on their way.
                manager.removeUpdates(this);
                listener.onSuccessLocation(location);
            }

            // These empty overrides are needed because older API levels declare these methods
            // abstract.
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        });
    }
}
