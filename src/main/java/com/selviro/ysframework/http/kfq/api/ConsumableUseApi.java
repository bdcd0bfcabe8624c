/*
 * Asks the server to use up one unit of a consumable for the current user. The listener is called
 * only when the server accepts; otherwise the activity's dialog is hidden and the server's message
 * is shown.
 */
package com.selviro.ysframework.http.kfq.api;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.other.LoginUtils;

/**
 * 使用一次耗材（电极）：用户绑定的这种耗材次数减一，成功后才能开始训练
 */
public final class ConsumableUseApi implements IRequestApi {

    private final String phone;   // 用户手机号
    private final String pcode;   // 耗材种类

    @Override
    public String getApi() {
        return "dboapi/AuditUserConsumable";
    }

    public ConsumableUseApi(String phone, String pcode) {
        this.phone = phone;
        this.pcode = pcode;
    }

    /**
     * 成功（code 为 0）时回调，否则提示服务器给的原因
     */
    public static void useConsumable(AppActivity activity, String pcode, OnUseListener listener) {
        EasyHttp.post(activity)
                .api(new ConsumableUseApi(LoginUtils.readUserInfo().getPersonphone(), pcode))
                .request(new HttpCallback<Bean>(activity) {
                    @Override
                    public void onSucceed(Bean bean) {
                        // Only code 0 counts as success. For example, code 0 with count 4 calls
                        // onUsed, while any other code shows message as a toast, and a null body
                        // toasts null.
                        if (bean != null && bean.code == 0) {
                            listener.onUsed(bean);
                        } else {
                            activity.hideDialog();
                            activity.toast(bean == null ? null : bean.message);
                        }
                    }
                });
    }

    public static class Bean {
        public int code;
        public String message;
        /** 剩余次数 */
        public int count;
    }

    public interface OnUseListener {
        void onUsed(Bean bean);
    }
}
