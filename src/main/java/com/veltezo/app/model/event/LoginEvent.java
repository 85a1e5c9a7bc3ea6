/*
 * Immutable login notice: the constructor sets the flag, phone number and real name once, and the
 * final fields never change.
 */
package com.veltezo.app.model.event;

public class LoginEvent {

    public LoginEvent(boolean isLogin, String phoneNum, String realName) {
        this.isLogin = isLogin;
        this.phoneNum = phoneNum;
        this.realName = realName;
    }

    public final boolean isLogin;
    public final String phoneNum;
    public final String realName;

}
