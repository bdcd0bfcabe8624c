/*
 * Shows and edits a user profile: avatar, nickname, gender, age, and childbirth-related fields
 * kept in the bean's document parameter info. The profile is read once through LoginUtils in
 * initData and held in mUserInfoBean, which every row handler edits in place. Each row opens a
 * picker or input dialog, writes the chosen value into the bean, then calls saveUserInfo. That
 * method posts the whole bean and, only when the server answers with success, stores it locally
 * and redraws every row through showUserInfo. The avatar and nickname rows first need an extra
 * request: an image upload whose returned value becomes the image field, or a text check that must
 * succeed before the nickname is set.
 */
package com.selviro.ysframework.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.CheckTextApi;
import com.selviro.ysframework.http.api.SaveUserInfoApi;
import com.selviro.ysframework.http.api.UploadFileApi;
import com.selviro.ysframework.http.glide.GlideApp;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.common.activity.ImageSelectActivity;
import com.selviro.ysframework.ui.common.dialog.InputDialog;
import com.selviro.ysframework.ui.common.dialog.Select1Dialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 *   修改用户信息
 */
public final class UserInfoActivity extends AppActivity {

    /**
     * Shared state for the whole screen; handlers change it before saving, so after a failed save
     * it can hold values that neither the local store nor the displayed rows have.
     */
    UserInfoBean mUserInfoBean;

    /**
     * Rows whose right-hand text shows the current value; all but iv_avatar are click targets
     * routed through onClick.
     */
    private View sb_avatar;
    ImageView iv_avatar;
    SettingBar sb_nick_name;
    SettingBar sb_gender;
    SettingBar sb_age;
    SettingBar sb_person_height_cm;
    SettingBar sb_person_weight_kg;
    SettingBar sb_how_many_child;
    SettingBar sb_childbirth_type;
    SettingBar sb_childbirth_date;
    SettingBar sb_is_lateral_episiotomy;
    SettingBar sb_is_tear;


    @Override
    protected int getLayoutId() {
        return R.layout.user_info_activity;
    }

    @Override
    protected void initView() {

        // showUserInfo writes into these views, so they must be bound before it first runs.
        sb_avatar = findViewById(R.id.sb_avatar);
        iv_avatar = findViewById(R.id.iv_avatar);
        sb_nick_name = findViewById(R.id.sb_nick_name);
        sb_gender = findViewById(R.id.sb_gender);
        sb_age = findViewById(R.id.sb_age);
        sb_person_height_cm = findViewById(R.id.sb_person_height_cm);
        sb_person_weight_kg = findViewById(R.id.sb_person_weight_kg);
        sb_how_many_child = findViewById(R.id.sb_how_many_child);
        sb_childbirth_type = findViewById(R.id.sb_childbirth_type);
        sb_childbirth_date = findViewById(R.id.sb_childbirth_date);
        sb_is_lateral_episiotomy = findViewById(R.id.sb_is_lateral_episiotomy);
        sb_is_tear = findViewById(R.id.sb_is_tear);

        // One listener serves every row; iv_avatar is not registered, so taps on the avatar are
        // handled through its sb_avatar row.
        setOnClickListener(sb_avatar, sb_nick_name, sb_gender, sb_age, sb_person_height_cm, sb_person_weight_kg, sb_how_many_child, sb_childbirth_type, sb_childbirth_date, sb_is_lateral_episiotomy, sb_is_tear);
    }

    @Override
    protected void initData() {

        // Both the bean and its document parameter info are dereferenced below without null
        // checks, so readUserInfo must supply both.
        mUserInfoBean = LoginUtils.readUserInfo();
        showUserInfo();
    }

