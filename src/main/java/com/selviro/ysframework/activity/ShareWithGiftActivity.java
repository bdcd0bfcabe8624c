/*
 * Shows the user's progress through the INITIATIVE training mode and, once enough days are done
 * and the user has shared, requests a reward and shows its claim code. init first puts the views
 * in the unfinished state, then getPercent sets trainingFinished and the progress text from the
 * server. Tapping the share row calls showShareAll, which sets isShare. A completed share, a
 * platform-specific content callback, or the activity restarting posts message 6. The handler
 * calls getGiftCode only when isShare and trainingFinished are both true, and a successful award
 * replaces the share row with the code.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.Config;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.sdk.UsrAwardDTO;

import java.math.BigDecimal;
import java.util.HashMap;

public class ShareWithGiftActivity extends BaseActivity {

    /**
     * 已经领取过
     */
    @ViewInject(R.id.ll_get_gift)
    private LinearLayout ll_get_gift;
    /**
     * 电话号码
     */
    @ViewInject(R.id.ll_call)
    private LinearLayout ll_call;


    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    /**
     * 领取码
     */
    @ViewInject(R.id.tv_code)
    private TextView tv_code;//领取码
    /**
     * 上面的tab
     */
    @ViewInject(R.id.tv_finish_1)
    private TextView tv_finish_1;
    @ViewInject(R.id.tv_finish_2)
    private TextView tv_finish_2;
    @ViewInject(R.id.tv_finish_3)
    private TextView tv_finish_3;

    @ViewInject(R.id.tv_un_finish_1)
    private TextView tv_un_finish_1;
    @ViewInject(R.id.tv_un_finish_2)
    private TextView tv_un_finish_2;
    @ViewInject(R.id.tv_un_finish_3)
    private TextView tv_un_finish_3;

    @ViewInject(R.id.tv_trainning)
    private TextView tv_trainning;//未完成训练计划的选项

    @ViewInject(R.id.tv_3)
    private FrameLayout tv_3;

    @ViewInject(R.id.tv_shared)
    private TextView tv_shared;

    //分享平台的按钮
    @ViewInject(R.id.ll_shared)
    private LinearLayout ll_shared;


    private String code;//领取码

    private String progress;//进度

    /**
     * Completed day count from the server; it stays null until getPercent gets non-null seq data.
     */
    private Integer days;

    /**
     * Set in getPercent and read by the handler; it stays false if the seq data is missing, which
     * keeps the reward request from running.
     */
    private boolean trainingFinished;//是否完成了训练


    //是否点击了分享
    private boolean isShare = false;

    private boolean shareOnError = false;

    private boolean delivery;


    /**
     * Message 6 is the only path to getGiftCode. Because the flags are checked again on each
     * delivery, a message that arrives before sharing or before progress has loaded does nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    if (isShare && trainingFinished) {
                        getGiftCode();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_with_gift;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.reward_text);

        // Start in the unfinished layout; if getPercent never succeeds, this layout stays.
        tv_un_finish_1.setVisibility(View.VISIBLE);
        tv_un_finish_2.setVisibility(View.VISIBLE);
        tv_un_finish_3.setVisibility(View.VISIBLE);
        tv_finish_1.setVisibility(View.GONE);
        tv_finish_2.setVisibility(View.GONE);
        tv_finish_3.setVisibility(View.GONE);

        getData();


        ll_shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareAll();
            }
        });

        tv_trainning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Visibility is tested only once, so the listener exists only if the layout shows ll_call
        // right now. ACTION_CALL places the call directly, which Android permits only with the
        // CALL_PHONE permission.
        if (ll_call.getVisibility() == View.VISIBLE) {
            ll_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:4000000000");
                    intent.setData(data);
                    startActivity(intent);
                }
            });
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from being stopped, such as after leaving a
        // share app; the handler checks the flags one second later.
        Message message = Message.obtain();
        message.what = 6;
        handler.sendMessageDelayed(message, 1000);
    }

    private void showShareAll() {
        // The flag is set when the share screen opens, not when a share completes, so a later
        // restart can pass the isShare check even after a cancel.
        isShare = true;//点击分享即标记为已分享
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(getString(R.string.share_title));
        oks.setTitleUrl("http://www.company.example/app/success-gift.html");
        oks.setText(getString(R.string.share_content));
        oks.setUrl("http://www.company.example/app/success-gift.html");
        oks.setImageUrl(Config.IMAGE_ROOT + "img/logo.png");
        oks.setSite(getString(R.string.app_name));
        oks.setCallback(new OneKeyShareCallback());
        // 启动分享GUI
        oks.show(this);
    }


    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // The platform is applied only when it is non-null; otherwise the share screen opens
        // without a preset platform.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("http://www.company.example/");
        oks.setText("麻麻康--智能产后康复系统，用于麻麻康智能医疗设备。人性化的产后健康管理，倡导科学、自主、阶段性的完成产后康复和盆底康复。随时随地、自由把握，产后康复新主流！");
        oks.setUrl("http://www.company.example/");
        oks.setSite(getString(R.string.app_name));
        oks.setImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1497702762805&di=f389115ffb95cc0de090d025453acd52&imgtype=0&src=http%3A%2F%2Fimg.tupianzj.com%2Fuploads%2Fallimg%2F160302%2F9-160302105043.jpg");

        oks.setCallback(new OneKeyShareCallback());

        // 启动分享GUI
        oks.show(this);
    }

    private void shareCallback(OnekeyShare oks) {
        // Content is tailored by exact platform-name match, and each matched branch also posts
        // message 6, so the reward check can run while the content is still being prepared.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //区分不同的平台的分享的内容
                //微信朋友圈，传的值为WechatMoments.NAME，微信朋友的值为：Wechat.NAME，微信收藏的值为：WechatFavorite.NAME
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle("麻麻康");
                    paramsToShare.setTitleUrl("http://www.company.example/");
                    paramsToShare.setText("麻麻康--智能产后康复系统，用于麻麻康智能医疗设备。人性化的产后健康管理，倡导科学、自主、阶段性的完成产后康复和盆底康复。随时随地、自由把握，产后康复新主流！");
                    paramsToShare.setImageUrl("http://cdn.company.example/CYSJ_02.jpg");
                    handler.sendEmptyMessage(6);
                }
                if ("WechatFavorite".equals(platform.getName())) {
                    paramsToShare.setUrl(null);
                    paramsToShare.setText("分享文本" + " http://www.baidu.com");
                    handler.sendEmptyMessage(6);
                }
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setTitle("我是分享标题");
                    paramsToShare.setText("我是分享文本，啦啦啦~http://partner.example/");
                    paramsToShare.setImageUrl("http://cdn.company.example/CYSJ_02.jpg");
                    paramsToShare.setUrl("http://sharesdk.cn");
                    Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    paramsToShare.setImageData(enableLogo);
                    handler.sendEmptyMessage(6);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    paramsToShare.setImageData(enableLogo);
                    handler.sendEmptyMessage(6);
                }
            }
        });

    }


    /**
     * Only onComplete posts message 6; errors just set shareOnError and cancels only log, so those
     * cases reach the reward check through onRestart or the content callback.
     */
    public class OneKeyShareCallback implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Log.d("testshared", "onComplete: " + "成功");
            // The send is wrapped in runOnUiThread, so it is made from the UI thread whatever
            // thread the share library reports completion on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(6);
                }
            });


        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Log.d("testshared", "onError: " + "不成功");

            shareOnError = true;

        }

        @Override
        public void onCancel(Platform platform, int i) {
            Log.d("testshared", "onCancel: " + "不成功");
        }
    }

    /**
     * Rounds half up to num decimal places, using a BigDecimal built from the exact binary value
     * of the double; e.g. 0.208333… with num 4 gives 0.2083.
     */
    private double intToDouble(double one, int num) {
        BigDecimal b = new BigDecimal(one);
        return b.setScale(num, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    private void getData() {

        //建立请求接口
        getPercent();

    }

    private void getPercent() {
        String type = "INITIATIVE";
        getHttp().getModeInfo(type, new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                // When the seq data is missing, progress shows as 0% and trainingFinished keeps
                // its current value.
                if (getModeInfoDTO.getSeqDays() == null || getModeInfoDTO.getSeq() == null) {
                    //完成为0
                    tv_un_finish_1.setVisibility(View.VISIBLE);
                    tv_un_finish_2.setVisibility(View.VISIBLE);
                    tv_un_finish_3.setVisibility(View.VISIBLE);
                    tv_finish_1.setVisibility(View.GONE);
                    tv_finish_2.setVisibility(View.GONE);
                    tv_finish_3.setVisibility(View.GONE);
                    tv_trainning.setVisibility(View.VISIBLE);
                    tv_un_finish_3.setText("(已完成" + 0 + "%的训练计划)" + "继续努力");
                } else {
                    days = getModeInfoDTO.getDays();
                    Log.d("days", "onSuccess: " + String.valueOf(days));
                    // Finished means at least 39 days: 39 qualifies and 38 does not, even though
                    // progress is measured against 48 days.
                    trainingFinished = (days >= 39) ? true : false;
                    // Progress is days over 48, rounded twice. For 24 days: 0.5, then 50.0, shown
                    // as 50.0%. For 10 days: 0.208333… becomes 0.2083, and multiplying by 100 can
                    // add floating-point noise that the second rounding reduces to 20.83.
                    double one = (double) days / 48;
                    Log.d("one", "one: " + one);
                    double one2 = intToDouble(one, 4);
                    Log.d("one", "one: " + one2);
                    double doublePercent = one2 * 100;
                    Log.d("one", "one: " + doublePercent);
                    double doublePercent2 = intToDouble(doublePercent, 2);
                    progress = String.valueOf(doublePercent2) + "%";
                    // Only the finished branch makes the share row visible; that row's click
                    // starts showShareAll.
                    if (trainingFinished) {
                        tv_un_finish_1.setVisibility(View.GONE);
                        tv_un_finish_2.setVisibility(View.GONE);
                        tv_un_finish_3.setVisibility(View.GONE);
                        tv_finish_1.setVisibility(View.VISIBLE);
                        tv_finish_2.setVisibility(View.VISIBLE);
                        tv_finish_3.setVisibility(View.VISIBLE);
                        ll_shared.setVisibility(View.VISIBLE);
                        tv_trainning.setVisibility(View.GONE);
                    } else {
                        tv_un_finish_1.setVisibility(View.VISIBLE);
                        tv_un_finish_2.setVisibility(View.VISIBLE);
                        tv_un_finish_3.setVisibility(View.VISIBLE);
                        tv_finish_1.setVisibility(View.GONE);
                        tv_finish_2.setVisibility(View.GONE);
                        tv_finish_3.setVisibility(View.GONE);
                        tv_trainning.setVisibility(View.VISIBLE);
                        tv_un_finish_3.setText("(已完成" + progress + "的训练计划)" + "继续努力");
                    }
                }
            }
        });
    }

    private void getGiftCode() {
        String channel = "INITIATIVE";
        String name = "训练模块";
        String desc = "训练疗程";
        String remark = "奖励商品";
        getHttp().usrAward(channel, name, desc, remark, new RequestListener<UsrAwardDTO>() {
            @Override
            public void onSuccess(UsrAwardDTO usrAwardDTO) {
                // A non-null creation date is taken to mean the award was granted. Otherwise
                // nothing changes, the share row stays visible, and a later message 6 requests the
                // award again.
                if (usrAwardDTO.getDateCreated() != null) {
                    Log.d("hhhhh", "QQq分享成功");
                    ll_get_gift.setVisibility(View.VISIBLE);
                    ll_shared.setVisibility(View.GONE);
                    tv_finish_2.setVisibility(View.VISIBLE);
                    tv_finish_2.setBackgroundResource(R.mipmap.call_get_gift);
                    tv_3.setVisibility(View.GONE);
                    tv_code.setVisibility(View.VISIBLE);
                    tv_code.setText("领取码: " + usrAwardDTO.getCode());
                    tv_shared.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
