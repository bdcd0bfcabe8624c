package com.selviro.ysframework.ui.main.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.app.TitleBarFragment;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.glide.GlideApp;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.me.activity.ConsumableManageActivity;
import com.selviro.ysframework.ui.me.activity.HospitalHomeSearchActivity;
import com.selviro.ysframework.activity.store.NearbyStoresActivity;
import com.selviro.ysframework.ui.me.activity.RecoveryAppointmentActivity;
import com.selviro.ysframework.ui.me.activity.SettingActivity;
import com.selviro.ysframework.ui.me.activity.SystemMessageActivity;
import com.selviro.ysframework.ui.me.activity.TeaseActivity;
import com.selviro.ysframework.ui.me.activity.UserInfoActivity;
import com.selviro.ysframework.ui.mmk.activity.QuestionEvaluationActivity;
import com.selviro.ysframework.widget.MeItemView;

/**
 * Profile tab hosted by HomeActivity. It shows the signed-in user and sends each menu tap to
 * another screen.
 */
public final class MeFragment extends TitleBarFragment<HomeActivity> {

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_phone;
    private MeItemView meSysMsgPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    protected void initView() {
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        meSysMsgPoint = findViewById(R.id.tv_system_msg);

        // Every id registered here needs a case in onClick. An id without one falls to the default
        // branch and does nothing.
        setOnClickListener(
                R.id.tv_use_manual,
                R.id.tv_common_problem,
                R.id.tv_questionnaire_evaluation,
                R.id.iv_avatar,
                R.id.tv_name,
                R.id.tv_consumable_manage,
                R.id.tv_hospital_home,
                R.id.tv_nearby_store,
                R.id.tv_store_msg,
                R.id.tv_recovery_appointment,
                R.id.tv_tease,
                R.id.tv_system_msg,
                R.id.tv_setting
        );
    }

    @Override
    protected void initData() {
        // The observer is bound to this fragment's lifecycle, so the dot only updates while the
        // view is active. A null or empty unread list hides the dot, and any entry shows it.
        AppApplication.sysMsgUnreadList.observe(this, sysMsgEntityList -> {
            if (sysMsgEntityList != null && !sysMsgEntityList.isEmpty()) {
                meSysMsgPoint.setShowPoint(true);
            } else {
                meSysMsgPoint.setShowPoint(false);
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        // User info is read on every resume, not once in initView, so profile changes made on
        // other screens show when the user returns.
        UserInfoBean userInfo = LoginUtils.readUserInfo();
        tv_name.setText(MyUtils.checkNullStr(userInfo.getUsernick(), R.string.no_set));
        tv_phone.setText("（" + MyUtils.getHidePhone(userInfo.getPersonphone()) + "）");
        // The same image is used for placeholder and error, so a failed load still leaves the
        // default avatar. CenterCrop runs before CircleCrop, so the image fills a square before it
        // is cut to a circle.
        GlideApp.with(getActivity()).
                load(userInfo.getUserimagename())
                .placeholder(R.mipmap.ic_avatar_placeholder)
                .error(R.mipmap.ic_avatar_placeholder)
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                .into(iv_avatar);

        MyUtils.showGuideView(getActivity(), "guide_me_setting", findViewById(R.id.tv_setting), R.string.guide_me_setting, true, false, 0, 15, 15, 10, null);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_common_problem:
                // These page ids are also used by MmkFragment for the same titles; change both
                // together.
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.common_problem), "23");
                break;
            case R.id.tv_consumable_manage:
                // Without a connection the tap ends here and no screen opens.
                if (MyUtils.checkConnect(getContext())) {
                    startActivity(ConsumableManageActivity.class);
                }
                break;
            case R.id.tv_hospital_home:
                HospitalHomeSearchActivity.start(getContext(), 0);
                break;
            case R.id.tv_nearby_store:
                startActivity(NearbyStoresActivity.class);
                break;
            case R.id.tv_questionnaire_evaluation:
                startActivity(QuestionEvaluationActivity.class);
                break;
            case R.id.tv_recovery_appointment:
                startActivity(RecoveryAppointmentActivity.class);
                break;
            case R.id.tv_use_manual:
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.use_manual), "21");
                break;
            case R.id.tv_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.tv_store_msg:
                // This entry opens no screen; only the check is run.
                AppConstant.checkNoSupportFunction();
                break;
            case R.id.tv_system_msg:
                startActivity(SystemMessageActivity.class);
                break;
            case R.id.tv_tease:
                startActivity(TeaseActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class setting rather than returning a fixed value.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return true;
    }

}
