/*
 * Lets a WebView file input pick an image or take a photo. startFileChooser keeps the page's
 * ValueCallback in mUploadMessage and launches a chooser. The host Activity must then forward its
 * onActivityResult data to handleChooseResult, or to handleVideoResult, which answers the waiting
 * callback and clears it. mCameraFilePath is set while the chooser is built and is read when the
 * result comes back, so a photo taken by the camera can be found even when the result Intent is
 * null.
 */
package com.veltezo.app.common.webview.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.ValueCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.common.webview.VeltezoWebView;
import com.veltezo.tnbt.library.R;

import java.io.File;

/**
 * H5 choosing file view.
 */
public class H5ChooseFilePresenter implements IH5ChooseFilePresenter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Logs appear under VeltezoWebView's tag, not this class's.
     */
    private static final String LOG_TAG = VeltezoWebView.class.getSimpleName();

    /**
     * Used to launch activities, compare against RESULT_OK, load the chooser title and find the
     * external files directory.
     */
    private Activity mContext;

    /**
     * Request code choosing file
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Request code choosing plus version file
     */
    public static final int REQUEST_CODE_PLUS = 2;

    /**
     * A non-null value means a single-file request is still waiting. Both result handlers set it
     * back to null after answering.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Multi-file callback answered by handleVideoResult and by the REQUEST_CODE_PLUS branch of
     * handleChooseResult.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Path the camera is told to write to. It is replaced each time a camera intent is built.
     */
    private String mCameraFilePath;

    public H5ChooseFilePresenter(Activity context) {
        this.mContext = context;
    }

    @Override
    public void showFileChoose(ValueCallback<Uri[]> filePathCallback,
            String acceptType, String capture) {

    }

	/**
	 * 开启文件选择器
	 */
	@Override
	public void startFileChooser(ValueCallback<Uri> filePathCallback,
			String acceptType, String capture) {
		if (PatchProxy.proxy(new Object[] { filePathCallback, acceptType, capture }, this, changeQuickRedirect, false, 1055, new Class[] { ValueCallback.class, String.class, String.class }, Void.TYPE).isSupported) {
			return;
		}
		// While an earlier request is still pending, a new call is ignored and its callback is not
		// stored.
		if (mUploadMessage == null) {
			mUploadMessage = filePathCallback;
			mContext.startActivityForResult(createDefaultOpenableIntent(),
					REQUEST_CODE);
		}
	}

	/**
	 * Request code recording video
	 */
	public static final int REQUEST_CODE_VIDEO = 120;

	@Override
	public void showRecordVideo(ValueCallback<Uri[]> filePathCallback) {

	}
    @Override
    public void startRecordVideo(ValueCallback<Uri> filePathCallback) {

    }


	@Override
	public void handleVideoResult(int requestCode, int resultCode, Intent data) {
		// Runs only when a callback is waiting; mFilePathCallback is served before mUploadMessage.
		// On cancel, the multi-file callback gets an empty array and the single-file one gets
		// Uri.EMPTY.
		if (!PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,1056,new Class[]{Integer.TYPE,Integer.TYPE,Intent.class},Void.TYPE).isSupported&&(mUploadMessage!=null||mFilePathCallback!=null)){
			Uri result = data == null || resultCode != mContext.RESULT_OK ? null : data.getData();
			if (mFilePathCallback != null) {
				if (resultCode == mContext.RESULT_OK) {
					mFilePathCallback.onReceiveValue(new Uri[]{result});
					mFilePathCallback = null;
				} else {
					mFilePathCallback.onReceiveValue(new Uri[0]);
					mFilePathCallback = null;
				}
			} else if(mUploadMessage!=null){
				if (resultCode == mContext.RESULT_OK) {
					mUploadMessage.onReceiveValue(result);
					mUploadMessage = null;
				} else {
					mUploadMessage.onReceiveValue(Uri.EMPTY);
					mUploadMessage = null;
				}
			}
		}
	}

    private Intent createDefaultOpenableIntent() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1057, new Class[0], Intent.class);
		if (proxyResult.isSupported) {
			return (Intent) proxyResult.result;
		} else {
			// Asks for openable images through a chooser. When external storage is mounted, a
			// camera capture intent is added as an initial option next to the matching apps.
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			Intent chooser;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				chooser = createChooserIntent(createCameraIntent());
			} else {
				chooser = new Intent(Intent.ACTION_CHOOSER);
			}
			chooser.putExtra(Intent.EXTRA_TITLE,
					mContext.getString(R.string.choose_upload_method));
			chooser.putExtra(Intent.EXTRA_INTENT, i);
			return chooser;
		}
    }

    private Intent createChooserIntent(Intent... intents) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intents}, this, changeQuickRedirect, false, 1058, new Class[]{Intent[].class}, Intent.class);
		if (proxyResult.isSupported) {
			return (Intent) proxyResult.result;
		} else {
			Intent chooser = new Intent(Intent.ACTION_CHOOSER);
			// Intents in EXTRA_INITIAL_INTENTS are listed before the apps that match EXTRA_INTENT.
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
			return chooser;
		}
    }

    private Intent createCameraIntent() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1059, new Class[0], Intent.class);
		if (proxyResult.isSupported) {
			return (Intent) proxyResult.result;
		} else {
			Intent cameraIntent = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			File externalDataDir = mContext
					.getExternalFilesDir(Environment.DIRECTORY_DCIM);
			// The path has the form <external DCIM dir>/browser-photos/<current millis>.jpg.
			// mkdirs() creates the folder when it is missing. Because EXTRA_OUTPUT sends the photo
			// to that file, the result Intent may come back without data.
			File cameraDataDir = new File(externalDataDir.getAbsolutePath()
					+ File.separator + "browser-photos");
			cameraDataDir.mkdirs();
			mCameraFilePath = cameraDataDir.getAbsolutePath()
					+ File.separator + System.currentTimeMillis() + ".jpg";
			cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(mCameraFilePath)));
			return cameraIntent;
		}
    }

	@Override
	public void handleChooseResult(int requestCode, int resultCode, Intent data) {
		if (!PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,1060,new Class[]{Integer.TYPE,Integer.TYPE,Intent.class},Void.TYPE).isSupported){
			if (requestCode == REQUEST_CODE) {
				if (mUploadMessage == null) {
					return;
				}
				Uri result = data == null || resultCode != mContext.RESULT_OK ? null : data.getData();
				// RESULT_OK with no Intent is taken to mean the camera wrote to mCameraFilePath.
				// If that file exists, its Uri is delivered and the media scanner is told about
				// it; otherwise null is delivered.
				if (result == null && data == null && resultCode == mContext.RESULT_OK) {
					File cameraFile = new File(mCameraFilePath);
					if (cameraFile.exists()) {
						result = Uri.fromFile(cameraFile);
						// Broadcast to the media scanner that we have a new photo
						// so it will be added into the gallery for the user.
						mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
					}
				}
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;
			}

			if (requestCode == REQUEST_CODE_PLUS && mFilePathCallback != null) {
				// results stays null on cancel. With OK and no data it holds the camera path;
				// otherwise it holds the returned data string.
				Uri[] results = null;
				// Check that the response is a good one
				if (resultCode == mContext.RESULT_OK) {
					if (data == null) {
						// If there is not data, then we may have taken a photo
						if (mCameraFilePath != null) {
							results = new Uri[]{Uri.parse(mCameraFilePath)};
						}
					} else {
						String dataString = data.getDataString();
						if (dataString != null) {
							results = new Uri[]{Uri.parse(dataString)};
						}
					}
				}
				// Clearing the callback lets the next request through.
				mFilePathCallback.onReceiveValue(results);
				mFilePathCallback = null;
			}
		}
	}
}
