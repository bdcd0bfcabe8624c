/*
 * Gives typed access to the dialog_h_adviser_code layout, whose root is a ShapeConstraintLayout
 * holding two ImageViews. The inflate overloads inflate it and call bind. bind finds both views by
 * ID and builds the binding, or throws, naming the first view that is missing.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.i56s.haier.R;

public final class DialogHAdviserCodeBinding implements ViewBinding {
    /**
     * Returned by getRoot typed as ShapeConstraintLayout, the same type bind casts to.
     */
    @NonNull
    private final ShapeConstraintLayout rootView;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView reportDialogClose;

    /**
     * Private; bind is the only caller and passes the views in alphabetical ID order.
     */
    private DialogHAdviserCodeBinding(@NonNull ShapeConstraintLayout rootView,
                                      @NonNull ImageView imageView1,
                                      @NonNull ImageView reportDialogClose) {
        this.rootView = rootView;
        this.imageView1 = imageView1;
        this.reportDialogClose = reportDialogClose;
    }

    @NonNull
    @Override
    public ShapeConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogHAdviserCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogHAdviserCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the result is the layout root; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.dialog_h_adviser_code, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogHAdviserCodeBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, whose ID is then reported.
        int id;
        missingId:
        {
            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.reportDialogClose;
            ImageView reportDialogClose = ViewBindings.findChildViewById(rootView, id);
            if (reportDialogClose == null) {
                break missingId;
            }

            // A root of any other type, a plain ConstraintLayout included, fails this cast with
            // ClassCastException.
            return new DialogHAdviserCodeBinding((ShapeConstraintLayout) rootView, imageView1,
                    reportDialogClose);
        }
        // Example: if reportDialogClose is absent, imageView1 was already found, id holds
        // R.id.reportDialogClose, and the message ends in id/reportDialogClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
