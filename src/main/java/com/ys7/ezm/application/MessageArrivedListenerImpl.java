/*
 * Handles incoming IM messages that announce a call. The text is parsed into key/value pairs and
 * passed to EzmHelper to open the called page, with a callback that does nothing.
 */
package com.ys7.ezm.application;

import com.pellalio.vcs.Models;
import com.pellalio.vcs.util.MessageManager;
import com.ys7.ezm.entity.MtCallTarget;
import com.ys7.ezm.http.response.bean.MtConference;
import com.ys7.ezm.util.LG;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageArrivedListenerImpl implements MessageManager.MessageArrivedListener {

  @Override
  public void messageArrived(Models.ImBody body) {
    try {
      LG.info("messageArrived===" + body.getMessage());
      // 消息格式为以逗号分隔的 key:value 列表
      String[] items = body.getMessage().split(",");
      Map<String, String> maps = new HashMap<>();
      for (String item : items) {
        String[] itemSplit = item.split(":");
        if (itemSplit.length == 2) {
          maps.put(itemSplit[0], itemSplit[1]);
        }
      }
      // A voicecall of "0" maps to 2, "1" to 1 and "12" to 3; a missing or other value leaves 0.
      int callType = 0;
      String voiceCall = maps.get("voicecall");
      if (voiceCall != null) {
        switch (voiceCall) {
          case "0":
            callType = 2;
            break;
          case "1":
            callType = 1;
            break;
          case "12":
            callType = 3;
            break;
          default:
            callType = 0;
            break;
        }
      }

      EzmHelper.getInstance()
          .openCalledPage(maps.get("roomNo"), maps.get("callId"),
              maps.get("nickname"), maps.get("en_nickname"), maps.get("portrait"),
              null,
              callType, new EzmCallback() {
                @Override
                public void onSuccess(MtConference conference,
                    ArrayList<MtCallTarget> infoList) {
                }

                @Override
                public void onError(String error, String errorMsg) {
                }
              });
    } catch (Exception e) {
      // Any failure, including a null message, is only logged and no call page opens.
      LG.info("messageArrived===Exception:" + e.getMessage());
    }
  }
}
