/*
 * Gives typed access to the seventeen views of the activity_h_user_info layout under a
 * LinearLayout root: fourteen SettingView rows, an ImageView, a FrameLayout and a TitleView. The
 * inflate overloads inflate the layout and pass its root to bind. bind resolves every ID in
 * alphabetical order and hands the views to the private constructor in that same order, while
 * getRoot returns the root. A binding is only ever built with all seventeen views present, so none
 * of its fields is null.
 */
package com.i56s.haier.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.i56s.haier.R;
import com.i56s.haier.views.SettingView;
import com.i56s.ktlib.views.TitleView;

public final class ActivityHUserInfoBinding implements ViewBinding {

    /**
     * 设置流产
     */
    @NonNull
    public final SettingView userAbortion;

    /**
     * 设置年龄
     */
    @NonNull
    public final SettingView userAge;

    /**
     * 设置生日
     */
    @NonNull
    public final SettingView userBirthday;
    @NonNull
    public final SettingView userChildbirth;

    @NonNull
    public final SettingView userChildbirthDate;

    /**
     * 设置胎次
     */
    @NonNull
    public final SettingView userFetus;
    /**
     * 设置身高
     */
    @NonNull
    public final SettingView userHeight;

    @NonNull
    public final SettingView userLastDate;

    @NonNull
    public final SettingView userLateral;
    /**
     * 是否多胞胎
     */
    @NonNull
    public final SettingView userManyChild;

    /**
     * 昵称
     */
    @NonNull
    public final SettingView userNickName;

    /**
     * 照片
     */
    @NonNull
    public final ImageView userPhoto;

    /**
     * Looked up separately from userPhoto; binding does not check that userPhoto sits inside this
     * FrameLayout, only that both exist below the root.
     */
    @NonNull
    public final FrameLayout userPhotoFl;

    /**
     * 设置性别
     */
    @NonNull
    public final SettingView userSex;

    @NonNull
    public final SettingView userTear;
    /**
     * 标题
     */
    @NonNull
    public final TitleView userTitle;

