/*
 * Gives typed access to the views of the activity_h_train_collect layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate it and call bind, which resolves eleven child
 * views by ID, including an MPAndroidChart LineChart and a ShapeConstraintLayout, and passes them
 * to the private constructor; getRoot returns the root. Binding is all-or-nothing: one absent ID
 * makes bind throw and no instance is created, so callers never see a partly filled binding.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;
import com.i56s.haier.R;
import com.i56s.ktlib.views.ProgressView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHTrainCollectBinding implements ViewBinding {

    /**
     * 图表
     */
    @NonNull
    public final LineChart collectChart;

    /**
     * 命令
     */
    @NonNull
    public final ShapeTextView collectCommand;

    /**
     * 加载圈
     */
    @NonNull
    public final ProgressView collectProgress;

    @NonNull
    public final TextView collectRealFj;

    /**
     * 开始按钮
     */
    @NonNull
    public final TextView collectStart;

    /**
     * 结束时间
     */
    @NonNull
    public final TextView collectTimeEnd;

    /**
     * 开始时间
     */
    @NonNull
    public final TextView collectTimeStart;

    /**
     * 标题
     */
    @NonNull
    public final TitleView collectTitle;

    /**
     * 单位
     */
    @NonNull
    public final TextView collectUnit;

    /**
     * A child container distinct from rootView: the root is a plain ConstraintLayout, and this
     * view is found by its own ID like any other child.
     */
    @NonNull
    public final ShapeConstraintLayout constraintLayout1;

    @NonNull
    public final TextView textView13;
    /**
     * Returned by getRoot with the ConstraintLayout type that bind casts the root to.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so the only entry point is bind; the eleven parameters follow the alphabetical ID
     * order of the lookups there.
     */
    private ActivityHTrainCollectBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull LineChart collectChart,
                                         @NonNull ShapeTextView collectCommand,
                                         @NonNull ProgressView collectProgress,
                                         @NonNull TextView collectRealFj,
                                         @NonNull TextView collectStart,
                                         @NonNull TextView collectTimeEnd,
                                         @NonNull TextView collectTimeStart,
                                         @NonNull TitleView collectTitle,
                                         @NonNull TextView collectUnit,
                                         @NonNull ShapeConstraintLayout constraintLayout1,
                                         @NonNull TextView textView13) {
        this.rootView = rootView;
        this.collectChart = collectChart;
        this.collectCommand = collectCommand;
        this.collectProgress = collectProgress;
        this.collectRealFj = collectRealFj;
        this.collectStart = collectStart;
        this.collectTimeEnd = collectTimeEnd;
        this.collectTimeStart = collectTimeStart;
        this.collectTitle = collectTitle;
        this.collectUnit = collectUnit;
        this.constraintLayout1 = constraintLayout1;
        this.textView13 = textView13;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHTrainCollectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are not applied by
        // this call.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHTrainCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always called with attach false, so it returns the layout root that bind
        // needs rather than parent; attaching, if asked, happens on the next lines.
        View root = inflater.inflate(R.layout.activity_h_train_collect, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHTrainCollectBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, whose ID is then reported.
        int id;
        missingId:
        {
            id = R.id.collectChart;
            // The generic lookup is unchecked: if the view carrying this ID is not a LineChart, a
            // ClassCastException is thrown at this assignment instead of the missing-view error
            // below.
            LineChart collectChart = ViewBindings.findChildViewById(rootView, id);
            if (collectChart == null) {
                break missingId;
            }

            id = R.id.collectCommand;
            ShapeTextView collectCommand = ViewBindings.findChildViewById(rootView, id);
            if (collectCommand == null) {
                break missingId;
            }

            id = R.id.collectProgress;
            ProgressView collectProgress = ViewBindings.findChildViewById(rootView, id);
            if (collectProgress == null) {
                break missingId;
            }

            id = R.id.collectRealFj;
            TextView collectRealFj = ViewBindings.findChildViewById(rootView, id);
            if (collectRealFj == null) {
                break missingId;
            }

            id = R.id.collectStart;
            TextView collectStart = ViewBindings.findChildViewById(rootView, id);
            if (collectStart == null) {
                break missingId;
            }

            id = R.id.collectTimeEnd;
            TextView collectTimeEnd = ViewBindings.findChildViewById(rootView, id);
            if (collectTimeEnd == null) {
                break missingId;
            }

            id = R.id.collectTimeStart;
            TextView collectTimeStart = ViewBindings.findChildViewById(rootView, id);
            if (collectTimeStart == null) {
                break missingId;
            }

            id = R.id.collectTitle;
            TitleView collectTitle = ViewBindings.findChildViewById(rootView, id);
            if (collectTitle == null) {
                break missingId;
            }

            id = R.id.collectUnit;
            TextView collectUnit = ViewBindings.findChildViewById(rootView, id);
            if (collectUnit == null) {
                break missingId;
            }

            id = R.id.constraintLayout1;
            // If several descendants share an ID, only the first one findViewById reaches is
            // bound.
            ShapeConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout1 == null) {
                break missingId;
            }

            id = R.id.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a ConstraintLayout, even when all
            // eleven views were found.
            return new ActivityHTrainCollectBinding((ConstraintLayout) rootView, collectChart,
                    collectCommand, collectProgress, collectRealFj, collectStart, collectTimeEnd,
                    collectTimeStart, collectTitle, collectUnit, constraintLayout1, textView13);
        }
        // Example: if collectUnit is absent, the eight earlier lookups succeed, id holds
        // R.id.collectUnit, constraintLayout1 and textView13 are never checked, and the message
        // ends in id/collectUnit.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName yields the form package:id/name, so the message names the ID rather than
        // its raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
