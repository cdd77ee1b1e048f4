package com.solrario.mtalk.util;

import android.content.Context;

/**
 * Describe:  检查工具
 */
public class CheckUtil {

    /**
     * 正则
     * @param phoneNum 电话号码
     * @return
     */
    public static boolean isPhone(String phoneNum) {
        // Accepts exactly eleven digits starting with 1, e.g. "13800000000"; a null argument
        // throws NullPointerException.
        if (phoneNum.matches("^(1)\\d{10}$")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 正则
     * @param password 密码
     * @return
     */
    public static boolean isPassWord(String password) {
        // Six to fifteen letters, digits or underscores; "abc12" (five) fails and any other symbol
        // fails.
        if (password.matches("^[a-zA-Z0-9_]{6,15}$")){
            return true;
        }else {
            return false;
        }
    }




    /**
     * 正则
     * @param checkcode 验证码
     * @return
     */
    public static boolean isCheckCode(String checkcode) {
        // Four to six digits only; surrounding spaces are not trimmed, so " 1234" fails.
        if (checkcode.matches("^\\d{4,6}$")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 正则
     * @param nickname 昵称
     * @return
     */
    public static boolean isNickname(String nickname) {
        // Trimmed first, then two to eight characters from ASCII letters, digits, underscore or
        // the common CJK range; the trailing + makes the quantifier possessive and does not change
        // what matches.
        if (nickname.trim().matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,8}+$")) {
            return true;
        }else {
            return false;
        }
    }


    /**
     * 判断用户是否需要登录
     * @param context
     * @return
     */
    public static boolean isNeedLogin(Context context) {
    	return false;
    }



}
