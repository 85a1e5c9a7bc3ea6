/*
 * Exposes native services to React Native screens as the JS module returned by getName, covering
 * HTTP requests, user and device info, analytics, navigation, toasts, location, sharing, and
 * dialogs. Most @ReactMethod calls parse their JSON request through RNFileUtils.fromJson, check
 * for a current activity, and answer the JS Callback through RNFileUtils. Several callbacks and
 * requests are kept in fields so that later events can answer them: login callbacks are answered
 * from EventBus LoginEvents, and location callbacks from LocationListener results. The module
 * registers with EventBus when it is built and again on host resume, and unregisters on host
 * destroy, so onEvent methods forward bus events to JS only while it is registered.
 */
package com.veltezo.tnbt.rn;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;
import android.util.Base64;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.PreferenceUtils;
import com.veltezo.app.common.base.BaseActivity;
import com.veltezo.app.common.location.LocationListener;
import com.veltezo.app.common.location.LocationManager;
import com.veltezo.app.common.location.LocationManagerGaode;
import com.veltezo.app.common.location.LocationModel;
import com.veltezo.app.common.location.LocationType;
import com.veltezo.app.common.net.client.BaseLoaderCallback;
import com.veltezo.app.common.net.client.RestLoader;
import com.veltezo.app.common.net.model.BaseServerResponse;
import com.veltezo.app.common.net.model.RestRequestException;
import com.veltezo.app.model.event.LoginEvent;
import com.veltezo.app.model.share.ShareParamRequest;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.appcatch.model.Allinfos;
import com.veltezo.tatracker.eventtype.TaNewEventType;
import com.veltezo.tatracker.utils.NetWorkUtils;
import com.veltezo.tnbt.R;
import com.veltezo.tnbt.TnbtApplication;
import com.veltezo.tnbt.api.ApiUrl;
import com.veltezo.tnbt.customview.MapNavigationPopup;
import com.veltezo.tnbt.model.HotelMapLocation;
import com.veltezo.tnbt.model.PopStackRequest;
import com.veltezo.tnbt.model.UpgradeDataInfo;
import com.veltezo.tnbt.navigation.ActivityNavigator;
import com.veltezo.tnbt.navigation.MainTaMapping;
import com.veltezo.tnbt.navigation.UpgradeDialogs;
import com.veltezo.tnbt.rn.load.RNApiConfig;
import com.veltezo.tnbt.rn.load.UrlDetailRequest;
import com.veltezo.tnbt.rn.model.AppInfoResponse;
import com.veltezo.tnbt.rn.model.CallPhoneRequest;
import com.veltezo.tnbt.rn.model.FaceDetectorImageMode;
import com.veltezo.tnbt.rn.model.GestureBackRequest;
import com.veltezo.tnbt.rn.model.HotelPositionRequest;
import com.veltezo.tnbt.rn.model.HttpUrlRequest;
import com.veltezo.tnbt.rn.model.LocationRequest;
import com.veltezo.tnbt.rn.model.LoginSplashHiddenInfo;
import com.veltezo.tnbt.rn.model.NetworkResponse;
import com.veltezo.tnbt.rn.model.NotificationRequest;
import com.veltezo.tnbt.rn.model.ShareRequest;
import com.veltezo.tnbt.rn.model.TrackRequest;
import com.veltezo.tnbt.rn.model.UrlRequest;
import com.veltezo.tnbt.update.UpdateManager;

import de.greenrobot.event.EventBus;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 提供RN页面和Android页面之间通信的工具类
 */
public class RNUtilModule extends ReactContextBaseJavaModule implements LifecycleEventListener, LocationListener {

    private final static String TAG = RNUtilModule.class.getSimpleName();

    /**
     * Name that React Native exposes this module under on the JS side, returned by getName.
     */
    private static final String UTIL_MODULE_NAME = "AndroidUtil";

    /**
     * JS callback from the latest jumpToLogin call, kept until a LoginEvent with isLogin true
     * arrives and then cleared.
     */
    private Callback mLoginCallback;

    /**
     * Last fix accepted by onLocationFinished, overwritten on every successful locate.
     */
    private LocationModel mLocation;

