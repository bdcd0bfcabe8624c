/*
 * Chains a second request onto a first one: when the request this callback is attached to
 * succeeds, it posts a TeaseApi submission built from the stored user info plus the content and
 * description captured at construction. Success of that submission shows the activity's success
 * view and calls closeAll; its failure and end are logged through Timber after the default
 * handling.
 */
package com.selviro.ysframework.ui.me.activity;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.TeaseApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.UserSPUtils;

import okhttp3.Call;
import timber.log.Timber;

class TeaseCallback extends HttpCallback<HttpData<Void>> {

    final TeaseActivity activity;
    final String content;
    final String description;

    TeaseCallback(TeaseActivity activity, OnHttpListener<HttpData<Void>> listener, String content, String description) {
        super(listener);
        this.activity = activity;
        this.content = content;
        this.description = description;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        UserInfoBean userInfoBean = LoginUtils.readUserInfo();

        EasyHttp.post(activity)
                .api(new TeaseApi(UserSPUtils.getDeviceParam(),
                        "[" + new Gson().toJson(content) + "]", description,
                        userInfoBean.getDocmentidx(), userInfoBean.getPersonphone()))
                .request(new HttpCallback<HttpData<UserInfoBean>>(activity) {

                    @Override
                    public void onSucceed(HttpData<UserInfoBean> infoHttpData) {
                        activity.showSuccessView();
                        activity.closeAll();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        Timber.e("提交失败e  " + e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Logs the milliseconds since boot when the submission ends.
                        String headConnectionCount = SystemClock.elapsedRealtime() + "";
                        Timber.e("提交onEnd " + headConnectionCount);
                    }
                });
    }
}
