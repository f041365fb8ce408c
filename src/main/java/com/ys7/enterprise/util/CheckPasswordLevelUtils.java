/*
 * Grades and validates passwords by counting which of four character classes appear. It also
 * checks email format and whether a new password repeats an old one forwards or backwards, either
 * in plain text or as an MD5 string. isValidPassword combines the class count with the length
 * bounds held in Constants.
 */
package com.ys7.enterprise.util;

import android.text.TextUtils;

import com.ys7.enterprise.core.util.MD5Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 检测密码复杂度等级
 * 密码的复杂度由四种字符组成：数字、小写字母、大写字母、符号。每出现一种复杂度，密码强度就加一
 */

public class CheckPasswordLevelUtils {
    public static final int                      LEVEL_1                  = 1;       // 低级
    public static final int                      LEVEL_2                  = 2;       // 中级
    public static final int                      LEVEL_3                  = 3;       // 高级
    public static final int                      LEVEL_4                  = 4;       // 最高级

    /**
     * 8~16位数字、大写字母、小写、特殊字符，至少包含其中三种
     */
    private static final String PASSWORD_REGEX = "^(?![A-Za-z]+$)(?![A-Z0-9]+$)(?![a-z0-9]+$)(?![a-z\\W]+$)(?![A-Z\\W]+$)(?![0-9\\W]+$)[a-zA-Z0-9\\W]{8,16}$";

    /**
     * 校验邮箱格式是否正确
     */
    public static boolean isEmail(String email) {
        String regex = "^([A-Z0-9a-z._%+-])+@([A-Za-z0-9.-])+(\\.[A-Za-z]{2,4})+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher match = pattern.matcher(email);
        return match.matches();
    }

    /**
     * 校验密码复杂度
     * 长度大于等于 Constants.MIN_PASSWORD_LENGTH，并且密码为三种及以上才能通过校验
     */
    public static boolean isValidPassword(String password) {
        // The null check runs first because the contains* matchers cannot take null. Example:
        // "Abc12345" has three classes and eight characters, so it passes, while "abc12345" has
        // only two and fails.
        return password != null && getPasswordLevel(password) >= 3 && password.length() >= Constants.MIN_PASSWORD_LENGTH && password.length() <= Constants.MAX_PASSWORD_LENGTH;
    }

    /**
     * 计算密码复杂度等级，即包含的字符种类数
     */
    public static int getPasswordLevel(String password) {
        // Each class found adds one, so the result ranges from 0 to 4; an empty string scores 0.
        int level = 0;
        if (containsLowercase(password)) {
            level ++;
        }
        if (containsUppercase(password)) {
            level ++;
        }
        if (containsDigit(password)) {
            level ++;
        }
        if (containsSymbol(password)) {
            level ++;
        }
        return level;
    }

    /**
     * 判断是否包含大写字母
     */
    public static boolean containsUppercase(String str) {
        // Because '.' does not match line terminators by default, a string containing a newline
        // fails all four contains* checks.
        Pattern p1 = Pattern.compile(".*[A-Z].*");
        Matcher m = p1.matcher(str);
        return m.matches();
    }

    /**
     * 判断是否包含数字
     */
    public static boolean containsDigit(String str) {
        Pattern p1 = Pattern.compile(".*\\d+.*");
        Matcher m = p1.matcher(str);
        return m.matches();
    }

    /**
     * 判断是否包含小写字母
     */
    public static boolean containsLowercase(String str) {
        Pattern p = Pattern.compile(".*[a-z].*");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断是否包含特殊符号
     */
    public static boolean containsSymbol(String str) {
        // Any character that is not an ASCII letter or digit counts here, including spaces and
        // non-ASCII letters.
        Pattern p = Pattern.compile(".*[^a-zA-Z0-9].*");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 密码是否与旧密码相同或者相反
     */
    public static boolean checkPasswordEqualOrReversed(String pwd, String oldPwd) {
        // oldPwdBack stays null for a null or empty old password, and TextUtils.equals treats two
        // nulls as equal, so a null new password then matches. Example: old "abc123" rejects both
        // "abc123" and "321cba".
        String oldPwdBack = null;
        if (!TextUtils.isEmpty(oldPwd)){
            StringBuffer pwdBack = new StringBuffer(oldPwd);
            pwdBack = pwdBack.reverse();
            oldPwdBack = pwdBack.toString();
        }
        return TextUtils.equals(pwd, oldPwd) || TextUtils.equals(pwd, oldPwdBack);
    }

    /**
     * 密码的MD5是否与给定值相同或者相反
     */
    public static boolean checkMd5Password(String pwd, String oldPwd){
        // oldPwd is compared as an already hashed string: a match against the digest itself or
        // against the digest read backwards both return true.
        String md5Pwd = MD5Util.getMD5String(pwd);
        if (TextUtils.equals(md5Pwd, oldPwd)) {
            return true;
        }

        String oldPwdBack = null;
        if (!TextUtils.isEmpty(md5Pwd)){
            StringBuffer pwdBack = new StringBuffer(md5Pwd);
            pwdBack = pwdBack.reverse();
            oldPwdBack = pwdBack.toString();
        }

        return TextUtils.equals(oldPwdBack, oldPwd);
    }

}
