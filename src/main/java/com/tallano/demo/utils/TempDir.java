/*
 * Returns the absolute path of a wz folder inside the app's external pictures directory, creating
 * that folder and any missing parents first.
 */
package com.tallano.demo.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class TempDir {
    /**
     * 获取临时存储文件夹的目录路径, 该方法会自动创建目录
     *
     * @param context
     * @return
     */
    public static String getTempDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "wz");
        if (!dir.exists()) { dir.mkdirs(); }
        return dir.getAbsolutePath();
    }
}