    /**
     * Created lazily by getAddress on the first locate and reused afterwards, so later locates run
     * on the activity that was current the first time.
     */
    LocationManager mLocationManager;

    /**
     * Callback of the latest getLocation call; each new call replaces it, and setLocationFailed
     * answers whichever one is stored.
     */
    Callback mLocationCallback;

    /**
     * Request from the latest getLocation call, read later by getCityCodeFromGPS to decide whether
     * to look up a hotel city.
     */
    private LocationRequest locationRequest;

    /**
     * Number of screens still to close for a popBackStack call; popBackStack and onHostResume both
     * count it down.
     */
    private int mIndex = 0;

    public RNUtilModule(ReactApplicationContext context) {
        super(context);
        // Lifecycle listener lets onHostResume continue popBackStack chains and lets onHostDestroy
        // unregister from EventBus.
        context.addLifecycleEventListener(this);
        // Guarded registration so that a second register call for the same subscriber is never
        // made.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getName() {
        return UTIL_MODULE_NAME;
    }

    /**
     * The module's React context for its helper classes, which can't call the protected
     * getReactApplicationContext()/getCurrentActivity() themselves.
     */
    ReactApplicationContext reactContext() {
        return getReactApplicationContext();
    }

    @ReactMethod
    public void updateApp(String request, Callback complete) {
        LogUtils.info(TAG, "call native method : updateAppVersion, request:{}", request);

        Activity activity = getCurrentActivity();
        if (activity == null || StringCheckUtil.isBlank(request)) {
            return;
        }
        // The update only starts when the parsed data has a non-blank upgradePath; otherwise the
        // call returns without answering JS.
        UpgradeDataInfo upgradeData = RNFileUtils.fromJson(request, UpgradeDataInfo.class);
        if (upgradeData != null && !StringCheckUtil.isBlank(upgradeData.upgradePath)) {
            try {
                UpdateManager.checkUpdate(activity, upgradeData);
            } catch (Exception e) {
                // Failures inside checkUpdate are reported to the crash handler instead of
                // reaching the bridge thread.
                VeltezoCrashHandler.getInstance().sendExceptionLog(e);
            }
        }
    }

    @ReactMethod
    public void resolveUrl(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : resolveUrl, request:{}", request);

        UrlRequest urlRequest = RNFileUtils.fromJson(request, UrlRequest.class);
        if (getCurrentActivity() == null || urlRequest == null || StringCheckUtil.isBlank(urlRequest.url)) {
            RNFileUtils.respondError(respond, 404);
            return;
        }
        // RNUrlCheckTask runs on the UI thread and is given this module and the JS callback, so it
        // does the checking and answering.
        getCurrentActivity().runOnUiThread(new RNUrlCheckTask(this, urlRequest, respond));
    }

    @ReactMethod
    public void fetchUserInfo(String request, Callback respond) {
        Object userDetailModel = null;
        try {
            // Uses the cached user detail object stored under "user_detail" when it can be read.
            userDetailModel = PreferenceUtils.getObject(getCurrentActivity(), "user_detail");
        } catch(Exception e) {
            // unreadable cached data is ignored and fetched again
        }

        if(userDetailModel == null) {
            // No cached object, so fetch it from the user detail URL; UserDetailCallback answers
            // the JS callback when the call returns.
            UserDetailCallback userDetailCallback = new UserDetailCallback(this, respond);
            // The second argument is the flag that httpRequest derives from a POST method, fixed
            // here to true.
            userDetailCallback.enqueue(RNApiConfig.getDirectUrlConstant(ApiUrl.switchHost(ApiUrl.userDetailUrl.getUrl()), true), "");
        }else {
            // Cached data is returned at once with code -1 and no timestamp, without a network
            // call.
            RNFileUtils.respondWithCode(respond, true, -1, "\u6210\u529f", "", userDetailModel);
        }
    }

    @ReactMethod
    public void httpRequest(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : httpRequest, request:{}", request);

        HttpUrlRequest httpRequest = RNFileUtils.fromJson(request, HttpUrlRequest.class);
        if (httpRequest ==null || StringCheckUtil.isBlank(httpRequest.url)) {
            RNFileUtils.respondError(respond, 404);
            return;
        }

        ResponseCallback responseCallback = new ResponseCallback(this, respond);
        // The request type is normalized by toHttpMethod, and only "POST" sets the POST flag. The
        // raw data object is sent as the body, and ResponseCallback answers JS.
        responseCallback.enqueue(RNApiConfig.getDirectUrlConstant(ApiUrl.switchHost(httpRequest.url), "POST".equals(RNFileUtils.toHttpMethod(httpRequest.type))), httpRequest.data);
    }

