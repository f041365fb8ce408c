/*
 * Masks emails and Chinese mobile numbers for display and validates phone numbers. checkPhoneValid
 * and isValidPhone apply the same rules, but only the first shows a message for the rule that
 * failed.
 */
package com.ys7.enterprise.util;

import android.text.TextUtils;

import com.ys7.enterprise.R;
import com.ys7.ezm.util.UIUtil;

public class PhoneUtil {

    /**
     * 用星号把邮箱用户名中间隐藏
     */
    public static String maskEmail(String email) {
        if (email != null && email.contains("@")) {
            String localPart = email.subSequence(0, email.lastIndexOf("@")).toString();
            String domainPart = email.substring(email.lastIndexOf("@"));
            int length = localPart.length();
            if (length <= 2) {
                //用户名长度不超过2个字符，整体用****代替
                email = "****" + domainPart;
            } else {
                //长度大于2，取第一个和最后一个字符加****
                email = localPart.charAt(0) + "****" + localPart.charAt(length - 1) + domainPart;
            }
        }

        return email;
    }

    /**
     * 用星号把电话号码中间隐藏
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Only 11-character values are masked, e.g. "13812345678" becomes "138****5678"; other
        // lengths are returned as given.
        if (phone.length() != Constants.PHONE_NUMBER_LENGTH) {
            return phone;
        }
        char[] arr = phone.toCharArray();
        String start = "" + arr[0] + arr[1] + arr[2];
        String end = "" + arr[arr.length - 4] + arr[arr.length - 3] + arr[arr.length - 2] + arr[arr.length - 1];
        return start + "****" + end;
    }

    /**
     * Only the presence of '@' is checked, unlike the regex check in CheckPasswordLevelUtils.
     */
    public static boolean isEmail(String contact) {
        boolean isEmail = false;
        if (contact != null && contact.contains("@")) {
            isEmail = true;
        }
        return isEmail;
    }

    public static boolean checkPhoneValid(String phone) {
        if (phone == null) {
            UIUtil.showNormalRes(R.string.ys_check_phone_alert);
            return false;
        }
        // A wrong length gets its own message; every other failure shows the general phone alert.
        if (phone.length() != Constants.PHONE_NUMBER_LENGTH) {
            UIUtil.showNormalRes(R.string.ys_check_phone_length_alert);
            return false;
        }
        if (!phone.startsWith("1")) {
            UIUtil.showNormalRes(R.string.ys_check_phone_alert);
            return false;
        }

        for (int i = 0; i < phone.length(); i++) {
            // Subtracting '0' maps each ASCII digit to 0 to 9; any other character falls outside
            // that range and fails.
            int diff = phone.charAt(i) - '0';
            if (diff < 0 || diff > 9) {
                UIUtil.showNormalRes(R.string.ys_check_phone_alert);
                return false;
            }
        }

        return true;
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        if (phone.length() != Constants.PHONE_NUMBER_LENGTH) {
            return false;
        }
        if (!phone.startsWith("1")) {
            return false;
        }

        for (int i = 0; i < phone.length(); i++) {
            int diff = phone.charAt(i) - '0';
            if (diff < 0 || diff > 9) {
                return false;
            }
        }

        return true;
    }
}
