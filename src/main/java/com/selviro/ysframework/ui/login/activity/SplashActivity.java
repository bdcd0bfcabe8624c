/*
 * Start screen that picks the app's first destination. If the privacy terms have not been
 * accepted, it shows a confirm dialog: accepting saves that and opens the guide or login screen,
 * and refusing closes the screen. Otherwise it waits 800 ms and routes by the stored user. Users
 * of client type 12, or no stored user at all, go to the guide or login screen, and type 10 goes
 * to SkipMainActivity. Any other user is logged in again with the stored phone and token, and the
 * result is handled by LoginUtils.
 */
package com.selviro.ysframework.ui.login.activity;

import android.content.Intent;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.i56s.haier.activity.SkipMainActivity;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoginApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;

public final class SplashActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        if (!AppSPUtils.readIsAgreePrivacy()) {
            //显示隐私说明
            DialogUtils.showPrivacyConfirm(this, new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    AppSPUtils.saveIsAgreePrivacy(true);
                    Class<?> newClass;
                    // The first-start guide flag decides between GuideActivity and LoginActivity.
                    // The same choice is repeated in toActivity.
                    if (AppSPUtils.readIsShowFirstStartGuide()) {
                        newClass = GuideActivity.class;
                    } else {
                        newClass = LoginActivity.class;
                    }
                    startActivity(newClass);
                    finish();
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    finish();
                }
            });
        } else {
            // The 800 ms delay applies only when privacy is already accepted. The dialog path
            // navigates immediately on confirm.
            postDelayed(this::toActivity, 800);
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    protected void initActivity() {
        // 如果当前 Activity 不是任务中的根 Activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                // 说明从桌面点启动按钮进入的 Activity
                finish(); // 销毁当前
                return;
            }
        }
        super.initActivity();
    }

    /**
     * Back is swallowed so the user cannot leave during the delay or the privacy dialog.
     */
    @Override
    public void onBackPressed() {
        // 不调用父类方法，做成假死就行
    }

    /**
     * 延迟跳转
     */
    private void toActivity() {
        // The false argument is passed through to UserSPUtils. A null result is treated as "no
        // saved login".
        UserInfoBean userInfo = UserSPUtils.readUserInfo(false);
        if (userInfo != null) {
            // Type 12 users are not logged in automatically and go through the guide or login
            // screen instead.
            if (userInfo.getUserclienttypeid() == 12) {
                Class<?> newClass;
                if (AppSPUtils.readIsShowFirstStartGuide()) {
                    newClass = GuideActivity.class;
                } else {
                    newClass = LoginActivity.class;
                }
                startActivity(newClass);
                finish();
                return;
            }

            if (userInfo.getUserclienttypeid() == 10) {
                startActivity(SkipMainActivity.class);
                finish();
                return;
            }
            // Silent re-login sends the stored phone and token with empty strings for the other
            // two fields. This screen does not call finish on this path, and what happens next is
            // left to LoginUtils.
            EasyHttp
                    .post(this)//
                    .api(new LoginApi(userInfo.getPersonphone(), "", "", userInfo.getDocmenttoken()))//
                    .request(new HttpCallback<HttpData<UserInfoBean>>(null) {

                        @Override
                        public void onSucceed(HttpData<UserInfoBean> result) {

                            LoginUtils.loginSucceed(SplashActivity.this, result.getData(), true);
                        }

                        @Override
                        public void onFail(Exception e) {

                            LoginUtils.loginOut();
                        }
                    });

        } else {
            Class<?> newClass;
            if (AppSPUtils.readIsShowFirstStartGuide()) {
                newClass = GuideActivity.class;
            } else {
                newClass = LoginActivity.class;
            }
            startActivity(newClass);
            finish();
        }
    }
}