    @ReactMethod
    public void advancedRequest(String request, final Callback respond) {
        LogUtils.info(TAG, "call native method : httpRequest, request:{}", request);

        final UrlDetailRequest httpRequest = RNFileUtils.fromJson(request, UrlDetailRequest.class);
        // A missing url item or a blank relativeUrl is treated like an unparseable request and
        // answered with 404.
        if (getCurrentActivity() == null || httpRequest == null || httpRequest.url == null || StringCheckUtil.isBlank(httpRequest.url.relativeUrl)) {
            RNFileUtils.respondError(respond, 404);
            return;
        }

        final UrlDetailRequest.UrlItem url = httpRequest.url;
        // Builder settings come straight from the JS url item. isHttps is a string, and only the
        // exact text "true" enables HTTPS.
        final RNApiConfig config = RNApiConfig.with(url.relativeUrl)
                .usePost("POST".equals(RNFileUtils.toHttpMethod(httpRequest.type)))
                .useNewSchema(url.isNewSchema)
                .enableHttps("true".equals(url.isHttps))
                .useCache(url.useCache)
                .timeout(url.timeout)
                .setHostType(url.host)
        ;

        // Freezes the builder so the loader created below sees the final relative path and flags.
        config.useDirectRelativePath().build();

        // guards against answering the JS callback more than once
        final AtomicBoolean answered = new AtomicBoolean();

        final BaseLoaderCallback<Object> callback = new BaseLoaderCallback<Object>() {
            @Override
            public Loader<BaseServerResponse> createLoader() {
                // Cached loads get a cache key that is the Base64 of the relative URL, plus the JS
                // cacheTime. For example, relativeUrl "a/b" gives the key "YS9i" followed by the
                // newline Base64.DEFAULT adds.
                return url.useCache ? RestLoader.getRequestLoader(getCurrentActivity(), config, httpRequest.data, Base64.encodeToString(config.getRelativeUrl().getBytes(Charset.defaultCharset()), Base64.DEFAULT), httpRequest.url.cacheTime) : RestLoader.getRequestLoader(getCurrentActivity(), config, httpRequest.data);
            }

            @Override
            public void onResponse(Object data, boolean isCache) {
                // A cached response answers JS only when the config is in only-cache mode;
                // otherwise the network response does. answered makes sure the first answer that
                // qualifies wins, and later ones are dropped.
                if (((isCache && config.isOnlyCache()) || !isCache) && !answered.get()) {
                    answered.set(true);
                    // Result codes 0 and 1 count as success. The code, error fields and timestamp
                    // are fields inherited from BaseLoaderCallback.
                    RNFileUtils.respondWithCode(respond, mCode == 1 || mCode == 0, mErrorCode, mErrorMsg, mTimestamp, data);
                }
            }

            @Override
            public void onError(RestRequestException exception) {
                // An error after an answer has been sent is ignored, so JS never receives both a
                // result and an error.
                if(!answered.get()) {
                    answered.set(true);
                    RNFileUtils.respondWithCode(respond, false, mErrorCode, mErrorMsg, mTimestamp, null);
                }
            }
        };

        // Requests need the support LoaderManager, so they start only when the current activity is
        // a FragmentActivity. The callback's hashCode acts as the loader id, so separate calls
        // normally use separate loaders.
        if(getCurrentActivity() instanceof FragmentActivity) {
            ((FragmentActivity) getCurrentActivity()).getSupportLoaderManager().restartLoader(callback.hashCode(), null, callback);
        }
    }

