/*
 * Gives typed access to the activity_h_web layout, a LinearLayout root holding a TitleView and a
 * BrowserView. inflate builds the tree and calls bind, which checks both IDs in order. bind either
 * returns a full binding or throws, naming the first absent ID.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.haier.views.BrowserView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHWebBinding implements ViewBinding {

    /**
     * 标题
     */
    @NonNull
    public final TitleView webTitle;

    /**
     * 浏览器
     */
    @NonNull
    public final BrowserView webView;
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; only bind calls it, after both views are found.
     */
    private ActivityHWebBinding(@NonNull LinearLayout rootView,
                                @NonNull TitleView webTitle,
                                @NonNull BrowserView webView) {
        this.rootView = rootView;
        this.webTitle = webTitle;
        this.webView = webView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false so the layout root, not parent, comes back for bind.
        View root = inflater.inflate(R.layout.activity_h_web, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHWebBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, whose ID is then reported.
        int id;
        missingId:
        {
            id = R.id.webTitle;
            TitleView webTitle = ViewBindings.findChildViewById(rootView, id);
            if (webTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            BrowserView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ActivityHWebBinding((LinearLayout) rootView, webTitle, webView);
        }
        // Example: a layout without webView leaves id at R.id.webView and the message ends in
        // id/webView; if webTitle is also missing, webTitle is reported instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
