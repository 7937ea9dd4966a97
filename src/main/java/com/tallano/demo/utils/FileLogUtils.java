/*
 * Copies this process's logcat output into an append-only file on shared storage from a background
 * thread.
 */
package com.tallano.demo.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileLogUtils {

    public static void printSystemLog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Process process = Runtime.getRuntime().exec("logcat -v time *:I --pid=" + android.os.Process.myPid());
                    BufferedWriter bw = null;
                    File dirFile = new File("/sdcard/wayzing");
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    String path = "/sdcard/wayzing" + "/wzLocation_wayzing.log";
                    try {
                        bw = new BufferedWriter(new FileWriter(path, true));
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            // A line is kept if it contains '[', whatever else it contains, or if
                            // it contains ']' and mentions neither System.out nor OkHttp. For
                            // example, "OkHttp [x]" is kept but "OkHttp x]" is not.
                            if (line.contains("[") || (line.contains("]") && !(line.contains("System.out") || line.contains("OkHttp")))) {
                                bw.write(line+"\n");
                                // Flushed after every kept line, so each line reaches the file
                                // right away instead of waiting in the buffer.
                                bw.flush();
                            }
                        }

                    } catch (Exception e) {
                    } finally {
                        try {
                            if (bw != null) {
                                bw.close();
                            }
                        } catch (IOException mE) {
                        }
                        process.destroy();
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
