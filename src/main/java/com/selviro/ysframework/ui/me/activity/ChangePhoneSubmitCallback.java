/*
 * Finishes a successful phone change by writing the new number into both stored user profiles. It
 * then shows a tip dialog and logs out once that dialog is dismissed. The activity is kept only to
 * host the dialog, and request events other than success are left to the base class and the
 * listener given to super.
 */
package com.selviro.ysframework.ui.me.activity;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.i56s.haier.bean.UserBean;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.common.dialog.TipsDialog;

class  ChangePhoneSubmitCallback extends HttpCallback<HttpData<Void>>{
    final ChangePhoneActivity activity;
    final  UserInfoBean userInfoBean;
    final  String phone;

    ChangePhoneSubmitCallback(ChangePhoneActivity activity, OnHttpListener listener , UserInfoBean userInfoBean ,String phone) {
        super(listener);
        this.activity = activity;
        this.userInfoBean = userInfoBean;
        this.phone = phone;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        // Mutates the UserInfoBean the activity read before sending the request, then saves it
        // through LoginUtils.
        userInfoBean.setPersonphone(phone);
        LoginUtils.saveUserInfo(userInfoBean);
        UserBean userInfo = MMKVTools.INSTANCE.getUserInfo();
        // The MMKVTools profile may be absent. Then only the LoginUtils copy gets the new number,
        // and the value is passed back to setUserInfo unchanged.
        if (userInfo != null) {
            userInfo.setPhone(phone);
        }
        MMKVTools.INSTANCE.setUserInfo(userInfo);
        new TipsDialog.Builder(activity.getActivity())
                .setIcon(R.drawable.tips_finish_ic)
                .setMessage(R.string.phone_reset_commit_succeed)
                .setDuration(2000)
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Logout waits until the dialog closes, so the success message is shown
                        // first.
                        LoginUtils.loginOut();
                    }
                })
                .show();

    }
}
