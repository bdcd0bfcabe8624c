/*
 * Lets the user view and edit a stored profile of personal and childbirth fields, with the avatar
 * picked from the gallery. Rows are filled from MMKVTools.userInfo. Each row's click opens a
 * picker and writes the chosen value into the working copy mReq. saveUserInfo then sends that copy
 * through the view model, stores it back in MMKV and redraws every row from storage, so the screen
 * shows what was saved rather than what was picked. The avatar is checked for storage permission,
 * picked and cropped, previewed locally and then uploaded.
 */
package com.i56s.haier.activity

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.i56s.haier.R
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.databinding.ActivityHUserInfoBinding
import com.i56s.haier.orders.GlideEngine
import com.i56s.haier.orders.ImageFileCropEngine
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.vm.UserInfoModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.DateTimeUtils
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.util.Calendar

class UserInfoActivity : BaseActivity<ActivityHUserInfoBinding, UserInfoModel>() {

    /**
     * Storage permission group, used both for the granted check and for the runtime request before
     * opening the gallery.
     */
    internal val pers = Permission.Group.STORAGE
    /**
     * Working copy taken once, when the activity is constructed; every editor mutates it. If no
     * user is stored it is null: every edit is then ignored through the ?. calls, and saveUserInfo
     * returns at once.
     */
    internal val mReq = MMKVTools.userInfo?.copy()

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////// 窗体方法区

    override fun getViewBinding() = ActivityHUserInfoBinding.inflate(layoutInflater)

    /**
     * Class handed to BaseActivity so it can supply mModel, which saveUserInfo calls.
     */
    override fun getViewModel() = UserInfoModel::class.java

    /**
     * Fills the rows from storage before any edit is possible.
     */
    override fun initCreate() {
        loadUserInfo()
    }

