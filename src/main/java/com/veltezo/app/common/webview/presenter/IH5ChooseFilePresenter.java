/*
 * Declares how file picking and video recording are served for web pages. Single-Uri callbacks go
 * to the start methods and Uri-array callbacks to the show methods, and results come back through
 * the two handle methods.
 */
package com.veltezo.app.common.webview.presenter;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

public interface IH5ChooseFilePresenter {

    void startFileChooser(ValueCallback<Uri> uploadMsg, String param, String cloudMode);

    void showFileChoose(ValueCallback<Uri[]> filePathCallback, String param, String cloudMode);

    void startRecordVideo(ValueCallback<Uri> uploadMsg);

    void showRecordVideo(ValueCallback<Uri[]> filePathCallback);

    void handleVideoResult(int requestCode, int resultCode, Intent data);

    void handleChooseResult(int requestCode, int resultCode, Intent data);

}
