package com.selviro.easeUi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.hyphenate.easeui.liteOrm.entity.ImUserEntity;
import com.hyphenate.easeui.liteOrm.util.ImUserBaseServiceImp;
import com.selviro.ysframework.R;

/**
 * Plain stand-in for the chat screen: the chat service (Hyphenate) can't be had here, so the
 * screen names the chat partner ("userId" extra, with the nickname saved for it) and says that
 * chatting is not available.
 */
public class ChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        String userId = getIntent().getStringExtra("userId");
        ImUserEntity user = ImUserBaseServiceImp.getInstance().findForImUser(userId);
        TextView title = findViewById(R.id.tv_chat_title);
        title.setText(user == null || TextUtils.isEmpty(user.getNickname()) ? userId : user.getNickname());
    }
}