    @ReactMethod
    public void getAppInfo(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : getAppInfo, request:{}", request);

        // There is nothing to answer without a callback, so no info is collected.
        if (respond == null) {
            return;
        }
        AppInfoResponse response = new AppInfoResponse();
        response.deviceName = Build.MODEL;
        // The deviceUDID and appVersion fields are filled only when the application instance and
        // its context are available; otherwise they stay unset.
        if (TnbtApplication.getInstance() != null && TnbtApplication.getInstance().getApplicationContext() != null) {
            // deviceUDID is filled from NetUtils.getChannel.
            response.deviceUDID = NetUtils.getChannel(TnbtApplication.getInstance().getApplicationContext());
            response.appVersion = NetUtils.getAppVersionName();
        }
        response.osVersion = Build.VERSION.RELEASE;
        response.clientType = AppConfigLib.CLIENT_TYPE;
        response.token = AppConfigLib.getToken();
        RNFileUtils.respondSuccess(respond, "", response);
    }

    @ReactMethod
    public void trackPage(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : trackPage, request:{}", request);

        TrackRequest trackRequest = RNFileUtils.fromJson(request, TrackRequest.class);
        if (trackRequest == null || getCurrentActivity() == null) {
            RNFileUtils.respondError(respond, 404);
            return;
        }
        // Replacing the screen swaps the tracker's current page for this activity. An empty extra
        // keyed by the activity class name is then put on its intent.
        if( trackRequest.isReplace) {
            TATracker.getInstance().replaceCurrentScreen(getCurrentActivity(), getCurrentActivity().getClass().getName(), null, new MainTaMapping(), true, getCurrentActivity().getIntent());
            getCurrentActivity().getIntent().putExtra(getCurrentActivity().getClass().getName(), "");
        }

        // A page hosted directly in the RN activity is reported with a null class name; any other
        // host activity reports the RN fragment's class name.
        if (getCurrentActivity() instanceof TNReactNativeActivity) {
            TATracker.getInstance().sendRnPageName(getCurrentActivity(), null, getCurrentActivity().getIntent(), new MainTaMapping(), trackRequest.currentPageName);
        } else {
            TATracker.getInstance().sendRnPageName(getCurrentActivity(), TNReactNativeFragment.class.getName(), getCurrentActivity().getIntent(), new MainTaMapping(), trackRequest.currentPageName);
        }
    }

    @ReactMethod
    public void trackEvent(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : trackEvent, request:{}", request);
        TrackRequest trackRequest = RNFileUtils.fromJson(request, TrackRequest.class);
        if (trackRequest == null || getCurrentActivity() == null) {
            RNFileUtils.respondError(respond, 404);
            return;
        }
        // The event is sent with the JS-supplied jump flag and event name, under the NONE event
        // type.
        TATracker.sendNewTaEvent(getCurrentActivity(), trackRequest.isJump, TaNewEventType.NONE, trackRequest.eventName);
    }

    @ReactMethod
    public void back(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : back, request:{}", request);
        // JS is answered first, before the activity is finished.
        RNFileUtils.respondEmpty(respond);
        Activity activity = getCurrentActivity();
        if (activity == null) {
            RNFileUtils.respondError(respond, 404);
        } else {
            activity.finish();
        }
    }

    @ReactMethod
    public void jumpToLogin(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : jumpToLogin, request:{}", request);
        Activity activity = getCurrentActivity();
        LoginSplashHiddenInfo loginHiddenInfo = RNFileUtils.fromJson(request, LoginSplashHiddenInfo.class);

        if (activity == null) {
            RNFileUtils.respondError(respond, 404);
        } else {
            RNFileUtils.respondEmpty(respond);
            // hiddenAnimation comes from the parsed request and is passed to the login screen
            // along with the source tag "others".
            ActivityNavigator.startLoginActivity(activity, loginHiddenInfo.hiddenAnimation, "others");
            // Stored so that onEvent(LoginEvent) can answer this callback once the user has logged
            // in.
            mLoginCallback = respond;
        }
    }

    @ReactMethod
    public void callPhone(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : callPhone, request:{}", request);

        Activity activity = getCurrentActivity();
        if (activity == null) {
            RNFileUtils.respondError(respond, 404);
        } else {
            CallPhoneRequest callPhoneRequest = RNFileUtils.fromJson(request, CallPhoneRequest.class);
            // A blank number or an unparseable request is answered with 404, and no dial is
            // attempted.
            if (callPhoneRequest == null || StringCheckUtil.isBlank(callPhoneRequest.number)) {
                RNFileUtils.respondError(respond, 404);
            } else {
                NetUtils.dialPhone(activity, callPhoneRequest.number);
                RNFileUtils.respondEmpty(respond);
            }

        }
    }

