/*
 * Shows the signed-in user's profile and lets each field be edited on its own: avatar, nickname,
 * due date, age, number of fetuses and birth type. init reads the profile from shared preferences
 * into loginUsrInfo and fills the rows from it. A row tap opens a list dialog, the nickname
 * dialog, the date picker or image selection, and list and nickname choices come back through
 * handler as messages keyed by the request codes. Every edit sends the whole profile to the server
 * with one field replaced. Only on success does it write that field into loginUsrInfo, save it to
 * preferences and set RESULT_OK for the caller.
 */
package com.selviro.mmkzx.activity;

import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.Config;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.ImageSelNewActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.Genders;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.DensityUtil;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.view.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 修改个人资料
 */
public class UserInfoActivity extends ImageSelNewActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.rl_avatar)
    private RelativeLayout rlAvatar;//头像
    @ViewInject(R.id.iv_avatar)
    private CircleImageView iv_avatar;

    @ViewInject(R.id.rl_nickname)
    private RelativeLayout rlNickName;//昵称
    @ViewInject(R.id.tv_nickname)
    private TextView tvNickName;

    @ViewInject(R.id.rl_date_of_delivery)
    private RelativeLayout rlDelvery;//预产期
    @ViewInject(R.id.tv_date)
    private TextView tvDate;

    @ViewInject(R.id.rl_age)
    private RelativeLayout rlAge;//客户年龄
    @ViewInject(R.id.tv_age)
    private TextView tvAge;

    @ViewInject(R.id.rl_child)
    private RelativeLayout rlChild;//胎儿数量
    @ViewInject(R.id.tv_child)
    private TextView tvChild;

    @ViewInject(R.id.rl_production)
    private RelativeLayout rlProduction;//顺产or剖产
    @ViewInject(R.id.tv_product)
    private TextView tvProduct;

    /**
     * Backing list for the single-choice dialogs; each selector clears and refills it before
     * showing, so it only ever holds the current dialog's items.
     */
    private List<String> itemDatas = new ArrayList<>();

    /**
     * Last date picked; the save callback reads this field rather than a captured copy, so it
     * stores whichever pick came last.
     */
    private String text;
    /**
     * Values chosen in the dialogs, held here until the server accepts them and the matching
     * update method copies them into loginUsrInfo.
     */
    private String birthType, manyChild, birthday;
    /**
     * Request codes handed to the dialogs; handler switches on msg.what to tell which field a
     * reply belongs to.
     */
    private static final int UPDATE_NICKNAME = 201710,
            SELECT_HOW_MANY_CHILD = 201713,
            SELECT_PRODUCT_WAY = 201714,
            SELECT_AGE = 201715;

    String nickname;//昵称
    /**
     * Profile loaded from preferences in init; every update call builds its request from it, so it
     * must hold the last saved values.
     */
    LoginUsrInfo loginUsrInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init() {
        // Must run before setUserInfo and before any click, since every method below reads
        // loginUsrInfo.
        loginUsrInfo = SharePreferenceUser.readShareMember(this);
        mTitleBar.setTitle(R.string.user_info_text);
        setUserInfo();
    }

    /**
     * 设置资料
     */
    private void setUserInfo() {
        // A birthday that does not start with a numeric year leaves only the age blank. Any other
        // exception skips every field after the point of failure.
        try {
            if (loginUsrInfo.getAvatar() != null) {
                // The stored avatar is a path relative to Config.IMAGE_ROOT; the loaded URL is the
                // two joined.
                Glide.with(this).load(Config.IMAGE_ROOT + loginUsrInfo.getAvatar()).fitCenter().into(iv_avatar);
            }
            if (loginUsrInfo.getNickName() != null) {
                tvNickName.setText(loginUsrInfo.getNickName());
            }
            if (loginUsrInfo.getBirthday() != null) {
                String birthday = loginUsrInfo.getBirthday();
                // Age counts calendar years, less one until this year's birthday comes (the
                // yyyy-MM-dd texts compare by month and day).
                String got_time = time().split("-")[0];
                String born_time = birthday.split("-")[0];
                try {
                    int good = (Integer.valueOf(got_time) - Integer.valueOf(born_time));
                    if (time().substring(5).compareTo(birthday.substring(5)) < 0) {
                        // Example: a year gap of 30 with today's MM-dd sorting before the
                        // birthday's gives 29; on the birthday itself the texts are equal and 30
                        // stays.
                        good--;
                    }
                    tvAge.setText(good + "");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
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
                String time = time();
                tvDate.setText(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @OnClick({R.id.rl_avatar, R.id.rl_nickname, R.id.rl_age,
            R.id.rl_date_of_delivery, R.id.rl_production,
            R.id.rl_child})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar://点击头像
                // Starts the base class's image selection; updataSuccess is the override that
                // receives the resulting url.
                openPermissions(true);
                break;
            case R.id.rl_nickname://修改昵称
                // The dialog gets the current nickname and returns the edited text to handler
                // under UPDATE_NICKNAME.
                DialogUtils.updateNickNameDialog(this, tvNickName.getText().toString(), UPDATE_NICKNAME, handler);
                break;
            case R.id.rl_age://选择年龄
                selectAge();
                break;
            case R.id.rl_date_of_delivery://预产期
                pickerDate();
                break;
            case R.id.rl_child://请选择孩子数
                selectChild();
                break;
            case R.id.rl_production://生产方式
                selectProduction();
                break;
        }
    }


    /**
     * 获取当前时间
     */
    public String time() {
        // Today's date in the device's default time zone, zero-padded as yyyy-MM-dd, which lets
        // callers split on '-' and take substring(5) as MM-dd.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);

    }

    @Override
    public void updataSuccess(String url) {
        // The new avatar is stored locally only after the profile call in uploadMyHeadUrl
        // succeeds.
        uploadMyHeadUrl(url);
    }

    /**
     * 上传我的头像
     */
    private void uploadMyHeadUrl(final String uploadUrl) {
        // Sends the whole profile with only the avatar replaced; Genders.ALL is sent here as in
        // every update call in this class.
        getHttp().updateUsrInfo(loginUsrInfo.getNickName(), uploadUrl, Genders.ALL,
                loginUsrInfo.getFetusNum(), loginUsrInfo.getDueDate(), loginUsrInfo.getBirthType(),
                loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO dataMessageDTO) {
                        updateAvatar(uploadUrl);
                    }
                });
    }


    /**
     * 修改头像成功
     */

    private void updateAvatar(String url) {
        // Updates the cached profile and preferences, then redisplays through the same IMAGE_ROOT
        // prefix as setUserInfo.
        loginUsrInfo.setAvatar(url);
        SharePreferenceUser.saveShareMember(this, loginUsrInfo);
        Glide.with(this).load(Config.IMAGE_ROOT + url).fitCenter().into(iv_avatar);
        ToastTool.showNormalShort(this, R.string.update_photo_success);
        // RESULT_OK tells the calling screen the profile changed; each successful edit sets it,
        // and Android delivers it when this activity finishes.
        setResult(RESULT_OK);
    }

    /**
     * 选择生产方式
     */
    private void selectProduction() {
        itemDatas.clear();
        // The chosen label itself becomes the birth type sent to the server and shown in
        // tvProduct.
        itemDatas.add("顺产");
        itemDatas.add("剖产");
        DialogUtils.showSingleDialog(this, "", SELECT_PRODUCT_WAY, handler, itemDatas);
    }

    /**
     * 选择孩子数
     */
    private void selectChild() {
        itemDatas.clear();
        // Offers 1, 2 and 3; the loop stops before 4.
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
        // Ages 16 to 100 inclusive, 85 entries.
        for (int i = 16; i <= 100; i++) {
            itemDatas.add(i + "");
        }
        // The 岁 argument goes with this list; the SELECT_AGE branch cuts the reply at 岁 so the
        // number parses whether or not the suffix is attached.
        DialogUtils.showSingleDialog(this, "岁", SELECT_AGE, handler, itemDatas);
    }

    /**
     * 时间选择器
     */
    private void pickerDate() {
        final DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        picker.setTextColor(getResources().getColor(R.color.red_main_color), getResources().getColor(R.color.black_three_color));
        picker.setTopLineVisible(false);
        picker.setTopPadding(DensityUtil.dip2px(this, 5.0F));
        picker.setCancelTextColor(getResources().getColor(R.color.selector_dialog_color));
        picker.setSubmitTextColor(getResources().getColor(R.color.selector_dialog_color));
        picker.setTextSize(13);
        Time t = new Time();
        // Time.month counts from 0, hence the +1 to match the picker's months.
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        int month = t.month + 1;
        int day = t.monthDay;
        // Days before today cannot be chosen; the last choosable day is month 1, day 11 of the
        // year fifty years ahead.
        picker.setRangeStart(year, month, day);//今天之后
        picker.setRangeEnd(year + 50, 1, 11);
        // The wheels open on today.
        picker.setSelectedItem(year, month, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The row changes at once; loginUsrInfo and preferences change only in onSuccess
                // below.
                text = year + "-" + month + "-" + day;
                tvDate.setText(text);
                getHttp().updateUsrInfo(loginUsrInfo.getNickName(), loginUsrInfo.getAvatar(), Genders.ALL,
                        loginUsrInfo.getFetusNum(), text, loginUsrInfo.getBirthType(), loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO dataMessageDTO) {
                        loginUsrInfo.setDueDate(text);
                        SharePreferenceUser.saveShareMember(UserInfoActivity.this, loginUsrInfo);
                        SharePreferenceUser.readShareMember(UserInfoActivity.this);
                        setResult(RESULT_OK);
                    }
                });
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // Each wheel listener rebuilds the title from the wheel that moved plus the other
                // two wheels' current selections, so the title tracks the date being chosen.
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
     * Receives the dialog results: msg.what is one of the request codes and msg.obj the chosen or
     * typed text. Each branch shows the value in its row at once, then sends the full profile with
     * that one field replaced and commits it locally only on success.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_NICKNAME:
                    nickname = msg.obj.toString();
                    tvNickName.setText(nickname);
                    getHttp().updateUsrInfo(nickname, loginUsrInfo.getAvatar(), Genders.ALL,
                            loginUsrInfo.getFetusNum(), loginUsrInfo.getDueDate(),
                            loginUsrInfo.getBirthType(), loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                                @Override
                                public void onSuccess(DataMessageDTO dataMessageDTO) {
                                    updateNickName();
                                }
                            });
                    break;
                case SELECT_HOW_MANY_CHILD:
                    manyChild = msg.obj.toString();
                    tvChild.setText(manyChild);
                    getHttp().updateUsrInfo(loginUsrInfo.getNickName(), loginUsrInfo.getAvatar(), Genders.ALL,
                            manyChild, loginUsrInfo.getDueDate(), loginUsrInfo.getBirthType(),
                            loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                                @Override
                                public void onSuccess(DataMessageDTO dataMessageDTO) {
                                    updateManyChild();
                                }
                            });
                    break;
                case SELECT_PRODUCT_WAY:
                    birthType = msg.obj.toString();
                    tvProduct.setText(birthType);
                    getHttp().updateUsrInfo(loginUsrInfo.getNickName(), loginUsrInfo.getAvatar(), Genders.ALL,
                            loginUsrInfo.getFetusNum(), loginUsrInfo.getDueDate(), birthType,
                            loginUsrInfo.getBirthday(), new RequestListener<DataMessageDTO>() {
                                @Override
                                public void onSuccess(DataMessageDTO dataMessageDTO) {
                                    updateBirthType();
                                }
                            });
                    break;
                case SELECT_AGE:
                    // Example: choosing 30 gives a birthday of this year minus 30 with today's
                    // month and day, so setUserInfo later computes exactly 30 again.
                    int age = Integer.valueOf(((String) msg.obj).split("岁")[0]);
                    String time = time();
                    String[] split = time.split("-");
                    int i = Integer.valueOf(split[0]) - age;
                    birthday = i + "-" + split[1] + "-" + split[2];
                    tvAge.setText(age + "");
                    getHttp().updateUsrInfo(loginUsrInfo.getNickName(), loginUsrInfo.getAvatar(), Genders.ALL,
                            loginUsrInfo.getFetusNum(), loginUsrInfo.getDueDate(),
                            loginUsrInfo.getBirthType(), birthday, new RequestListener<DataMessageDTO>() {
                                @Override
                                public void onSuccess(DataMessageDTO dataMessageDTO) {
                                    updateAge();
                                }
                            });
                    break;
            }
            // Returning false also lets Handler's own handleMessage run, which does nothing here
            // because the Handler is not subclassed.
            return false;
        }
    });

    /**
     * This and the three update methods below each commit one chosen value into loginUsrInfo and
     * preferences; they run only from the onSuccess callbacks in handler.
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

    private void updateManyChild() {
        loginUsrInfo.setFetusNum(manyChild);
        SharePreferenceUser.saveShareMember(UserInfoActivity.this, loginUsrInfo);
        setResult(RESULT_OK);
    }

    private void updateNickName() {
        loginUsrInfo.setNickName(nickname);
        SharePreferenceUser.saveShareMember(UserInfoActivity.this, loginUsrInfo);
        setResult(RESULT_OK);
    }

}
