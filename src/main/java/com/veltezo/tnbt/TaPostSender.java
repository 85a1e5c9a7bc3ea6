/*
 * Sends tracker payloads as a blocking HTTP POST through the OkHttp client owned by a
 * TnbtApplication.TaSendFactory. It returns 1 for a successful response that has a body and 0 for
 * anything else, including I/O failures. Each instance is made by the factory's getSendMode and
 * shares its client.
 */
package com.veltezo.tnbt;

import com.veltezo.app.Utils.LogUtils;
import com.veltezo.tatracker.network.SendInterface;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TaPostSender implements SendInterface {
    final TnbtApplication.TaSendFactory sendFactory;

    TaPostSender(TnbtApplication.TaSendFactory sendFactory) {
        this.sendFactory = sendFactory;
    }

    @Override
    public int submitPostData(String sendUrl, byte[] sendData, String encode) {
        Request request = new Request.Builder().url(sendUrl).header("Accept", "application/json").post(
                RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), sendData)).build();
        final Call call = sendFactory.client.newCall(request);
        boolean success = false;
        try {
            // execute blocks the calling thread until the response arrives or the client's
            // timeouts run out.
            Response taResponse = call.execute();
            success = taResponse.isSuccessful() && taResponse.body() != null;
            LogUtils.i("TaSend", success ? new String(taResponse.body().bytes()) : taResponse.message());
        } catch (IOException e) {
            LogUtils.i("TaSend", e.getMessage());
        }
        return success ? 1 : 0;
    }
}
