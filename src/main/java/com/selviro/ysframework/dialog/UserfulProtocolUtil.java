/*
 * Builds and shows a modal dialog whose text holds two clickable spans and whose two buttons each
 * send a distinct empty message to the caller's Handler, so the caller tells the actions apart
 * only by the message's what value: 1 for the left button, 2 for the right, 3 and 4 for the two
 * spans.
 */
package com.selviro.ysframework.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviro.ysframework.R;

public class UserfulProtocolUtil {

    public static void creatDialogToUserInfo(Activity activity, final Handler handler) {
        final Dialog dialog = new Dialog(activity, R.style.AlertDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_userful_protocol, null);

        TextView txtContent = view.findViewById(R.id.txt_content);
        String content = activity.getResources().getString(R.string.userful_protocol_confirm_text);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        TextClick userProtocolClick = new TextClick(activity, handler, 3);
        // The spans use fixed character offsets into the string resource, 107 to 112 and 114 to
        // 119 inclusive; if the text changes or is translated these offsets must be updated, and a
        // text shorter than 120 characters makes setSpan throw.
        spannableString.setSpan(userProtocolClick, 107, 113, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextClick privacyAgreementClick = new TextClick(activity, handler, 4);
        spannableString.setSpan(privacyAgreementClick, 114, 120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans would not receive taps.
        txtContent.setMovementMethod(LinkMovementMethod.getInstance());
        txtContent.setText(spannableString);
        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(2);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