    /**
     * Redraws every row from mUserInfoBean; it runs at start and again after each successful save,
     * so any field changed in the bean appears only after the server accepted it.
     */
    private void showUserInfo() {

        // Center-crop runs before circle-crop so a non-square image first fills a square and is
        // then clipped to a circle; the same placeholder covers both loading and a failed or
        // missing image.
        GlideApp.with(getActivity())
                .load(mUserInfoBean.getUserimagename())
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .error(R.mipmap.ic_avatar_placeholder)
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                .into(iv_avatar);
        // Only the nickname passes a fallback string resource for an unset value; the other rows
        // use the one-argument overload.
        sb_nick_name.setRightText(MyUtils.checkNullStr(mUserInfoBean.getUsernick(), R.string.no_set));
        sb_gender.setRightText(MyUtils.checkNullStr(mUserInfoBean.getPersonsex()));
        sb_age.setRightText(MyUtils.checkNullStr(mUserInfoBean.getPersonage()));
        sb_person_height_cm.setRightText(MyUtils.checkNullStr(mUserInfoBean.getDocumentParamInfo().getHeight()));
        sb_person_weight_kg.setRightText(MyUtils.checkNullStr(mUserInfoBean.getDocumentParamInfo().getWeight()));
        sb_how_many_child.setRightText(MyUtils.checkNullStr(mUserInfoBean.getDocumentParamInfo().getParity()));
        sb_childbirth_type.setRightText(MyUtils.checkNullStr(mUserInfoBean.getDocumentParamInfo().getDeliverymode()));
        sb_childbirth_date.setRightText(MyUtils.checkNullStr(mUserInfoBean.getDocumentParamInfo().getDeliverydate()));
        sb_is_lateral_episiotomy.setRightText(MyUtils.checkNullStr(mUserInfoBean.getDocumentParamInfo().getLateralepisiotomy()));
        sb_is_tear.setRightText(MyUtils.checkNullStr(mUserInfoBean.getDocumentParamInfo().getMuscletear()));
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        // Maps each row id to its handler; ids not listed fall to default and do nothing.
        switch (v.getId()) {

            case R.id.sb_avatar:
                clickAvatar();
                break;
            case R.id.sb_nick_name:
                clickNickName();
                break;
            case R.id.sb_gender:
                clickGender();
                break;
            case R.id.sb_age:
                clickAge();
                break;
            case R.id.sb_person_height_cm:
                clickPersonHeight();
                break;
            case R.id.sb_person_weight_kg:
                clickPersonWeight();
                break;
            case R.id.sb_how_many_child:
                clickHowManyChild();
                break;
            case R.id.sb_childbirth_type:
                clickChildbirthType();
                break;
            case R.id.sb_childbirth_date:
                clickChildbirthDate();
                break;
            case R.id.sb_is_lateral_episiotomy:
                clickIsLateralEpisiotomy();
                break;
            case R.id.sb_is_tear:
                clickIsTear();
                break;
            default:
                break;
        }
    }

    private void clickIsTear() {

        // The stored value is the displayed resource text itself, not a code, so what is saved
        // follows the language the strings resolve to at that moment.
        List<String> list = Arrays.asList(StringUtils.getString(R.string.yes),
                                          StringUtils.getString(R.string.no));
        new Select1Dialog.Builder(getContext())
                .setTitle(R.string.is_tear)
                .setData(list)
                .setListener((dialog, position) -> {
                    // The listener's position indexes the same list shown in the dialog, so
                    // position 0 stores the first string.
                    mUserInfoBean.getDocumentParamInfo().setMuscletear(list.get(position));
                    saveUserInfo();
                })
                .show();
    }

    private void clickIsLateralEpisiotomy() {

        // Same yes/no pattern as clickIsTear, writing to the episiotomy field instead.
        List<String> list = Arrays.asList(StringUtils.getString(R.string.yes),
                                          StringUtils.getString(R.string.no));
        new Select1Dialog.Builder(getContext())
                .setTitle(R.string.is_lateral_episiotomy)
                .setData(list)
                .setListener((dialog, position) -> {
                    mUserInfoBean.getDocumentParamInfo().setLateralepisiotomy(list.get(position));
                    saveUserInfo();
                })
                .show();
    }

