/*
 * Gives typed access to the three views of the activity_h_train_illustrate layout: a RecyclerView,
 * a TextView and a TitleView under a ConstraintLayout root. inflate builds the tree and defers to
 * bind. bind resolves the three IDs in order and either returns a complete binding or throws,
 * naming the first ID it could not find.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHTrainIllustrateBinding implements ViewBinding {

    /**
     * 训练动作列表
     */
    @NonNull
    public final RecyclerView illustrateList;

    /**
     * 开始训练按钮
     */
    @NonNull
    public final TextView illustrateStart;

    /**
     * 标题
     */
    @NonNull
    public final TitleView illustrateTitle;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private; reached only from bind after all three lookups have returned non-null views.
     */
    private ActivityHTrainIllustrateBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull RecyclerView illustrateList,
                                            @NonNull TextView illustrateStart,
                                            @NonNull TitleView illustrateTitle) {
        this.rootView = rootView;
        this.illustrateList = illustrateList;
        this.illustrateStart = illustrateStart;
        this.illustrateTitle = illustrateTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHTrainIllustrateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHTrainIllustrateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so the call returns the layout root; parent, if given, only
        // shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_h_train_illustrate, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHTrainIllustrateBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, whose ID is then reported.
        int id;
        missingId:
        {
            id = R.id.illustrateList;
            // Finding the RecyclerView does not configure it; this class sets no adapter or layout
            // manager.
            RecyclerView illustrateList = ViewBindings.findChildViewById(rootView, id);
            if (illustrateList == null) {
                break missingId;
            }

            id = R.id.illustrateStart;
            TextView illustrateStart = ViewBindings.findChildViewById(rootView, id);
            if (illustrateStart == null) {
                break missingId;
            }

            id = R.id.illustrateTitle;
            TitleView illustrateTitle = ViewBindings.findChildViewById(rootView, id);
            if (illustrateTitle == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout.
            return new ActivityHTrainIllustrateBinding((ConstraintLayout) rootView, illustrateList,
                    illustrateStart, illustrateTitle);
        }
        // Example: with illustrateStart absent, id holds R.id.illustrateStart, illustrateTitle is
        // never looked up, and the message ends in id/illustrateStart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
