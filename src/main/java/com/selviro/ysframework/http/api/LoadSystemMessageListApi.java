/*
 * Requests the system message list from the server and, with the same call, marks one message or
 * all of them as read, depending on loadtype. The endpoint path is picked from MMKVTools' isHaier
 * flag each time it is asked for. The static load helper sends the request on the application
 * object and hands either the parsed list or the error text to an OnLoadCallback.
 */
package com.selviro.ysframework.http.api;

import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 系统消息
 * Input  :
 * loadtype             int     0 全部消息，1 读取一条（标为已读），2 全部标为已读
 * totsystemmessagecode long    消息编号（loadtype 为 1 时）
 */
public final class LoadSystemMessageListApi implements IRequestApi {

    private int loadtype;
    private long totsystemmessagecode;

    @Override
    public String getApi() {
        return MMKVTools.INSTANCE.isHaier() ? "haier/systemmessageapi/BILoadSystemMessage" : "mmk/systemmessageapi/BILoadSystemMessage";
    }

    public LoadSystemMessageListApi(int loadtype, long totsystemmessagecode) {
        this.loadtype = loadtype;
        this.totsystemmessagecode = totsystemmessagecode;
    }

    public static void load(int loadtype, long code, OnLoadCallback callback) {
        // Utils.getApp() must return an AppApplication, or this cast throws ClassCastException.
        EasyHttp.post((AppApplication) Utils.getApp())
                .api(new LoadSystemMessageListApi(loadtype, code))
                .request(new OnHttpListener<HttpData<List<Bean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<Bean>> data) {
                        // A missing data field becomes an empty list, so onSucceed never receives
                        // null from this path.
                        callback.onSucceed(data.getData() != null ? data.getData() : new ArrayList<>());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Only the exception's message is passed on, and it may be null.
                        callback.onFail(e.getMessage());
                    }
                });
    }

    public interface OnLoadCallback {

        void onSucceed(List<Bean> data);

        void onFail(String msg);
    }

    /**
     * Filled from each item of the response's data array, with the field names used as the JSON
     * keys.
     */
    public static final class Bean {
        public long totsystemmessageCode;
        public String totsystemmessageTitle;
        public String totsystemmessageDesc;
        public String totsystemmessageImage;
        public String totsystemmessageUrl;
        public String systemmessageDatetime;
        /** 0 未读，1 已读 */
        public int systemmessagestate;
    }
}
