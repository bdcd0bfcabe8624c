/*
 * Decodes the transparency drawable, writes it as a full-quality JPEG into a fixed folder on
 * external storage, and returns that file's absolute path, or null when the file can't be opened
 * for writing.
 */
package com.selviro.ysframework.activity.game.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.selviro.ysframework.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
	
	public static String getPath(Activity activity) {

		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.transparency);

		File file2 = new File(Environment.getExternalStorageDirectory(), "xxx");
		// mkdir makes only this one folder level; if the folder isn't there, opening the stream
		// below throws FileNotFoundException and the method returns null.
		if(!file2.exists()){
			file2.mkdir();
		}

		File file = new File(file2, "xxx.jpg");

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG,100, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}finally{
			// Runs on the early return too; an error while closing is only logged, and the path is
			// still returned.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The path is returned only when opening the stream succeeded above.
		return file.getAbsolutePath();
	}

}
