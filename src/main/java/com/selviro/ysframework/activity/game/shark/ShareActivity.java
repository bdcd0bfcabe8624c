/*
 * Drives the reward screen for one game type. It fetches the award threshold, then the user's top
 * ranked score for the current period, checks gift status with the server, and lets the user share
 * through ShareSDK to earn a gift code. Each server callback posts a message code to the handler,
 * which starts the next request or redraws the screen through initUI, in this order: queryAward,
 * 100, getGameId, GET_ID_SUCESS, initViewByGift, then NOT_GET, GET or UNQUALIFY. The fields url,
 * summary, mNeedTopScore, mFirstScoreGameId and isAward are empty, zero or false until this
 * sequence fills them, and showShare and getGiftCode read them later. A completed share calls
 * getGiftCode, whose answer sets the final after-share screen.
 */
package com.selviro.ysframework.activity.game.shark;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseLandscapeActivity;
import com.selviro.ysframework.activity.game.bean.GameAwardBean;
import com.selviro.ysframework.activity.game.bean.RankBean;
import com.selviro.ysframework.activity.game.dto.GameAwardDTO;
import com.selviro.ysframework.activity.game.dto.RankDTO;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.activity.game.gamedialog.ShareDialog;
import com.selviro.ysframework.activity.game.util.CalendarUtil;
import com.selviro.ysframework.activity.game.util.FileUtil;
import com.selviro.ysframework.http.ReturnCodeType;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.HashMap;
import java.util.List;

public class ShareActivity extends BaseLandscapeActivity {
    private static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Message codes for the handler, and choice codes for showShare. The first four pick a share
     * platform and the rest name screens or request outcomes. The literals 100 and 111 are also
     * used as message codes, so new values must not clash with them.
     */
    private static final int QQ_SHARE = 1;
    private static final int WECHAT_FAVORITE = 2;
    private static final int WECHAT = 3;
    private static final int WE_MOMENTS = 4;
    private static final int NOT_GET = 5;
    private static final int GET = 6;
    private static final int UNQUALIFY = 7;
    private static final int GET_ID_SUCESS = 8;
    private static final int GET_ID_FAIL = 9;
    private static final int AFTER_GET = 11;
    private static final int AFTER_UNQUALIFY = 12;
    /**
     * Base share link. init appends the game type number to it, so type 2 gives a link ending in
     * gameType=2.
     */
    private static final String SHARE_URL = "http://www.sharehost.example/game/share/index.html?gameType=";
    /**
     * Static, so every instance of this activity shares it and it holds the link built by the
     * latest init. The share callback uses it as the title link and, for two platforms, as the
     * page link.
     */
    private static String URL = SHARE_URL;

