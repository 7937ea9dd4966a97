/*
 * Debug logging helper over android.util.Log at error level. All output is gated by the static
 * DEBUG flag, which setDebug or RefUtil can turn off. Messages longer than 2000 characters are
 * split into chunks, and each chunk's tag carries its index and the current thread name. print,
 * pJson and pListJson turn exceptions and objects into text and send it through e.
 */
package com.tallano.demo.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

public final class LogUtil {
    /**
     * Gate for every method below; when false, nothing is built or logged.
     */
    private static boolean DEBUG = true;
    private static int LOG_MAXLENGTH = 2000; // log段落最大长度
    /**
     * Caps output at 200 chunks, so at most 400,000 characters are logged and the rest is dropped.
     */
    private static int MAX_LOG_LINE = 200;   // 最大log段落


    public static void setDebug(boolean isDebug){
        DEBUG = isDebug;
    }

    /**
     * 可在Thread中添加id
     * @param tag
     * @param i
     * @return
     */
    private static String getTag(String tag , int i){
        // For tag "Net" and chunk 1 this gives "[Net-1 on Thread : main]" when called on the main
        // thread.
        return "[" + tag + "-" + i + " on Thread : " + Thread.currentThread().getName() + "]";

    }

    /**
     * 调用 --e
     * @param tag
     * @param content
     */
    public static void e(String tag, String content){
        if(!DEBUG){return ;}

        String s = content;
        int max_str_length = LOG_MAXLENGTH;

        // 超过段落最大长度时分段输出
        int length = s.length();
        // Example: 4500 characters logs [0,2000) as chunk 0 and [2000,4000) as chunk 1, then the
        // remainder [4000,4500) as chunk 2 before breaking. A message of exactly 2000 characters
        // is logged whole.
        if (length > max_str_length) {
            int i = 0;
            int start = 0;
            int end = max_str_length;
            while(i < MAX_LOG_LINE) {
                if(length > end) {
                    Log.e(getTag(tag,i), s.substring(start, end));
                    start = end;
                    end = end + max_str_length;
                    i++;
                } else {
                    Log.e(getTag(tag,i), s.substring(start, length));
                    break;
                }
            }

        } else
            Log.e(getTag(tag,0), s);

    }

    /**
     * 调用 --e
     * @param tag
     * @param content
     * @param t
     */
    public static void e(String tag, String content, Throwable t){
        if(!DEBUG){return ;}

        // Same chunking as the two-argument e, with the throwable attached to every chunk.
        String s = content;
        int max_str_length = LOG_MAXLENGTH;

        // 超过段落最大长度时分段输出
        int length = s.length();
        if (length > max_str_length) {
            int i = 0;
            int start = 0;
            int end = max_str_length;
            while(i < MAX_LOG_LINE) {
                if(length > end) {
                    Log.e(getTag(tag,i),s.substring(start, end), t);
                    start = end;
                    end = end + max_str_length;
                    i++;
                } else {
                    Log.e(getTag(tag,i), s.substring(start, length), t);
                    break;
                }
            }

        } else
            Log.e(getTag(tag,0), s, t);

    }

    /**
     * 打印异常（Throwable）
     * @param t
     */
    public static void print(Throwable t){
        if(!DEBUG){return ;}
        // The message and each stack frame go on their own line, and the result passes through e
        // so long traces are chunked too.
        StringBuilder msg = new StringBuilder();

        msg.append(t.getMessage() + "\n");

        StackTraceElement[] stackTrace = t.getStackTrace();

        for(StackTraceElement stackTraceElement : stackTrace){
            msg.append(stackTraceElement.toString() + "\n");
        }

        LogUtil.e("EXCEPTION", msg.toString());

    }

    /**
     * 调用 --e，内容为对象的JSON
     */
    public static void pJson(String tag, Object o){
        // The check here skips the Gson serialization cost when logging is off.
        if(!DEBUG){return ;}
        e(tag, new Gson().toJson(o));
    }

    /**
     * 调用 --e，内容为列表的JSON
     */
    public static void pListJson(String tag, List<?> list){
        if(!DEBUG){return ;}
        e(tag, new Gson().toJson(list));
    }

    private static Throwable getCause(Throwable t){
        if(t.getCause() != null){
            return t.getCause();
        }
        return null;
    }
}
