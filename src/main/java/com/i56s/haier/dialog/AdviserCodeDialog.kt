/*
 * Shows a centered popup that loads an image URL through KnowledgeModel.loadWebUrl(27) and
 * displays it in imageView1 with Glide. A long press on the image asks whether to save it to the
 * gallery. Saving writes the shown bitmap as PNG on the IO dispatcher.
 */
package com.i56s.haier.dialog

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.i56s.haier.R
import com.i56s.haier.base.BaseActivity
import com.i56s.haier.databinding.DialogHAdviserCodeBinding
import com.i56s.haier.orders.launchLoading
import com.i56s.haier.utils.DialogUtils
import com.i56s.haier.vm.KnowledgeModel
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.utils.LogUtils
import com.i56s.ktlib.utils.ToastUtils
import com.lxj.xpopup.core.CenterPopupView

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [描述]  二维码.
 */
class AdviserCodeDialog : CenterPopupView {

    /**
     * Scoped to the hosting activity, so the model is shared with it; the cast requires the
     * context's activity to be a BaseActivity.
     */
    private val mModel by lazy { ViewModelProvider(activity as BaseActivity<*, *>).get(KnowledgeModel::class.java) }

    private val mBinding by lazy { DialogHAdviserCodeBinding.bind(contentView) }

    constructor(context: Context) : super(context)

    override fun getImplLayoutId(): Int = R.layout.dialog_h_adviser_code

    override fun onCreate() {
        // Clears the container and its two enclosing views so that only the layout's own content
        // is visible.
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        ((parent as View).setBackgroundColor(Color.TRANSPARENT))
        (((parent as View).parent as View).setBackgroundColor(Color.TRANSPARENT))

        mBinding.reportDialogClose.setOnSingleClickListener { dismiss() }

        mBinding.imageView1.setOnLongClickListener {
            // The confirm button is labeled "否" and only closes the prompt; saving runs from the
            // cancel button labeled "是".
            DialogUtils.showTipsDialog(context, "是否保存二维码到相册？").setOnConfirmListener("否") {
                true
            }.setOnCancelListener("是") {
                lifecycleScope.launchLoading {
                    val bitmap = (mBinding.imageView1.drawable as BitmapDrawable).bitmap
                    var file: File? = null
                    // file stays null when the save fails, which selects the "失败" toast.
                    withContext(Dispatchers.IO) {
                        file = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
                        LogUtils.d("图片保存：${file?.absolutePath}")
                    }
                    ToastUtils.showToast("保存${if (file == null) "失败" else "成功"}")
                }
                true
            }
            // Returning true consumes the long press.
            return@setOnLongClickListener true
        }
        lifecycleScope.launchLoading {
            val result = mModel.loadWebUrl(27)
            // Only the first content entry of the first result is used; a null or empty result at
            // any step dismisses the dialog.
            result?.firstOrNull()?.getContentBean()?.firstOrNull()?.let {
                Glide.with(context).load(it).skipMemoryCache(true).into(mBinding.imageView1)
            } ?: dismiss()
        }
    }
}
