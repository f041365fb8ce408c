/*
 * Holds shared limits: password length 8 to 16, the minimum class count, password expiry, and the
 * 11-digit phone length used by the phone checks.
 */
package com.ys7.enterprise.util;

public class Constants {
    // 最小长度
    public static final int MIN_PASSWORD_LENGTH = 8;
    // 最大长度
    public static final int MAX_PASSWORD_LENGTH = 16;
    // 密码组成自少类别
    public static final int MIN_LEVEL_COUNT = 2;
    // 密码有效期
    public static final int PASSWORD_EXPIRE_DAYS = 90;

    // 中国手机号
    public static final int PHONE_NUMBER_LENGTH = 11;

}
