/*
 * Runs the invite-gift screen, where tapping the invite text opens a ShareSDK one-key share panel.
 * init sets the title, wires that click to showShare, registers per-platform result listeners
 * through shareSdkCallBack, and logs each platform that ShareSDK reports. In showShare, the
 * customize callback fills platform-specific content for QQ, Wechat, WechatFavorite and
 * WechatMoments, then posts message 6 to handler, which writes the invite code into tv_num. On
 * completion, the QQ listener posts a message and shows a toast, while the other listeners only
 * show a toast.
 */
package com.selviro.ysframework.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;

import java.util.HashMap;

public class InvitePoliteActivity extends BaseActivity {

    /**
     * Used as the what of the message that the QQ completion listener posts to handler.
     */
    private static final int REQUEST_CODE = 1001 ;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_invite_friend)
    private TextView tv_invite_friend;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_polite;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.invite_gift_text);
        tv_invite_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showShare();
            }
        });
        // Attaches the result listeners to the platform objects returned by ShareSDK.getPlatform
        // during init, before the click handler can start any share.
        shareSdkCallBack();
        //获取三方平台列表并输出日志
        Platform [] pl =  ShareSDK.getPlatformList(getApplicationContext());
        Log.d("hhhh", "init: "+pl.length);
        // Logs the count and each platform name under the tag hhhh; nothing else reads pl.
        for(int i = 0;i<pl.length;i++){
            Log.d("hhhh", "name: "+pl[i].getName());

        }
    }

    //分享回调
    private void shareSdkCallBack(){
        //先根据平台名称ID取得平台
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform friends = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform wechatFavorite = ShareSDK.getPlatform(WechatFavorite.NAME);
        Platform qqZone = ShareSDK.getPlatform(QQ.NAME);


        // Of the four listeners, only QQ's also posts to handler on completion. Its onError shows
        // a failure toast, and its onCancel only logs.
        qqZone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message message = Message.obtain();
                message.what = REQUEST_CODE;
                handler.sendMessage(message);
                ToastTool.showNormalLong(getApplicationContext(), "qq分享成功");
                Log.d("hhhhh","QQ分享成功");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("hhhhh","QQ分享成功g");
                ToastTool.showNormalLong(getApplicationContext(), "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("hhhhh","QQ分享成功c");
            }
        });
        // The WechatMoments, WechatFavorite and Wechat listeners react only to completion, each
        // with a toast naming its target; their error and cancel callbacks do nothing.
        friends.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastTool.showNormalLong(getApplicationContext(), "friends分享成功");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechatFavorite.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastTool.showNormalLong(getApplicationContext(), "收藏分享成功");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastTool.showNormalLong(getApplicationContext(), "wx分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * Built during field initialization, so it handles messages on the looper of the thread that
     * constructs the activity. Case 6 comes from the share customize callback and fills tv_num,
     * while case 5 shows a general success toast.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 5:
                    Log.d("hhhhh","QQ分享成功");
                    ToastTool.showNormalLong(getApplicationContext(), "分享成功");
                    break;
                case 6:
                    Log.d("hhhhh","QQq分享成功");
                    // Writes a fixed literal invite code rather than a fetched value.
                    tv_num.setText("邀请码"+":"+"123456");
                    break;
            }
        }
    };

    /**
     * Builds a new OnekeyShare on every click. The customize callback below receives the platform
     * the user picks together with that platform's ShareParams, so the content can differ per
     * platform.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Each branch matches an exact platform name string, and the names differ, so at
                // most one branch runs for a given platform.
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle("悦心");
                    paramsToShare.setTitleUrl("http://www.share-site.example/");
                    paramsToShare.setText("悦心--智能产后康复系统，用于悦心智能医疗设备。人性化的产后健康管理，倡导科学、自主、阶段性的完成产后康复和盆底康复。随时随地、自由把握，产后康复新主流！");
                    paramsToShare.setImageUrl("http://images.example/CYSJ_02.jpg");
                    // Each matching branch posts 6, so tv_num is filled whenever one of these four
                    // platforms is chosen.
                    handler.sendEmptyMessage(6);

                }

               if ("WechatFavorite".equals(platform.getName())){

                    // Sets the URL to null and places the link inside the text instead.
                    paramsToShare.setUrl(null);
                    paramsToShare.setText("分享文本 http://www.baidu.com");



                    handler.sendEmptyMessage(6);


                }

                if("Wechat".equals(platform.getName())){
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);//分享网页类

                    paramsToShare.setTitle("我是分享标题");
                    paramsToShare.setText("我是分享文本，啦啦啦~http://lab-site.example/");
                    paramsToShare.setImageUrl("http://images.example/CYSJ_02.jpg");
                    paramsToShare.setUrl("http://sharesdk.cn");
                    // The launcher icon is decoded on every share and set as image data in
                    // addition to the image URL.
                    Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    paramsToShare.setImageData(enableLogo);
                    handler.sendEmptyMessage(6);


                }
                if ("WechatMoments".equals(platform.getName())){
                    Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    paramsToShare.setImageData(enableLogo);

                    handler.sendEmptyMessage(6);

                }

            }
        });
        // 启动分享GUI
        oks.show(this);

    }
}
