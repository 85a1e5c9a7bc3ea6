/*
 * Posts a byte payload gzip-compressed to a URL and returns 1 for HTTP 200 or 201, else 0,
 * including when any exception is swallowed. The stream and connection are closed in finally
 * whatever happened.
 */
package com.veltezo.apm;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public final class ApmUploader {

    ApmUploader() {

    }

    /**
     * 完成对数据包的上报. 响应码为200或201时返回1，否则返回0
     * @param json 要上传的数据
     */
    public int upload(String url, byte[] json) {
        GZIPOutputStream gos = null;
        HttpURLConnection urlConnection = null;
        int state = 0;
        try {
            URL feedUrl = new URL(url);
            urlConnection = (HttpURLConnection) feedUrl.openConnection();
            // Only connecting has a timeout; reading the response uses the default.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Content-Type", "application/x-gzip");
            urlConnection.setRequestProperty("Content-Encoding", "gzip");

            // 声明写的对象
            gos = new GZIPOutputStream(urlConnection.getOutputStream());
            gos.write(json);
            // Closing writes the gzip trailer before the response is requested; the second close
            // in finally then does nothing harmful.
            gos.close();
            // Requesting the input stream sends the request; a 4xx or 5xx status makes it throw,
            // leaving state at 0.
            urlConnection.getInputStream();
            if (200 == urlConnection.getResponseCode()
                || 201 == urlConnection.getResponseCode()) {
                state = 1;
            }

        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            if (null != gos) {
                try {
                    gos.close();
                } catch (IOException e) {
                }
            }
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
        }

        return state;
    }

}