    /**
     * 设置体重
     */
    @NonNull
    public final SettingView userWeight;
    /**
     * Returned by getRoot as a LinearLayout, matching the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; every argument is non-null because bind checks each one before calling it.
     */
    private ActivityHUserInfoBinding(@NonNull LinearLayout rootView,
                                     @NonNull SettingView userAbortion,
                                     @NonNull SettingView userAge,
                                     @NonNull SettingView userBirthday,
                                     @NonNull SettingView userChildbirth,
                                     @NonNull SettingView userChildbirthDate,
                                     @NonNull SettingView userFetus,
                                     @NonNull SettingView userHeight,
                                     @NonNull SettingView userLastDate,
                                     @NonNull SettingView userLateral,
                                     @NonNull SettingView userManyChild,
                                     @NonNull SettingView userNickName,
                                     @NonNull ImageView userPhoto,
                                     @NonNull FrameLayout userPhotoFl,
                                     @NonNull SettingView userSex,
                                     @NonNull SettingView userTear,
                                     @NonNull TitleView userTitle,
                                     @NonNull SettingView userWeight) {
        this.rootView = rootView;
        this.userAbortion = userAbortion;
        this.userAge = userAge;
        this.userBirthday = userBirthday;
        this.userChildbirth = userChildbirth;
        this.userChildbirthDate = userChildbirthDate;
        this.userFetus = userFetus;
        this.userHeight = userHeight;
        this.userLastDate = userLastDate;
        this.userLateral = userLateral;
        this.userManyChild = userManyChild;
        this.userNickName = userNickName;
        this.userPhoto = userPhoto;
        this.userPhotoFl = userPhotoFl;
        this.userSex = userSex;
        this.userTear = userTear;
        this.userTitle = userTitle;
        this.userWeight = userWeight;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied by this inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach false so the returned view is the layout root; with attach
        // true the inflater would return parent instead.
        View root = inflater.inflate(R.layout.activity_h_user_info, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHUserInfoBinding bind(@NonNull View rootView) {
        // Each lookup breaks out on the first missing view, whose ID is then reported.
        int id;
        missingId:
        {
            // The search covers the subtree below rootView but not rootView itself, so the root
            // element cannot carry any of these IDs.
            id = R.id.userAbortion;
            SettingView userAbortion = ViewBindings.findChildViewById(rootView, id);
            if (userAbortion == null) {
                break missingId;
            }

            id = R.id.userAge;
            SettingView userAge = ViewBindings.findChildViewById(rootView, id);
            if (userAge == null) {
                break missingId;
            }

            id = R.id.userBirthday;
            SettingView userBirthday = ViewBindings.findChildViewById(rootView, id);
            if (userBirthday == null) {
                break missingId;
            }

            id = R.id.userChildbirth;
            // A view that has this ID but is of another class throws ClassCastException at this
            // assignment, since the typed result is cast unchecked.
            SettingView userChildbirth = ViewBindings.findChildViewById(rootView, id);
            if (userChildbirth == null) {
                break missingId;
            }

            // userChildbirthDate sorts after userChildbirth, so if both are missing only
            // userChildbirth is reported.
            id = R.id.userChildbirthDate;
            SettingView userChildbirthDate = ViewBindings.findChildViewById(rootView, id);
            if (userChildbirthDate == null) {
                break missingId;
            }

            id = R.id.userFetus;
            SettingView userFetus = ViewBindings.findChildViewById(rootView, id);
            if (userFetus == null) {
                break missingId;
            }

            id = R.id.userHeight;
            SettingView userHeight = ViewBindings.findChildViewById(rootView, id);
            if (userHeight == null) {
                break missingId;
            }

            id = R.id.userLastDate;
            SettingView userLastDate = ViewBindings.findChildViewById(rootView, id);
            if (userLastDate == null) {
                break missingId;
            }

            id = R.id.userLateral;
            SettingView userLateral = ViewBindings.findChildViewById(rootView, id);
            if (userLateral == null) {
                break missingId;
            }

            id = R.id.userManyChild;
            SettingView userManyChild = ViewBindings.findChildViewById(rootView, id);
            if (userManyChild == null) {
                break missingId;
            }

            id = R.id.userNickName;
            SettingView userNickName = ViewBindings.findChildViewById(rootView, id);
            if (userNickName == null) {
                break missingId;
            }

            id = R.id.userPhoto;
            ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
            if (userPhoto == null) {
                break missingId;
            }

            id = R.id.userPhotoFl;
            FrameLayout userPhotoFl = ViewBindings.findChildViewById(rootView, id);
            if (userPhotoFl == null) {
                break missingId;
            }

            id = R.id.userSex;
            SettingView userSex = ViewBindings.findChildViewById(rootView, id);
            if (userSex == null) {
                break missingId;
            }

            id = R.id.userTear;
            SettingView userTear = ViewBindings.findChildViewById(rootView, id);
            if (userTear == null) {
                break missingId;
            }

            id = R.id.userTitle;
            TitleView userTitle = ViewBindings.findChildViewById(rootView, id);
            if (userTitle == null) {
                break missingId;
            }

            id = R.id.userWeight;
            SettingView userWeight = ViewBindings.findChildViewById(rootView, id);
            if (userWeight == null) {
                break missingId;
            }

            // Positional call with fourteen SettingView arguments; a swap between two of them
            // would still compile, so keep it in the constructor's parameter order.
            return new ActivityHUserInfoBinding((LinearLayout) rootView, userAbortion, userAge,
                    userBirthday, userChildbirth, userChildbirthDate, userFetus, userHeight,
                    userLastDate, userLateral, userManyChild, userNickName, userPhoto, userPhotoFl,
                    userSex, userTear, userTitle, userWeight);
        }
        // Example: if userLastDate is absent, the seven lookups before it succeed, the nine after
        // it never run, and the message ends in id/userLastDate.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout edit that drops or renames one of these IDs therefore fails here, when bind
        // runs, rather than later when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