    private void clickChildbirthDate() {

        // Builds the dialog's starting day from the saved delivery date when one exists, otherwise
        // from today.
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        Calendar wheelCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(mUserInfoBean.getDocumentParamInfo().getDeliverydate())) {
            // The saved date is parsed with the yyyy-MM-dd pattern, the same dash layout this
            // method writes back below.
            Date date = TimeUtils.string2Date(mUserInfoBean.getDocumentParamInfo().getDeliverydate(), TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
            wheelCalendar.setTime(date);
        }
        calendar.setYear(wheelCalendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so one is added here for the dialog and subtracted again
        // when the chosen date is rebuilt; a saved month 5 is read as 4 and shown as 5.
        calendar.setMonth(wheelCalendar.get(Calendar.MONTH) + 1);
        calendar.setDay(wheelCalendar.get(Calendar.DAY_OF_MONTH));
        DialogUtils.showDateSelectDialog(this,
                                         calendar.getYear(),
                                         calendar.getMonth(),
                                         calendar.getDay(),
                                         (dialog, year, month, day) -> {
                                             // getInstance keeps the current hour, minute and
                                             // milliseconds, so picking today yields a time made
                                             // just before nowTime and passes the check, while any
                                             // later day is rejected with a toast and nothing is
                                             // saved.
                                             Calendar selCalendar = Calendar.getInstance();
                                             selCalendar.set(Calendar.YEAR, year);
                                             selCalendar.set(Calendar.MONTH, month - 1);
                                             selCalendar.set(Calendar.DAY_OF_MONTH, day);
                                             Date selTime = selCalendar.getTime();
                                             Date nowTime = Calendar.getInstance().getTime();
                                             if (selTime.getTime() > nowTime.getTime()) {
                                                 toast("分娩日期不能大于当天日期");
                                             } else {
                                                 // Month and day are joined without zero padding, so
                                                 // month 5 and day 7 are stored as year-5-7 rather
                                                 // than year-05-07.
                                                 mUserInfoBean.getDocumentParamInfo().setDeliverydate(year + "-" + month + "-" + day);
                                                 saveUserInfo();
                                             }});
    }

    private void clickChildbirthType() {

        // Two choices built from string resources; the chosen text itself becomes the delivery
        // mode.
        List<String> list = Arrays.asList(StringUtils.getString(R.string.childbirth_normal),
                                          StringUtils.getString(R.string.childbirth_caesarean));
        new Select1Dialog.Builder(getContext())
                .setTitle(R.string.childbirth_type)
                .setData(list)
                .setListener((dialog, position) -> {
                    mUserInfoBean.getDocumentParamInfo().setDeliverymode(list.get(position));
                    saveUserInfo();
                })
                .show();
    }

    private void clickHowManyChild() {

        // Offers 1 through 5; the loop stops before 6.
        List<String> list = new ArrayList<>();
        for (int i = 1; i < 6; i++) {
            list.add(String.valueOf(i));
        }
        new Select1Dialog.Builder(getContext())
                .setTitle(R.string.how_many_child)
                .setData(list)
                .setListener((dialog, position) -> {
                    mUserInfoBean.getDocumentParamInfo().setParity(list.get(position));
                    saveUserInfo();
                })
                .show();
    }

    private void clickPersonWeight() {

        List<String> list = new ArrayList<>();
        // Inclusive range of 281 entries, from 20 at position 0 to 300 at position 280, saved as a
        // string.
        for (int i = 20; i <= 300; i++) {
            list.add(String.valueOf(i));
        }
        new Select1Dialog.Builder(getContext())
                .setTitle("体重(kg)")
                .setData(list)
                .setListener((dialog, position) -> {
                    mUserInfoBean.getDocumentParamInfo().setWeight(list.get(position));
                    saveUserInfo();
                })
                .show();
    }

    private void clickPersonHeight() {

        List<String> list = new ArrayList<>();
        // Inclusive range of 141 entries; position 0 saves "100" and position 140 saves "240".
        for (int i = 100; i <= 240; i++) {
            list.add(String.valueOf(i));
        }
        new Select1Dialog.Builder(getContext())
                .setTitle("身高(cm)")
                .setData(list)
                .setListener((dialog, position) -> {
                    mUserInfoBean.getDocumentParamInfo().setHeight(list.get(position));
                    saveUserInfo();
                })
                .show();
    }

    private void clickAge() {

        List<String> list = new ArrayList<>();
        // Offers 16 through 100, 85 entries in all; position 0 saves "16".
        for (int i = 16; i < 101; i++) {
            list.add(String.valueOf(i));
        }
        new Select1Dialog.Builder(getContext())
                .setTitle(R.string.age)
                .setData(list)
                .setListener((dialog, position) -> {
                    mUserInfoBean.setPersonage(list.get(position));
                    saveUserInfo();
                })
                .show();
    }

    private void clickGender() {

        // As with the other pickers, the stored gender is the resource text that was shown.
        List<String> list = Arrays.asList(StringUtils.getString(R.string.gender_girl),
                                          StringUtils.getString(R.string.gender_boy));
        new Select1Dialog.Builder(getContext())
                .setTitle(R.string.gender)
                .setData(list)
                .setListener((dialog, position) -> {
                    mUserInfoBean.setPersonsex(list.get(position));
                    saveUserInfo();
                })
                .show();
    }

    private void clickAvatar() {
        // Only the first returned path is used below; cancelling the picker leaves everything
        // unchanged.
        ImageSelectActivity.start(this,
                                  1,
                                  new ImageSelectActivity.OnPhotoSelectListener() {

                                      @Override
                                      public void onSelected(List<String> data) {

                                          // Luban compresses the chosen image on its own path
                                          // before any upload; files under the ignoreBy threshold
                                          // are passed on without compressing.
                                          Luban.with(mContext)
                                                  .load(data.get(0))
                                                  .ignoreBy(1024)
                                                  .setCompressListener(new OnCompressListener() {
                                                      @Override
                                                      public void onStart() {
                                                          // The progress dialog opened here covers both
                                                          // compression and upload; it is closed either in
                                                          // onError if compression fails or in the upload's
                                                          // onEnd, which runs whether the upload succeeds or
                                                          // not.
                                                          showDialog();
                                                      }

                                                      @Override
                                                      public void onSuccess(File file) {
                                                          // 上传到服务器
                                                          EasyHttp.post(UserInfoActivity.this)
                                                                  .api(new UploadFileApi(file))
                                                                  .request(new HttpCallback<HttpData<String>>(UserInfoActivity.this) {
                                                                      @Override
                                                                      public void onSucceed(HttpData<String> data) {
                                                                          // The server's returned string replaces the image
                                                                          // field, then a second request saves the whole
                                                                          // profile; the avatar redraws only after that second
                                                                          // request succeeds.
                                                                          mUserInfoBean.setUserimagename(data.getData());
                                                                          saveUserInfo();
                                                                      }

                                                                      @Override
                                                                      public void onEnd(Call call) {
                                                                          hideDialog();
                                                                          // hideDialog runs before the base callback's own end
                                                                          // handling.
                                                                          super.onEnd(call);
                                                                      }
                                                                  });
                                                      }

                                                      @Override
                                                      public void onError(Throwable e) {
                                                          hideDialog();
                                                      }
                                                  }).launch();
                                      }

                                      @Override
                                      public void onCancel() {

                                      }
                                  });
    }

    private void clickNickName() {
        // setAutoDismiss(false) keeps the dialog open after a confirm, so blank input can be
        // rejected in place while valid input closes the dialog explicitly.
        InputDialog.Builder inputDialog = new InputDialog.Builder(this)
                .setTitle(getString(R.string.change_nick_name))
                .setHint(getString(R.string.input_nick_name))
                // 设置点击按钮后不关闭对话框
                .setAutoDismiss(false);
        inputDialog.setListener(new InputDialog.OnListener() {

            @Override
            public void onConfirm(BaseDialog dialog, String content) {
                // Whitespace-only input counts as empty; the input text is cleared and the dialog
                // stays open.
                if (TextUtils.isEmpty(content.trim())) {
                    inputDialog.setText(R.id.tv_input_message, "");
                    return;
                }

                // The dialog closes before the check request, so a rejected nickname leaves no
                // dialog to retry in and the bean keeps its old nickname.
                dialog.dismiss();
                // 校验用户输入的昵称是否合法
                EasyHttp.post(UserInfoActivity.this)
                        .api(new CheckTextApi(content.trim()))
                        .request(new HttpCallback<HttpData<Void>>(UserInfoActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        // The trimmed text is both checked and stored, so
                                        // surrounding spaces never reach the profile.
                                        mUserInfoBean.setUsernick(content.trim());
                                        saveUserInfo();
                                    }});
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                dialog.dismiss();
            }});
        inputDialog.show();

    }

    /**
     *   保存更新用户信息
     */
    private void saveUserInfo() {
        // Posts the full bean, not just the changed field, so every edit resends all profile
        // values.
        EasyHttp.post(this)
                .api(new SaveUserInfoApi(mUserInfoBean))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // The local copy and the redraw follow only server success; on failure
                        // neither runs, though the bean in memory already holds the edit.
                        LoginUtils.saveUserInfo(mUserInfoBean);
                        showUserInfo();
                        // The confirmation appears after the rows have been redrawn with the saved
                        // values.
                        DialogUtils.showOK(getContext(), R.string.save_ok);
                    }
                });
    }
}
