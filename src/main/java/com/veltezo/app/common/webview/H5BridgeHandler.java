/*
 * Registers native functions that H5 pages in a pull-to-refresh WebView can call by name, and
 * answers them with data from app config, device and network utilities. addNativeFunctionForJs has
 * to run before the page can reach any of them; each handler reads the shared fields mContext,
 * mBaseWebView and mH5Action, plus the optional listener and share presenter set through the two
 * setters. Most replies are wrapped by getJsData into a JSON envelope of error_code, success,
 * message and data before going to the page's BridgeCallback. onNoticeChange goes the other way,
 * calling a page function through callHandler. Each handler, addNativeFunctionForJs,
 * onNoticeChange and both getJsData overloads first offer their call to PatchProxy and skip their
 * own body when it reports the call as supported.
 */
package com.veltezo.app.common.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.BitmapUtils;
import com.veltezo.app.Utils.DeviceUtils;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.bridge.BridgeCallback;
import com.veltezo.app.bridge.JsHandler;
import com.veltezo.app.common.webview.listener.IH5ActionListener;
import com.veltezo.app.common.webview.model.AdvertiseShareResponseData;
import com.veltezo.app.common.webview.model.H5BridgeShareData;
import com.veltezo.app.common.webview.model.WindowInfo;
import com.veltezo.app.common.webview.presenter.IH5SharePresenter;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 BridgeWebView提供给H5交互有关的JS函数
 * 
 */
public class H5BridgeHandler {
    /**
     * Passed to every PatchProxy.proxy call in this class; nothing shown here assigns it, and each
     * anonymous handler declares its own field of the same name for its own proxy calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static final String LOG_TAG = H5BridgeHandler.class.getSimpleName();

    /**
     * 查询任务是否运行中
     */
    public static final String TRAIN_IS_RUNNING = "isTrainRunning";

    /**
     * 开启任务
     */
    public static final String TRAIN_START_MISSION = "startTrainMission";

    /**
     * 关闭任务
     */
    public static final String TRAIN_STOP_MISSION = "stopTrainMission";

    /**
     * 火车票一键通 支付宝办任务
     */
    public static final String TRAIN_DIRECT_ALIPAY = "trainDirectAlipay";

    /**
     * 火车票一键通 网银办任务
     */
    public static final String TRAIN_DIRECT_BANK = "trainDirectBank";

    /**
     * 获取城市定位信息
     */
    public static final String GETGPS = "getGPS";

    /**
     * 获取app版本信息
     */
    public static final String GETAPPVERSION = "getAppVersion";

    /**
     * 获取通知信息
     */
    public static final String GET_NOTICE = "getNotice";

    /**
     * 更新H5标题栏
     */
    public static final String SETAPPHEADER = "setAppHeader";

    /**
     * 获取网络类型
     */
    public static final String GETNETSTATUS = "getNetStatus";

    /**
     * 获取是否是新注册用户
     */
    public static final String GET_IS_REGISTER = "getIsNewRegister";

    /**
     * 关闭WebView
     */
    public static final String CLOSE_WEBVIEW = "closeWebView";

    /**
     * 修改原生标题栏状态
     */
    public static final String CHANGE_APP_TOPBAR_STATUS = "changeAppTopBarStatus";

    /**
     * 更新分享
     */
    public static final String SHARE = "share";

    /**
     * 分屏状态变化
     */
    public static final String SET_MULTI_WINDOW_STATUS = "onMultiWindowsStatusChange";

    /**
     * 获取分屏的状态
     */
    public static final String GET_MULTI_WINDOW_STATUS = "getMultiWindowStatus";

    /**
     * 拨打电话
     */
    private static final String CALL_PHONE = "telephoneCall";

    /**
     * 上报首屏耗时H5
     */
    public static final String ELAPSE_TIME = "setWebPerfLog";

    /**
     * 分享二维码
     */
    private static final String SHAREQR = "setQRShare";

    /**
     * 获取别名
     */
    private static final String FETCH_ALIAS = "fetchAlias";

    /**
     * 上传设备信息
     */
    private static final String DEVICE_INFO = "getDeviceInfo";

    /**
     * 保存图片到相册
     */
    private static final String SAVE_IMAGE_ALBUM = "saveImageAlbum";

    /**
     * 分享砍价
     */
    private static final String SHARE_BARGAIN = "shareBargain";

