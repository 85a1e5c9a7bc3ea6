/*
 * Abstract source of the SendInterface that SendTaInfoHandler asks for on every send attempt.
 */
package com.veltezo.tatracker.network;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 发送数据的工厂类
 */
public abstract class SendFactory {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 获取用于发送数据的实现
	 */
	public abstract SendInterface getSendMode();

}
