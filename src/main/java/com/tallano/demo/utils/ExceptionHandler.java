/*
 * Logs an uncaught exception's stack trace and writes it to a timestamped file in a crash folder
 * on external storage. EXCEPTION_HANDLER does this only once it is installed as an
 * uncaught-exception handler, and it neither rethrows, ends the process nor calls any other
 * handler.
 */
package com.tallano.demo.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Date;

/**
 * 将崩溃日志写入内存卡指定目录
 */
public final class ExceptionHandler {

  public static final Thread.UncaughtExceptionHandler EXCEPTION_HANDLER =
      new Thread.UncaughtExceptionHandler() {
        @Override public void uncaughtException(Thread t, Throwable e) {
          handleUncaughtException(e);
        }
      };

  /**
   * 统一处理未捕获的异常
   */
  public static void handleUncaughtException(Throwable e) {
    writeException2File(e);
  }

  public static void writeException2File(Throwable e) {
    FileOutputStream fileOutputStream = null;
    try {
      StringBuilder throwInfo = new StringBuilder();
      //获取错误信息
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      e.printStackTrace(pw);
      pw.close();
      throwInfo.append(sw.toString());
      LogUtil.e("TAG_EXCEPTION", "unCaughtException: " + throwInfo.toString());
      // 获取出错时间
      String nowTime = DateUtil.getFormattedEpoch(new Date());
      long timeStamp = System.currentTimeMillis();
      // Appending the epoch milliseconds after the formatted time keeps file names distinct when
      // two crashes share the same formatted time.
      String timeFile = "crash-" + nowTime + "-" + timeStamp + ".txt";
      //创建文件存储位置
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        String path = Environment.getExternalStorageDirectory() + "/crash/";
        File dir = new File(path);
        if (!dir.exists()) {
          dir.mkdirs();
        }
        fileOutputStream = new FileOutputStream(path + timeFile);
        fileOutputStream.write(throwInfo.toString().getBytes(Charset.defaultCharset()));//存储信息
        fileOutputStream.close();
      }
    } catch (Throwable t) {

    } finally {
      if (null != fileOutputStream) {
        try {
          fileOutputStream.close();
        } catch (IOException e1) {

        }
      }
    }
  }
}
