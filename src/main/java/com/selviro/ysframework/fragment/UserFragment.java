/*
 * Shows the signed-in user's avatar, name and phone, holds an app lock switch, and routes menu
 * rows to other screens. init sets the checkbox from the stored lock flag and fills the profile
 * with setUserInfo before attaching the change listener. The profile row opens UserInfoActivity
 * for a result, and onActivityResult refreshes the shown profile when that screen returns
 * RESULT_OK.
 */
package com.selviro.ysframework.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.Config;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.GestureLoginActivity;
import com.selviro.ysframework.activity.my.MaMaKangTeaseActivity;
import com.selviro.ysframework.activity.OrderActivity;
import com.selviro.ysframework.activity.my.UserInfoActivity;
import com.selviro.ysframework.activity.my.UserSettingActivity;
import com.selviro.ysframework.activity.WebViewActivity;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.view.CircleImageView;

/**
 * @ClassName: UserFragment
 * @Description: 用户信息
 */

public class UserFragment extends BaseFragment {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout llBack;

    @ViewInject(R.id.iv_avatar)
    private CircleImageView ivAvatar;

    @ViewInject(R.id.cb_ck)
    private CheckBox cb_ck;

    @ViewInject(R.id.tv_user_name)
    private TextView tv_user_name;

    @ViewInject(R.id.tv_phone)
    private TextView tv_phone;

    @ViewInject(R.id.rl_user_info)
    private RelativeLayout rlUserInfo;

    @ViewInject(R.id.rl_setting)
    private RelativeLayout rlSetting;

    @ViewInject(R.id.rl_invite_gift)
    private RelativeLayout rlInvite;

    @ViewInject(R.id.rl_tease)
    private RelativeLayout rlTease;

    /**
     * Request code for UserInfoActivity, matched in onActivityResult to decide whether to refresh.
     */
    private static final int USER_CODE = 1001;


    @Override
    protected int setLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void init() {
        MyApp.getInstance().setSoundSwitch(false);
        mTitleBar.setTitle(R.string.user_text);
        llBack.setVisibility(View.GONE);
        boolean readIsLock = SharePreferenceUser.readIsLock(getContext());
        // Set before the listener below is attached, so restoring the stored state does not save
        // it again or open the gesture screen.
        cb_ck.setChecked(readIsLock);
        setUserInfo();
        cb_ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is saved before GestureLoginActivity is opened on enabling: that of
                // the main screen holding this tab, as its right gesture returns to that screen.
                SharePreferenceUser.saveIsLock(getContext(),isChecked);
                SharePreferenceUser.readIsLock(getContext());
                if(isChecked){
                    ToastTool.showNormalLong(getContext(),"应用锁已打开");
                    showActivity(getActivity() instanceof com.selviro.mmkzx.activity.MainActivity
                            ? com.selviro.mmkzx.activity.GestureLoginActivity.class : GestureLoginActivity.class);
                }else{
                    ToastTool.showNormalLong(getContext(),"应用锁已关闭");
                }
            }
        });
    }

    /**
     * Each field is updated only when its stored value is non-null, so a null keeps the current
     * text or image. The avatar is loaded from Config.IMAGE_ROOT joined with the stored path. Any
     * exception is printed, and the fields not yet set are skipped.
     */
    private void setUserInfo() {
        try {
            LoginUsrInfo usrInfo = SharePreferenceUser.readShareMember(getContext());
            if (usrInfo.getAvatar() != null) {
                Glide.with(this)
                        .load(Config.IMAGE_ROOT + usrInfo.getAvatar())
                        .fitCenter().into(ivAvatar);
            }
            if (usrInfo.getNickName() != null) {
                tv_user_name.setText(usrInfo.getNickName());
            }
            if (usrInfo.getMobile() != null) {
                tv_phone.setText(usrInfo.getMobile());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plain rows open their screens with showActivity; the two help rows open WebViewActivity with
     * a title string and a fixed page address.
     */
    @OnClick({R.id.rl_order, R.id.rl_use, R.id.rl_question, R.id.rl_setting, R.id.rl_tease,R.id.rl_user_info,R.id.rl_invite_gift})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_order:
                showActivity(OrderActivity.class);
                break;
            case R.id.rl_question:
                showActivity(WebViewActivity.class, getString(R.string.common_question_text), "http://www.vendor.example/mmkwx/problem.html " );
                break;
            case R.id.rl_use:
                showActivity(WebViewActivity.class, getString(R.string.service_manual_text), "http://www.vendor.example/mmkwx/problem_Manual.html");
                break;
            case R.id.rl_setting:
                showActivity(UserSettingActivity.class);
                break;
            case R.id.rl_tease:
                showActivity(MaMaKangTeaseActivity.class);
                break;
            case R.id.rl_user_info:
                // Started for a result so that edits made on that screen are shown here on return.
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                startActivityForResult(intent, USER_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results leave the shown profile as it is.
        if(resultCode == Activity.RESULT_OK && requestCode == USER_CODE){
            setUserInfo();
        }
    }


}
