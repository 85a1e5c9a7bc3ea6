/*
 * Base screen class that fixes the order in which subclasses build themselves. onCreate rewrites
 * and reads the intent, inflates getContentLayout, colours the status bar, sets up swipe detection
 * and tracking, and then calls the header, content, footer and data hooks. Moves to the background
 * and back are reported through the shared AppConfigLib.sIsAppInBackground flag, which starts or
 * stops AppInfoOperateProvider and sends a broadcast. A single loading dialog is shown and
 * dismissed on the UI thread and is dropped in onPause. Touches pass through a gesture detector,
 * so a long rightward swipe finishes the screen, and the font scale is pinned to 1.0.
 */
package com.veltezo.app.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.ParseUtils;
import com.veltezo.app.Utils.PermissionHelper;
import com.veltezo.app.Utils.StatusBarUtils;
import com.veltezo.app.Utils.StringCheckUtil;
import com.veltezo.app.common.base.web.WebActivity;
import com.veltezo.app.common.dialog.LoadingDialog;
import com.veltezo.app.common.webview.H5Identifier;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.app.ui.common.tautils.TaMappingInterface;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.tatracker.utils.BaseTaMappingUtils;
import com.veltezo.tnbt.library.R;

import de.greenrobot.event.EventBus;

/**
 * Base Activity.
 */
public abstract class BaseActivity extends AppCompatActivity implements IProgressDialog, TaMappingInterface {

    /**
     * Static handle read by the PatchProxy.proxy guards in this class and its inner classes. When
     * a guard reports isSupported, the method body is skipped and the proxy's result is used
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = BaseActivity.class.getSimpleName();
    /**
     * Root view inflated from getContentLayout() in onCreate; it stays null until then.
     */
    protected View mRootView;
    /**
     * Built in onCreate and fed from dispatchTouchEvent; gestureTouchEvent skips it while it is
     * still null.
     */
    protected GestureDetector mGestureDetector;
    /**
     * Set only by finishActivityOnCreate; once true, the default init hooks return at once.
     */
    private boolean mIsNeedReturnOnCreate;
    /**
     * Tracks the protocol checkbox wired up by initProtocolView and is updated on each toggle. It
     * stays false until the box is first changed.
     */
    protected boolean CheckBoxState = false;

