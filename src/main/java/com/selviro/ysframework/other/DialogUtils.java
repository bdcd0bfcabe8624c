/*
 * Static helpers that open MessageDialog or DateDialog. Each showConfirm and showTip overload
 * resolves its string resources with context.getString and ends in the private show, so they all
 * share one builder path. Confirm dialogs get both buttons and tips only a confirm button. The
 * title and button texts fall back to the notice, confirm and cancel strings when not given.
 */
package com.selviro.ysframework.other;

import android.content.Context;

import androidx.annotation.StringRes;

import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.common.dialog.DateDialog;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;

/**
 * 常用的提示和确认对话框
 */
public class DialogUtils {

    /**
     * 隐私政策确认：不可取消，只能选择同意或不同意
     */
    public static void showPrivacyConfirm(Context context, MessageDialog.OnListener listener) {
        // Built directly rather than through show, since show has no setCancelable step.
        new MessageDialog.Builder(context)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_content)
                .setConfirm(R.string.privacy_agree)
                .setCancel(R.string.privacy_disagree)
                .setCancelable(false)
                .setListener(listener)
                .show();
    }

    public static void showConfirm(Context context, @StringRes int message, MessageDialog.OnListener listener) {
        showConfirm(context, context.getString(message), listener);
    }

    public static void showConfirm(Context context, CharSequence message, MessageDialog.OnListener listener) {
        // Both message forms without a title end here; the int form resolves the resource first
        // and calls this one.
        show(context, context.getString(R.string.notice), message, context.getString(R.string.common_confirm), context.getString(R.string.common_cancel), listener);
    }

    public static void showConfirm(Context context, @StringRes int title, @StringRes int message, MessageDialog.OnListener listener) {
        showConfirm(context, title, context.getString(message), listener);
    }

    public static void showConfirm(Context context, @StringRes int title, CharSequence message, MessageDialog.OnListener listener) {
        show(context, context.getString(title), message, context.getString(R.string.common_confirm), context.getString(R.string.common_cancel), listener);
    }

    /**
     * Custom button texts; the message resource is resolved here and handed to the CharSequence
     * form.
     */
    public static void showConfirm(Context context, @StringRes int title, @StringRes int message, @StringRes int confirm, @StringRes int cancel, MessageDialog.OnListener listener) {
        showConfirm(context, title, context.getString(message), confirm, cancel, listener);
    }

    public static void showConfirm(Context context, @StringRes int title, CharSequence message, @StringRes int confirm, @StringRes int cancel, MessageDialog.OnListener listener) {
        show(context, context.getString(title), message, context.getString(confirm), context.getString(cancel), listener);
    }

    public static void showTip(Context context, @StringRes int message) {
        // The cast picks the listener overload; a bare null would also match showTip(Context, int,
        // CharSequence) and fail to compile as ambiguous.
        showTip(context, message, (MessageDialog.OnListener) null);
    }

    public static void showTip(Context context, @StringRes int message, MessageDialog.OnListener listener) {
        // Every tip passes null as cancel text; the listener may be null, as the one-argument form
        // shows.
        show(context, context.getString(R.string.notice), context.getString(message), context.getString(R.string.common_confirm), null, listener);
    }

    public static void showTip(Context context, @StringRes int title, CharSequence message) {
        // Passes a null listener, so nothing is called back from this form.
        show(context, context.getString(title), message, context.getString(R.string.common_confirm), null, null);
    }

    public static void showTip(Context context, @StringRes int title, @StringRes int message, MessageDialog.OnListener listener) {
        showTip(context, title, message, R.string.common_confirm, listener);
    }

    public static void showTip(Context context, @StringRes int title, @StringRes int message, @StringRes int confirm, MessageDialog.OnListener listener) {
        show(context, context.getString(title), context.getString(message), context.getString(confirm), null, listener);
    }

    /**
     * 日期选择：打开时停在给出的年、月（1 到 12）、日
     */
    public static void showDateSelectDialog(Context context, int year, int month, int day, DateDialog.OnListener listener) {
        new DateDialog.Builder(context)
                .setDate(year, month, day)
                .setListener(listener)
                .show();
    }

    /**
     * 操作成功的提示
     */
    public static void showOK(Context context, @StringRes int message) {
        // Opens the same dialog as showTip with the notice title; only the name differs.
        showTip(context, message);
    }

    /**
     * Shared end point for all confirm and tip overloads; cancel is null for tips and listener may
     * be null. The dialog is built and shown in one step.
     */
    private static void show(Context context, CharSequence title, CharSequence message, CharSequence confirm, CharSequence cancel, MessageDialog.OnListener listener) {
        new MessageDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setConfirm(confirm)
                .setCancel(cancel)
                .setListener(listener)
                .show();
    }
}
