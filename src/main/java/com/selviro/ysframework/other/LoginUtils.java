/*
 * Handles the session lifecycle: on login it turns server user data into a UserInfoBean, stores
 * the token as a shared request parameter, saves the user in both the "user" preferences and
 * MMKVTools, and optionally opens the screen chosen by lock setting and client type. Logout undoes
 * the same state in the reverse direction and brings up LoginActivity with an optional message.
 * UserSPUtils also calls loginOut when stored user info is missing.
 */
package com.selviro.ysframework.other;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyConfig;
import com.i56s.haier.MainActivity;
import com.i56s.haier.activity.SkipMainActivity;
import com.i56s.haier.bean.UserBean;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.manager.ActivityManager;
import com.selviro.ysframework.ui.login.activity.GesturesLockActivity;
import com.selviro.ysframework.ui.login.activity.LoginActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.main.fragment.HomeFragment;

public class LoginUtils {
    public static UserInfoBean readUserInfo() {
        // Passing true means a missing stored user triggers loginOut and an empty UserInfoBean is
        // returned.
        return UserSPUtils.readUserInfo(true);
    }

    public static void saveUserInfo(UserInfoBean bean) {
        UserSPUtils.saveUserInfo(bean);
    }

    /**
     * Copies each field of the server bean into a UserInfoBean and then follows the same path as a
     * stored login.
     */
    public static void loginSucceed(Activity activity, UserBean bean, boolean jump) {
        UserInfoBean info = new UserInfoBean();
        info.personphone = bean.getPhone();
        info.useraccode = bean.getUseraccode();
        info.personsex = bean.getSex();
        info.personage = bean.getAge();
        info.usernick = bean.getNickName();
        info.userimagename = bean.getPhotoUrl();
        info.userparam = bean.getUserParam();
        info.docmentidx = bean.getUserId();
        info.docmentparam = bean.getDocmentparam();
        info.docmenttoken = bean.getToken();
        info.userclienttypeid = bean.getUserclienttypeid();
        loginSucceed(activity, info, jump);
    }

    public static void loginSucceed(Activity activity, UserInfoBean bean, boolean jump) {
        if (bean == null) {
            loginOut("Token为null，请重新登录");
            return;
        }

        if (!TextUtils.isEmpty(bean.getDocmenttoken())) {
            // Added to EasyConfig so the token is sent as a parameter on later requests; an empty
            // token leaves any existing parameter in place.
            EasyConfig.getInstance().addParam("token", bean.getDocmenttoken());
        }

        AppApplication.getInstance().mIsWebSocket = bean.getUserParamInfo().isWebSocket();
        UserSPUtils.saveUserInfo(bean);
        //保存接口返回的用户信息
        MMKVTools.INSTANCE.setToken(bean.getDocmenttoken());
        MMKVTools.INSTANCE.setUserId(bean.getDocmentidx());
        MMKVTools.INSTANCE.setUserInfo(new UserBean(bean.getPersonphone(),
                bean.getUseraccode(),
                bean.getPersonsex(),
                bean.getPersonage(),
                bean.getUsernick(),
                bean.getUserimagename(),
                bean.userparam,
                bean.getDocmentidx(),
                bean.docmentparam,
                null));
        if (jump) {
            if (UserSPUtils.readIsLock()) {
                // A gesture lock takes precedence over the client type; the flag tells the lock
                // screen whether a password is already set.
                GesturesLockActivity.start(activity, !TextUtils.isEmpty(UserSPUtils.readLockPassword()));
            } else if (bean.getUserclienttypeid() == 12) {
                MMKVTools.INSTANCE.setHaier(true);
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else if (bean.getUserclienttypeid() == 11) {
                MMKVTools.INSTANCE.setHaier(false);
                // Client type 12 opens MainActivity, 11 opens HomeActivity with HomeFragment, and
                // any other value opens SkipMainActivity; 11 is the only branch that sets the
                // MMKVTools flag to false.
                HomeActivity.start(activity, HomeFragment.class);
            } else {
                MMKVTools.INSTANCE.setHaier(true);
                activity.startActivity(new Intent(activity, SkipMainActivity.class));
            }
            // The login screen is finished only when a jump was made, so with jump false the
            // caller stays on screen.
            activity.finish();
        }
    }

    public static void loginOut() {
        loginOut("");
    }

    public static void loginOut(int msgId) {
        loginOut(StringUtils.getString(msgId));
    }

    public static void loginOut(String msg) {
        // Tears down the socket and the token parameter before clearing stored user data, so no
        // request or socket keeps using the old session.
        SocketUtils.getInstance().disconnect();
        EasyConfig.getInstance().removeParam("token");
        UserSPUtils.clear();
        // LoginActivity is started before the activity stack is finished, and it receives the
        // message under the "data" extra.
        ActivityUtils.startActivity(new Intent(Utils.getApp(), LoginActivity.class).putExtra("data", msg));
        MMKVTools.INSTANCE.setHaier(true);
        MMKVTools.INSTANCE.setDeviceBean(null);
        MMKVTools.INSTANCE.setUserId(0);
        ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
        AppSPUtils.saveLastConnectDeviceMac("");
    }
}
