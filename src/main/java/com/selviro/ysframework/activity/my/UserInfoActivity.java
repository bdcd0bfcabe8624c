/*
 * Shows the signed-in user's profile and lets the user edit the avatar, nickname, due date,
 * delivery way, fetus count and age. The cached LoginUsrInfo is read from shared preferences in
 * init before anything is shown or edited. Edits share one path: a dialog, the picker or the base
 * image selector yields a value, and updateUsrInfo sends the whole profile with only that field
 * replaced. On success the matching update method writes the value into loginUsrInfo, saves it
 * back to shared preferences and sets RESULT_OK. Dialog choices come back through the shared
 * handler, keyed by the request codes below, and the avatar comes back through updataSuccess.
 */
package com.selviro.ysframework.activity.my;

import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.easeui.liteOrm.util.ImUserBaseServiceImp;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.Config;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.ImageSelNewActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.Genders;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.DensityUtil;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfoActivity extends ImageSelNewActivity {

    /**
     * Request codes handed to DialogUtils and returned as msg.what, so the handler can tell which
     * dialog answered; they must stay distinct from one another.
     */
    private static final int UPDATE_NICKNAME = 201710;
    private static final int SELECT_HOW_MANY_CHILD = 201713;
    private static final int SELECT_PRODUCT_WAY = 201714;
    private static final int SELECT_AGE = 201715;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rl_avatar)
    private RelativeLayout rlAvatar;
    @ViewInject(R.id.rl_nickname)
    private RelativeLayout rlNickName;
    @ViewInject(R.id.rl_date_of_delivery)
    private RelativeLayout rlDelvery;
    @ViewInject(R.id.rl_production)
    private RelativeLayout rlProduction;
    @ViewInject(R.id.rl_child)
    private RelativeLayout rlChild;
    @ViewInject(R.id.rl_age)
    private RelativeLayout rlAge;
    @ViewInject(R.id.tv_child)
    private TextView tvChild;
    @ViewInject(R.id.iv_avatar)
    private CircleImageView iv_avatar;
    @ViewInject(R.id.tv_age)
    private TextView tvAge;
    @ViewInject(R.id.tv_date)
    private TextView tvDate;
    @ViewInject(R.id.tv_product)
    private TextView tvProduct;

    @ViewInject(R.id.tv_nickname)
    private TextView tvNickName;

    /**
     * One option list shared by the three selection dialogs; each selector clears it first so
     * earlier options don't pile up.
     */
    private List<String> itemDatas = new ArrayList<>();
    /**
     * Pending values chosen by the user, kept until the server replies and then copied into
     * loginUsrInfo by the matching update method.
     */
    private String birthType;
    private String manyChild;
    String nickname;

    /**
     * In-memory profile; every updateUsrInfo call takes its unchanged fields from here, so it must
     * hold the last saved values.
     */
    LoginUsrInfo loginUsrInfo;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }


    @Override
    protected void init() {
        // Must run before setUserInfo and before any click, since both read loginUsrInfo.
        loginUsrInfo = SharePreferenceUser.readShareMember(UserInfoActivity.this);
        mTitleBar.setTitle(R.string.user_info_text);

        setUserInfo();
    }

    /**
     * Fills each row only when its field is non-null. The due date falls back to today's date. Any
     * exception, for example from a birthday with no dash, is printed, and the rows after the
     * failing one stay unset.
     */
    private void setUserInfo() {
        try {
            if (loginUsrInfo.getAvatar() != null) {
                Glide.with(this).load(Config.IMAGE_ROOT + loginUsrInfo.getAvatar())
                        .apply(new RequestOptions().fitCenter()).into(iv_avatar);
            }

            if (loginUsrInfo.getNickName() != null) {
                tvNickName.setText(loginUsrInfo.getNickName());
            }
            if (loginUsrInfo.getBirthday() != null) {
                String birthday = loginUsrInfo.getBirthday();
                String currentYear = DateUtils.getDate().split("-")[0];
                String birthYear = birthday.split("-")[0];
                // Whole-year difference, less one until this year's birthday comes (the yyyy-MM-dd
                // texts compare by month and day).
                int age = Integer.valueOf(currentYear) - Integer.valueOf(birthYear);
                // Example: today's "03-10" sorts before a birthday's "05-01", so a 20-year
                // difference becomes 19. This works only if both texts use zero-padded month and
                // day.
                if (DateUtils.getDate().substring(5).compareTo(birthday.substring(5)) < 0) {
                    age--;
                }
                tvAge.setText(age + "" );
            }
            if (loginUsrInfo.getFetusNum() != null) {
                tvChild.setText(loginUsrInfo.getFetusNum() + "");
            }
            if (loginUsrInfo.getBirthType() != null) {
                tvProduct.setText(loginUsrInfo.getBirthType());
            }
            if (loginUsrInfo.getDueDate() != null) {
                tvDate.setText(loginUsrInfo.getDueDate());
            } else {
                String date = DateUtils.getDate();
                tvDate.setText(date);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.rl_avatar, R.id.rl_nickname, R.id.rl_date_of_delivery, R.id.rl_production, R.id.rl_child, R.id.rl_age})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar:
                openPermissions(true);
                break;
            case R.id.rl_nickname:
                // Opens the nickname dialog preloaded with the shown name; the entered text
                // returns to the handler as UPDATE_NICKNAME.
                DialogUtils.updateNickNameDialog(this, tvNickName.getText().toString(), UPDATE_NICKNAME, handler);
                break;
            case R.id.rl_date_of_delivery:
                pickerDate();
                break;
            case R.id.rl_production:
                selectProduction();
                break;
            case R.id.rl_child:
                selectChild();
                break;
            case R.id.rl_age:
                selectAge();
                break;
        }
    }

    /**
     * Callback from the base image-selection activity once the picked image is uploaded; headUrl
     * is a path relative to Config.IMAGE_ROOT, since every display prepends that root.
     */
    @Override
    public void updataSuccess(String headUrl) {
        uploadMyHeadUrl(headUrl);
    }

    private void uploadMyHeadUrl(String headUrl) {
        // Sends the new avatar path with all other fields from the cache, and gender always as
        // Genders.ALL. Nothing local changes unless this succeeds.
        getHttp().updateUsrInfo(loginUsrInfo.getNickName(), headUrl, Genders.ALL, loginUsrInfo.getFetusNum(), loginUsrInfo.getDueDate(), loginUsrInfo.getBirthType(), loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO dto) {
                updateAvatar(headUrl);
            }
        });
    }

    /**
     * The avatar is set on loginUsrInfo first because the IM user record below is built from
     * loginUsrInfo.getAvatar(). That record is keyed "user_" plus the user id, so chat views show
     * the new picture.
     */
    private void updateAvatar(String headUrl) {
        loginUsrInfo.setAvatar(headUrl);
        //userBase save update
        ImUserBaseServiceImp.getInstance().save("user_" + loginUsrInfo.getUsrid(), Config.IMAGE_ROOT + loginUsrInfo.getAvatar(), loginUsrInfo.getNickName());
        SharePreferenceUser.saveShareMember(this, loginUsrInfo);
        Glide.with(this).load(Config.IMAGE_ROOT + headUrl).apply(new RequestOptions().fitCenter()).into(iv_avatar);
        ToastTool.showNormalShort(this, R.string.update_photo_success);
        setResult(RESULT_OK);
    }

    /**
     * 选择分娩方式
     */
    private void selectProduction() {
        // Two delivery choices; the chosen text itself is what gets sent as birthType.
        itemDatas.clear();
        itemDatas.add("顺产");
        itemDatas.add("剖宫产");
        DialogUtils.showSingleDialog(this, "", SELECT_PRODUCT_WAY, handler, itemDatas);
    }

    /**
     * 选择胎儿个数
     */
    private void selectChild() {
        itemDatas.clear();
        // Offers fetus counts 1 to 3 as strings.
        for (int i = 1; i < 4; i++) {
            itemDatas.add(i + "");
        }
        DialogUtils.showSingleDialog(this, "", SELECT_HOW_MANY_CHILD, handler, itemDatas);
    }

    /**
     * 选择年龄
     */
    private void selectAge() {
        itemDatas.clear();
        // Offers ages 16 to 100 inclusive, 85 entries. "岁" is passed to the dialog as the unit,
        // and the SELECT_AGE branch strips it again.
        for (int i = 16; i <= 100; i++) {
            itemDatas.add(i + "");
        }
        DialogUtils.showSingleDialog(this, "岁", SELECT_AGE, handler, itemDatas);
    }

    /**
     * 预产期
     */
    private String text;
    /**
     * Birthday derived from the chosen age, committed to loginUsrInfo by updateAge after the
     * server accepts it.
     */
    private String birthday;

    /**
     * Builds a year-month-day picker that runs from today's month and day fifty years back to
     * January 11 fifty years ahead, with today preselected. Time.month counts from 0, so month + 1
     * is passed; for month index 2 the picker gets 3.
     */
    private void pickerDate() {
        DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        picker.setTextColor(getResources().getColor(R.color.red_main_color), getResources().getColor(R.color.black_three_color));
        picker.setTopLineVisible(false);
        picker.setTopPadding(DensityUtil.dip2px(UserInfoActivity.this, 5));
        picker.setCancelTextColor(getResources().getColor(R.color.selector_dialog_color));
        picker.setSubmitTextColor(getResources().getColor(R.color.selector_dialog_color));
        picker.setTextSize(13);
        Time t = new Time();
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        int month = t.month;
        int day = t.monthDay;
        picker.setRangeStart(year - 50, month + 1, day);//开始范围
        picker.setRangeEnd(year + 50, 1, 11);//结束范围
        picker.setSelectedItem(year, month + 1, day);//当前日期

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Joins the picked year, month and day strings with dashes. The row shows the new
                // date at once, but loginUsrInfo and the saved copy change only when the request
                // succeeds.
                text = year + "-" + month + "-" + day;
                tvDate.setText(text);//修改时间
                getHttp().updateUsrInfo(loginUsrInfo.getNickName(), loginUsrInfo.getAvatar(), Genders.ALL, loginUsrInfo.getFetusNum(), text, loginUsrInfo.getBirthType(), loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO dto) {
                        loginUsrInfo.setDueDate(text);
                        SharePreferenceUser.saveShareMember(UserInfoActivity.this, loginUsrInfo);
                        SharePreferenceUser.readShareMember(UserInfoActivity.this);
                        setResult(RESULT_OK);
                    }
                });

            }
        });
        // While the wheels turn, the title shows the date being formed: the value just wheeled
        // joined with the current selection of the other two wheels.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Created with the activity, so it runs on the main thread's looper, where views may be
     * touched. Returning false passes the message on to the Handler's own handleMessage, which
     * this anonymous Handler does not override.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_NICKNAME:
                    // The nickname is first checked by checkContent. Only when that call succeeds
                    // is the row updated and the full profile sent; the name is cached only after
                    // the second request succeeds.
                    nickname = msg.obj.toString();
                    //检测用户名
                    getHttp().checkContent(nickname, new RequestListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean flag) {
                            tvNickName.setText(nickname);//修改昵称
                            getHttp().updateUsrInfo(nickname, loginUsrInfo.getAvatar(), Genders.ALL, loginUsrInfo.getFetusNum(), loginUsrInfo.getDueDate(), loginUsrInfo.getBirthType(), loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                                @Override
                                public void onSuccess(DataMessageDTO dataMessageDTO) {
                                    updateNickName();
                                }
                            });
                        }
                    });
                    break;
                case SELECT_PRODUCT_WAY:
                    // The row shows the new value before the request returns; the cached profile
                    // changes only on success.
                    birthType = msg.obj.toString();
                    tvProduct.setText(birthType);
                    getHttp().updateUsrInfo(loginUsrInfo.getNickName(), loginUsrInfo.getAvatar(), Genders.ALL, loginUsrInfo.getFetusNum(),
                            loginUsrInfo.getDueDate(), birthType, loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                                @Override
                                public void onSuccess(DataMessageDTO dataMessageDTO) {
                                    updateBirthType();
                                }
                            });
                    break;
                case SELECT_HOW_MANY_CHILD:
                    // The count is kept as the chosen string, and updateManyChild stores that
                    // string with setFetusNum.
                    manyChild = msg.obj.toString();
                    tvChild.setText(manyChild);
                    getHttp().updateUsrInfo(loginUsrInfo.getNickName(), loginUsrInfo.getAvatar(), Genders.ALL, manyChild, loginUsrInfo.getDueDate(), loginUsrInfo.getBirthType(), loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                        @Override
                        public void onSuccess(DataMessageDTO dataMessageDTO) {
                            updateManyChild();
                        }
                    });
                    break;
                case SELECT_AGE:
                    String msgAge = (String) msg.obj;
                    // Strips the "岁" unit if present before parsing. Example: "25岁" gives 25, and
                    // the birthday becomes today's month and day in year Y−25. setUserInfo later
                    // reads this back as exactly 25, since an equal month and day does not take a
                    // year off.
                    String age = msgAge.split("岁")[0];
                    int numAge = Integer.valueOf(age);
                    String mDate = DateUtils.getDate();
                    String[] mAge = mDate.split("-");
                    int year = Integer.valueOf(mAge[0]) - numAge;
                    birthday = year + "-" + mAge[1] + "-" + mAge[2];
                    tvAge.setText(numAge + "" );
                    getHttp().updateUsrInfo(loginUsrInfo.getNickName(), loginUsrInfo.getAvatar(), Genders.ALL, loginUsrInfo.getFetusNum(), loginUsrInfo.getDueDate(), loginUsrInfo.getBirthType(), birthday, new RequestListener<DataMessageDTO>() {
                        @Override
                        public void onSuccess(DataMessageDTO dataMessageDTO) {
                            updateAge();
                        }
                    });
                    break;
            }
            return false;
        }
    });

    /**
     * Commits the birthday computed in the SELECT_AGE branch.
     */
    private void updateAge() {
        loginUsrInfo.setBirthday(birthday);
        SharePreferenceUser.saveShareMember(UserInfoActivity.this, loginUsrInfo);
        setResult(RESULT_OK);
    }

    private void updateBirthType() {
        loginUsrInfo.setBirthType(birthType);
        SharePreferenceUser.saveShareMember(UserInfoActivity.this, loginUsrInfo);
        setResult(RESULT_OK);
    }

    /**
     * Commits the fetus count chosen in the SELECT_HOW_MANY_CHILD branch.
     */
    private void updateManyChild() {
        loginUsrInfo.setFetusNum(manyChild);
        SharePreferenceUser.saveShareMember(UserInfoActivity.this, loginUsrInfo);
        setResult(RESULT_OK);
    }

    /**
     * Besides the saved profile, rewrites the IM user record so chat views show the new name
     * alongside the current avatar URL.
     */
    private void updateNickName() {
        loginUsrInfo.setNickName(nickname);
        //userBase save update
        ImUserBaseServiceImp.getInstance().save("user_" + loginUsrInfo.getUsrid(), Config.IMAGE_ROOT + loginUsrInfo.getAvatar(), loginUsrInfo.getNickName());
        //member save in info
        SharePreferenceUser.saveShareMember(UserInfoActivity.this, loginUsrInfo);
        setResult(RESULT_OK);
    }
}