    /**
     * 打开小程序
     */
    private static final String OPEN_MINIPROGRAM = "openMiniProgram";

    /**
     * 获取经纬度
     */
    static class JavaScriptInfo {
        /**
         * Current city name, code and letter; GETGPS fills the belong and display groups below
         * from the same three getters, so in this code all three groups carry identical values.
         */
        public String name, code, letter;
        /**
         * Coordinates are sent as strings made by String.valueOf from AppConfigLib.sLat and sLng.
         */
        public String lat, lng;

        public String belongCode, belongName, belongLetter;
        public String address;

        public String displayCityCode, displayCityName, displayCityLetter;
    }

    /**
     * 获取网络状态
     */
    static class StatusInfo {
        // 网络状态
        public int status;
    }

    /**
     * 获取app版本信息
     */
    static class VersionInfo {
        public String version;
    }

    class TitleInfo {
        public String mainTitle;
        public String subTitle;
        /**
         * Only 1 is turned into "true" by SETAPPHEADER; 0, 2 or a missing value all become
         * "false".
         */
        public int canRefresh;
        /**
         * Passed unchanged to updateTopBarStyleByJs.
         */
        public int styleId;

        private TitleInfo() {}
    }

    private class NoticeRequest {
        /**
         * Name of the page-side handler that onNoticeChange calls through callHandler; noticeKeys
         * is not read in this class.
         */
        public String noticeFunction;
        public List<String> noticeKeys;
    }

    private class NoticeInfo {
        public String noticeKey;
        public int noticeCount;
    }

    static class AliasInfo {
        /**
         * Starts with a value so the FETCH_ALIAS reply still carries an alias field when the
         * current page is not an app page.
         */
        public String alias = "";
    }
    
    static class DeviceInfo {
        String ip;
        String deviceType;
        String osVersion;
        String carrier;
        /**
         * Left at 0 unless coarse location permission is granted, in which case DEVICE_INFO sets
         * it to 1.
         */
        int locationEnable;
    }

    /**
     * Parsed from the setWebPerfLog payload and handed whole to the listener's elapseTime.
     */
    public static class ElapseTime {
        String time;
        String url;
        long firstPaint;
        int resourceLength;
    }

    PullToRefreshWebView.InternalWebViewSDK9 mBaseWebView;
    Context mContext;
    private BridgeCallback mTrainAlipayCallBackFunction;
    private BridgeCallback mTrainBankCallBackFunction;

    IH5SharePresenter mSharePresenter;
    IH5ActionListener mH5ActionListener;
    IH5Action mH5Action;
    /**
     * While null, onNoticeChange returns without pushing anything; remoteAllNoticeCallBack sets it
     * back to null.
     */
    private NoticeRequest mNoticeRequest;

    /**
     * The activity is kept only as a Context, so handlers that need an Activity check with
     * instanceof before casting.
     */
    public H5BridgeHandler(FragmentActivity mContext, PullToRefreshWebView.InternalWebViewSDK9 baseWebView, IH5Action h5Action) {
        this.mContext = mContext;
        this.mBaseWebView = baseWebView;
        this.mH5Action = h5Action;
    }

    /**
     * Handlers read this field when they run, so it may be set after addNativeFunctionForJs; until
     * then SHARE, SHAREQR and OPEN_MINIPROGRAM do nothing.
     */
    public void setSharePresenter(IH5SharePresenter sharePresenter) {
        this.mSharePresenter = sharePresenter;
    }

    /**
     * Read at call time as well; while null, SETAPPHEADER still replies but skips the title
     * update, and CLOSE_WEBVIEW does nothing.
     */
    public void setH5ActionListener(IH5ActionListener h5ActionListener) {
        this.mH5ActionListener = h5ActionListener;
    }

