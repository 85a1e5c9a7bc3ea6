package com.veltezo.app.ui.common.tautils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.veltezo.tatracker.config.TAConfig;
import com.veltezo.tatracker.model.protobuf.TAInfo;
import com.veltezo.tatracker.model.protobuf.TAInfos;
import com.veltezo.tatracker.network.SendTaInfoHandler;
import com.veltezo.tatracker.utils.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Cache pool for ta info; queued data is sent in batches when the send conditions are met.
 */
public class TAManager {

    @SuppressWarnings("all")
    private static final String LOG_TAG = TAManager.class.getSimpleName();
    public static TAManager mTAMessageManagerInstance = null;

    private Context mContext;
    /**
     * Queue of pending items; each batch polls from its head, so items leave in the order they
     * were added.
     */
    private Queue<TAInfo> mTAInfoQueue = new LinkedList<>();
    private Handler mSendHandler;

    /**
     * Cleared at the start of every send attempt and set back only when nothing was sent; while it
     * is false, addTaSend only queues.
     */
    private boolean mIsSendMessageOk = true;
    // Determines whether to send immediately
    private boolean mImmediatelySend = true;

    private TAManager() {
    }

    public static TAManager getTAManagerInstance() {
        if (mTAMessageManagerInstance == null) {
            synchronized (TAManager.class) {
                if (mTAMessageManagerInstance == null) {
                    mTAMessageManagerInstance = new TAManager();
                }
            }
        }
        return mTAMessageManagerInstance;
    }

    /**
     * Add ta data to the queue and try to send it if the previous batch has finished.
     *
     * @param context context
     * @param message ta data
     */
    public void addTaSend(Context context, TAInfo message) {
        if (init(context)) {
            if (null != message) {
                mTAInfoQueue.offer(message);
                Utils.log(mIsSendMessageOk ? "上次发送完成,可以进行下一组" : "上次发送未完成,不可进行下一组");
                if (mIsSendMessageOk) {
                    sendTaWithStrategy();
                }
            }
        }
    }

    /**
     * Always returns true; the application context and a single send thread are created once, on
     * first use.
     */
    private boolean init(Context context) {
        if (null == mContext) {
            mContext = context.getApplicationContext();
        }

        if (null == mSendHandler) {
            HandlerThread handlerThread = new HandlerThread("veltezo_ta_send");
            handlerThread.start();
            mSendHandler = new Handler(handlerThread.getLooper());
        }
        return true;
    }

    /**
     * Send queued data without waiting for {@link TAConfig#SEND_COUNT} items.
     */
    public final void immediatelySendAllMessage() {
        Utils.log("触发立即发送");
        mImmediatelySend = true;
        sendTaWithStrategy();
    }

    /*
     * Sends up to SEND_COUNT queued items; fewer are only sent when an immediate send was requested.
     */
    public final void sendTaWithStrategy() {
        // Marks a send in progress so addTaSend does not start another batch while this one is
        // being built.
        mIsSendMessageOk = false;

        if (null == mContext) {
            mIsSendMessageOk = true;
            return;
        }

        List<TAInfo> listAdapterTAMessage = new ArrayList<>();

        int messageCount = mTAInfoQueue.size();
        // Number of items to take from the queue
        if (messageCount >= TAConfig.SEND_COUNT) {
            Utils.log("大于等于 5 条数据 ,可以发送");
            messageCount = TAConfig.SEND_COUNT;
        } else if (!mImmediatelySend && messageCount < TAConfig.SEND_COUNT) {
            Utils.log("不能立即发送，小于SEND_COUNT,并且在前台.不发送");
            messageCount = 0;
        }

        // An immediate request is used up by one batch; later calls wait for a full SEND_COUNT
        // again.
        mImmediatelySend = false;

        if (messageCount <= 0) {
            mIsSendMessageOk = true;
            return;
        }

        Utils.log("可以发送数据 ,发送条数: " + messageCount);
        // Takes at most SEND_COUNT items, so with SEND_COUNT 5 and 12 queued, an immediate send
        // still ships only 5 and leaves 7.
        for (int i = 0; i < messageCount; i++) {
            TAInfo taInfo = mTAInfoQueue.poll();
            if (null != taInfo) {
                listAdapterTAMessage.add(taInfo);
            }
        }

        if (listAdapterTAMessage.size() > 0) {
            TAInfos taInfos = new TAInfos.Builder().infos(listAdapterTAMessage).build();
            // After a successful hand-off mIsSendMessageOk stays false here, so addTaSend keeps
            // queuing until something else runs a strategy send.
            SendTaInfoHandler.getInstance().sendMessageToServer(TAInfos.ADAPTER.encode(taInfos), 0L);
        } else {
            mIsSendMessageOk = true;
        }
    }
}
