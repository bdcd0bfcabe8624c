/*
 * Sends the app's HTTP requests through one lazily created, shared OkHttpClient. The builder-based
 * post and post2 overloads read the stored login through mContext, add a "token" field when the
 * login has one, build the body and pass it to the RequestBody overloads. Those overloads POST to
 * Config.URL_ROOT plus the given path. Requests are enqueued asynchronously, and ResponseInfo
 * receives the listener, the expected types and the activity when mContext is a BaseActivity, or
 * null otherwise.
 */
package com.selviro.mmkzx.http;

import android.content.Context;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.ys.module.Config;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.http.AbstractHttpClient;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

public class OkHttp extends AbstractHttpClient {
	/**
	 * Shared by every OkHttp instance and created on first use by getHttp.
	 */
	private static com.squareup.okhttp.OkHttpClient sHttp = null;
	protected MyApp mAppContext;
	protected Context mContext;

	public OkHttp(BaseActivity context) {
		this.mContext = context;
	}

	/**
	 * Only mAppContext is set here and mContext stays null. Requests from such an instance read
	 * the stored login with a null context and are answered with a null activity.
	 */
	public OkHttp(MyApp context) {
		this.mAppContext = context;
	}

	public OkHttp(Context context) {
		this.mContext = context;
	}

	@Override
	public void post(String url, FormEncodingBuilder form, RequestListener<?> listener,
			Class<?>... type) {
		LogUtils.e(Config.URL_ROOT + url);
		// The token is added whenever a stored login holds one, even an empty one.
		LoginUsrInfo info = SharePreferenceUser.readShareMember(mContext);
		if (info != null && info.getToken() != null) {
			LogUtils.e("------url: " + url);
			form.add("token", info.getToken());
		}
		post(url, form.build(), listener, type);
	}


	@Override
	public void post2(String url, FormEncodingBuilder form, RequestListener<?> listener,
			Class<?>... type) {
		LogUtils.e(Config.URL_ROOT + url);
		LoginUsrInfo info = SharePreferenceUser.readShareMember(mContext);
		// Unlike post, this skips a token that StringUtils.isEmpty reports as empty, not just a
		// null one.
		if (info != null && !StringUtils.isEmpty(info.getToken())) {
			LogUtils.e("------url: " + url);
			form.add("token", info.getToken());
		}
		post2(url, form.build(), listener, type);
	}


	@Override
	public void post(String url, MultipartBuilder form, RequestListener<?> listener,
			Class<?>... type) {

		LogUtils.e(Config.URL_ROOT + url);
		LoginUsrInfo info = SharePreferenceUser.readShareMember(mContext);
		// Multipart requests carry the token as a form-data part instead of an encoded field.
		if (info != null && info.getToken() != null) {
			LogUtils.e("------url: " + url);
			form.addFormDataPart("token", info.getToken());
		}
		post(url, form.build(), listener, type);
	}

	@Override
	public void post2(String url, MultipartBuilder form, RequestListener<?> listener,
			Class<?>... type) {

		LogUtils.e(Config.CODE_ROOT + url);
		LoginUsrInfo info = SharePreferenceUser.readShareMember(mContext);
		if (info != null && info.getToken() != null) {
			LogUtils.e("------url: " + url);
			form.addFormDataPart("token", info.getToken());
		}
		post2(url, form.build(), listener, type);
	}

	public void post2(String url, RequestBody body, RequestListener<?> listener, Class<?>... type) {
		// Exceptions thrown while building or enqueuing the request, such as for a malformed URL,
		// are caught and printed, so the listener is never called for them. post below lets them
		// reach the caller.
		try {
			LogUtils.e("------URL_ROOT: " + Config.URL_ROOT + url);
			Request request = new Request.Builder().url(Config.URL_ROOT+ url).post(body).build();
			if (mContext instanceof BaseActivity) {
				ResponseInfo respon = new ResponseInfo((BaseActivity) mContext, listener, type);
				getHttp().newCall(request).enqueue(respon);
			} else {
				getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, type));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void post(String url, RequestBody body, RequestListener<?> listener, Class<?>... type) {
		LogUtils.e("------URL_ROOT: " + Config.URL_ROOT + url);
		Request request = new Request.Builder().url(Config.URL_ROOT+ url).post(body).build();
		if (mContext instanceof BaseActivity) {
			ResponseInfo respon = new ResponseInfo((BaseActivity) mContext, listener, type);
			getHttp().newCall(request).enqueue(respon);
		} else {
			getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, type));
		}
	}


	@Override
	public void wxPost(String url, RequestListener<?> listener, Class<?>... type) {
		// The URL is used as given, without Config.URL_ROOT. No method is set, so the request
		// defaults to GET.
		Request request = new Request.Builder().url(url).build();
		if (mContext instanceof BaseActivity) {
			getHttp().newCall(request).enqueue(new ResponseInfo((BaseActivity) mContext, listener, type));
		} else
			getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, type));
	}

	@Override
	public void get(String url, FormEncodingBuilder form, RequestListener<?> listener, Class<?>... type) {

	}

	/**
	 * Synchronized so that concurrent first calls still create a single client, which every
	 * instance then reuses.
	 */
	public static synchronized com.squareup.okhttp.OkHttpClient getHttp() {
		if (sHttp == null) {
			sHttp = new com.squareup.okhttp.OkHttpClient();
		}
		return sHttp;
	}
}