    /**
     * statusColor is a colour resource id, not a colour value, and it is resolved through
     * getResources().getColor. On API 21 and later the window must not be translucent and must
     * draw system-bar backgrounds before setStatusBarColor takes effect. StatusBarUtils then runs
     * on every API level.
     */
    public void setStatusBarColor(Activity activity, int statusColor) {
        if (!PatchProxy.proxy(new Object[]{activity, new Integer(statusColor)}, this, changeQuickRedirect, false, 376, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(statusColor));
            }
            StatusBarUtils.setStatusBarColor(activity, statusColor);
        }
    }

    public BaseActivity() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 377, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            LogUtils.i(LOG_TAG, "current activity: {}", this.getClass().getName());
            super.onCreate(savedInstanceState);
            // The intent is adjusted and read before any view is inflated, so subclasses see the
            // final extras in their init hooks. The no-argument getIntentData runs first, then the
            // Bundle overload, which receives the saved state.
            modifyIntent();
            getIntentData();
            getIntentData(savedInstanceState);
            // Inflated with a null parent, so any layout_ attributes on the root element are not
            // applied by a parent. The same view is kept in mRootView for subclasses.
            mRootView = LayoutInflater.from(this).inflate(getContentLayout(), null);
            setContentView(mRootView);

            setStatusBarColor(BaseActivity.this, R.color.status_bar_background);
            // Uses the application context; the listener is MyGestureDetector, whose onFling may
            // finish this screen.
            mGestureDetector = new GestureDetector(getApplicationContext(), new MyGestureDetector());
            // Tracking learns of the screen's creation before the init hooks run, and it gets the
            // saved state and the current intent.
            taTrackerOnScreenCreate(savedInstanceState);
            // The hooks run in this fixed order: header, content, footer, data. Each default
            // returns early once finishActivityOnCreate has been called.
            initHeaderView();
            initContentView();
            initFooterView();
            initData();
            if (mIsNeedReturnOnCreate) {
                return;
            }
        }
    }

    public void modifyIntent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 378, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            // Only an intent whose INTENT_IS_FROM_OPEN_URL string extra parses as true through
            // ParseUtils.toBoolean is handed on; a null intent is skipped.
            if (intent != null && ParseUtils.toBoolean(intent.getStringExtra("INTENT_IS_FROM_OPEN_URL"))) {
                modifyOpenUrlIntent(intent);
            }
        }
    }

    /**
     * Empty hook for rewriting an intent that arrived by the open-url route. It runs in onCreate
     * before getIntentData.
     */
    public void modifyOpenUrlIntent(Intent intent) {
    }

    /**
     * Copy the page url into the TA url extra for H5 pages
     */
    public void getIntentData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 379, new Class[0], Void.TYPE).isSupported) {
            // For H5Identifier screens, the url extra is copied to h5_ta_url on the same intent
            // that the tracking calls later receive through getIntent().
            if (this instanceof H5Identifier) {
                getIntent().putExtra("h5_ta_url", getIntent().getStringExtra("url"));
            }
        }
    }

    /**
     * Get intent data
     */
    public void getIntentData(Bundle savedInstanceState) {
    }

    /**
     * Layout resource that onCreate inflates as the whole content view.
     */
    public abstract int getContentLayout();

    public void initHeaderView() {
        if (mIsNeedReturnOnCreate) {
            return;
        }
    }

    public void initContentView() {
        if (mIsNeedReturnOnCreate) {
            return;
        }
    }

    public void initFooterView() {
        if (mIsNeedReturnOnCreate) {
            return;
        }
    }

    public void initData() {
        if (mIsNeedReturnOnCreate) {
            return;
        }
    }

    /**
     * When called from a hook during onCreate, it sets the flag before finish(), so the default
     * hooks that run afterwards return at once.
     */
    public void finishActivityOnCreate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0], Void.TYPE).isSupported) {
            mIsNeedReturnOnCreate = true;
            finish();
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 381, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Tracking is told of every resume after the default handling, not only the first one.
            taTrackerOnScreenOnResume();
        }
    }


    public void taTrackerOnScreenCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 382, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            TATracker.getInstance().onScreenCreate(this, this, savedInstanceState, getIntent());
        }
    }

    public void taTrackerOnScreenOnResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 383, new Class[0], Void.TYPE).isSupported) {
            TATracker.getInstance().onScreenOnResume(this, this, getIntent());
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 384, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // The dialog is dismissed and set to null on every pause, so the next
            // showProgressDialog builds a fresh LoadingDialog.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        }
    }

    /**
     * Shared by the show and dismiss methods and by onPause. It is created lazily inside UI-thread
     * runnables and reset to null in onPause.
     */
    volatile LoadingDialog mProgressDialog;

    @Override
    public synchronized void showProgressDialog(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 385, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            showProgressDialog(resId, true);
        }
    }

    /**
     * The synchronized lock covers only posting the runnable; the dialog itself is created and
     * shown later on the UI thread.
     */
    public synchronized void showProgressDialog(final int resId, final boolean cancelable) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId), new Byte(cancelable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 386, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 405, new Class[0], Void.TYPE).isSupported) {
                        if (null == mProgressDialog) {
                            mProgressDialog = new LoadingDialog(BaseActivity.this, R.style.loading_Lottie_dialog_style);
                            // Back-key cancelling is enabled whatever the argument says;
                            // cancelable controls only outside touches, and it is applied below on
                            // every call.
                            mProgressDialog.setCancelable(true);
                        }
                        mProgressDialog.setCanceledOnTouchOutside(cancelable);
                        // An existing dialog is reused, so calling again while it is showing only
                        // updates the message id and the outside-touch setting.
                        mProgressDialog.setMessageId(resId);
                        if (!mProgressDialog.isShowing() && !isFinishing()) {
                            try {
                                mProgressDialog.show();
                            } catch (WindowManager.BadTokenException e) {
                                VeltezoCrashHandler.getInstance().sendExceptionLog(e);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 387, new Class[0], Void.TYPE).isSupported) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismisses only a dialog that is showing on a screen that is not finishing.
                    // The object is kept, so the next show reuses it.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 406, new Class[0], Void.TYPE).isSupported && !isFinishing() && mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 388, new Class[0], Void.TYPE).isSupported) {
            super.onStart();
            VeltezoCrashHandler.getInstance().switchCrashActivity(this);
            try {
                // An exception from a subclass's tracking is caught and reported, so it cannot
                // stop onStart before the foreground check.
                trackerScreenWithParameters();
            } catch (Exception e) {
                VeltezoCrashHandler.getInstance().sendExceptionLog(e);
            }
            // The same flag is tested in onStart and onStop; it is cleared here before the report
            // starts again, as the report runs only in the foreground.
            if (AppConfigLib.sIsAppInBackground) {
                AppConfigLib.sIsAppInBackground = false;
                onBackToForeground();
            }
        }
    }

    /**
     * Empty hook called from onStart inside a try block; anything it throws is reported and not
     * rethrown.
     */
    public void trackerScreenWithParameters() {
    }

    /**
     * Broadcast: app is returned from background to foreground
     */
    public void onBackToForeground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 389, new Class[0], Void.TYPE).isSupported) {
            // The provider is started before the broadcast goes out. Only receivers that hold the
            // VELTEZO_BROADCAST permission get the broadcast.
            AppInfoOperateProvider.getInstance().start();
            sendBroadcast(new Intent("action_app_back_foreground"), "com.veltezo.app.permissions.VELTEZO_BROADCAST");
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 390, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
            // The flag is only read here, never set. The background report fires only if the flag
            // is already true when this screen stops, and the next onStart clears it.
            if (AppConfigLib.sIsAppInBackground) {
                onGoToBackground();
            }
        }
    }

    /**
     * Broadcast: app is in the background
     */
    public void onGoToBackground() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 391, new Class[0], Void.TYPE).isSupported) {
            // Mirrors onBackToForeground: it stops the provider and then sends the matching
            // broadcast under the same receiver permission.
            AppInfoOperateProvider.getInstance().stop();
            sendBroadcast(new Intent("action_app_go_background"), "com.veltezo.app.permissions.VELTEZO_BROADCAST");
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 392, new Class[0], Void.TYPE).isSupported) {
            // Unregisters only when this activity is registered, so subclasses that never used
            // EventBus are not affected. This happens before super.onDestroy.
            if (null != EventBus.getDefault() && EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            super.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 393, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Each permission result also goes to PermissionHelper, after the default handling,
            // with this activity passed in.
            PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }


    /**
     * While true, dispatchTouchEvent bypasses the gesture detector, so a swipe cannot close the
     * screen.
     */
    private boolean blockFling;
    /**
     * Set when a swipe has finished the screen and never cleared, so every later ACTION_UP is
     * treated as handled.
     */
    private boolean isFling;

    public void setBlockFling(boolean blockFling) {
        this.blockFling = blockFling;
    }

    /**
     * MyGestureDetector calls this once a swipe qualifies. It finishes the screen and returns true
     * to mark the fling as consumed; an override that returns false lets onFling fall back to the
     * default.
     */
    public boolean onMyGestureDetectorFling() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 394, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            isFling = true;
            finish();
            return true;
        }
    }

    public void gestureTouchEvent(MotionEvent motionEvent) {
        if (!PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 395, new Class[]{MotionEvent.class}, Void.TYPE).isSupported && mGestureDetector != null) {
            mGestureDetector.onTouchEvent(motionEvent);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 396, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Every event reaches the detector first so it can follow the whole gesture. If that
            // gesture finished the screen, its ACTION_UP returns true and is not dispatched to the
            // views.
            if (!blockFling) {
                gestureTouchEvent(motionEvent);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (isFling) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
            return super.dispatchTouchEvent(motionEvent);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isInMultiWindowMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 397, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            super.onMultiWindowModeChanged(isInMultiWindowMode);
            // 窗口模式发生变化后记录日志
            LogUtils.w(LOG_TAG, "onMultiWindowModeChanged() {}", isInMultiWindowMode);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 398, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            super.onConfigurationChanged(newConfig);
            // NetUtils.updateScreenSize receives the new configuration after the default handling,
            // for example after a rotation.
            NetUtils.updateScreenSize(this, newConfig);
        }
    }

    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 399, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        } else {
            // Every resource lookup passes through here. For example, a system font scale of 1.3
            // is rewritten to 1.0 and the display metrics are reapplied, so text sizes ignore the
            // user's setting. Any failure is logged, and the resources are returned as they are.
            Resources resources = super.getResources();
            try {
                Configuration configuration = resources.getConfiguration();
                // 这里将字体缩放比例写死
                if (configuration.fontScale != 1.0f) {
                    configuration.fontScale = 1.0f;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            } catch (Exception e) {
                LogUtils.w(LOG_TAG, "update configuration failed. {}", e.toString());
            }
            return resources;
        }
    }

    @Override
    public String getHead(Resources resources, String outerHead) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, outerHead}, this, changeQuickRedirect, false, 400, new Class[]{Resources.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                //H5 页面关闭Head拼接
                if (H5Identifier.class.isAssignableFrom(Class.forName(outerHead))) {
                    return null;
                }
            } catch (ClassNotFoundException e) {
                LogUtils.d("TaMapping getHead", e.toString());
            }
            return BaseTaMappingUtils.getHeadText(AppConfigLib.getCurrentCityName());
        }
    }

    @Override
    public String getScreenName(Resources resources, String className, Intent intent, String originalName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resources, className, intent, originalName}, this, changeQuickRedirect, false, 401, new Class[]{Resources.class, String.class, Intent.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The four tracking arguments are ignored; the name always comes from the subclass's
            // getScreenName().
            return getScreenName();
        }
    }

    /**
     * Name that each screen reports to tracking through the TaMappingInterface method above.
     */
    public abstract String getScreenName();

    /**
     * 初始化协议内容
     */
    public void initProtocolView(String protocolStr, TextView protocolTV, CheckBox checkBox) {
        // Does nothing when protocolTV or checkBox is null; protocolStr may be null or blank.
        // Clicking the user or privacy link text opens the matching web page.
        if (!PatchProxy.proxy(new Object[]{protocolStr, protocolTV, checkBox}, this, changeQuickRedirect, false, 402, new Class[]{String.class, TextView.class, CheckBox.class}, Void.TYPE).isSupported && protocolTV != null && checkBox != null) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 407, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // Keeps CheckBoxState equal to the box's checked state after each change.
                        setCheckBoxState(isChecked);
                    }
                }

            });

            // Default text, replaced by protocolStr unless StringCheckUtil reports it as blank.
            String protocolText = getResources().getString(R.string.login_protocol);
            if (!StringCheckUtil.isBlank(protocolStr)) {
                protocolText = protocolStr;
            }

            String userProtocol = getResources().getString(R.string.login_user_protocol);
            String privacyProtocol = getResources().getString(R.string.login_private_protocol);

            // Both link texts must occur in protocolText; indexOf returns -1 otherwise, and setSpan
            // then fails on a negative start.
            int userProtocolStart = protocolText.indexOf(userProtocol);
            int privacyProtocolStart = protocolText.indexOf(privacyProtocol);

            // LinkMovementMethod is needed for taps on a ClickableSpan inside a TextView to reach
            // onClick.
            protocolTV.setMovementMethod(new LinkMovementMethod());
            // Each span below covers the range from start to start plus length. For example, link
            // text of 4 characters found at index 10 spans 10 to 14. INCLUSIVE_EXCLUSIVE means
            // text inserted at the start joins the span.
            SpannableString spannableString = new SpannableString(protocolText);
            // 设置可点击文本
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 408, new Class[]{View.class}, Void.TYPE).isSupported) {
                        initUserProtocal();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 409, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        // Only the colour is set. super.updateDrawState is not called, so
                        // ClickableSpan's default underline is not applied.
                        ds.setColor(getResources().getColor(R.color.blue_447DF6));
                    }
                }
            }, userProtocolStart, userProtocolStart + userProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (!PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 410, new Class[]{View.class}, Void.TYPE).isSupported) {
                        initPrivacyProtocal();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (!PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 411, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        ds.setColor(getResources().getColor(R.color.blue_447DF6));
                    }
                }
            }, privacyProtocolStart, privacyProtocolStart + privacyProtocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            protocolTV.setText(spannableString);
        }

    }

    /**
     * Package-private and final, so subclasses in other packages change the state only through the
     * checkbox listener.
     */
    final void setCheckBoxState(boolean isSelected) {
        CheckBoxState = isSelected;
    }

    /**
     * 用户协议
     */
    final void initUserProtocal() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 403, new Class[0], Void.TYPE).isSupported) {
            // Opens WebActivity on the user agreement page, passing a fixed url and a localized
            // title as extras.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://m.travel.example/event/mobileCms/index/actId/4NotxjoU");
            intent.putExtra("title", getResources().getString(R.string.user_protocal));
            startActivity(intent);
        }
    }

    /**
     * 隐私协议
     */
    final void initPrivacyProtocal() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 404, new Class[0], Void.TYPE).isSupported) {
            // Same as initUserProtocal, but it passes the privacy page url and the privacy title.
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://m.travel.example/event/mobileCms/index/actId/ni4qavkG");
            intent.putExtra("title", getResources().getString(R.string.privacy_protocal));
            startActivity(intent);
        }
    }



    private class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)}, this, changeQuickRedirect, false, 412, new Class[]{MotionEvent.class, MotionEvent.class, Float.TYPE, Float.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else if (e1 == null || e2 == null) {
                return false;
            } else if (e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY())
                    //移动距离超过150dp
                    && e2.getX() - e1.getX() > NetUtils.dpToPx(BaseActivity.this, 150.0F)
                    && onMyGestureDetectorFling()) {
                return true;
            } else {
                // Otherwise, including when onMyGestureDetectorFling returns false, the default
                // listener result is returned.
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }
    }
}
