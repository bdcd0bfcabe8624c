/*
 * Offers static entry points named like a generated GlideApp, each forwarding straight to the
 * matching Glide method with no extra options; the private constructor keeps the class from being
 * instantiated.
 */
package com.selviro.ysframework.http.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Glide 的入口（Glide 的注解处理器所生成的 GlideApp 的位置）：交给 Glide 本身
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
