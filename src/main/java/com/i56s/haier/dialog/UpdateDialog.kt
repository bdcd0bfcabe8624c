package com.i56s.haier.dialog

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.AppUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.i56s.haier.R
import com.i56s.haier.orders.launchLoading
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.LogUtils
import com.lxj.xpopup.core.CenterPopupView
import com.i56s.haier.databinding.DialogHUpdateBinding
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import rxhttp.toDownloadFlow
import rxhttp.wrapper.param.RxHttp

/**
 * isForceUpdate removes the close button, so the popup can only be left by updating. isDfuMode
 * changes the target file, suppresses notifications and dismisses the popup instead of installing.
 */
class UpdateDialog constructor(
    context: Context,
    private val versionName: String?,
    private val updateContent: String?,
    private val isForceUpdate: Boolean,
    private val downloadUrl: String?,
    private val isDfuMode: Boolean
) : CenterPopupView(context) {

    /**
     * The binding is created lazily from contentView, so it must first be used only after the
     * popup has inflated getImplLayoutId's layout, as onCreate does.
     */
    private val mBinding by lazy {
        DialogHUpdateBinding.bind(contentView)
    }

    // DFU固件存放在内部目录，安装包存放在外部下载目录
    private val mApkFile = if (isDfuMode) {
        val filesDir = File(context.filesDir, "DfuFiles")
        if (!filesDir.exists()) {
            filesDir.mkdir()
        }
        // The path depends only on versionName, so a repeat download overwrites the same file. A
        // null versionName puts the text null into the name, giving dfu_null.zip.
        File(filesDir, "dfu_$versionName.zip")
    } else {
        val filesDir =
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        File(filesDir, "sys_v$versionName.apk")
    }

    private var mDownloading = false
    /**
     * Set only after collect receives the finished file. onStart clears it again on every retry.
     */
    private var mDownloadComplete = false
    private var mDownloadStartListener: (() -> Unit)? = null
    private var mDownloadDoneListener: ((File) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_h_update

    override fun onCreate() {
        // Clears the background of the popup container, its parent and its grandparent. The casts
        // require both ancestors to be Views.
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        parent.let {
            it as View
            it.setBackgroundColor(Color.TRANSPARENT)
            it.parent.let { parent ->
                parent as View
                parent.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        mBinding.tvUpdateContent.movementMethod = ScrollingMovementMethod()
        mBinding.tvUpdateName.text = versionName
        mBinding.tvUpdateContent.text = updateContent
        // Empty or null notes hide the text view instead of leaving a blank scroll area.
        if (TextUtils.isEmpty(updateContent)) {
            mBinding.tvUpdateContent.gone()
        }
        // Nothing in this class shows the close button again, and onStart also hides it once a
        // download begins.
        if (isForceUpdate) {
            mBinding.tvUpdateClose.gone()
        }
        mBinding.tvUpdateClose.setOnSingleClickListener {
            dismiss()
        }
        mBinding.tvUpdateUpdate.setOnSingleClickListener {
            val permissions = arrayOf(
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.REQUEST_INSTALL_PACKAGES
            )
            // If both permissions are already held, the request round trip is skipped.
            if (XXPermissions.isGranted(context, permissions)) {
                toDownload()
                return@setOnSingleClickListener
            }
            // The callback downloads only when every permission was granted. A partial grant
            // leaves the popup unchanged, so the user can tap again.
            XXPermissions.with(context)
                .permission(permissions)
                .request { _, all ->
                    if (all) {
                        toDownload()
                    }
                }
        }
    }

    private fun toDownload() {
        // A file that exists after completion is reused. If it has since disappeared, it is
        // downloaded again.
        if (mDownloadComplete) {
            if (mApkFile.isFile) {
                if (isDfuMode) {
                    dismiss()
                } else {
                    installApk()
                }
            } else {
                downloadFile()
            }
        } else {
            // A tap during an active download does nothing, so two transfers never write the same
            // file at once.
            if (!mDownloading) {
                downloadFile()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun downloadFile() {
        lifecycleScope.launchLoading {

            val notificationManager = context.getSystemService(NotificationManager::class.java)
            // The app uid is used as one fixed id, so each progress update replaces the same
            // notification and catch can cancel it.
            val notifyId = context.applicationInfo.uid
            // A channel is created only on Android 8.0 and later. Older versions build the
            // notification without one.
            val id = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel("update", "升级通知", NotificationManager.IMPORTANCE_LOW)
                //关闭闪光灯
                notificationChannel.enableLights(false)
                //关闭震动
                notificationChannel.enableVibration(false)
                //设置震动模式
                notificationChannel.vibrationPattern = longArrayOf(0L)
                //关闭通知声音
                notificationChannel.setSound(null, null)

                notificationManager.createNotificationChannel(notificationChannel)
                notificationChannel.id
            } else ""

            val notifyBuilder =
                NotificationCompat.Builder(context, id)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(AppUtils.getAppName())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_launcher
                        )
                    )
                    .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
                    .setVibrate(longArrayOf(0L)) //无论是否切换为铃声模式，都不振动震动
                    .setSound(null) //无论是否切换为铃声模式，都没有声音
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

            LogUtils.e("下载地址：$downloadUrl\n下载位置：${mApkFile.absolutePath}")
            RxHttp.get(downloadUrl)
                .toDownloadFlow(mApkFile.absolutePath)
                .onProgress {
                    // For example, progress 42 gives the text 下载中 42%, and the progress bar is set
                    // to 42 out of 100.
                    val contentText = "下载中 %d%%".format(it.progress)
                    mBinding.tvUpdateUpdate.text = contentText
                    mBinding.pbUpdateProgress.progress = it.progress
                    // DFU downloads report progress only inside the popup.
                    if (!isDfuMode) {
                        notificationManager.notify(
                            notifyId, notifyBuilder
                                .setContentText(contentText)
                                .setProgress(100, it.progress, false)
                                .setAutoCancel(false)
                                .setOngoing(true)
                                .build()
                        )
                    }
                }
                .onStart {
                    // This runs before the request is sent, so a retry after a failure also resets
                    // both flags and the button text.
                    LogUtils.e("开始下载")
                    mDownloading = true
                    mDownloadComplete = false
                    mBinding.tvUpdateClose.gone()
                    mBinding.pbUpdateProgress.visible()
                    mBinding.tvUpdateUpdate.text = "正在下载"
                    mDownloadStartListener?.invoke()
                }
                .catch {
                    LogUtils.e("开始失败", it)
                    mDownloading = false
                    if (!isDfuMode) {
                        notificationManager.cancel(notifyId)
                    }
                    mBinding.tvUpdateUpdate.text = "下载失败，点击重试"
                    // Removes any partial file so it cannot later pass the isFile check as a
                    // finished download.
                    mApkFile.delete()
                }
                .collect {
                    // collect receives the finished download once, after the whole file is
                    // written.
                    LogUtils.e("下载完成")
                    if (!isDfuMode) {
                        // The finished notification can be tapped to launch the same install
                        // intent as the button, and it clears itself when tapped.
                        notificationManager.notify(
                            notifyId, notifyBuilder
                                .setContentText("下载完成，点击安装100")
                                .setProgress(100, 100, false)
                                .setContentIntent(
                                    PendingIntent.getActivity(
                                        context,
                                        1,
                                        getInstallIntent(),
                                        PendingIntent.FLAG_IMMUTABLE or 1
                                    )
                                )
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .build()
                        )
                    }
                    mBinding.tvUpdateUpdate.text = "下载完成，点击安装"
                    // This is set before installing, so if the installer is left, a later tap
                    // reopens it from the stored file without downloading again.
                    mDownloadComplete = true
                    if (isDfuMode) {
                        dismiss()
                    } else {
                        installApk()
                    }
                    // The listener runs after the popup is dismissed or the install screen is
                    // started, and it receives the file.
                    mDownloadDoneListener?.invoke(mApkFile)
                }
        }
    }

    private fun getInstallIntent(): Intent {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        val providerURI = AppUtils.getAppPackageName()
        // The authority is the package name, so a FileProvider with exactly that authority must be
        // declared, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, providerURI, mApkFile)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }

    private fun installApk() {
        context.startActivity(getInstallIntent())
    }

    /**
     * apply returns the dialog itself, so both setters can be chained onto the constructor call.
     */
    fun setOnDownloadStart(listener: (() -> Unit)?) = apply {
        mDownloadStartListener = listener
    }

    fun setOnDownloadComplete(listener: ((File) -> Unit)?) = apply {
        mDownloadDoneListener = listener
    }

}
