package com.selviro.ysframework.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * What the phone's system does and Robolectric doesn't: bindService with BIND_AUTO_CREATE creates
 * the app's own service once (onCreate) and hands the binder of its onBind to every connection.
 * Registered in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class ShadowServiceHost extends ShadowContextImpl {

    private static final Map<ComponentName, Service> SERVICES = new HashMap<>();
    /** The application of the test that the services belong to; each test has its own. */
    private static Application owner;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Application app = RuntimeEnvironment.getApplication();
        if (app != owner) {
            SERVICES.clear();
            owner = app;
        }
        ComponentName component = intent.getComponent();
        if (component != null && (flags & Context.BIND_AUTO_CREATE) != 0
                && component.getPackageName().equals(app.getPackageName()) && !SERVICES.containsKey(component)) {
            try {
                Service service = Robolectric.buildService(
                        Class.forName(component.getClassName()).asSubclass(Service.class), intent).create().get();
                SERVICES.put(component, service);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
        return super.bindService(intent, connection, flags);
    }
}
