/*
 * Collects a user's profile (nickname, birth date, a birth count from two linked radio groups, the
 * last birth date and an abortion choice) and submits it. Dialogs fill the text fields, and the
 * radio-group listeners keep mGroup and abortion up to date. The submit button reads these values,
 * checks them, and builds a UserBean with a DocumentParam. If the intent's "isRegister" extra is
 * false, it saves the profile for the existing user; otherwise it registers using the phone,
 * verifyCode and password extras. Skip registers without a profile, and every path ends by opening
 * MainActivity and closing all other activities.
 */
package com.i56s.haier.activity

import android.text.TextUtils
import android.widget.RadioGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.i56s.haier.HaierApp
import com.i56s.haier.MainActivity
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.bean.UserBean
import com.i56s.haier.databinding.ActivityHRegisterInfoBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.UserInfoModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.ToastUtils
import java.util.Calendar

class RegisterInfoActivity : BaseActivity<ActivityHRegisterInfoBinding, UserInfoModel>() {

    override fun isOverstepStatusBar(): Boolean {
        return true
    }

    override fun getViewBinding(): ActivityHRegisterInfoBinding {
        return ActivityHRegisterInfoBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): Class<UserInfoModel> {
        return UserInfoModel::class.java
    }

    /**
     * Holds the fetus radio group checked most recently; null means neither group was touched, and
     * submit uses that to require a choice.
     */
    private var mGroup: RadioGroup? = null
    /**
     * Stays "否" unless the abortion group reports a checked button with text.
     */
    private var abortion = "否"

    override fun initCreate() {
        // Debug builds enable the submit button at once; otherwise this method leaves its enabled
        // state unchanged.
        if (HaierApp.isDebug) {
            mBinding.regInfoBtn.isEnabled = true
        }

        // Taken from the launching intent's "deviceName" extra; when that extra is missing, the
        // view shows empty text.
        mBinding.regInfoBle.text = intent.getStringExtra("deviceName")

        mBinding.textView1.text = "欢迎使用 ${mBinding.regInfoBle.text}"
    }

