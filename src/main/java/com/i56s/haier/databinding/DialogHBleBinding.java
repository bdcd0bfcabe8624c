/*
 * Gives typed access to the dialog_h_ble layout under a ShapeConstraintLayout root: a
 * RecyclerView, two ImageViews, two TextViews and a plain View. inflate builds the tree and calls
 * bind, which checks six IDs in alphabetical order and passes the views to the private
 * constructor; getRoot returns the root. Any absent ID stops binding with an exception, so no
 * field of a built instance is null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.i56s.haier.R;

public final class DialogHBleBinding implements ViewBinding {

    /**
     * 列表
     */
    @NonNull
    public final RecyclerView bleList;

    /**
     * 加载中
     */
    @NonNull
    public final ImageView bleLoading;

    /**
     * 刷新
     */
    @NonNull
    public final ImageView bleRefresh;

    /**
     * 跳过
     */
    @NonNull
    public final TextView bleSkip;

    /**
     * 标题
     */
    @NonNull
    public final TextView bleTitle;

    /**
     * 线
     */
    @NonNull
    public final View viewLine;
    /**
     * Returned by getRoot typed as ShapeConstraintLayout.
     */
    @NonNull
    private final ShapeConstraintLayout rootView;

    /**
     * Private; bind supplies all six views, already null-checked, in the same order as its
     * lookups.
     */
    private DialogHBleBinding(@NonNull ShapeConstraintLayout rootView,
                              @NonNull RecyclerView bleList,
                              @NonNull ImageView bleLoading,
                              @NonNull ImageView bleRefresh,
                              @NonNull TextView bleSkip,
                              @NonNull TextView bleTitle,
                              @NonNull View viewLine) {
        this.rootView = rootView;
        this.bleList = bleList;
        this.bleLoading = bleLoading;
        this.bleRefresh = bleRefresh;
        this.bleSkip = bleSkip;
        this.bleTitle = bleTitle;
        this.viewLine = viewLine;
    }

    @NonNull
    @Override
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHBleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's XML layout params are not applied here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so the layout root, not parent, is returned for bind.
        View root = inflater.inflate(R.layout.dialog_h_ble, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true with a null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHBleBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, whose ID is then reported.
        int id;
        missingId:
        {
            id = R.id.bleList;
            // Finding the list does not set an adapter or layout manager on it.
            RecyclerView bleList = ViewBindings.findChildViewById(rootView, id);
            if (bleList == null) {
                break missingId;
            }

            id = R.id.bleLoading;
            ImageView bleLoading = ViewBindings.findChildViewById(rootView, id);
            if (bleLoading == null) {
                break missingId;
            }

            id = R.id.bleRefresh;
            ImageView bleRefresh = ViewBindings.findChildViewById(rootView, id);
            if (bleRefresh == null) {
                break missingId;
            }

            id = R.id.bleSkip;
            TextView bleSkip = ViewBindings.findChildViewById(rootView, id);
            if (bleSkip == null) {
                break missingId;
            }

            id = R.id.bleTitle;
            TextView bleTitle = ViewBindings.findChildViewById(rootView, id);
            if (bleTitle == null) {
                break missingId;
            }

            id = R.id.viewLine;
            // Typed as View, so any view class carrying this ID satisfies the lookup; only its
            // absence fails binding.
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ShapeConstraintLayout.
            return new DialogHBleBinding((ShapeConstraintLayout) rootView, bleList, bleLoading,
                    bleRefresh, bleSkip, bleTitle, viewLine);
        }
        // Example: with bleSkip absent, bleList, bleLoading and bleRefresh were found, bleTitle
        // and viewLine are never checked, and the message ends in id/bleSkip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
