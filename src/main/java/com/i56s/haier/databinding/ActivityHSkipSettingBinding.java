/*
 * Gives typed access to the views of the activity_h_skip_setting layout. Either inflate overload
 * inflates that layout and passes its root to bind. bind looks up five child views by ID, stops at
 * the first absent one, and hands the views to the private constructor, while getRoot returns the
 * LinearLayout that holds them. All fields are final and set once, so a binding stays tied to the
 * tree it was built from and a newly inflated tree needs a new binding.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.haier.views.SettingView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHSkipSettingBinding implements ViewBinding {

    /** 注销登录按钮 */
    @NonNull
    public final TextView settingLogout;
    @NonNull
    public final TitleView settingTitle;
    /**
     * Held privately and returned by getRoot, whose LinearLayout return type matches the cast done
     * in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SettingView settingDestructionAccount;

    @NonNull
    public final SettingView settingPrivacy;

    @NonNull
    public final SettingView settingUserAgreement;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument;
     * the parameters follow the alphabetical ID order that bind uses.
     */
    private ActivityHSkipSettingBinding(@NonNull LinearLayout rootView,
                                        @NonNull SettingView settingDestructionAccount,
                                        @NonNull TextView settingLogout,
                                        @NonNull SettingView settingPrivacy,
                                        @NonNull TitleView settingTitle,
                                        @NonNull SettingView settingUserAgreement) {
        this.rootView = rootView;
        this.settingDestructionAccount = settingDestructionAccount;
        this.settingLogout = settingLogout;
        this.settingPrivacy = settingPrivacy;
        this.settingTitle = settingTitle;
        this.settingUserAgreement = settingUserAgreement;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHSkipSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to build the root's layout params from, so
        // layout_width and layout_height on the root element are not applied by this call.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHSkipSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because with attach set it would return parent
        // instead of the layout root that bind needs; parent here only supplies layout params.
        View root = inflater.inflate(R.layout.activity_h_skip_setting, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, or this throws
            // NullPointerException before any binding happens.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHSkipSettingBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, whose ID is then reported.
        int id;
        missingId:
        {
            // Lookups search only below rootView, never rootView itself, so an ID placed on the
            // root element counts as missing.
            id = R.id.settingDestructionAccount;
            SettingView settingDestructionAccount = ViewBindings.findChildViewById(rootView, id);
            if (settingDestructionAccount == null) {
                break missingId;
            }

            id = R.id.settingLogout;
            TextView settingLogout = ViewBindings.findChildViewById(rootView, id);
            if (settingLogout == null) {
                break missingId;
            }

            id = R.id.settingPrivacy;
            SettingView settingPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (settingPrivacy == null) {
                break missingId;
            }

            id = R.id.settingTitle;
            TitleView settingTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingTitle == null) {
                break missingId;
            }

            id = R.id.settingUserAgreement;
            SettingView settingUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (settingUserAgreement == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a LinearLayout, for example
            // when a child view or another layout's root is passed in.
            return new ActivityHSkipSettingBinding((LinearLayout) rootView, settingDestructionAccount,
                    settingLogout, settingPrivacy, settingTitle, settingUserAgreement);
        }
        // Example: if settingPrivacy is absent, id still holds R.id.settingPrivacy, settingTitle
        // and settingUserAgreement are never looked up, and the message ends in id/settingPrivacy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
