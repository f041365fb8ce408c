/*
 * Builds meeting text for the user: portrait URLs, and an invitation that copyMeetingInfo places
 * on the clipboard. The text comes from string resources filled in with conference, room and
 * current-account data.
 */
package com.ys7.ezm.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.pellalio.vcs.Models;
import com.ys7.ezm.R;
import com.ys7.ezm.application.EzmHelper;
import com.ys7.ezm.application.EzmSDK;
import com.ys7.ezm.constant.MtSets;
import com.ys7.ezm.http.response.bean.MtConference;

public class MeetingUtil {

    /**
     * Relative portrait under the image host when both are known, else the full portrait URL.
     */
    public static String getPortraitUrl(Models.Account account) {
        String host = EzmHelper.getInstance().getImageHost();
        // Both parts must be non-empty, e.g. host H and path p give "H/p".
        if (!TextUtils.isEmpty(account.getRelativePortrait()) && !TextUtils.isEmpty(host)) {
            return host + "/" + account.getRelativePortrait();
        }
        return account.getPortrait();
    }

    /**
     * Puts the invitation text on the clipboard and says so.
     */
    public static void copyMeetingInfo(MtConference conference) {
        Context context = EzmSDK.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("meeting", buildMeetingInfoText(conference)));
        UIUtil.showNormalRes(R.string.ys_mt_meeting_info_copied);
    }

    /**
     * Invitation: inviter, title, time, room number, password (if any) and the share link.
     */
    public static String buildMeetingInfoText(MtConference conference) {
        Context context = EzmSDK.getContext();
        // Without a room the number is empty and the password line is left out.
        String no = conference.room == null ? "" : conference.room.no;
        // Needs the account data to be loaded, since its id goes into the share link.
        String accountId = EzmHelper.getInstance().getAccountData().account.id;
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.ys_mt_meeting_info_inviter,
                EzmHelper.getInstance().getAccountData().account.getNickname())).append('\n');
        sb.append(context.getString(R.string.ys_mt_meeting_info_title, conference.title)).append('\n');
        // Conference times are in seconds and are multiplied into milliseconds; the end time shows
        // only hour and minute.
        sb.append(context.getString(R.string.ys_mt_meeting_info_time,
                DateTimeUtil.format(conference.begin_time * 1000L, "yyyy-MM-dd HH:mm"),
                DateTimeUtil.format(conference.end_time * 1000L, "HH:mm"))).append('\n');
        sb.append(context.getString(R.string.ys_mt_meeting_info_no, no)).append('\n');
        if (conference.room != null && !TextUtils.isEmpty(conference.room.password)) {
            sb.append(context.getString(R.string.ys_mt_meeting_info_pwd, conference.room.password)).append('\n');
        }
        sb.append(context.getString(R.string.ys_mt_meeting_info_link,
                MtSets.shareLinkUrl + "?" + String.format(MtSets.shareUrlFormat, no, accountId)));
        return sb.toString();
    }
}
