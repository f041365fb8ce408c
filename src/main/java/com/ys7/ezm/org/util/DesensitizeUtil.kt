/*
 * Masks phone numbers for display by hiding the middle digits of 11-character input.
 */
package com.ys7.ezm.org.util

/**
 * description: 信息脱敏工具
 */
class DesensitizeUtil {

    companion object{

        /**
         * 手机号脱敏
         * @param number 原手机号
         * @return 脱敏后的字符串
         */
        fun desensitize(number :String?) : String{
            var phone = ""
            if (!number.isNullOrBlank()){
                phone = number
            }
            // Only length 11 is masked, so "12345678901" becomes "123****8901". Any other non-null
            // input, including blank, is returned unchanged, and null gives an empty string.
            if (number != null){
                phone = if (number.length == 11) number.replaceRange(3, 7, "****") else number
            }
            return phone
        }
    }


}
