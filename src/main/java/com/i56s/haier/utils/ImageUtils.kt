/*
 * Loads images into ImageView through Glide, sizes a view to fit a loaded bitmap, saves bitmaps as
 * PNG files, and draws a view group into one bitmap. The helpers share no state. The plain loaders
 * pass the request straight to Glide. The zoom loader receives the decoded Bitmap in a
 * CustomTarget callback and sets both the layout size and the image itself.
 */
package com.i56s.haier.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.i56s.ktlib.I56sLib
import com.i56s.ktlib.utils.LogUtils
import java.io.File
import java.io.FileOutputStream

/**
 * @description 图片加载工具类
 */
object ImageUtils {
    private val TAG = "图片工具类"

    /**
     * 加载图片
     */
    fun loadImg(context: Context, resourceId: Int, imageView: ImageView) {
        Glide.with(context)
            .load(resourceId)
            .into(imageView)
    }

    /**
     * 加载图片
     */
    fun loadImg(context: Context, url: String?, imageView: ImageView, defaultImg: Int = 0) {
        Glide.with(context)
            .load(url)
            .placeholder(defaultImg)
            .into(imageView)
    }

    /**
     * 图片控件自适应宽高
     *
     * @param isCompress 图片是否需要压缩(在图片宽高比小于0.3的时候压缩)
     * @description 图片控件自适应宽高
     * 1. 图片宽度大于控件宽度,缩小
     * 2. 图片宽度大于控件宽度1/3 小于1/2，放大两倍
     * 3. 图片宽度小于控件宽度1/3,放大三倍
     */
    fun loadImgZoom(
        context: Context,
        url: String?,
        imageView: ImageView,
        isCompress: Boolean
    ) {
        // Loading as a Bitmap rather than a Drawable exposes the pixel width and height that drive
        // the view size; DiskCacheStrategy.RESOURCE keeps only the decoded result on disk.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // FIT_XY stretches the bitmap to exactly the bounds computed below, so it is
                    // shown at the chosen scale with no letterboxing.
                    if (imageView.scaleType != ImageView.ScaleType.FIT_XY) {
                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                    }
                    val params = imageView.layoutParams
                    // The width is read when the bitmap arrives, so the view must already be laid
                    // out. For example, width 960 with 30 padding on each side gives 900.
                    val screenWidth =
                        imageView.width - imageView.paddingStart - imageView.paddingEnd

                    val bitWidth = resource.width
                    val bitHeight = resource.height
                    val ratio = bitWidth * 1.0 / bitHeight
                    var scaleRatio: Float

                    // With screenWidth 900: a compressed 300x1200 image (ratio 0.25) gets
                    // 900/3/300 = 1, a width of 200 triples to 600, a width of 400 falls in 300
                    // until 450 and doubles to 800, a width of 600 stays at 1, and a width of 1800
                    // halves to 900; the thirds and halves use integer division.
                    if (isCompress && ratio < 0.3) {
                        scaleRatio = screenWidth / 3.0f / bitWidth
                    } else if (bitWidth < screenWidth / 3) {
                        scaleRatio = 3f
                    } else if (bitWidth in (screenWidth / 3) until screenWidth / 2) {
                        scaleRatio = 2f
                    } else if (bitWidth < screenWidth) {
                        scaleRatio = 1f
                    } else {
                        scaleRatio = screenWidth / bitWidth.toFloat()
                    }

                    // 设置宽高
                    params.width =
                        (bitWidth * scaleRatio).toInt() + imageView.paddingStart + imageView.paddingEnd
                    // Padding is added back so the content area, not the whole view, matches the
                    // scaled bitmap; using one factor for both sides keeps the aspect ratio.
                    params.height =
                        (bitHeight * scaleRatio).toInt() + imageView.paddingTop + imageView.paddingBottom
                    imageView.layoutParams = params
                    imageView.setImageBitmap(resource)
                    // Runs after the next layout pass, once the new params have taken effect.
                    imageView.post {
                        LogUtils.d(
                            TAG,
                            "最终的控件宽：${imageView.width} 高：${imageView.height}"
                        )
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * 保存Video图片
     */
    fun saveVideoBitmap(bitmap: Bitmap): String {
        // Files go to app-private storage under video_thumb, which is created on first use; the
        // name is the current time in milliseconds, so two saves in the same millisecond write to
        // the same file.
        val videoPath = I56sLib.context.filesDir
        val path = File(videoPath, "video_thumb")
        // 缩略图文件夹
        if (!path.exists()) {
            path.mkdirs()
        }
        val filePath = File(path, "${System.currentTimeMillis()}.png")
        try {
            val fos = FileOutputStream(filePath)
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos)
            fos.flush()
            fos.close()
            LogUtils.d(TAG, "图片保存成功${filePath.absolutePath}")
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed write returns an empty string instead of a path, so callers must check
            // before using it.
            return ""
        }
        return filePath.absolutePath
    }

    /**
     * 通过scrollview分段获取图片
     */
    fun scrollViewToBitmap(viewGroup: ViewGroup, height: Int): Bitmap {
        // Summing the heights of the direct children gives the full content height, not just the
        // visible part. Painting each child white means areas without a background appear white in
        // the RGB_565 bitmap, which has no alpha channel.
        val count = viewGroup.childCount
        var scrollContentHeight = 0
        for (i in 0 until count) {
            scrollContentHeight += viewGroup.getChildAt(i).height
            viewGroup.getChildAt(i).setBackgroundColor(Color.WHITE)
        }
        LogUtils.d("图片高度：$scrollContentHeight , height = $height")
        // Twice height is subtracted: children of 1000 and 500 with height 100 give a 1300-pixel
        // bitmap. The result must be positive, or Bitmap.createBitmap throws
        // IllegalArgumentException.
        scrollContentHeight -= height * 2
        val screenshot =
            Bitmap.createBitmap(
                viewGroup.width,
                scrollContentHeight,
                Bitmap.Config.RGB_565
            )
        val c = Canvas(screenshot)
        viewGroup.draw(c)
        return screenshot
    }

}
