/*
 * Logging front end for the SDK. Every debug, info and error call first hands the text to
 * VcsLogTool and, while RealTimeLogService runs, to that service; logcat output happens only when
 * EzmSDK.isDebug() is true. The other static helpers build bracketed tag strings, and trace also
 * logs what it builds.
 */
package com.ys7.ezm.util;

import android.content.Intent;
import android.util.Log;

import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.service.RealTimeLogService;

import java.util.Calendar;

/**
 * {@link Log}的封装，同时把日志交给 VcsLogTool 和实时日志服务
 */
public class LG { 
    /**
     * Default logcat tag, the EzmSDK class's simple name, used by overloads without a tag.
     */
    private static final String TAG = EzmSDK.class.getSimpleName();
    /***
     * 记录按钮点击事件  Button ID 格式字符串
     */
    public static String buttonTag(String tag){
        // buttonTag("btnOk") returns [Button][btnOk]; nothing is logged.
        return new StringBuilder().append("[Button][").append(tag).append("]").toString();
    }
    
    /***
     * 记录Debug日志
     */
    public static void debug (String content){
        recordToService(content);
        if(EzmSDK.isDebug()){
            Log.d(TAG, content);
        }
    }
    
    /***
     * 记录Debug日志
     */
    public static void debug (String tag,String content){
        // The tag only affects logcat; the recorded copy gets the content alone.
        recordToService(content);
        if(EzmSDK.isDebug()){
            Log.d(tag, content);
        }
    }
    
    /***
     * 记录Error日志
     */
    public static void error(String content) {
        recordToService(content);
        if(EzmSDK.isDebug()){
            Log.e(TAG, content);
        }
    }
    
    /***
     * 记录Error日志
     */
    public static void error(String tag,String content) {
        recordToService(content);
        if(EzmSDK.isDebug()){
            Log.e(tag, content);
        }
    }
    
    /***
     * 记录Info日志
     */
    public static void info (String content){
        recordToService(content);
        if(EzmSDK.isDebug()){
            Log.i(TAG, content);
        }
    }
    
    /***
     * 记录Info日志
     */
    public static void info (String tag,String content){
        recordToService(content);
        if(EzmSDK.isDebug()){
            Log.i(tag, content);
        }
    }
    
    
    /***
     * 把log写到实时监控service
     */
    private static void recordToService(String content) {
        // While the service runs, each message goes in its own startService Intent under
        // KEY_LOG_CONTENT, prefixed with the bracketed time from DateTimeUtil.formatTime.
        VcsLogTool.logApp(content);
        //记录到service中
        if(RealTimeLogService.isRunning){
           Intent intent =  new Intent(EzmSDK.getContext(),RealTimeLogService.class);
           intent.putExtra("KEY_LOG_CONTENT", new StringBuilder().append("[").append(DateTimeUtil.formatTime(Calendar.getInstance())).append("]").append(content).toString());
           EzmSDK.getContext().startService(intent);
        }
    }

    /***
     * 记录触摸事件  Touch 格式字符串
     */
    public static String touchTag(String tag) {
        return new StringBuilder().append("[Touch][").append(tag).append("]").toString();
    }

    /**
     * log and d are aliases for info and debug with the default tag.
     */
    public static void log(String content) {
        info(content);
    }

    public static void d(String content) {
        debug(content);
    }

    /***
     * 用户操作  Action 格式字符串，如 "[Action][llMicro]"
     */
    public static String action(String tag) {
        return "[Action][" + tag + "]";
    }

    /***
     * 点击事件  Click 格式字符串
     */
    public static String click(String tag) {
        return "[Click][" + tag + "]";
    }

    /***
     * 事件格式字符串，如 "[Event][ivCallOutScale]"
     */
    public static String format(String tag) {
        return "[Event][" + tag + "]";
    }

    /***
     * 记录流程节点并返回其 Trace 格式字符串
     */
    public static String trace(String content) {
        // trace("join") logs [Trace][join] at info level and returns that same string.
        String s = "[Trace][" + content + "]";
        info(s);
        return s;
    }
}
