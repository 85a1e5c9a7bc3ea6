/*
 * One-flag holder; an unset hiddenAnimation reads as false.
 */
package com.veltezo.tnbt.rn.model;

public class LoginSplashHiddenInfo {
    public boolean hiddenAnimation; // 登录是否隐藏 动画
}