    /**
     * 添加交互函数
     */
    public void addNativeFunctionForJs() {
        // When PatchProxy reports the call as supported, no handler gets registered by this body.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replies with the current city, address and coordinates from AppConfigLib, wrapped by
        // getJsData with success true and error code 0.
        mBaseWebView.registerHandler(GETGPS, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 969,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                JavaScriptInfo info = new JavaScriptInfo();
                info.name = AppConfigLib.getCurrentCityName();
                info.code = AppConfigLib.getCurrentCityCode();
                info.letter = AppConfigLib.getCurrentCityLetter();
                info.lat = String.valueOf(AppConfigLib.sLat);
                info.lng = String.valueOf(AppConfigLib.sLng);

                info.belongCode = AppConfigLib.getCurrentCityCode();
                info.belongName = AppConfigLib.getCurrentCityName();
                info.belongLetter = AppConfigLib.getCurrentCityLetter();
                info.address = AppConfigLib.getCurrentAddress();

                info.displayCityCode = AppConfigLib.getCurrentCityCode();
                info.displayCityName = AppConfigLib.getCurrentCityName();
                info.displayCityLetter = AppConfigLib.getCurrentCityLetter();

                callback.onCallBack(getJsData(info));
                // Builds a second envelope only for the debug log; the object sent to the page is
                // the one made on the line above.
                LogUtils.debug(LOG_TAG, getJsData(info).toString());
            }
        });

        mBaseWebView.registerHandler(GETAPPVERSION, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 975,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                VersionInfo info = new VersionInfo();
                // The version name comes from NetUtils.getAppVersionName and goes out inside the
                // standard envelope.
                info.version = NetUtils.getAppVersionName();
                callback.onCallBack(getJsData(info));
            }
        });

        mBaseWebView.registerHandler(SETAPPHEADER, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 976,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                TitleInfo info = null;
                // Any parse failure leaves info null, and then the page gets no reply at all.
                try {
                    info = JsonUtil.fromJson(params, TitleInfo.class);
                } catch(Exception e) {}
                if (info != null) {
                    // For example {"mainTitle":"A","canRefresh":1,"styleId":2} leads to
                    // updateTopBarStyleByJs(2) and then updateTitleFromUrl("A", null, "true").
                    String canRefresh = String.valueOf((info.canRefresh == 1) ? true : false);
                    if (mH5ActionListener != null) {
                        mH5ActionListener.updateTopBarStyleByJs(info.styleId);
                        mH5ActionListener.updateTitleFromUrl(info.mainTitle, info.subTitle, canRefresh);
                    }
                    getJsData(null);
                    // The reply is an envelope with no data, telling the page the header call was
                    // handled.
                    callback.onCallBack(getJsData(null));
                }
            }
        });

        mBaseWebView.registerHandler(GETNETSTATUS, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 977,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatusInfo info = new StatusInfo();
                // The status value is passed through from DeviceUtils.getNetworkStatus as it is.
                info.status = DeviceUtils.getNetworkStatus(mContext);
                callback.onCallBack(getJsData(info));
            }
        });

        mBaseWebView.registerHandler(GET_MULTI_WINDOW_STATUS, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 978,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the context is not an Activity the handler returns without calling the
                // callback.
                if (mContext instanceof Activity) {
                    WindowInfo info = new WindowInfo();
                    // Status 1 means the activity is in multi-window mode, 0 means it is not;
                    // width and height are the screen size stored in AppConfigLib.
                    if (NetUtils.isInMultiWindow((Activity) mContext)) {
                        info.status = 1;
                    } else {
                        info.status = 0;
                    }
                    info.width = AppConfigLib.sScreenWidth;
                    info.height = AppConfigLib.sScreenHeight;
                    try {
                        // Unlike most handlers, this reply is the raw JSON string of WindowInfo,
                        // not a getJsData envelope; a RuntimeException while serializing sends
                        // null instead.
                        String data = JsonUtil.toJson(info);
                        callback.onCallBack(data);
                    } catch (RuntimeException e) {
                        callback.onCallBack(null);
                    }
                }
            }
        });

        mBaseWebView.registerHandler(CHANGE_APP_TOPBAR_STATUS, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 979,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mContext instanceof Activity && mH5Action != null) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case, so "1",
                    // "" or null all hide the bar state as false; no reply is sent.
                    boolean statusBar = Boolean.parseBoolean(params);
                    mH5Action.setTopBarStatus((Activity) mContext, statusBar);
                }
            }
        });

        mBaseWebView.registerHandler(CLOSE_WEBVIEW, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 980,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mH5ActionListener != null) {
                    // Closing is delegated to the listener's back action; the page gets no reply.
                    mH5ActionListener.onBackClick();
                }
            }
        });

        mBaseWebView.registerHandler(CALL_PHONE, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 981,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Expects a payload like {"telephoneNum":"10086"}; invalid JSON or a missing
                    // key throws JSONException, which is swallowed, so nothing is dialed and no
                    // reply is sent.
                    JSONObject jsonObj = new JSONObject(params);
                    String phoneNumber = jsonObj.getString("telephoneNum");
                    // An empty number skips dialing.
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        NetUtils.dialPhone(mContext, phoneNumber);
                    }
                } catch (JSONException e) {
                }
            }
        });

        mBaseWebView.registerHandler(SHARE, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 982,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Copies the page's share fields into AdvertiseShareResponseData; if parsing
                    // yields null, an empty shareData with type 0 and notShowLink false is still
                    // passed on.
                    H5BridgeShareData data = JsonUtil.fromJson(params, H5BridgeShareData.class);
                    AdvertiseShareResponseData shareData = new AdvertiseShareResponseData();
                    String friendImageBmpPath = null;
                    boolean notShowLink = false;
                    int shareType = 0;
                    
                    if (data != null) {
                        shareData.url = data.url;
                        shareData.originUrl = data.originurl;
                        shareData.title = data.title;
                        shareData.content = data.content;
                        shareData.imageUrl = data.imageurl;
                        shareData.thumbUrl = data.thumburl;
                        shareData.inviteCode = data.invitecode;
                        shareData.wxProgramPath = data.wxProgramPath;
                        shareData.shareWxAppId = data.shareWxAppId;
                        shareData.wxProgramImageURL = data.wxProgramImageURL;
                        shareData.wxProgramDesc = data.wxProgramDesc;
                        shareType = data.shareType;
                        notShowLink = data.notShowLink;
                        
                        // A base64 mini-program image is decoded and saved to a file, and its
                        // absolute path replaces the wxProgramImageURL copied above; a failed
                        // decode or save keeps the page's URL.
                        if (!TextUtils.isEmpty(data.wxProgramImageBase64)) {
                            Bitmap wxProgramImageURLBitmap = BitmapUtils.base64ToBitmap(data.wxProgramImageBase64);
                            if (wxProgramImageURLBitmap != null) {
                                File file = BitmapUtils.saveBitmapToFile(wxProgramImageURLBitmap, "", "JSBRIDGE_WX_PROGRAM_IMAGE");
                                if (file != null && file.exists()) {
                                    String filePath = file.getAbsolutePath();
                                    if (!TextUtils.isEmpty(filePath)) {
                                        shareData.wxProgramImageURL = filePath;
                                    }
                                }
                            }
                        }

                        // The large image is handled the same way, but its saved path travels
                        // separately as friendImageBmpPath and stays null if decoding or saving
                        // fails.
                        if (!TextUtils.isEmpty(data.bigImageBitmapBase64)) {
                            Bitmap friendImageBmp = BitmapUtils.base64ToBitmap(data.bigImageBitmapBase64);
                            if (friendImageBmp != null) {
                                File file = BitmapUtils.saveBitmapToFile(friendImageBmp, "", "JSBRIDGE_BIG_IMAGE");
                                if (file != null && file.exists()) {
                                    friendImageBmpPath = file.getAbsolutePath();
                                }
                            }
                        }
                    }

                    if (mSharePresenter != null) {
                        // The callback is handed to the presenter, so any reply to the page comes
                        // from there; this handler sends none itself.
                        mSharePresenter.share(mBaseWebView, shareData, shareType, notShowLink, friendImageBmpPath, callback);
                    }
                } catch (RuntimeException e) {
                    LogUtils.error(LOG_TAG, "AdvertiseShareResponseData decode IOException");
                }
            }
        });

        mBaseWebView.registerHandler(ELAPSE_TIME, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 970,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Empty or null params end the call before parsing.
                if (TextUtils.isEmpty(params)) {
                    return;
                }
                try {
                    // Any exception from parsing or from the listener call is swallowed; no reply
                    // is ever sent.
                    ElapseTime info = JsonUtil.fromJson(params, ElapseTime.class);
                    mH5ActionListener.elapseTime(info);
                } catch (Exception e) {}
            }
        });

        mBaseWebView.registerHandler(SHAREQR, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 971,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mSharePresenter != null) {
                    // The raw params string is handed to the presenter without parsing or reply.
                    mSharePresenter.setQRShareData(params);
                }
            }
        });

        mBaseWebView.registerHandler(FETCH_ALIAS, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 972,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                AliasInfo info = new AliasInfo();
                // The token is exposed only when NetUtils.isAppPage accepts the WebView's current
                // URL; otherwise the reply carries the default alias.
                if (NetUtils.isAppPage(mBaseWebView.getUrl())) {
                    info.alias = AppConfigLib.getToken();
                }
                callback.onCallBack(getJsData(info));
            }
        });
        
        mBaseWebView.registerHandler(DEVICE_INFO, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 973,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                DeviceInfo deviceInfo = new DeviceInfo();
                // The IP lookup gets the application context; model and OS version come straight
                // from android.os.Build.
                deviceInfo.ip = DeviceUtils.getIpAddress(mContext.getApplicationContext());
                deviceInfo.deviceType = android.os.Build.MODEL;
                deviceInfo.carrier = DeviceUtils.getCarrier(mContext);
                deviceInfo.osVersion = android.os.Build.VERSION.RELEASE;
                if (NetUtils.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    deviceInfo.locationEnable = 1;
                }

                callback.onCallBack(getJsData(deviceInfo));
            }
        });

        mBaseWebView.registerHandler(OPEN_MINIPROGRAM, new JsHandler() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handler(String params, BridgeCallback callback) {
                if (PatchProxy.proxy(new Object[]{params, callback}, this, changeQuickRedirect, false, 974,
                        new Class[]{String.class, BridgeCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The raw params string goes to the presenter only when both it and the presenter
                // are present; no reply is sent.
                if (mSharePresenter != null && params != null) {
                    mSharePresenter.openMiniProgram(params);
                }
            }
        });
    }

    /**
     * 主动通知H5页面当前消息数
     */
    public void onNoticeChange(String noticeKey, int noticeCount) {
        if (PatchProxy.proxy(new Object[]{noticeKey, new Integer(noticeCount)}, this, changeQuickRedirect, false,
                966, new Class[]{String.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a stored request there is no page function to call, so the change is dropped.
        if (mNoticeRequest == null) {
            return;
        }
        NoticeInfo info = new NoticeInfo();
        info.noticeKey = noticeKey;
        info.noticeCount = noticeCount;

        try {
            String data = JsonUtil.toJson(info);
            // A null callback is passed because the page's answer to this push is not used.
            mBaseWebView.callHandler(mNoticeRequest.noticeFunction, data, null);
        } catch (JsonParseException e) {
            LogUtils.error(LOG_TAG, "onNoticeChange decode JsonParseException");
        }
    }

    public void remoteAllNoticeCallBack() {
        // Drops the stored request so later onNoticeChange calls send nothing.
        mNoticeRequest = null;
    }

    /**
     * Native公用数据处理函数
     */
    public Object getJsData(Object info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 967,
                new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Fills in the success defaults: getJsData(versionInfo) becomes the envelope error_code 0,
        // success true, message "" and data holding the version.
        return getJsData(true, info, "", 0);
    }

    /**
     * Native数据处理函数
     */
    public Object getJsData(boolean success, Object data, String message, int error_code) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array, while the Class
        // array still declares boolean.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[] { new Byte(success ? (byte) 1 : (byte) 0), data, message,
                        new Integer(error_code) }, this, changeQuickRedirect, false, 968, new Class[] {
                        boolean.class, Object.class, String.class, int.class }, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Serializes the envelope with JsonUtil and parses it back into a JSONObject, so the page
        // receives a JSON object, not a string.
        JavaScriptInfoV2 jsonInfo = new JavaScriptInfoV2();
        jsonInfo.error_code = error_code;
        jsonInfo.success = success;
        jsonInfo.message = message;
        // A null data argument leaves the data field unset.
        if (data != null) {
            jsonInfo.data = data;
        }
        JSONObject jsonObject = null;
        try {
            String dataJson = JsonUtil.toJson(jsonInfo);
            jsonObject = new JSONObject(dataJson);
        } catch (Exception e) {
            LogUtils.error(LOG_TAG, "zipLocation encode IOException");
        }
        return jsonObject;
    }

    /**
     * Shape of every getJsData reply; the field names error_code, success, message and data are
     * what the page reads.
     */
    private static class JavaScriptInfoV2 {
        public int error_code;
        public boolean success;
        public String message;
        public Object data;
    }
}
