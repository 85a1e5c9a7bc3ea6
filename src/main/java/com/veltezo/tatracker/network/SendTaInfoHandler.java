/*
 * Uploads tracking data on one background thread named sendTaInfo and retries failed uploads after
 * a delay. sendMessageToServer posts a delayed task. The task counts the attempt and sends through
 * the current SendFactory's sender, and onTALoaded then either resets the count and asks TATracker
 * for the next batch, or posts the same bytes again after TAConfig.TA_SEND_INTERVAL. After three
 * failed sends, or for null or empty data, the bytes are dropped and the next round starts. The
 * posted task, sendTaData and onTALoaded all run on the handler thread, so along that path
 * mReSendCount is changed from one thread only.
 */
package com.veltezo.tatracker.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tatracker.utils.Utils;

public class SendTaInfoHandler extends Handler {
	
	private static final int RESEND_COUNT = 3;
	/**
	 * Attempts made for the payload in flight; it is set back to 0 after a success or when giving
	 * up.
	 */
	int mReSendCount = 0;
	/**
	 * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
	 * handler.
	 */
	private static volatile SendTaInfoHandler mSendTaInfoHandler;
	/**
	 * Set to the default in the constructor, and setSendFactory ignores null, so it never becomes
	 * null.
	 */
	private SendFactory mSendFactory;
	public static ChangeQuickRedirect changeQuickRedirect;


	/**
	 * 单例模式
	 */
	private SendTaInfoHandler(Looper looper) {
		super(looper);
		mSendFactory = new DefaultSendFactory();
	}

	/**
	 * 单例模式获取实例
	 */
	public static SendTaInfoHandler getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1796, new Class[0], SendTaInfoHandler.class);
		if (proxyResult.isSupported) {
			return (SendTaInfoHandler) proxyResult.result;
		} else {
			if (mSendTaInfoHandler == null) {
				synchronized (SendTaInfoHandler.class) {
					if (mSendTaInfoHandler == null) {
						HandlerThread mHandlerThread = new HandlerThread(
								"sendTaInfo");
						// The thread must be started before getLooper, which waits until the
						// thread's looper exists.
						mHandlerThread.start();
						mSendTaInfoHandler = new SendTaInfoHandler(
								mHandlerThread.getLooper());
					}
				}
			}
			return mSendTaInfoHandler;

		}

	}

	/**
	 * 结束当前队列
	 */
	public void endLooper() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1797, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			// Quitting discards pending messages, including any delayed retry, and ends the loop
			// of the sendTaInfo thread.
			getLooper().quit();
		}

	}

	public void setSendFactory(SendFactory sendFactory) {
		if (sendFactory != null) {
			mSendFactory = sendFactory;
		}
	}

	/**
	 * 在一段时间后于处理线程中发送信息至服务器
	 * 
	 * @param data
	 * @param timeMillis
	 */
	public void sendMessageToServer(final byte[] data, long timeMillis) {
		if (PatchProxy.proxy(new Object[]{data, new Long(timeMillis)}, this, changeQuickRedirect, false, 1798, new Class[]{byte[].class, long.class}, Void.TYPE).isSupported) {
			return;
		} else {
			// 延迟一段时间工作,最大总数为 RESEND_COUNT
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
			        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1802, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // The count rises before the check: with RESEND_COUNT 3, runs 1 to 3 send, and the
            // fourth run (after three failures) sees 3 < 4 and gives up.
            mReSendCount++;
            if (RESEND_COUNT < mReSendCount || data == null
                    || data.length == 0) {
                // Reset before moving on so the next payload starts counting from zero.
                mReSendCount = 0;
                Utils.log("重试三次失败,放弃开始下一轮");
                handlerWithTaManager();
            } else {
                Utils.log("开始发送Ta信息," + "第 " + mReSendCount + " 次");
                sendTaData(data);
            }

        }

				}
			}, timeMillis);

		}

	}

	/***
	 * 使用自己定制的发送类，发送数据
	 * 
	 * @param data
	 */
	final void sendTaData(byte[] data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1799, new Class[]{byte[].class}, Void.TYPE).isSupported) {
			return;
		} else {
			// The factory is asked on every attempt, so a factory swapped in by setSendFactory
			// takes effect from the next retry.
			SendInterface mSendMode = mSendFactory.getSendMode();
			if (mSendMode == null) {
				// 没有发送方式时按成功处理，继续下一轮
				onTALoaded(true, null);
			} else {
				// Runs synchronously on this handler thread; only a return of exactly 1 counts as
				// success.
				boolean isSuccess = mSendMode.submitPostData(TAConfig.URL_TA_PATH,
						data, "utf-8") == 1 ? true : false;
				// The bytes are passed on only on failure, because only the retry path needs them.
				onTALoaded(isSuccess, isSuccess ? null : data);

			}

		}

	}

	/***
	 * 根据发送结果进行处理：成功则继续下一轮，失败则延迟重试
	 * 
	 * @param success
	 * @param data
	 */
	private void onTALoaded(boolean success, byte[] data) {
		if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 1800, new Class[]{boolean.class, byte[].class}, Void.TYPE).isSupported) {
			return;
		} else {
			if (success) {
				Utils.log("发送成功");
				mReSendCount = 0;
				handlerWithTaManager();
			} else {

				Utils.log("发送失败,30s后 开始重试");
				// Re-posts the same bytes; the next run increments mReSendCount, which is what
				// eventually ends the retries.
				sendMessageToServer(data, TAConfig.TA_SEND_INTERVAL);
			}
		}

	}

	/**
	 * 发送成功或放弃重试后，继续下一轮发送
	 */
	final void handlerWithTaManager() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1801, new Class[0], Void.TYPE).isSupported) {
			return;
		} else {
			// Hands control back to TATracker to send the next batch; within this class it is
			// called after a success or after giving up, never after a single failure.
			TATracker.getInstance().sendMessageContinue();

		}

	}

}
