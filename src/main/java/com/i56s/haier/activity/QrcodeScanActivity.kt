/*
 * Gets one code string by live camera scanning, by decoding an image picked from the gallery, or
 * by typing it, then returns it through setResult under EXTRA_DATA and finishes. On creation the
 * camera permission is checked, and openCamera requests it and, once granted, sets the scanner to
 * two-dimensional codes and starts the preview. The flags isPermissionGranted and isOpenCamera
 * link the lifecycle steps: onStop stops the camera and clears isOpenCamera, and onStart or
 * cancelling manual input restarts it only when permission was granted and the preview is off.
 * isAlbum tells the shared scan delegate that a result came from a gallery image.
 */
package com.i56s.haier.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.databinding.ActivityHQrcodeScanBinding
import com.i56s.haier.orders.GlideEngine
import com.i56s.haier.utils.DialogUtils
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.io.File
import java.util.ArrayList

/**
 * 扫描标签
 */
class QrcodeScanActivity : BaseActivity<ActivityHQrcodeScanBinding, BaseViewModel>() {

    /**
     * Set true only in openCamera's onGranted; the camera is restarted in onStart and after
     * cancelling input only while this is true.
     */
    private var isPermissionGranted = false
    /**
     * Set just before a picked image is decoded, and cleared once an empty decode result has been
     * reported.
     */
    private var isAlbum = false     //是否是从相册返回的
    /**
     * True while the preview started here is running, so onStart does not start it a second time;
     * cleared wherever the camera is stopped.
     */
    private var isOpenCamera = false

    override fun getViewBinding() = ActivityHQrcodeScanBinding.inflate(layoutInflater)

    companion object {
        // Key under which the scanned, decoded or typed string is returned to the caller.
        const val EXTRA_DATA = "extraData"

        /**
         * 标题
         */
        fun startIntent(title: String?): Intent {
            // The "title" extra is read back in initCreate and shown as the screen title.
            return Intent().putExtra("title", title)
        }
    }

    override fun getViewModel(): Class<BaseViewModel>? {
        return null
    }


    override fun initCreate() {
        mBinding.scanTitle.text = intent.getStringExtra("title")
        // Without the permission a tip is shown first: cancelling closes the screen, since
        // scanning is impossible, and confirming goes on to the permission request in openCamera.
        if (!XXPermissions.isGranted(mContext, Permission.CAMERA)) {
            DialogUtils.showTipsDialog(mContext, "需要获取相机权限进行扫码")
                .setOnCancelListener {
                    finish()
                    true
                }
                .setOnConfirmListener {
                    openCamera()
                    true
                }
        } else {
            openCamera()
        }
    }


