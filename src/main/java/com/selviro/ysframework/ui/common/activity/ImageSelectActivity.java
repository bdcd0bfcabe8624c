/*
 * Bridge to the system image picker. start stores the listener statically and opens this activity,
 * which at once asks ACTION_GET_CONTENT for one image or several. When the picker returns, each
 * chosen image is copied into the app's cache directory and the activity finishes. The listener
 * then gets the list of copied file paths, or onCancel when none was copied.
 */
package com.selviro.ysframework.ui.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：交给系统的图片选择器，选中的图片复制到缓存目录，回调其路径
 */
public final class ImageSelectActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    /**
     * Static, so only one pending selection is held at a time; a second start replaces the
     * listener of the first.
     */
    private static OnPhotoSelectListener sListener;

    public static void start(Activity activity, int maxSelect, OnPhotoSelectListener listener) {
        sListener = listener;
        Intent intent = new Intent(activity, ImageSelectActivity.class);
        // Any maxSelect above 1 only turns on multiple picks; the number itself is not passed on.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelect > 1);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker opens only on first creation, so a recreated activity waits for the pending
        // result instead of opening a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnPhotoSelectListener listener = sListener;
        // The listener is taken and cleared before use, so it is called at most once and not held
        // afterwards.
        sListener = null;
        List<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Multiple picks arrive as ClipData; a single pick may come only through getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    copy(data.getClipData().getItemAt(i).getUri(), paths);
                }
            } else if (data.getData() != null) {
                copy(data.getData(), paths);
            }
        }
        // The activity finishes before the callback runs.
        finish();
        if (listener == null) {
            return;
        }
        // A cancelled picker, an empty result and a failure of every copy all end in onCancel.
        if (paths.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onSelected(paths);
        }
    }

    private void copy(Uri uri, List<String> paths) {
        // The timestamp plus the current count keeps apart images copied in the same millisecond,
        // for example select_<time>_0.jpg and select_<time>_1.jpg; the .jpg suffix is used
        // whatever the source type is.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg");
        // Both streams close even on failure, and any exception, including one from a null stream
        // returned by the resolver, lands in the catch.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            paths.add(file.getPath());
        } catch (Exception e) {
            // A failed copy is logged, its partial file is deleted, and the image is left out of
            // paths.
            Log.w("ImageSelectActivity", "Failed to copy image: " + uri, e);
            file.delete();
        }
    }

    /**
     * Implementers must handle onSelected; onCancel is optional and does nothing by default.
     */
    public interface OnPhotoSelectListener {

        /**
         * 选择结果回调（图片路径）
         */
        void onSelected(List<String> data);

        /**
         * 取消回调
         */
        default void onCancel() {
        }
    }
}
