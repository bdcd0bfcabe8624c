/*
 * Wraps the Kfq request classes in static calls, and login must come first. login, loginTjy and
 * their Sync forms store the returned user id in UserSPUtils, and every later request reads the
 * Kfq id back from there, so calling one before a login sends whatever id UserSPUtils currently
 * holds. The async calls parse through EasyServerCallback and report to small callback interfaces,
 * while the Sync calls go through execute, which blocks and throws.
 */
package com.selviro.ysframework.http.kfq;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.ResponseClass;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.kfq.api.KfqLoginApi;
import com.selviro.ysframework.http.kfq.api.KfqReadCountApi;
import com.selviro.ysframework.http.kfq.api.KfqReadRecordApi;
import com.selviro.ysframework.http.kfq.api.KfqReadRecordDateApi;
import com.selviro.ysframework.http.kfq.api.KfqReadStageApi;
import com.selviro.ysframework.http.kfq.api.KfqSaveRecordApi;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.UserSPUtils;

/**
 * 凯格尔球训练和调理仪的服务器：先以手机号登录换得各自的用户号（存在 UserSPUtils），之后的请求都带上它
 */
public final class KfqHttpUtils {

    /**
     * Single-value result callback; a failure reaches it only from login, which reports 0.
     */
    public interface OnResult<T> {
        void onResult(T data);
    }

    public interface OnLoginCallback {
        void onSuccess();

        void onFail(String message);
    }

    private KfqHttpUtils() {
    }

    /** 登录凯格尔球服务器，回调用户号（0 为失败） */
    public static void login(AppActivity activity, OnResult<Integer> callback) {
        // false selects the Kfq login path, and the phone comes from the saved login.
        EasyHttp.post(activity).api(new KfqLoginApi(false, phone())).request(new EasyServerCallback<Integer>(activity) {
            @Override
            public void onServerSucceed(Integer userId) {
                UserSPUtils.saveKfqUserId(userId);
                callback.onResult(userId);
            }

            @Override
            public void onFail(Exception e) {
                // Runs the base failure handling first, then reports 0 so the caller can tell a
                // failure from a real id.
                super.onFail(e);
                callback.onResult(0);
            }
        });
    }

    public static void loginTjy(AppActivity activity, OnLoginCallback callback) {
        EasyHttp.post(activity).api(new KfqLoginApi(true, phone())).request(new EasyServerCallback<Integer>(activity) {
            @Override
            public void onServerSucceed(Integer userId) {
                UserSPUtils.saveTjyUserId(userId);
                callback.onSuccess();
            }

            // Unlike login, this override does not call super.onFail, so only the callback handles
            // the error.
            @Override
            public void onFail(Exception e) {
                callback.onFail(e.getMessage());
            }
        });
    }

    /**
     * Blocks the calling thread until the response arrives, so it belongs off the main thread.
     */
    public static int loginSync(AppActivity activity) throws Exception {
        // A response without a data field parses to null, and unboxing that into an int throws
        // NullPointerException.
        int userId = execute(activity, new KfqLoginApi(false, phone()), Integer.class);
        UserSPUtils.saveKfqUserId(userId);
        return userId;
    }

    public static int loginTjySync(AppActivity activity) throws Exception {
        int userId = execute(activity, new KfqLoginApi(true, phone()), Integer.class);
        UserSPUtils.saveTjyUserId(userId);
        return userId;
    }

    public static KfqReadCountApi.Bean readDrillCountSync(AppActivity activity) throws Exception {
        return execute(activity, new KfqReadCountApi(UserSPUtils.readKfqUserId()), KfqReadCountApi.Bean.class);
    }

    public static void readDrillCount(AppActivity activity, OnResult<KfqReadCountApi.Bean> callback) {
        EasyHttp.post(activity).api(new KfqReadCountApi(UserSPUtils.readKfqUserId()))
                .request(new EasyServerCallback<KfqReadCountApi.Bean>(activity) {
                    @Override
                    public void onServerSucceed(KfqReadCountApi.Bean resultData) {
                        callback.onResult(resultData);
                    }
                });
    }

    public static void readStageSetting(AppActivity activity, OnResult<KfqReadStageApi.Bean> callback) {
        stage(activity, "", callback);
    }

    public static void saveStageSetting(AppActivity activity, String projectCode, OnResult<KfqReadStageApi.Bean> callback) {
        stage(activity, projectCode, callback);
    }

    public static void cancelStageSetting(AppActivity activity, OnResult<KfqReadStageApi.Bean> callback) {
        // The server reads "-" as cancel and "" as read, so saveStageSetting must not be given
        // either of them as a real project code.
        stage(activity, "-", callback);
    }

    /**
     * On failure, only EasyServerCallback's own handling runs; callback is not called.
     */
    private static void stage(AppActivity activity, String projectCode, OnResult<KfqReadStageApi.Bean> callback) {
        EasyHttp.post(activity).api(new KfqReadStageApi(UserSPUtils.readKfqUserId(), projectCode))
                .request(new EasyServerCallback<KfqReadStageApi.Bean>(activity) {
                    @Override
                    public void onServerSucceed(KfqReadStageApi.Bean resultData) {
                        callback.onResult(resultData);
                    }
                });
    }

    /**
     * 读训练记录；listener 为 KfqReadRecordApi.Bean 的回调，或 EasyServerCallback（只取记录数组）
     */
    public static void readDrillRecord(AppActivity activity, long begin, long end, String projectKind, String projectCode,
                                       int stageIndex, OnHttpListener<?> listener) {
        // The listener's type decides how the body is parsed, so it must match one of the two
        // shapes described above.
        EasyHttp.post(activity).api(new KfqReadRecordApi(UserSPUtils.readKfqUserId(), begin, end, projectKind, projectCode, stageIndex))
                .request(listener);
    }

    public static void readDrillRecordDate(AppActivity activity, int year, int month, OnHttpListener<?> listener) {
        // Passes the caller's listener on unchanged; year and month go to the server as given.
        EasyHttp.post(activity).api(new KfqReadRecordDateApi(UserSPUtils.readKfqUserId(), year, month)).request(listener);
    }

    /** 保存一次训练，回调该阶段（或该种训练）已训练的天数 */
    public static void saveDrillRecord(AppActivity activity, KfqSaveRecordApi api, OnResult<Integer> callback) {
        // Overwrites any userid already set on api with the saved Kfq id.
        api.userid = UserSPUtils.readKfqUserId();
        EasyHttp.post(activity).api(api).request(new EasyServerCallback<Integer>(activity) {
            @Override
            public void onServerSucceed(Integer resultData) {
                callback.onResult(resultData);
            }
        });
    }

    private static <T> T execute(AppActivity activity, IRequestApi api, Class<T> type) throws Exception {
        // The anonymous ResponseClass fixes the result type as String, so the raw body comes back
        // and is unwrapped here rather than by EasyServerCallback.
        String text = EasyHttp.post(activity).api(api).execute(new ResponseClass<String>() {
        });
        Gson gson = new Gson();
        // Parses twice, first the whole text into a JsonObject and then its data element into
        // type; a missing data field gives null.
        return gson.fromJson(gson.fromJson(text, JsonObject.class).get("data"), type);
    }

    private static String phone() {
        // Needs a saved login; the phone number is read again on each call.
        return LoginUtils.readUserInfo().getPersonphone();
    }
}