    override fun initEvent() {
        //从相册读取
        mBinding.scanAlbum.setOnSingleClickListener {
            // Only the storage permission check is done here; confirming the tip goes straight to
            // the picker and cancelling just closes the tip.
            if (!XXPermissions.isGranted(mContext, Permission.Group.STORAGE)) {
                DialogUtils.showTipsDialog(mContext, "需要获取媒体权限读取系统相册")
                    .setOnCancelListener {
                        true
                    }
                    .setOnConfirmListener {
                        toImageSelected()
                        true
                    }
            } else {
                toImageSelected()
            }
        }

        //手动输入
        mBinding.scanInput.setOnSingleClickListener {
            // The camera is stopped while typing; clearing isOpenCamera lets the cancel handler
            // below start it again.
            mBinding.zxingView.stopCamera()  //关闭相机
            isOpenCamera = false
            DialogUtils.showInputDialog(mContext, "耗材编码")
                .setOnConfirmListener { inputString, tipsDialogUtils ->
                    if (!TextUtils.isEmpty(inputString)) {
                        tipsDialogUtils.dismiss()
                        setResult(RESULT_OK, Intent().putExtra(EXTRA_DATA, inputString))
                        finish()
                    }
                }
                .setOnCancelListener {
                    // Same condition as onStart, so the preview resumes only when permission was
                    // granted and the camera is off.
                    if (isPermissionGranted && !isOpenCamera) {
                        LogUtils.d("打开相机")
                        mBinding.zxingView.startCamera()
                        mBinding.zxingView.startSpotAndShowRect()
                    }
                }
        }

        //扫描
        mBinding.zxingView.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) {
                LogUtils.d("扫码", result)
                // Both live scans and gallery decodes report here. An empty gallery result shows a
                // tip once and clears isAlbum; spotting restarts in both cases so camera scanning
                // goes on.
                if (TextUtils.isEmpty(result)) {
                    if (isAlbum) {
                        isAlbum = false
                        DialogUtils.showTipsDialog(mContext, "未识别到条形码")
                    }
                    mBinding.zxingView.startSpotAndShowRect()
                } else {
                    vibrate()
                    setResult(RESULT_OK, Intent().putExtra(EXTRA_DATA, result))
                    finish()
                }
            }

            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
                /**
                 * 根据光线的强弱进行提示
                 */
                if (isDark) {
                    // The warning is appended only if absent, so repeated dark callbacks do not
                    // stack it: tip "A" becomes "A\n环境过暗，请打开闪光灯" once and then stays unchanged.
                    val temp = mBinding.zxingView.scanBoxView.tipText
                    if (!temp.contains("\n环境过暗，请打开闪光灯")) {
                        mBinding.zxingView.scanBoxView.tipText =
                            temp + "\n环境过暗，请打开闪光灯"
                    }
                } else {
                    val temp = mBinding.zxingView.scanBoxView.tipText
                    if (temp.contains("\n环境过暗，请打开闪光灯")) {
                        // Cutting at the warning's start drops it and anything after it, so
                        // "A\n环境过暗，请打开闪光灯" goes back to "A".
                        val index: Int = temp.indexOf("\n环境过暗，请打开闪光灯")
                        mBinding.zxingView.scanBoxView.tipText = temp.substring(0, index)
                    }
                }
            }

            override fun onScanQRCodeOpenCameraError() {
                LogUtils.e("扫码", "打开相机出错")
            }
        })

        //闪光灯
        mBinding.scanFlashlight.setOnSingleClickListener {
            // The button's selected state tracks whether the flashlight is on.
            if (!mBinding.scanFlashlight.isSelected) {
                mBinding.zxingView.openFlashlight()
                mBinding.scanFlashlight.isSelected = true
            } else {
                mBinding.zxingView.closeFlashlight()
                mBinding.scanFlashlight.isSelected = false
            }
        }
    }


    override fun onStart() {
        super.onStart()
        //开启预览
        if (isPermissionGranted && !isOpenCamera) {
            LogUtils.d("打开相机")
            mBinding.zxingView.startCamera()
            mBinding.zxingView.startSpotAndShowRect()
        }
    }

    override fun onStop() {
        // Clearing isOpenCamera here is what lets onStart restart the preview when the screen
        // returns.
        mBinding.zxingView.stopCamera()
        isOpenCamera = false
        super.onStop()
    }

    override fun onDestroy() {
        mBinding.zxingView.onDestroy()// 销毁二维码扫描控件
        super.onDestroy()
    }

    private fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // A 200 ms vibration confirms a successful scan just before the result is returned.
        vibrator.vibrate(200)
    }

    /**
     * 打开相册选择
     */
    private fun toImageSelected() {
        // Opens a single-selection image picker without a camera tile.
        PictureSelector.create(mActivity as AppCompatActivity)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine)
            .isDisplayCamera(false)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let {
                        this@QrcodeScanActivity.apply {
                            // Only the first selected item is used; a null result does nothing.
                            LogUtils.d("选择的图片：" + it[0].realPath)
                            val imgFile = File(it[0].realPath)
                            if (!imgFile.exists()) {
                                ToastUtils.showToast("图片不存在")
                                // Returns from onResult without setting isAlbum or decoding.
                                return
                            }

                            // Set before the asynchronous load so the delegate treats an empty
                            // decode as a gallery failure.
                            isAlbum = true
                            //将图片解析成QRResult
                            Glide.with(mContext)
                                .asBitmap()
                                .load(imgFile)
                                .into(object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?
                                    ) {
                                        LogUtils.d("图片加载成功")
                                        // The decode result comes back through the delegate's
                                        // onScanQRCodeSuccess, which either returns it or shows
                                        // the tip.
                                        mBinding.zxingView.decodeQRCode(resource)
                                    }

                                    // Called when the load target is cleared; only logs.
                                    override fun onLoadCleared(placeholder: Drawable?) {
                                        LogUtils.e("弹框关闭")
                                    }
                                })
                        }
                    }

                }

                // Cancelling the picker leaves the camera state unchanged.
                override fun onCancel() {
                }
            })
    }

    /**
     * 打开相机
     */
    private fun openCamera() {
        // Asks for the camera permission; the outcome arrives in onGranted or onDenied below.
        XXPermissions.with(mActivity)
            .permission(Permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    //打开相机预览
                    mBinding.zxingView.changeToScanQRCodeStyle()
                    mBinding.zxingView.setType(BarcodeType.TWO_DIMENSION, null)
                    mBinding.zxingView.startCamera()
                    mBinding.zxingView.startSpotAndShowRect()
                    // Flags are set only after the preview has been started.
                    isPermissionGranted = true
                    isOpenCamera = true
                }

                // The message depends on whether the system will ask again; confirming it closes
                // the screen.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    DialogUtils.showTipsDialog(
                        mContext,
                        if (doNotAskAgain) "未获得授权，请手动授予拍照权限" else "获取拍照权限失败"
                    )
                        .setOnConfirmListener {
                            finish()
                            true
                        }
                }

            })
    }

}
