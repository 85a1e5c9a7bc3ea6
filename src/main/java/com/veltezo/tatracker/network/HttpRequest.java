/*
 * Sends a byte payload to a URL as a gzip-compressed HTTP POST. It reports 1 for a 200 or 201
 * response and 0 for anything else, including any exception. The call blocks its thread for the
 * whole exchange, which is why SendTaInfoHandler runs it on its own handler thread.
 */
package com.veltezo.tatracker.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.tatracker.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class HttpRequest implements SendInterface {
	public static ChangeQuickRedirect changeQuickRedirect;


	/**
	 * 以gzip压缩方式提交POST数据
	 * 
	 * @return 响应码为200或201时返回1，否则返回0
	 */
	@Override
	public int submitPostData(String url, byte[] postData, String defaultEncode) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url, postData, defaultEncode}, this, changeQuickRedirect, false, 1795, new Class[]{String.class, byte[].class, String.class}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return (Integer) proxyResult.result;
		} else {
			GZIPOutputStream out = null; // 写数据用的管道
			int buff = 0;
			HttpURLConnection connection = null;
			try {
				// 打开连接
				URL urlParams = new URL(url);
				connection = (HttpURLConnection) urlParams.openConnection();
				// Only connecting is limited to ten seconds; no read timeout is set, so a slow
				// response can hold the thread longer.
				connection.setConnectTimeout(10 * 1000);
				connection.setDoInput(true); // 允许从服务器获取数据
				connection // 允许向服务器提交数据
						.setDoOutput(true);
				connection.setRequestMethod("POST"); // 请求方式
				connection.setUseCaches(false);
				connection.setRequestProperty("Content-Type","application/x-gzip");
				connection.setRequestProperty("Content-Encoding", "gzip");
				// Written bytes are compressed as they go; the two headers above tell the server
				// that the body is gzip.
				out = new GZIPOutputStream(connection.getOutputStream());

				// 发送数据
				out.write(postData);
				// Closing here writes the gzip trailer and flushes the body before the response is
				// requested; the later close in finally then does nothing.
				out.close();
				// Asking for the input stream sends the request and waits for the reply; a status
				// of 400 or higher throws IOException here, which leaves buff at 0.
				connection.getInputStream();
				if (HttpURLConnection.HTTP_OK == connection.getResponseCode()
						|| 201 == connection.getResponseCode()) {
					buff = 1;
				}
			} catch (IOException e) {
				Utils.log("send to server IOException");
			} catch (Exception e) {
				Utils.log("send to server " + e.getMessage());
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						Utils.log("close stream of send to server IOException");
					}
				}
				if (connection != null) {
					connection.disconnect();
				}
			}
			return buff;

		}

	}
}
