package com.selviro.ysframework.activity.base;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs to itself and never puts their indicators into
 * the TabWidget, so activity.MainActivity's tab bar (androidx FragmentTabHost) stays empty: this
 * shadow and Spec take the place of its shadows of TabHost and TabSpec and let their own code run.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
