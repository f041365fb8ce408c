/*
 * Converts between objects and JSON text in three ways: a hand-built JSONObject for chat message
 * beans, Gson for any bean in both directions, and the protobuf JsonFormat printer for Message
 * objects. Both toJson overloads log how long the conversion took. Failures are signalled
 * differently: messageToJson returns an empty string, parseObject returns null, and the protobuf
 * toJson returns an empty string for null input but null when printing fails.
 */
package com.pellalio.vcs.util;

import com.pellalio.vcs.bean.MessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.util.JsonFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static String messageToJson(MessageBean messageBean){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("message",messageBean.message);
            jsonObject.put("sender_id",messageBean.sender_id);
            jsonObject.put("sender_name",messageBean.sender_name);
            jsonObject.put("sender_nickname",messageBean.sender_nickname);
            jsonObject.put("send_portrait",messageBean.send_portrait);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * bean转json
     */
    public static String toJson(Object bean){
        VcsLogUtil.getInstance().LoggerLog("开始toJson");
        long st=System.currentTimeMillis();
        // A new Gson instance is created on every call.
        String json = new Gson().toJson(bean);
        VcsLogUtil.getInstance().LoggerLog("完成toJson，耗时："+(System.currentTimeMillis() - st)+"ms");
        return json;
    }

    /**
     * json转bean
     */
    public static <T>T parseObject(String json, Class<T>tClass){
        try {
            // Malformed JSON yields null instead of an exception, but only JsonSyntaxException is
            // caught.
            return new Gson().fromJson(json, tClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overload resolution picks this method only when the argument's static type is a protobuf
     * Message. The same object passed as Object goes to the Gson version.
     */
    public static String toJson(Message protoBean) {
        if (protoBean == null) return "";
        try {
            VcsLogUtil.getInstance().LoggerLog("开始MessageToJson");
            long st=System.currentTimeMillis();
            // Also writes fields left at their defaults, such as zero or empty values, which the
            // printer would otherwise omit.
            String json = JsonFormat.printer().includingDefaultValueFields().print(protoBean);
            VcsLogUtil.getInstance().LoggerLog("完成MessageToJson，耗时："+(System.currentTimeMillis() - st)+"ms");
            return json;
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }
}