    /**
     * Every row follows the same pattern: pick a value, compare it with what the row shows, and
     * save only if it differs, so re-picking the shown value makes no network call.
     */
    override fun initEvent() {

        mBinding.userPhotoFl.setOnSingleClickListener {
            // With the permission already granted, the gallery opens directly without the
            // explanation dialog.
            if (!XXPermissions.isGranted(mContext, pers)) {
                DialogUtils.showTipsDialog(mContext, "需要获取媒体权限读取系统相册")
                    .setOnCancelListener {
                        ToastUtils.showToast("获取权限被拒绝")
                        // Declining the explanation dialog only shows a toast; no system request
                        // is made.
                        true
                    }
                    .setOnConfirmListener {
                        XXPermissions.with(mActivity)
                            .permission(pers)
                            .request(object : OnPermissionCallback {
                                override fun onGranted(grantedList: MutableList<String>, allGranted: Boolean) {
                                    // A partial grant is treated like a refusal, and the gallery
                                    // is not opened.
                                    if (!allGranted) {
                                        // 部分授权，但未全部授权
                                        ToastUtils.showToast("获取部分权限成功，但部分权限未正常授予")
                                        return
                                    }
                                    toPhotoSelected()
                                }

                                override fun onDenied(deniedList: MutableList<String>, doNotAskAgain: Boolean) {
                                    // When the system will no longer prompt, the only way forward
                                    // is the app's settings page, opened for the denied
                                    // permissions.
                                    if (doNotAskAgain) {
                                        ToastUtils.showToast("被永久拒绝授权，请手动授予权限")
                                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                        XXPermissions.startPermissionActivity(mContext, deniedList)
                                    } else {
                                        ToastUtils.showToast("获取权限失败")
                                    }
                                }
                            })
                        true
                    }
            } else {
                toPhotoSelected()
            }
        }

        // The dialog is seeded with the current row text and given the number 14. Confirmation is
        // delegated to NicknameInputHandler, which receives this activity; saveUserInfo and mReq
        // are internal, so code in the module can reach them.
        mBinding.userNickName.setOnSingleClickListener {
            DialogUtils.showInputDialog(
                mContext,
                "修改昵称",
                mBinding.userNickName.content?.toString(),
                "请输入昵称",
                14
            )
                .setOnConfirmListener(NicknameInputHandler(this))
        }

        mBinding.userSex.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, listOf("女", "男"), 0) { _, sex, _ ->
                if (mBinding.userSex.text.toString() != sex.toString()) {
                    // The picked option is written directly, for example "男" becomes sex.
                    mReq?.sex = sex
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userAge.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, (16..100).toList(), 0) { _, age, _ ->
                if (mBinding.userAge.text.toString() != age.toString()) {
                    // Ages are offered from 16 to 100 inclusive and stored as text, so picking 30
                    // stores "30".
                    mReq?.age = age.toString()
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userHeight.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, (100..240).toList(), 0) { _, height, _ ->
                if (mBinding.userHeight.text.toString() != height.toString()) {
                    // If documentParam is null nothing is written, though the save below still
                    // runs.
                    mReq?.documentParam?.apply {
                        this.height = height.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userWeight.setOnSingleClickListener {
            // Weights are offered from 20 to 300 inclusive and stored as text.
            DialogUtils.showSelectedDialog(mContext, (20..300).toList(), 0) { _, weight, _ ->
                if (mBinding.userWeight.text.toString() != weight.toString()) {
                    mReq?.documentParam?.apply {
                        this.weight = weight.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userManyChild.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, (1..5).toList(), 0) { _, many, _ ->
                if (mBinding.userManyChild.content != many.toString()) {
                    mReq?.documentParam?.apply {
                        // Shares parity with the fetus row, so whichever row saves last sets both
                        // rows on reload.
                        this.parity = many.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userChildbirth.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, listOf("顺产", "剖腹产"), 0) { _, childbirth, _ ->
                if (mBinding.userChildbirth.content != childbirth.toString()) {
                    mReq?.documentParam?.apply {
                        this.deliveryMode = childbirth.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userChildbirthDate.setOnSingleClickListener {
            // Calendar moved five years before now, passed to the date dialog.
            val before = Calendar.getInstance().apply {
                add(Calendar.YEAR, -5)
            }
            DialogUtils.showDateSelectedDialog(
                mContext,
                "分娩日期",
                before
            ).setOnConfirmListener { year, month, day ->
                val childbirthDateStr = DateTimeUtils.yearMonthDayFormat(Calendar.getInstance().apply { set(year, month - 1, day) })
                if (mBinding.userChildbirthDate.content != childbirthDateStr) {
                    mReq?.documentParam?.apply {
                        this.deliveryDate = childbirthDateStr.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userLateral.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, listOf("是", "否"), 0) { _, isLateral, _ ->
                val lateral = "是" == isLateral.toString()
                if (mBinding.userLateral.content != isLateral.toString()) {
                    mReq?.documentParam?.apply {
                        // Stores the text form of the boolean, not the label that was picked.
                        this.lateralEpisiotomy = lateral.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userTear.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, listOf("是", "否"), 0) { _, isTear, _ ->
                val tear = "是" == isTear.toString()
                if (mBinding.userTear.content != isTear.toString()) {
                    mReq?.documentParam?.apply {
                        this.muscleTear = tear.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userBirthday.setOnSingleClickListener {
            // The title joins "选择" with the row's current text.
            DialogUtils.showDateSelectedDialog(
                mContext,
                "选择" + mBinding.userBirthday.text.toString(),
                Calendar.getInstance().apply {
                    set(1970, 0, 1)
                },
                Calendar.getInstance(),
                Calendar.getInstance().apply {
                    set(2000, 1, 1)
                }
            ).setOnConfirmListener { year, month, day ->
                val birthdayStr = DateTimeUtils.yearMonthDayFormat(Calendar.getInstance().apply { set(year, month - 1, day) })
                if (mBinding.userBirthday.content != birthdayStr) {
                    mReq?.documentParam?.apply {
                        this.birthday = birthdayStr.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userFetus.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, listOf("一胎", "二胎", "三胎", "四胎", "五胎"), 0) { _, fetus, _ ->
                val value = when (fetus.toString()) {
                    "一胎" -> "1"
                    "二胎" -> "2"
                    "三胎" -> "3"
                    "四胎" -> "4"
                    "五胎" -> "5"
                    "六胎" -> "6"
                    else -> ""
                }
                // The comparison uses the label, while the stored value is the digit.
                if (mBinding.userFetus.content != fetus.toString()) {
                    mReq?.documentParam?.apply {
                        this.parity = value
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userLastDate.setOnSingleClickListener {
            DialogUtils.showDateSelectedDialog(
                mContext,
                "选择" + mBinding.userLastDate.text.toString(),
                Calendar.getInstance().apply {
                    set(1970, 0, 1)
                },
                Calendar.getInstance(),
                Calendar.getInstance().apply {
                    // A calendar one month before now is passed to the dialog.
                    add(Calendar.MONTH, -1)
                }
            ).setOnConfirmListener { year, month, day ->
                val lastDate = DateTimeUtils.yearMonthDayFormat(Calendar.getInstance().apply { set(year, month - 1, day) })
                if (mBinding.userLastDate.content != lastDate) {
                    mReq?.documentParam?.apply {
                        // Writes deliveryDate, the same field as the childbirth date row, so both
                        // rows show the last date saved by either of them.
                        this.deliveryDate = lastDate.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }

        mBinding.userAbortion.setOnSingleClickListener {
            DialogUtils.showSelectedDialog(mContext, listOf("是", "否"), 0) { _, abortion, _ ->
                val value = "是" == abortion.toString()
                if (mBinding.userAbortion.content != abortion.toString()) {
                    mReq?.documentParam?.apply {
                        this.abortion = value.toString()
                    }
                    lifecycleScope.launchLoading {
                        saveUserInfo()
                    }
                }
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////////////////////// 方法区

    internal fun toPhotoSelected() {
        // Opens the gallery for one image only, with no camera entry and with cropping, loading
        // thumbnails through GlideEngine.
        PictureSelector.create(mActivity as AppCompatActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setCropEngine(ImageFileCropEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    // A null result is ignored. Otherwise only the first item is used, since the
                    // mode is single selection.
                    if (null == result) return
                    LogUtils.d("选择的图片：${result[0].availablePath}")
                    // availablePath is used for the file. With cropping enabled, PictureSelector
                    // normally points this at the cropped output.
                    val file = File(result[0].availablePath)
                    if (!file.exists()) {
                        ToastUtils.showToast("图片不存在")
                    } else {
                        // The circle preview is shown before the upload starts, so the new avatar
                        // appears even while the upload runs under the loading wrapper.
                        Glide.with(mContext).load(file.absolutePath).circleCrop().into(mBinding.userPhoto)
                        lifecycleScope.launchLoading {
                            uploadPhoto(file)
                        }
                    }
                }

                // Cancelling the picker leaves the current avatar and data unchanged.
                override fun onCancel() {
                }
            })
    }

    /**
     * Must run inside a coroutine; every editor calls it through lifecycleScope.launchLoading. If
     * the model call throws, the later steps are skipped, so nothing is stored and no success
     * toast is shown.
     */
    internal suspend fun saveUserInfo() {
        val reqBean = mReq ?: return
        mModel?.saveUserInfo(reqBean)
        // Marks the activity result as OK, so a screen that started this one for a result is told
        // that data changed.
        setResult(Activity.RESULT_OK)
        // After this, storage holds the same object that mReq refers to, so later edits start from
        // the saved state.
        MMKVTools.userInfo = reqBean
        ToastUtils.showToast("修改成功")
        // Redraws from storage, which now holds reqBean, so a value that was not written, for
        // example because documentParam was null, shows as before.
        loadUserInfo()
    }

    private fun getContentText(text: String?): String {
        // Null and "" both give "未设置". The !! cannot throw, because TextUtils.isEmpty returns true
        // for null.
        return if (TextUtils.isEmpty(text)) "未设置" else text!!
    }

    private fun loadUserInfo() {
        // Reads from storage, not from mReq. With nothing stored, every row keeps its layout text.
        val userInfoBean = MMKVTools.userInfo
        if (null != userInfoBean) {
            // A null or failing photoUrl shows the default avatar, cropped to a circle like the
            // picked image.
            Glide.with(mContext).load(userInfoBean.photoUrl)
                .circleCrop()
                .error(R.mipmap.ic_h_photo_default)
                .into(mBinding.userPhoto)
            mBinding.userNickName.content = getContentText(userInfoBean.nickName)
            mBinding.userSex.content = getContentText(userInfoBean.sex)
            mBinding.userAge.content = getContentText(userInfoBean.age)
            mBinding.userHeight.content = getContentText(userInfoBean.documentParam?.height)
            mBinding.userWeight.content = getContentText(userInfoBean.documentParam?.weight)
            mBinding.userManyChild.content = getContentText(userInfoBean.documentParam?.parity)
            mBinding.userChildbirth.content = getContentText(userInfoBean.documentParam?.deliveryMode)
            mBinding.userChildbirthDate.content = getContentText(userInfoBean.documentParam?.deliveryDate)
            // Shows the stored text as it is, so a toggle saved by this screen displays "true" or
            // "false".
            mBinding.userLateral.content = getContentText(userInfoBean.documentParam?.lateralEpisiotomy)
            mBinding.userTear.content = getContentText(userInfoBean.documentParam?.muscleTear)
            mBinding.userBirthday.content = getContentText(userInfoBean.documentParam?.birthday)
            // Maps the stored digit back to a label, for example "2" to "二胎". Any other value,
            // including null or "", shows "未设置".
            mBinding.userFetus.content = (
                when (userInfoBean.documentParam?.parity) {
                    "1" -> "一胎"
                    "2" -> "二胎"
                    "3" -> "三胎"
                    "4" -> "四胎"
                    "5" -> "五胎"
                    "6" -> "六胎"
                    else -> "未设置"
                }
            )
            // Reads the same deliveryDate as the childbirth date row.
            mBinding.userLastDate.content = getContentText(userInfoBean.documentParam?.deliveryDate)
            mBinding.userAbortion.content = getContentText(userInfoBean.documentParam?.abortion)
        }
    }
}
