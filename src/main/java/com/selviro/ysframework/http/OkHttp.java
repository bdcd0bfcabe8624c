/*
 * Sends POST requests to the app's server endpoints through one shared OkHttpClient. The
 * FormBody.Builder overloads of post, post2 and post3 first append the stored login token. They
 * then hand the built body to postUpdate, post2Update or post3Update, which differ in root URL and
 * in error handling. postMap goes to postMaps without adding a token. Each request is enqueued
 * asynchronously with a ResponseInfo callback, which receives the context as a BaseActivity only
 * when it is one, and null otherwise.
 */
package com.selviro.ysframework.http;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.ys.module.Config;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttp extends AbstractHttpClient {
	
	/**
	 * Created lazily by getHttp and shared by every instance, so the timeouts set there apply to
	 * all requests.
	 */
	private static OkHttpClient sHttp;
	/**
	 * Set only by the BaseActivity and Context constructors. With the MyApp constructor it stays
	 * null, so readShareMember receives null and callbacks get a null activity.
	 */
	protected Context mContext;
	protected MyApp mAppContext;
	
	public OkHttp(BaseActivity mContext) {
		this.mContext = mContext;
	}
	
	public OkHttp(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * Sets only mAppContext, but the token lookups and callback setup in this class read mContext,
	 * not this field.
	 */
	public OkHttp(MyApp mAppContext) {
		this.mAppContext = mAppContext;
	}

	@Override
	public void get(String url, FormBody.Builder builder, RequestListener<?> listener, Class<?> ...dtoClass) {
		
	}

	@Override
	public void post(String url, FormBody.Builder builder, RequestListener<?> listener, Class<?> ...dtoClass) {
		LogUtils.e(Config.URL_ROOT + url);
		LoginUsrInfo info = SharePreferenceUser.readShareMember(mContext);
		
		if (info != null) {
			LogUtils.e("------url: " + url);
			// Unlike post2 and post3, this adds the token whenever stored info holds one, even if the
			// token is empty.
			if (info.getToken() != null) {
				builder.add("token", info.getToken());
			}
		}
		
		// The token must be added before build(), because the built body is what gets posted and
		// later builder changes do not reach it.
		postUpdate(url, builder.build(), listener, dtoClass);
	}
	
	@Override
	public void post2(String url, FormBody.Builder builder, RequestListener<?> listener, Class<?> ...dtoClass) {
		LogUtils.e(Config.URL_ROOT + url);
		LoginUsrInfo info = SharePreferenceUser.readShareMember(mContext);
		
		// A null or empty token adds no field, so the request goes out with no token at all.
		if (info != null && !StringUtils.isEmpty(info.getToken())) {
			LogUtils.e("------url: " + url);
			builder.add("token", info.getToken());
		}
		
		post2Update(url, builder.build(), listener, dtoClass);
	}
	
	@Override
	public void post(String url, RequestBody body, RequestListener<?> listener, Class<?> ...dtoClass) {
		postUpdate(url, body, listener, dtoClass);
	}

	@Override
	public void post2(String url, RequestBody body, RequestListener<?> listener, Class<?> ...dtoClass) {
		post2Update(url, body, listener, dtoClass);
	}

	@Override
	protected void postMap(String url, FormBody.Builder builder, RequestListener<?> listener, Class<?> ...dtoClass) {
		// No token is added on this path, unlike the other FormBody.Builder overloads.
		postMaps(url, builder.build(), listener, dtoClass);
	}

	@Override
	public void post3(String url, FormBody.Builder builder, RequestListener<?> listener, Class<?> ...dtoClass) {
		// Logs the game root, the same root that post3Update posts to.
		LogUtils.e(Config.GAME_URL_ROOT + url);
		LoginUsrInfo info = SharePreferenceUser.readShareMember(mContext);
		
		if (info != null && !StringUtils.isEmpty(info.getToken())) {
			LogUtils.e("------url: " + url);
			builder.add("token", info.getToken());
		}
		
		post3Update(url, builder.build(), listener, dtoClass);
	}

	@Override
	public void post3(String url, RequestBody body, RequestListener<?> listener,
			Class<?>... dtoClass) {
		post3Update(url, body, listener, dtoClass);
	}

	/**
	 * Any exception raised while building or enqueuing, such as an invalid URL, is caught and
	 * logged here rather than passed to the caller.
	 */
	public void post3Update(String url, RequestBody body, RequestListener<?> listener, Class<?> ...dtoClass) {
		try {
			LogUtils.e("------URL_ROOT: " + Config.GAME_URL_ROOT + url);
			Request request = new Request.Builder().url(Config.GAME_URL_ROOT + url).post(body).build();

			// Any context that is not a BaseActivity, including null, gives the callback a null
			// activity.
			BaseActivity activity = mContext instanceof BaseActivity ? (BaseActivity) mContext : null;
			getHttp().newCall(request).enqueue(new ResponseInfo(activity, listener, dtoClass));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("post3", e.toString());
		}
	}
	
	public void post2Update(String url, RequestBody body, RequestListener<?> listener, Class<?> ...dtoClass) {
		try {
			LogUtils.e("------URL_ROOT: " + Config.URL_ROOT + url);
			Request request = new Request.Builder().url(Config.URL_ROOT + url).post(body).build();

			if (mContext instanceof BaseActivity) {
				ResponseInfo responseInfo = new ResponseInfo((BaseActivity) mContext, listener, dtoClass);
				getHttp().newCall(request).enqueue(responseInfo);
			} else {
				getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, dtoClass));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike post2Update and post3Update, this method has no try block, so an exception from
	 * building the request, such as a malformed URL, reaches the caller.
	 */
	public void postUpdate(String url, RequestBody body, RequestListener<?> listener, Class<?> ...dtoClass) {
		LogUtils.e("------URL_ROOT: " + Config.URL_ROOT + url);
		Request request = new Request.Builder().url(Config.URL_ROOT + url).post(body).build();

		if (mContext instanceof BaseActivity) {
			ResponseInfo responseInfo = new ResponseInfo((BaseActivity) mContext, listener, dtoClass);
			getHttp().newCall(request).enqueue(responseInfo);
		} else {
			getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, dtoClass));
		}
	}
	
	/**
	 * Prefixes the map root instead of the API root, and is reached from postMap with a body that
	 * carries no token.
	 */
	public void postMaps(String url, RequestBody body, RequestListener<?> listener, Class<?> ...dtoClass) {
		LogUtils.e("------URL_ROOT: " + Config.GAME_URL_MAP + url);
		Request request = new Request.Builder().url(Config.GAME_URL_MAP + url).post(body).build();

		if (mContext instanceof BaseActivity) {
			ResponseInfo responseInfo = new ResponseInfo((BaseActivity) mContext, listener, dtoClass);
			getHttp().newCall(request).enqueue(responseInfo);
		} else {
			getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, dtoClass));
		}
	}
	
	@Override
	public void wxPost(String url, RequestListener<?> listener, Class<?> ...dtoClass) {
		// Uses the given URL as it is, with no root prefix and no body, so OkHttp sends it as a
		// GET.
		Request request = new Request.Builder().url(url).build();
		
		if (mContext instanceof BaseActivity) {
			ResponseInfo responseInfo = new ResponseInfo((BaseActivity) mContext, listener, dtoClass);
			getHttp().newCall(request).enqueue(responseInfo);
		} else {
			getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, dtoClass));
		}
	}
	
	/**
	 * Synchronized so that two threads making the first call cannot build two clients; the
	 * connect, read and write timeouts are each 30 seconds.
	 */
	public static synchronized OkHttpClient getHttp() {
		
		if (sHttp == null) {
			sHttp = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build();
		}
		return sHttp;
	}

}