    @ReactMethod
    public void toast(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : toast, request:{}", request);
        if (StringCheckUtil.isBlank(request)) {
            RNFileUtils.respondError(respond, 404);
        } else {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                RNFileUtils.respondError(respond, 404);
            } else {
                // The raw request string itself is the toast text; ToastTask shows it on the UI
                // thread, and JS is answered without waiting for it.
                activity.runOnUiThread(new ToastTask(this, activity, request));
                RNFileUtils.respondEmpty(respond);
            }
        }
    }

    @ReactMethod
    public void showShareComponent(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : sendElkEvent, request:{}", request);
    }

    @ReactMethod
    public void share(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : sendElkEvent, request:{}", request);

        ShareParamRequest shareRequest = RNFileUtils.fromJson(request, ShareParamRequest.class);
        if (getCurrentActivity() == null || shareRequest == null) {
            RNFileUtils.respondError(respond, 404);
            return;
        }
        // A valid request only posts an EmptyTask to the UI thread, and the callback is not
        // answered on this path.
        getCurrentActivity().runOnUiThread(new EmptyTask(this));
    }

    @ReactMethod
    public void showShareDialog(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : showShareDialog, request:{}", request);
        ShareRequest shareRequest = RNFileUtils.fromJson(request, ShareRequest.class);
        if (shareRequest == null) {
            RNFileUtils.respondError(respond, 404);
            return;
        }
        Activity activity = getCurrentActivity();
        // The request is valid here, but a missing activity or one that is not
        // TNReactNativeActivity gets 404. An RN activity gets no answer.
        if (activity == null || !(activity instanceof TNReactNativeActivity)) {
            RNFileUtils.respondError(respond, 404);
        }
    }

    @ReactMethod
    public void setGestureBack(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : setGestureBack, request:{}", request);
        GestureBackRequest gestureBackRequest = RNFileUtils.fromJson(request, GestureBackRequest.class);
        if (gestureBackRequest == null) {
            RNFileUtils.respondError(respond, 404);
        } else {
            Activity activity = getCurrentActivity();
            // Gesture back can only be toggled on BaseActivity hosts. open true clears blockFling,
            // and open false blocks the fling.
            if (activity instanceof BaseActivity){
                ((BaseActivity) activity).setBlockFling(!gestureBackRequest.open);
                // On any other activity type no answer is sent.
                RNFileUtils.respondWithText(respond, null);
            }
        }
    }

    @ReactMethod
    public void getCurrentNetworkState(String request, Callback respond) {
        if (getCurrentActivity() != null) {
            NetworkResponse netWorkResponse = new NetworkResponse();
            // The network type comes from the tracker library's NetWorkUtils, measured against the
            // current activity.
            netWorkResponse.networkStatusType = NetWorkUtils.getNetworkType(getCurrentActivity());
            RNFileUtils.respondSuccess(respond, "", netWorkResponse);
        } else {
            // Code 0 is used here for a missing activity, unlike the 404 that the other methods
            // use.
            RNFileUtils.respondError(respond, 0);
        }
    }

    @ReactMethod
    public void sendElkEvent(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : sendElkEvent, request:{}", request);

        Allinfos.EventInfo eventInfo = RNFileUtils.fromJson(request, Allinfos.EventInfo.class);
        if (getCurrentActivity() == null || eventInfo == null) {
            RNFileUtils.respondError(respond, 404);
        } else {
            // The event's name, time and payload are stored through AppInfoOperateProvider.
            AppInfoOperateProvider.getInstance().saveEventInfo(eventInfo.mEventName, eventInfo.mTime, eventInfo.mEvents);
            RNFileUtils.respondEmpty(respond);
        }
    }


    @ReactMethod
    public void emitEventRN(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : emitEventRN, request:{}", request);

        NotificationRequest notificationRequest = RNFileUtils.fromJson(request, NotificationRequest.class);

        if (notificationRequest != null) {
            // Posting to EventBus delivers the request to every registered subscriber, which
            // includes this module's onEvent(NotificationRequest), so JS gets it back as a device
            // event.
            EventBus.getDefault().post(notificationRequest);
        }
    }

    @ReactMethod
    public void getLocation(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : getLocation, request:{}", request);
        // Kept in a field because the result comes later, through onLocationFinished and
        // getCityCodeFromGPS.
        locationRequest = RNFileUtils.fromJson(request, LocationRequest.class);

        final Activity activity = getCurrentActivity();
        // The callback is stored before validation so that every failure path, including
        // setLocationFailed, answers this call.
        mLocationCallback = respond;
        if (locationRequest == null || activity == null) {
            RNFileUtils.respondError(mLocationCallback, -1);
            return;
        }
        // Offline devices fail at once; the failure also shows the location-settings dialog.
        if (!NetWorkUtils.isConnected(activity)) {
            setLocationFailed();
            return;
        }
        boolean isFromClick = locationRequest.fromClick;
        try {
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
            // The coarse location permission is handled by PermissionTask on the UI thread.
            activity.runOnUiThread(new PermissionTask(this, activity, permissions));
        } catch (Exception e) {
            LogUtils.error(TAG, "location permission exception");
            // If scheduling the task throws, the call is handled like a failed locate.
            setLocationFailed();
        }
    }

    /**
     * Starts a network-only locate; the result comes back through onLocationFinished because this
     * module is registered as the listener.
     */
    public void getAddress() {
        if (mLocationManager == null) {
            mLocationManager = new LocationManagerGaode(getCurrentActivity());
        }
        mLocationManager.register(this);
        mLocationManager.locate(LocationType.NETWORK_ONLY);
    }

    @Override
    public void onLocationFinished(boolean isLocated, LocationModel location) {
        if (isLocated && location != null) {
            mLocation = location;
            // A coordinate that prints as "0.0" counts as no fix. For example, latitude 0.0 with
            // longitude 120.1 still fails, because either check alone is enough.
            if ("0.0".equals(String.valueOf(mLocation.latitude)) || "0.0".equals(String.valueOf(mLocation.longitude))) {
                setLocationFailed();
                return;
            }
            getCityCodeFromGPS(location);
        } else {
            setLocationFailed();
        }
    }

    public void getCityCodeFromGPS(LocationModel location) {
        // Only hotel requests, whose useType is "tnbtrnhotel", go on to the city lookup; other use
        // types return here, and the callback is not answered on this path.
        if (locationRequest == null || !locationRequest.useType.equals("tnbtrnhotel")) {
            return;
        }
        HotelPositionRequest request = new HotelPositionRequest();
        request.lat = String.valueOf(location.latitude);
        request.lng = String.valueOf(location.longitude);

        // HotelLocationCallback holds this module and the fix, and gets the server result of the
        // coordinate lookup.
        HotelLocationCallback locationCallback = new HotelLocationCallback(this, location);
        // Latitude and longitude are sent as strings; the true flag matches the POST flag used
        // elsewhere.
        locationCallback.enqueue(RNApiConfig.getDirectUrlConstant(ApiUrl.switchHost(ApiUrl.locationUrl.getUrl()), true), request);
    }

    public void setLocationFailed() {
        // The listener is removed first, so a late location result cannot trigger a second answer.
        if (mLocationManager != null) {
            mLocationManager.unregister();
        }
        // Answers the stored location callback with -1, then asks the user to check location
        // settings.
        RNFileUtils.respondError(mLocationCallback, -1);
        showLocationFailedDialog();
    }

    /**
     * show failed dialog
     */
    public void showLocationFailedDialog() {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The confirm button opens location settings through OpenLocationSettingsListener. The
        // cancel button closes the dialog through DismissClickListener.
        Dialog dialog = UpgradeDialogs.createDialog(activity, "",
                activity.getString(R.string.location_failed_dialog_notice),
                activity.getString(R.string.local_alarm_go_set),
                activity.getString(R.string.local_alarm_cancel),
                new OpenLocationSettingsListener(this),
                new DismissClickListener(this));
        dialog.show();
        // The default width is applied after the dialog has been shown.
        UpgradeDialogs.setDefaultDialogWidth(dialog);
    }

    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        // A null context or blank event name is dropped without emitting.
        if (reactContext == null || StringCheckUtil.isBlank(eventName)) {
            return;
        }

        // Emits through RCTDeviceEventEmitter, where JS listeners subscribe by event name.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    // called by EventBus
    public void onEvent(NotificationRequest event) {
        WritableMap map = Arguments.createMap();
        // The payload is keyed by the event name. For example, notifName "refresh" with params "x"
        // emits event "refresh" with {refresh: "x"}.
        map.putString(event.notifName, event.params);
        sendEvent(getReactApplicationContext(), event.notifName, map);
    }

    // called by EventBus
    public void onEvent(LoginEvent event) {
        // Only a successful login answers the pending jumpToLogin callback, which is cleared
        // afterwards so it is answered once.
        if (event != null && event.isLogin) {
            RNFileUtils.respondEmpty(mLoginCallback);
            mLoginCallback = null;
        }
        // Every non-null login event, both login and logout, is sent to JS as loginStatusChanged.
        if (event != null && getReactApplicationContext() != null) {
            WritableMap params;
            // If the bridge cannot build a map, the event is dropped rather than allowed to throw
            // on the EventBus thread.
            try {
                params = Arguments.createMap();
            } catch (Throwable t) {
                return;
            }
            params.putBoolean("loginStatus", event.isLogin);
            LogUtils.info(TAG, "send event: {}, params: {}", "loginStatusChanged", params.toString());
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("loginStatusChanged", params);
        }
    }

    // called by EventBus
    public void onEvent(FaceDetectorImageMode event) {
        if (event == null) {
            return;
        }
        WritableMap map = Arguments.createMap();
        // The whole face-photo event is serialized to JSON under a key that matches the event
        // name.
        map.putString("TNTakeFacePhotoNotification", JsonUtil.toJson(event));
        sendEvent(getReactApplicationContext(), "TNTakeFacePhotoNotification", map);
    }

    @Override
    public void onHostResume() {
        // Registers again after onHostDestroy has unregistered, so bus events reach JS once a host
        // is back.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Continues a popBackStack chain: each RN activity that resumes while mIndex is positive
        // is finished, and the count goes down by one. Other activity types leave the count
        // unchanged.
        if (mIndex > 0 && getCurrentActivity() != null && !getCurrentActivity().isFinishing() && getCurrentActivity() instanceof TNReactNativeActivity) {
            mIndex--;
            getCurrentActivity().finish();
        }
    }

    @Override
    public void onHostPause() {
        LogUtils.info(TAG, "onHostPause");
    }

    @Override
    public void onHostDestroy() {
        LogUtils.info(TAG, "onHostDestroy");
        // Unregistering stops bus events from reaching a bridge whose host has been destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @ReactMethod
    public void showMapSelect(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : showMapSelect, request:{}",request);

        // Parsed before the blank check, so a blank request still gets 404 below.
        HotelMapLocation location = RNFileUtils.fromJson(request,HotelMapLocation.class);

        if (StringCheckUtil.isBlank(request)) {
            RNFileUtils.respondError(respond, 404);
        } else {
            Activity activity = getCurrentActivity();
            if (activity == null) {
                RNFileUtils.respondError(respond, 404);
            } else {
                // The popup is anchored to the current window's decor view and gets the parsed
                // hotel location.
                View popView = getCurrentActivity().getWindow().getDecorView();
                MapNavigationPopup mapNavigationPopup = new MapNavigationPopup(activity, popView, location);
                mapNavigationPopup.showPopup();
                RNFileUtils.respondEmpty(respond);
            }
        }
    }

    @ReactMethod
    public void popBackStack(String request, Callback respond) {
        LogUtils.info(TAG, "call native method : resolveUrl, request:{}", request);

        PopStackRequest popStackRequest = RNFileUtils.fromJson(request, PopStackRequest.class);
        if (getCurrentActivity() == null || popStackRequest == null) {
            RNFileUtils.respondError(respond, 404);
            return;
        }

        // Example: popCount 3 finishes the current screen here and leaves 2. Each of the next two
        // RN activities to resume is finished by onHostResume, so three RN screens close in total.
        mIndex = popStackRequest.popCount;
        // A popCount of zero or less only resets the counter and closes nothing.
        if(mIndex > 0 && getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            mIndex--;
            getCurrentActivity().finish();
        }
    }
}
