/*
 * Crops the chosen image to its centered square and writes it as a JPEG at quality 90 to
 * destinationUri. It then reports that uri to the fragment as a successful activity result.
 */
package com.i56s.haier.orders

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.engine.CropFileEngine

/**
 * 头像裁剪：把所选图片居中裁成正方形存到目标地址，再作为裁剪结果交回图片选择器
 */
object ImageFileCropEngine : CropFileEngine {

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>?,
        requestCode: Int
    ) {
        val resolver = fragment.requireContext().contentResolver
        val source = resolver.openInputStream(srcUri).use { BitmapFactory.decodeStream(it) }
        val size = minOf(source.width, source.height)
        // A 400x300 image gives size 300 and offsets (50, 0), so 50 pixels are cut from each side.
        val square = Bitmap.createBitmap(source, (source.width - size) / 2, (source.height - size) / 2, size, size)
        resolver.openOutputStream(destinationUri)?.use { square.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The result goes straight to the fragment's onActivityResult with RESULT_OK and the uri
        // under MediaStore.EXTRA_OUTPUT, and requestCode is passed through unchanged.
        @Suppress("DEPRECATION")
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra(MediaStore.EXTRA_OUTPUT, destinationUri))
    }
}