    @ViewInject(R.id.title_left)
    ImageView titleLeft;
    @ViewInject(R.id.title_name)
    TextView titleName;
    @ViewInject(R.id.img)
    ImageView image;
    @ViewInject(R.id.grade_1)
    TextView grade1;
    @ViewInject(R.id.grade_2_big)
    TextView grade2Big;
    @ViewInject(R.id.grade_3)
    TextView grade3;
    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.iv_game_call_service)
    ImageView ivGameCallService;
    @ViewInject(R.id.tv_game_call_service)
    TextView tvGameCallService;
    @ViewInject(R.id.service_phone)
    TextView servicePhone;
    @ViewInject(R.id.rl_game_call_service)
    RelativeLayout rlGameCallService;


    @ViewInject(R.id.tv_train_keep)
    TextView tvTrainKeep;

    @ViewInject(R.id.gifts_code)
    TextView giftsCode;

    /**
     * Set true by the gift-received screens and false by the not-qualified screen.
     */
    boolean isAchieve;
    /**
     * True only when the user's top score is strictly above the award threshold. getGameId sets
     * it, and every gift screen checks it before showing success.
     */
    boolean isAward;
    // 本赛季最高入围
    int mNeedTopScore;
    // 个人本赛季最高
    int mNowTopScore;
    // 个人本赛季第一次最高分记录的gameId
    private String mFirstScoreGameId;

    /**
     * Game type from the launching intent, defaulting to 0. It chooses the picture, the share link
     * and the type sent with each request.
     */
    int mType;

    ShareDialog shareDialog;

    /**
     * Filled from the first award entry. url holds the award remark and is used as the share title
     * and as the default page link, and it stays empty until queryAward succeeds.
     */
    String url = "";
    String img = "";
    String summary = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void init() {

        mType = getIntent().getIntExtra("type", 0);
        URL = SHARE_URL + mType;
        // Types 0 and 2 show the gifts picture and types 1 and 3 the bear picture; any other type
        // keeps the layout's image.
        if (mType == 0 || mType == 2)
            image.setImageResource(R.drawable.game_gifts);
        else if (mType == 1 || mType == 3)
            image.setImageResource(R.drawable.bear_gift);


        // First request of the sequence. A non-empty result posts 100, which starts getGameId.
        getHttp().queryAward(mType, new RequestListener<BaseDataDTO<GameAwardDTO>>() {
            @Override
            public void onSuccess(BaseDataDTO<GameAwardDTO> data) {
                Log.e(TAG, "queryAward成功");
                // An empty award list leads to GET_ID_FAIL and the UNQUALIFY screen. Otherwise only
                // the first entry is used. The field holding the award's remark is named url and
                // later becomes the share title.
                if (data.getData().getListe() == null || data.getData().getListe().size() == 0) {
                    handler.sendEmptyMessage(GET_ID_FAIL);
                    return;
                }
                summary = data.getData().getListe().get(0).getSummary();
                url = data.getData().getListe().get(0).getRemark();
                img = data.getData().getListe().get(0).getImg();
                // Score the user must beat, compared in getGameId.
                mNeedTopScore = data.getData().getListe().get(0).getScore();
                handler.sendEmptyMessage(100);

            }
        });

    }

    /**
     * Redraws the result area for a message code. NOT_GET and GET draw the same gift-received
     * screen. Those two and AFTER_GET fall back to UNQUALIFY when isAward is false, so a server
     * answer cannot show success to a user at or below the threshold. The AFTER_ screens relabel
     * the button as already shared, and no click branch matches that label.
     */
    private void initUI(int what) {
        switch (what) {
            case NOT_GET:
            case GET:
                if (!isAward) {
                    initUI(UNQUALIFY);
                    return;
                }
                isAchieve = true;
                grade2Big.setVisibility(View.VISIBLE);
                grade3.setVisibility(View.VISIBLE);

                grade1.setText(R.string.game_score_good);
                grade2Big.setText("您已收获小礼品");
                grade3.setText(R.string.shared_text);

                tvTrainKeep.setText("分享好友");
                tvTrainKeep.setBackgroundResource(R.drawable.game_share_keep_train_);

                line.setVisibility(View.GONE);
                rlGameCallService.setVisibility(View.GONE);
                break;

            // Shows the failure text but keeps the share label, so a user who did not qualify can
            // still open the share dialog.
            case UNQUALIFY:
                isAchieve = false;
                grade2Big.setText(R.string.game_score_fail);
                grade2Big.setVisibility(View.VISIBLE);

                tvTrainKeep.setText("分享好友");
                tvTrainKeep.setBackgroundResource(R.drawable.game_share_keep_train_);

                grade1.setVisibility(View.INVISIBLE);
                grade3.setVisibility(View.INVISIBLE);

                line.setVisibility(View.GONE);
                rlGameCallService.setVisibility(View.GONE);
                break;

            case AFTER_GET:
                if (!isAward) {
                    initUI(UNQUALIFY);
                    return;
                }
                grade1.setVisibility(View.VISIBLE);
                grade2Big.setVisibility(View.VISIBLE);
                grade1.setText(R.string.game_score_good);
                grade2Big.setText("您已领取过礼品");
                grade3.setVisibility(View.GONE);
                tvTrainKeep.setText("已分享");
                tvTrainKeep.setTextColor(getResources().getColor(R.color.white));
                tvTrainKeep.setBackgroundResource(R.drawable.game_share_already);

                break;

            // Unlike the other cases this does not check isAward. getGiftCode reaches it when its
            // request fails.
            case AFTER_UNQUALIFY:

                grade1.setVisibility(View.VISIBLE);
                grade2Big.setVisibility(View.VISIBLE);
                grade1.setText(R.string.game_score_fail);
                grade2Big.setText("未能领取礼品");
                grade3.setVisibility(View.GONE);
                tvTrainKeep.setText("已分享");
                tvTrainKeep.setTextColor(getResources().getColor(R.color.white));
                tvTrainKeep.setBackgroundResource(R.drawable.game_share_already);
                break;
        }

    }

    /**
     * Handles the back arrow, the service phone and the main button.
     */
    @OnClick({R.id.title_left, R.id.service_phone, R.id.tv_train_keep})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_train_keep:
                // The button's label is compared as text, so label changes in initUI or
                // getGiftCode must match these strings. Any other label makes the click do
                // nothing.
                if (tvTrainKeep.getText().toString().equals("继续训练")) {
                    finish();
                } else if (tvTrainKeep.getText().toString().equals("分享好友")) {
                    // 弹出分享对话框
                    shareDialog = new ShareDialog(this,
                            new ShareDialog.IShareDialogListener() {
                                // 微信好友
                                @Override
                                public void shareWeiFriend(View view) {
                                    showShare(WECHAT);
                                }

                                // 朋友圈
                                @Override
                                public void shareFriendGroup(View view) {
                                    showShare(WE_MOMENTS);
                                }

                                // 微信收藏
                                @Override
                                public void shareWeiCollect(View view) {
                                    showShare(WECHAT_FAVORITE);
                                }

                                // QQ
                                @Override
                                public void shareQq(View view) {
                                    showShare(QQ_SHARE);
                                }
                            });
                    shareDialog.showDialog();
                }

                break;

            case R.id.service_phone:
                // ACTION_CALL places the call directly instead of opening the dialer, and it needs
                // the call-phone permission.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
                break;

        }
    }

    private String getResourcesUri(int id) {
        Resources res = getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + res.getResourcePackageName(id) + "/"
                + res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
        return uriPath;
    }

    /**
     * 使用第三方分享
     */
    private void showShare(int temp) {
        // Opens OnekeyShare locked to one platform. A code outside the four platform constants
        // leaves the platform unset.
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();
        switch (temp) {
            case QQ_SHARE:
                oks.setPlatform(QQ.NAME);
                break;
            case WECHAT_FAVORITE:
                oks.setPlatform(WechatFavorite.NAME);
                break;
            case WECHAT:
                oks.setPlatform(Wechat.NAME);
                break;
            case WE_MOMENTS:
                oks.setPlatform(WechatMoments.NAME);
                break;
        }
        // These defaults use the award remark as both title and link. The callback below replaces
        // the title, the text and the links for each platform.
        oks.setTitle(url);
        oks.setText(summary);


        // This URI is only logged; the shared image comes from FileUtil.getPath below.
        Uri uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getResources().getResourcePackageName(R.drawable.transparency) + "/"
                + getResources().getResourceTypeName(R.drawable.transparency) + "/" + getResources().getResourceEntryName(R.drawable.transparency));
        Log.e("getResourceEntryName", uri.getEncodedPath());
        Log.e("getResourceEntryName", uri.getPath());
        Log.e("getResourceEntryName", uri.toString());
        Log.e("getResourceEntryName", getResourcesUri(R.drawable.transparency));


        Log.e("FileUtil", String.valueOf(FileUtil.getPath(this)));
        String Imgpath = FileUtil.getPath(this);
        oks.setImagePath(Imgpath);
        oks.setUrl(url);
        // 设置自定义的外部回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if ("QQ".equals(platform.getName())) {
                    paramsToShare.setTitle(url);
                    paramsToShare.setTitleUrl(URL);
                    paramsToShare.setText(summary);
                    handler.sendEmptyMessage(111);
                }
                if ("WechatFavorite".equals(platform.getName())) {
                    paramsToShare.setTitle(url);
                    paramsToShare.setTitleUrl(URL);
                    paramsToShare.setText(summary);
                    paramsToShare.setUrl(URL);
                    handler.sendEmptyMessage(111);
                }
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle(url);
                    paramsToShare.setTitleUrl(URL);
                    paramsToShare.setText(summary);
                    paramsToShare.setUrl(URL);
                    handler.sendEmptyMessage(111);
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(url);
                    paramsToShare.setTitleUrl(URL);
                    paramsToShare.setText(summary);
                    handler.sendEmptyMessage(111);
                }
            }
        });

        // Only a completed share leads to a gift code request; errors and cancels do nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Starts getGiftCode on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        LogUtils.e("分享成功回调417");
                        getGiftCode();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        oks.show(this);

    }


    /**
     * Created with the no-argument Handler constructor while the activity is built, so it binds to
     * the main thread's looper. Every screen update below therefore runs on the main thread,
     * whatever thread the request callbacks use.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NOT_GET:
                    initUI(NOT_GET);
                    break;
                case GET:
                    initUI(GET);
                    break;
                case UNQUALIFY:
                    initUI(UNQUALIFY);
                    break;
                case AFTER_GET:
                    initUI(AFTER_GET);
                    break;
                case AFTER_UNQUALIFY:
                    initUI(AFTER_UNQUALIFY);
                    break;
                // Posted by the share callback before sending, and it only closes the dialog.
                case 111:
                    Log.d("hhhhh", "QQq分享成功");
                    LogUtils.e("分享成功回调155");
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    break;
                // Posted once the award threshold arrives.
                case 100:
                    getGameId();
                    break;
                case GET_ID_SUCESS:
                    initViewByGift();
                    break;
                // An empty award list or an empty ranking ends at the not-qualified screen.
                case GET_ID_FAIL:
                    initUI(UNQUALIFY);
                    break;
            }
        }
    };


    /**
     * Asks the server for the gift code of the ranked game after a share. On success the data is
     * cast to a String code. The code is shown together with the service line only when isAward
     * holds; otherwise the not-qualified screen appears.
     */
    public void getGiftCode() {
        getHttp().getAwardCode(mFirstScoreGameId, new RequestListener<BaseDataDTO>() {
            @Override
            public void onSuccess(BaseDataDTO data) {
                final String code = (String) data.getData();
                runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isAward) {
                                    //已获得礼品分享完后的ui
                                    grade1.setText("您本赛季训练的分数很优秀");
                                    tvTrainKeep.setText("已分享");
                                    tvTrainKeep.setTextColor(getResources().getColor(R.color.white));
                                    tvTrainKeep.setBackgroundResource(R.drawable.game_share_already);
                                    grade2Big.setVisibility(View.VISIBLE);
                                    grade2Big.setText("您已收获小礼品");
                                    grade3.setVisibility(View.GONE);

                                    line.setVisibility(View.VISIBLE);
                                    rlGameCallService.setVisibility(View.VISIBLE);

                                    giftsCode.setText(code);
                                } else {
                                    initUI(UNQUALIFY);
                                }
                            }
                        }
                );


            }

            @Override
            public void fail(ReturnCodeType resultCode, MessageDTO msg) {
                // Any unlisted failure is shown as not qualified.
                if (resultCode == ReturnCodeType.UNQUALIFY) {
                    //不符合领取资格
                    handler.sendEmptyMessage(AFTER_UNQUALIFY);
                } else if (resultCode == ReturnCodeType.ALREADY) {
                    //您已经领取过了
                    handler.sendEmptyMessage(AFTER_GET);
                } else {
                    handler.sendEmptyMessage(AFTER_UNQUALIFY);
                }
            }
        });


    }

    /**
     * Checks gift status before any share. It sends the same award code request as getGiftCode but
     * ignores the returned data. Success posts NOT_GET, ALREADY posts GET and UNQUALIFY posts
     * UNQUALIFY, and the screen still depends on isAward in initUI. Other failure codes leave the
     * screen as it is.
     */
    public void initViewByGift() {

        getHttp().getAwardCode(mFirstScoreGameId, new RequestListener<BaseDataDTO>() {
            @Override
            public void onSuccess(BaseDataDTO data) {
                handler.sendEmptyMessage(NOT_GET);
            }

            @Override
            public void fail(ReturnCodeType resultCode, MessageDTO msg) {
                if (resultCode == ReturnCodeType.UNQUALIFY) {
                    //不符合资格
                    handler.sendEmptyMessage(UNQUALIFY);
                } else if (resultCode == ReturnCodeType.ALREADY) {
                    //已获得
                    handler.sendEmptyMessage(GET);
                }
            }
        });
    }

    //在游戏中获得的最高分中选取第一个游戏的id
    public void getGameId() {
        // The two values from CalendarUtil.getQuarter are sent as strings to choose the ranking
        // period.
        int[] rank = CalendarUtil.getQuarter();
        LoginUsrInfo user = SharePreferenceUser.readShareMember(this);
        // With no stored login an empty user id is sent.
        String userId = "";
        if (user == null)
            userId = "";
        else
            userId = user.getUsrid() + "";
        getHttp().queryGameRanking(mType, "" + rank[0], "" + rank[1], 1, 1, userId, "Y", 1, new RequestListener<BaseDataDTO<RankDTO>>() {
            @Override
            public void onSuccess(BaseDataDTO<RankDTO> dto) {


                //取出用户的排名，如果不为null证明上的排行榜
                List<RankBean> listCurRank = dto.getData().getList();
                if (listCurRank == null || listCurRank.size() == 0) {
                    handler.sendEmptyMessage(GET_ID_FAIL);
                    return;
                }
                // The first entry gives the game id that the gift code requests use, and the
                // user's top score.
                mFirstScoreGameId = listCurRank.get(0).getGameId();
                mNowTopScore = listCurRank.get(0).getScore();
                // The comparison is strictly greater, so a score equal to the threshold does not
                // win. With a threshold of 500, a score of 500 gives false and 501 gives true.
                isAward = mNowTopScore > mNeedTopScore;
                Log.e("getGameId", mFirstScoreGameId + "");
                handler.sendEmptyMessage(GET_ID_SUCESS);
            }
        });
    }
}
