/*
 * Builds, shows and closes modal dialogs on top of an Activity, each inflated from its own layout
 * with the AlertDialogStyle theme and with closing by an outside tap turned off. Most dialogs
 * report the user's choice by sending a Message to a Handler the caller passes in: what is the
 * caller's own code, arg1 usually holds the string resource ID that matches the pressed button,
 * and obj holds text the user entered or picked. Button handlers close their dialog through
 * dismiss, which does nothing once the activity is finishing and swallows any exception. The
 * static tempNum is the only shared state; it carries the wheel selection between showSingleDialog
 * and that dialog's listeners.
 */
package com.selviro.ysframework.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.lidroid.xutils.util.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.view.WheelView;

import java.util.List;

public class DialogUtils {

    /**
     * Index of the picked wheel item for showSingleDialog. That method sets it to 0 on every open,
     * its wheel listener updates it, and its confirm button reads it, so the starting value 2 is
     * replaced before any read in this class. Because the field is static, two wheel dialogs open
     * at the same time share one index: opening the second resets the first one's choice to 0.
     */
    private static int tempNum = 2;



    /**
     * 创建弹窗
     */
    public static Dialog creatDialogToUserInfo(Activity activity, String title, String secondTitle, int what, Handler handler) {
        // Shows the user_reminder layout with an optional title and body, and one button that
        // reports back through the handler. When StringUtils.isEmpty reports a text as empty, the
        // layout's own text stays in that view.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.user_reminder, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);

        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!StringUtils.isEmpty(secondTitle)) {
            tv_reminder.setText(secondTitle);
        }
        // The new params are FrameLayout.LayoutParams, so this card must sit directly inside a
        // FrameLayout once the view is attached. Replacing its params drops any margins set on it
        // in the layout file.
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        // Only an outside tap is blocked. The back key can still cancel the dialog, because
        // setCancelable is never changed, and that path sends no message to the handler.
        dialog.setCanceledOnTouchOutside(false);
        // The card wraps its content in both directions.
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message.obtain takes a message from the global pool. The target is filled in by
                // sendMessage. The message is queued before dismiss runs, so the handler hears the
                // click even if dismiss skips because the activity is finishing.
                Message message = Message.obtain();
                message.what = what;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        dialog.show();
        // The dialog is returned so the caller can close it from outside, for example when the
        // screen leaves.
        return dialog;
    }

    /**
     * 创建弹窗
     */
    public static Dialog creatDialog(Activity activity, String title, String secondTitle, String content, View.OnClickListener listener) {
        // Shows pop_reminder with an optional title, body and button label, and passes the click
        // on to the caller's listener. A text that StringUtils.isEmpty reports as empty keeps the
        // layout's default.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_reminder, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!StringUtils.isEmpty(secondTitle)) {
            tv_reminder.setText(secondTitle);
        }
        if (!StringUtils.isEmpty(content)) {
            tv_know.setText(content);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first and the listener is called afterwards with the
                // clicked button view. Code in the listener therefore runs with this dialog
                // already going away. The listener is called directly with no null check, so
                // callers must pass one.
                dismiss(activity, dialog);
                listener.onClick(v);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 创建弹窗
     */
    public static Dialog creatDialog(final Activity activity, String title, String secondTitle) {
        // Same pop_reminder layout with only a title and body. The button only closes the dialog
        // and reports nothing, so the caller sees neither the click nor the close.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_reminder, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        if (!StringUtils.isEmpty(secondTitle)) {
            // Logs the body text at error level through the xUtils LogUtils each time a non-empty
            // body is shown.
            LogUtils.e("secondTitle" + secondTitle);
            tv_reminder.setText(secondTitle);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 提示设备不支持
     */
    public static Dialog creatDialogShowNotSupport(final Activity activity, String title, String secondTitle) {
        // Shows the show_not_support_reminder layout with an optional title and body, sized like
        // the other card dialogs. Its single button only closes it.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.show_not_support_reminder, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);

        // This log runs before the empty check, so it also fires when the body is empty, and it
        // prints the body under the label title.
        LogUtils.e("title" + secondTitle);
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }


        if (!StringUtils.isEmpty(secondTitle)) {
            LogUtils.e("secondTitle" + secondTitle);
            tv_reminder.setText(secondTitle);
        }
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    public static Dialog crateDialogForPressure_Anomaly(Activity activity, int what, Handler handler) {
        // Takes no text from the caller, so the layout supplies all wording. A click on the button
        // sends what with arg1 equal to R.string.cancel_know_text. The handler must compare arg1
        // against that resource ID, not against any displayed text.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_machine_presure_anomaly_item, null);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        CardView cv_container = view.findViewById(R.id.cv_container);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cv_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what = what;
                // arg1 carries the resource ID itself as a button marker. The same ID is used by
                // crateDialogForCloseMachine and creatDialogPatchLeakAir, so a handler that shares
                // what codes between these cannot tell them apart by arg1.
                message.arg1 = (R.string.cancel_know_text);
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        // The check runs after the dialog is fully built but before it is shown. A finishing
        // activity gets null back and the built dialog is dropped, so callers must handle a null
        // result.
        if (activity.isFinishing()) {
            return null;
        }
        dialog.show();
        return dialog;
    }

    public static Dialog crateDialogForCloseMachine(AppCompatActivity activity, int what, Handler handler) {
        // Same flow as the pressure dialog, on the close-device layout and typed to
        // AppCompatActivity. It differs in order and in its finishing case: it dismisses before
        // sending, and when the activity is finishing it returns the unshown dialog instead of
        // null.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_machine_close_device_item, null);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        CardView cv_container = view.findViewById(R.id.cv_container);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cv_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the message is queued. The handler still runs
                // afterwards, because sendMessage only posts to the queue.
                dismiss(activity, dialog);
                Message message = Message.obtain();
                message.what = what;
                message.arg1 = (R.string.cancel_know_text);
                handler.sendMessage(message);
            }
        });
        // The finishing branch is left empty on purpose so the method falls through and returns
        // the built but unshown dialog. A freshly built dialog is never showing yet, so when the
        // activity is not finishing the else branch always shows it.
        if (activity.isFinishing()) {

        } else if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog crateDialogForPrompt(Activity activity, String text) {
        // Shows a one-button prompt with optional body text. No handler is involved; the button
        // only closes the dialog.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt_device_item, null);
        TextView tv_reminder = (TextView) view.findViewById(R.id.tv_reminder);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        CardView cv_container = view.findViewById(R.id.cv_container);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cv_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (!StringUtils.isEmpty(text)) {
            tv_reminder.setText(text);
        }
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 创建弹窗编辑设备名称
     */
    public static Dialog creatDialogForEdit(Activity activity, int position, int what, Handler handler) {
        // Lets the user rename a device. The confirm button checks the input and, if it passes,
        // sends the trimmed name in obj and the caller's list position in arg1. Cancel only closes
        // the dialog and sends nothing.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_device_item, null);
        EditText et_equip_name = (EditText) view.findViewById(R.id.et_equip_name);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        CardView cv_container = view.findViewById(R.id.cv_container);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cv_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before both checks, so spaces at either end neither count
                // toward the limit nor reach the handler.
                String text = et_equip_name.getText().toString().trim();
                // An empty name or one longer than 10 chars shows a toast and returns early,
                // keeping the dialog open for another try. For example, input "  Pump A  " trims
                // to "Pump A", which has 6 chars and is sent; "Bedroom device 2" has 16 chars and
                // is rejected. length counts UTF-16 code units.
                if (StringUtils.isEmpty(text)) {
                    ToastTool.showNormalShort(activity, R.string.input_equip_name_reminder_text);
                    return;
                } else if (text.length() > 10) {
                    ToastTool.showNormalShort(activity, R.string.device_name_too_Long_text);
                    return;
                }
                // handler.obtainMessage already binds the message to this handler. The message is
                // sent before dismiss, so the handler gets it even if the activity starts
                // finishing.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = text;
                message.arg1 = position;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 电极贴脱落提示
     */
    public static Dialog creatDialogPatchDropTips(Activity activity, int what, Handler handler) {
        // A null activity returns null before anything is inflated. The same null result is used
        // later for a finishing activity, so null means either case.
        if (activity == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paster, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Cancel sends arg1 R.string.cancel and confirm sends R.string.try_again_text, both under
        // the same what. The handler tells the two buttons apart only by arg1.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.cancel;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.try_again_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        // When the activity is finishing, the built dialog is dropped and null is returned instead
        // of showing it.
        if (activity.isFinishing()) {
            return null;
        }
        dialog.show();
        return dialog;
    }

    /**
     * 电极贴漏气提示
     */
    public static Dialog creatDialogLeakTips(Activity activity, int what, Handler handler, String desc) {
        // Uses the same dialog_paster layout and button codes as creatDialogPatchDropTips, and
        // also fills the description view from desc.
        if (activity == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paster, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The empty string in front makes this a string concatenation, so a null desc shows as the
        // four letters null instead of causing a failure.
        tv_desc.setText("" + desc);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.cancel;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.try_again_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        // Unlike creatDialogPatchDropTips, a finishing activity here gets the unshown dialog back,
        // not null.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 贴片脱落
     */
    public static void creatDialogPatchDropTips2(Activity activity) {
        // A one-button version of dialog_paster: the cancel button is hidden and confirm is turned
        // black with a fixed label. Its click only closes the dialog, so nothing reaches a handler
        // and the method returns nothing.
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paster, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel.setVisibility(View.GONE);
        tv_confirm.setTextColor(Color.BLACK);
        tv_confirm.setText("确定");
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        if (activity.isFinishing()) {
            return;
        } else {
            dialog.show();
        }
    }

    public static void creatDialogPatchLeakAir(Activity activity, int what, Handler handler, String desc) {
        // Shows dialog_leak_air with the given description. It wires only the cancel view, which
        // sends arg1 R.string.cancel_know_text and then closes the dialog. The dialog is not
        // returned, so the caller cannot close it from outside.
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_leak_air, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        tv_desc.setText(desc);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.cancel_know_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        if (activity.isFinishing()) {
            return;
        } else {
            dialog.show();
        }
    }

    /**
     * 结束训练弹窗
     */
    public static Dialog creatEndDialogToTranning(Activity activity, int what, Handler handler) {
        // Asks about ending training using dialog_finished_trainning. Cancel sends
        // R.string.stop_text and confirm sends R.string.comfirm_text. There is no finishing check
        // before show, so this must be called while the activity is still active.
        if (activity == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_finished_trainning, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.stop_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.comfirm_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 结束训练弹窗
     */
    public static Dialog creatEndDialog(Activity activity, int what, Handler handler) {
        // Same two button codes as creatEndDialogToTranning, but on the dialog_end layout. A null
        // activity returns null, while a finishing one returns the built dialog without showing
        // it.
        if (activity == null) {
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.stop_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.comfirm_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        if (activity.isFinishing()) {
            return dialog;
        }
        dialog.show();
        return dialog;
    }

    /**
     * 结束训练弹窗
     */
    public static void creatEnd4Dialog(Activity activity, boolean isFinished, int what, Handler handler) {
        // Replaces every text in dialog_end4 with a finished-training message. The second
        // description depends on isFinished: true shows R.string.drill_complete_yes and false
        // shows R.string.drill_complete_no. There is no null check, so activity must not be null.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end4, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_desc = view.findViewById(R.id.tv_desc);
        TextView tv_desc2 = view.findViewById(R.id.tv_desc2);
        tv_title.setText(R.string.already_finish_text);
        tv_desc.setText(R.string.already_success_finish_text);
        tv_desc2.setText(isFinished ? R.string.drill_complete_yes : R.string.drill_complete_no);
        tv_cancel.setText(R.string.check_text);
        tv_confirm.setText(R.string.all_right_text);
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog before sending R.string.all_right_text, while cancel
                // below sends R.string.check_text first and closes after. Both messages are only
                // queued, so the handler runs after either dismiss.
                dismiss(activity, dialog);
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.all_right_text;
                handler.sendMessage(message);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.check_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        // A finishing activity leaves the dialog built but never shown. The method returns
        // nothing, so the caller cannot reach that dialog.
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();

    }

    /**
     * 结束训练弹窗
     */
    public static void creatEnd2Dialog(Activity activity, int what, Handler handler) {
        // Same as creatEnd4Dialog without the extra description line, on the plain dialog_end
        // layout. It sends the same two codes: all_right_text for confirm and check_text for
        // cancel.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);


        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_desc = view.findViewById(R.id.tv_desc);

        tv_title.setText(R.string.already_finish_text);
        tv_desc.setText(R.string.already_success_finish_text);
        tv_cancel.setText(R.string.check_text);
        tv_confirm.setText(R.string.all_right_text);

        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.all_right_text;
                handler.sendMessage(message);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.check_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();

    }

    /**
     * 结束训练弹窗
     */
    public static Dialog creatEnd3Dialog(Activity activity, int what, Handler handler) {
        // Keeps all wording from dialog_end3. Confirm sends R.string.yes_text and cancel sends
        // R.string.deny_text. It shows with no finishing check and returns the dialog.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end3, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_desc = view.findViewById(R.id.tv_desc);

        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.yes_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = R.string.deny_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);

            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 电极贴脱落弹窗
     */
    public static void creatPasterDialog(Activity activity, int what, Handler handler) {
        // Another dialog_paster variant. Cancel only closes the dialog and sends no message, so a
        // handler waiting on this dialog hears about the confirm button only.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_paster, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain new Message is built here instead of one from the pool. sendMessage
                // still sets the handler as its target, so delivery works the same.
                Message message = new Message();
                message.what = what;
                message.arg1 = R.string.try_again_text;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        dialog.show();
    }

    public static void showSingleDialog(Context context, String singleStr, int whichTag, Handler handler, List<String> lists) {
        // Delegates with carryUP true, so the picked item is reported with the unit text appended.
        showSingleDialog(context, singleStr, whichTag, handler, lists, true);
    }

    public static void showSingleDialog(Context context, String singleStr, int whichTag, Handler handler, List<String> lists, boolean carryUP) {
        // Opens a bottom wheel picker over lists and, on confirm, sends the picked item as text in
        // obj under whichTag. The index restarts at 0, so the wheel always opens on the first
        // item, whatever was picked before.
        tempNum = 0;
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = View.inflate(context, R.layout.dialog_frequently, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_unit = (TextView) view.findViewById(R.id.tv_unit);
        if (!StringUtils.isEmpty(singleStr)) {
            // A fixed prefix is shown before the unit only when a unit is given. Otherwise the
            // layout's own text stays.
            tv_unit.setText("单位:" + singleStr);
        }
        WheelView wheelView = view.findViewById(R.id.wheel_view);
        // Items are set before the selection so that index 0 refers to an item that already exists
        // in the wheel.
        wheelView.setItems(lists);
        wheelView.setSeletion(tempNum);
        wheelView.setBackgroundColor(context.getResources().getColor(R.color.white));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tempNum = selectedIndex;
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attribute = window.getAttributes();
        // The context is cast to Activity here without a check, so a non-Activity context throws
        // ClassCastException before the dialog is shown, even though the button handlers below
        // test instanceof.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        // The window is sized from the display: 40% of its height and its full width, and is
        // pinned to the bottom centre. For example, a 1080 by 1920 display gives a 1080 by 768
        // pixel window; the int cast drops any fraction.
        attribute.height = (int) (display.getHeight() * 0.4f);
        attribute.width = (int) (display.getWidth() * 1.0f);
        window.setAttributes(attribute);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler, and the confirm handler, use dismiss when the context is an
                // Activity so its finishing check applies. Any other context falls back to closing
                // the dialog directly.
                if (context instanceof Activity) {
                    dismiss((Activity) context, dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = whichTag;
                if (carryUP) {
                    // With carryUP the unit is appended to the item. For example, items "10" and
                    // "20" with tempNum 1 and unit "Hz" give "20Hz", while carryUP false gives
                    // "20". lists.get throws if the list is empty or has fewer than tempNum + 1
                    // items.
                    message.obj = lists.get(tempNum) + singleStr;
                } else {
                    message.obj = "" + lists.get(tempNum);
                }
                handler.sendMessage(message);
                if (context instanceof Activity) {
                    dismiss((Activity) context, dialog);
                } else {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    /**
     * 更改姓名
     */
    public static void updateNickNameDialog(Activity activity, String strDatas, int what, Handler handler) {
        // Reuses the device edit layout to change a nickname. The main title is replaced, the
        // second title hidden, and the field prefilled with strDatas. strDatas.length() needs a
        // non-null string, and the cursor is then placed after its last char.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_device_item, null);
        EditText et_equip_name = (EditText) view.findViewById(R.id.et_equip_name);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_main_title = view.findViewById(R.id.tv_main_title);
        TextView tv_second_title = view.findViewById(R.id.tv_second_title);
        CardView cv_container = view.findViewById(R.id.cv_container);
        tv_main_title.setText(R.string.update_nickname_text);
        tv_second_title.setVisibility(View.GONE);
        et_equip_name.setText(strDatas);
        et_equip_name.setSelection(strDatas.length());
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cv_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = et_equip_name.getText().toString().trim();
                // Only an empty trimmed name is rejected, with a toast, and the dialog stays open.
                // Unlike the device-name dialog there is no length limit, and obj carries the
                // trimmed nickname with arg1 left unset.
                if (StringUtils.isEmpty(nickName)) {
                    ToastTool.showNormalShort(activity, R.string.enter_nickname_reminder_text);
                    return;
                }
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = nickName;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        dialog.show();
    }

    public static void cleanRecordDialog(Activity activity, int what, Handler handler) {
        // A confirm dialog on dialog_clean_up_record with the layout's own wording. Confirm sends
        // a message carrying only what, and cancel closes the dialog without telling the handler.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_clean_up_record, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_content = view.findViewById(R.id.tv_content);
        CardView cv_container = view.findViewById(R.id.cv_container);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cv_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        dialog.show();
    }

    public static void cleanCacheDialog(Activity activity, int what, Handler handler) {
        // Same flow as cleanRecordDialog on the same layout; only the content text is swapped to
        // R.string.clean_up_cache_text.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_clean_up_record, null);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(R.string.clean_up_cache_text);
        CardView cv_container = view.findViewById(R.id.cv_container);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cv_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = what;
                handler.sendMessage(message);
                dismiss(activity, dialog);
            }
        });
        dialog.show();
    }

    public static Dialog creatDialogShowVolume(Activity activity, int volume, Handler handler) {
        // Shows a volume panel. Levels 0 to 3 each pick their own icon, and any other value leaves
        // the icon without a background. The icon is set only here, so taps on the plus and minus
        // views do not change it in this code.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_volume_setting, null);
        TextView volInitView = view.findViewById(R.id.tv_know);
        ImageView iv_volume = view.findViewById(R.id.iv_volume);
        switch (volume) {
            case 0:
                iv_volume.setBackgroundResource(R.mipmap.ico_zero);
                break;
            case 1:
                iv_volume.setBackgroundResource(R.mipmap.ico_one);
                break;
            case 2:
                iv_volume.setBackgroundResource(R.mipmap.ico_two);
                break;
            case 3:
                iv_volume.setBackgroundResource(R.mipmap.ico_three);
                break;
        }
        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus view sends the fixed code 1 and the minus view sends 0, ignoring any
                // caller-chosen what. The dialog stays open, so each tap sends another message.
                handler.sendEmptyMessage(1);
            }
        });
        view.findViewById(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(0);
            }
        });
        // This is the same view as volInitView; it is looked up again here and its only job is to
        // close the panel.
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    public static void leaseRemainingNumberDialog(Activity activity, int number) {
        // Shows a one-button notice on dialog_clean_up_record with the remaining count. The cancel
        // view is hidden and confirm only closes the dialog.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_clean_up_record, null);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // The count is turned into a string and put into the resource's format placeholder. For
        // example, number 3 becomes "3" inside the lease text. The resource must contain a
        // matching placeholder, or String.format throws or drops the value.
        tv_content.setText(String.format(activity.getString(R.string.lease_remaining_number_content_text), "" + number));
        tv_confirm.setText(R.string.config_text);
        tv_cancel.setVisibility(View.GONE);
        CardView cv_container = view.findViewById(R.id.cv_container);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        cv_container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));


        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        dialog.show();
    }


    public static void creatStrengeDialog(Activity activity) {
        // Shows a one-button hint on dialog_end with a fixed description. The cancel view is
        // relabelled and then hidden, so its listener below can only fire if some other code makes
        // it visible again.
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_end, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_desc = view.findViewById(R.id.tv_desc);

        tv_title.setText(R.string.hint_text);
        tv_desc.setText("请调节合适的强度后，再开始训练");
        tv_cancel.setText(R.string.cancel);
        tv_cancel.setVisibility(View.GONE);
        tv_confirm.setText(R.string.config_text);

        CardView rl_bg = view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        rl_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(activity, dialog);
            }
        });
        dialog.show();
    }

    public static void dismiss(Activity ac, Dialog dialog) {
        // Closes the dialog only when both arguments are non-null and the activity is not
        // finishing; otherwise it does nothing. Any exception thrown by dismiss is printed and
        // swallowed, so a click handler that calls this never fails because of the close.
        try {
            if (ac != null && dialog != null && !ac.isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
