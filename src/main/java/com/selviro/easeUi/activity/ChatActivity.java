/*
 * Plain stand-in for the chat screen of the maker's EaseUI module (a chat on the hyphenate
 * service): that chat server can't be had here, so this screen names the user talked to (from the
 * local ImUserEntity table) and shows what is typed and sent, which reaches no one.
 */
package com.selviro.easeUi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeui.liteOrm.entity.ImUserEntity;
import com.hyphenate.easeui.liteOrm.util.ImUserBaseServiceImp;

public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = getIntent().getStringExtra("userId");
        ImUserEntity user = ImUserBaseServiceImp.getInstance().findForImUser(userId);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(user == null || TextUtils.isEmpty(user.getNickname()) ? userId : user.getNickname());
        TextView messages = new TextView(this);
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(input.getText())) {
                messages.append("我：" + input.getText() + "\n");
                input.setText("");
            }
        });
        root.addView(title);
        root.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input);
        root.addView(send);
        setContentView(root);
    }
}
