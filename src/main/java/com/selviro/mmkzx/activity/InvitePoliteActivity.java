/*
 * Shows an invite-friends screen with a title, a button that opens the ShareSDK one-key share
 * panel, and a text view that later shows an invite code. showShare builds the panel and fills in
 * content for each platform through a customize callback that checks the platform name. Its
 * completion listener posts a message to the activity's Handler, which shows a toast and writes
 * the code into tv_num. init also logs every platform ShareSDK has loaded. shareSdkCallBack
 * attaches separate listeners to the QQ platform and three WeChat platforms; the QQ completion
 * listener posts REQUEST_CODE to the same Handler.
 */
package com.selviro.mmkzx.activity;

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
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;

import java.util.HashMap;

/**
 * @类的描述：邀请有礼的页面
 */

public class InvitePoliteActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_invite_friend)
    private TextView tv_invite_friend;
    /**
     * Receives the invite-code text from the Handler, not at startup.
     */
    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    ///QQ分享完成时发送的消息码
    private static final int REQUEST_CODE = 1001;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_invite_polite;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.invite_gift_text);
        // Each tap builds a fresh share panel through showShare.
        tv_invite_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });

        // The platforms returned here are the ones ShareSDK has loaded for this app; the two log
        // calls report their count and each name.
        Platform[] platformList = ShareSDK.getPlatformList(getApplicationContext());
        Log.d("hhhh", "init: " + platformList.length);

        for (int i = 0; i < platformList.length; i++) {
            Log.d("hhhh", "name: " + platformList[i].getName());
        }


    }

    /**
     * Looks up the QQ, WeChat friends, Moments and Favorite platforms by name and attaches a
     * listener to each; the three WeChat listeners only show a toast on completion.
     */
    private void shareSdkCallBack() {


        //微信好友
        Platform weixing = ShareSDK.getPlatform(Wechat.NAME);
        //微信朋友圈
        Platform weixingPY = ShareSDK.getPlatform(WechatMoments.NAME);
        //收藏微信
        Platform weixingSC = ShareSDK.getPlatform(WechatFavorite.NAME);
        //QQ
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Takes a message from the shared pool instead of allocating one; only its what
                // field is set.
                Message message = Message.obtain();
                message.what = REQUEST_CODE;
                handler.sendMessage(message);
                ToastTool.showNormalLong(getApplicationContext(), "qq分享成功");
                Log.d("hhhhh", "QQ分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("hhhhh", "QQ分享成功g");
                ToastTool.showNormalLong(getApplicationContext(), "friends分享成功");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("hhhhh", "QQ分享成功c");
            }
        });
        weixingPY.setPlatformActionListener(new PlatformActionListener() {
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
        weixingSC.setPlatformActionListener(new PlatformActionListener() {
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
        weixing.setPlatformActionListener(new PlatformActionListener() {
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
     * Built as a field with the no-argument constructor, so it binds to the looper of the thread
     * that constructs the activity, which is the main thread. Messages sent from share callbacks
     * are therefore handled on that thread, where the views can be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes other than 5 and 6 match no case and have no effect.
            switch (msg.what) {
                // The share callback in showShare posts code 6 once a share completes.
                case 6:
                    Log.d("hhhhh", "QQq分享成功");
                    ToastTool.showNormalLong(getApplicationContext(), "分享成功");
                    tv_num.setText("邀请码:" + 123456);
                    break;
                case 5:
                    Log.d("hhhhh", "QQ分享成功");
                    ToastTool.showNormalLong(getApplicationContext(), "分享成功");
                    break;

            }
        }
    };

    private void showShare() {
        // A new OnekeyShare is created on each call, so both callbacks are set up again for every
        // share.
        OnekeyShare oks = new OnekeyShare();

        // 关闭SSO授权
        oks.disableSSOWhenAuthorize();
        // Called for the platform the user picks. The checks are separate ifs keyed on the
        // platform name, so a platform that matches none keeps the params the panel built.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 编辑分享信息
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle("麻麻康");
                    paramsToShare.setTitleUrl("http://www.mmk-site.example/");
                    paramsToShare.setText("麻麻康--智能产后康复系统，用于麻麻康智能医疗设备。人性化的产后健康管理，倡导科学、自主、阶段性的完成产后康复和盆底康复。随时随地、自由把握，产后康复新主流！");
                    paramsToShare.setImageUrl("http://img.cdn-site.example/CYSJ_02.jpg");
                }

                // Matched with a literal name instead of a NAME constant; the URL is set to null
                // and the text is replaced.
                if ("WechatFavorite".equals(platform.getName())) {
                    paramsToShare.setUrl(null);
                    paramsToShare.setText("分享文本 http://www.baidu.com");

                }
                if (Wechat.NAME.equals(platform.getName())) {
                    // Sets the webpage share type, and the title, text, image URL and URL that
                    // follow are set with it.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle("我是分享标题");
                    paramsToShare.setText("我是分享文本，啦啦啦~http://lab-site.example/");
                    paramsToShare.setImageUrl("http://img.cdn-site.example/CYSJ_02.jpg");
                    paramsToShare.setUrl("http://sharesdk.cn");
                    // Decodes the launcher icon into a new Bitmap on each WeChat friends share;
                    // this image data is set in addition to the image URL.
                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher));
                }
                // Moments only gets the decoded launcher icon; its other fields stay as the panel
                // set them.
                if (WechatMoments.NAME.equals(platform.getName())) {

                    paramsToShare.setImageData(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher));

                }
            }
        });
        // Code 6 is posted only when ShareSDK reports that the share completed.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                handler.sendEmptyMessage(6);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // Opens the panel on this activity; the callbacks above fire later, once the user picks a
        // platform and the share finishes.
        oks.show(this);


    }
}