    override fun initEvent() {
        mBinding.regInfoNickname.setOnSingleClickListener {
            // The dialog opens prefilled with the current nickname; confirming writes the input
            // back to the field and dismisses the dialog.
            DialogUtils.showInputDialog(
                mContext,
                "昵称",
                mBinding.regInfoNickname.text?.toString(),
                "请输入昵称",
                14
            )
                .setOnConfirmListener { input: String?, dialog ->
                    mBinding.regInfoNickname.text = input
                    dialog.dismiss()
                }
        }

        mBinding.regInfoDate.setOnSingleClickListener {
            // Passes 1 January 1970 (Calendar months start at 0), the current time, and a date ten
            // years back. The chosen date is written zero-padded, so year 2001, month 3, day 7
            // becomes "2001-03-07".
            DialogUtils.showDateSelectedDialog(
                mContext,
                "选择${mBinding.regInfoDate.name}",
                Calendar.getInstance().apply {
                    this.set(1970, 0, 1)
                },
                Calendar.getInstance(),
                Calendar.getInstance().apply {
                    this.add(Calendar.YEAR, -10)
                }).setOnConfirmListener { year, month, day ->
                mBinding.regInfoDate.text = "%d-%02d-%02d".format(year, month, day)
            }
        }

        mBinding.regInfoLastDate.setOnSingleClickListener {
            DialogUtils.showDateSelectedDialog(
                mContext,
                "选择${mBinding.regInfoLastDate.name}",
                Calendar.getInstance().apply {
                    this.set(1970, 0, 1)
                },
                Calendar.getInstance(),
                Calendar.getInstance().apply {
                    // Same picker as the birth date, except the third bound is one month before
                    // now instead of ten years.
                    this.add(Calendar.MONTH, -1)
                }).setOnConfirmListener { year, month, day ->
                mBinding.regInfoLastDate.text = "%d-%02d-%02d".format(year, month, day)
            }
        }

        // The two fetus radio groups behave as one: checking in one clears the other
        mBinding.regInfoFetusRg1.setOnCheckedChangeListener { group, _ ->
            if (mGroup != null && mGroup != group) {
                // clearCheck fires the other group's listener with no checked id; that callback
                // sets mGroup back to the other group. The assignment below runs afterwards, so
                // mGroup ends on this group.
                mGroup?.clearCheck()
            }
            mGroup = group
        }

        mBinding.regInfoFetusRg2.setOnCheckedChangeListener { group, _ ->
            if (mGroup != null && mGroup != group) {
                mGroup?.clearCheck()
            }
            mGroup = group
        }

        mBinding.regInfoAbortion.setOnCheckedChangeListener { group, id ->
            abortion = when (id) {
                mBinding.regInfoAbortionY.id -> {
                    mBinding.regInfoAbortionY.text?.toString()
                }

                mBinding.regInfoAbortionN.id -> {
                    mBinding.regInfoAbortionN.text?.toString()
                }

                else -> {
                    null
                }
            } ?: "否"
        }

        mBinding.regInfoBtn.setOnSingleClickListener {
            val nickname = mBinding.regInfoNickname.text?.toString()
            val birthday = mBinding.regInfoDate.text?.toString()
            val lastDate = mBinding.regInfoLastDate.text?.toString()
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.showToast("请输入昵称")
                return@setOnSingleClickListener
            }
            if (TextUtils.isEmpty(birthday)) {
                ToastUtils.showToast("请选择出生日期")
                return@setOnSingleClickListener
            }
            if (mGroup == null) {
                ToastUtils.showToast("请选择生育状况")
                return@setOnSingleClickListener
            }
            if (TextUtils.isEmpty(lastDate)) {
                ToastUtils.showToast("请选择最近一次生育时间")
                return@setOnSingleClickListener
            }
            // Copies any stored user so its other fields are kept, replacing only the nickname;
            // with nothing stored, a new UserBean is built from the nickname alone.
            val bean = MMKVTools.userInfo?.copy(
                nickName = nickname
            ) ?: UserBean(
                nickName = nickname
            )

            // Maps the checked button of mGroup to "1" through "6", and to "0" if none matches;
            // only lastDate, birthday and abortion are filled besides it.
            bean.documentParam = UserBean.DocumentParam(
                when (mGroup?.checkedRadioButtonId) {
                    mBinding.regInfoFetus1.id -> "1"
                    mBinding.regInfoFetus2.id -> "2"
                    mBinding.regInfoFetus3.id -> "3"
                    mBinding.regInfoFetus4.id -> "4"
                    mBinding.regInfoFetus5.id -> "5"
                    mBinding.regInfoFetus6.id -> "6"
                    else -> "0"
                },
                null,
                null,
                null,
                lastDate,
                null,
                null,
                birthday,
                abortion
            )
            lifecycleScope.launchLoading {
                // The extra defaults to true, so a missing "isRegister" takes the registration
                // path. When it is false, the profile is saved and cached locally without
                // registering.
                if (!intent.getBooleanExtra("isRegister", true)) {
                    mModel?.saveUserInfo(bean)
                    MMKVTools.userInfo = bean
                    start(MainActivity::class)
                    ActivityUtils.finishAllActivitiesExceptNewest()
                    finish()
                    return@launchLoading
                }
                val register = mModel?.register(
                    intent.getStringExtra("phone"),
                    intent.getStringExtra("verifyCode"),
                    intent.getStringExtra("password"),
                    bean
                )
                // A null result still opens MainActivity, but no token, id or user is stored.
                if (register == null) {
                    start(MainActivity::class)
                    ActivityUtils.finishAllActivitiesExceptNewest()
                    finish()
                    return@launchLoading
                }
                // Stores the token, the user id and the returned user before leaving, so
                // MainActivity starts with them in place.
                MMKVTools.token = register.token
                MMKVTools.userId = register.userId
                MMKVTools.userInfo = register
                start(MainActivity::class)
                ActivityUtils.finishAllActivitiesExceptNewest()
                finish()
            }
        }

        mBinding.regInfoSkip.setOnSingleClickListener {
            lifecycleScope.launchLoading {
                if (!intent.getBooleanExtra("isRegister", true)) {
                    start(MainActivity::class)
                    ActivityUtils.finishAllActivitiesExceptNewest()
                    finish()
                    return@launchLoading
                }
                // Registers with a null profile, since skipping collects no DocumentParam.
                val register = mModel?.register(
                    intent.getStringExtra("phone"),
                    intent.getStringExtra("verifyCode"),
                    intent.getStringExtra("password"),
                    null
                )
                // Same as submit: a null result opens MainActivity without storing a session.
                if (register == null) {
                    start(MainActivity::class)
                    ActivityUtils.finishAllActivitiesExceptNewest()
                    finish()
                    return@launchLoading
                }
                MMKVTools.token = register.token
                MMKVTools.userId = register.userId
                MMKVTools.userInfo = register
                start(MainActivity::class)
                ActivityUtils.finishAllActivitiesExceptNewest()
                finish()
            }
        }
    }
}
