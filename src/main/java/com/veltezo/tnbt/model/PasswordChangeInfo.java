package com.veltezo.tnbt.model;

/**
 * The flag chooses between the two login modes described below.
 */
public class PasswordChangeInfo {
	/**
	 * true 使用git密码登录 false 使用短信验证码登录
	 */
	public boolean ifForgetPassword;
}
