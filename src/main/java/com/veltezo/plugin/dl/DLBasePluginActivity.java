/*
 * Base class for plugin activities that run inside a host Activity. After attach, onCreate fetches
 * the DLHelper that later launches other plugin screens. onStart, onResume, onPause, onStop and
 * onDestroy report the host and the concrete plugin class to the callback held by PluginManager.
 * Input, menu and state callbacks are empty or return fixed values for subclasses to override.
 * Most methods first ask PatchProxy and skip their own body when it reports a supported result.
 */
package com.veltezo.plugin.dl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.plugin.dl.internal.DLHelper;
import com.veltezo.plugin.dl.internal.DLIntent;
import com.veltezo.plugin.manager.PluginManager;

/**
 * Routes window, view, intent, inflater, service and broadcast calls to hostActivity instead of
 * this object's own Activity state. hostActivity is set by attach, which must run before onCreate
 * and these calls, or they throw NullPointerException.
 */
public abstract class DLBasePluginActivity extends Activity implements PluginActivity {
    /**
     * Shared redirect hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Activity hostActivity;        // 宿主
    /**
     * Null until onCreate runs; startPluginForResult dereferences it, so launching a DLIntent
     * before onCreate throws NullPointerException unless patched.
     */
    protected DLHelper dlHelper;
    /**
     * Package name given to attach and returned as-is by getPackageName, instead of the host's.
     */
    protected String packageName;

    @Override
    public void attach(Activity hostActivity, String packageName) {
        this.hostActivity = hostActivity;
        this.packageName = packageName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only the helper for hostActivity is looked up here; a subclass that overrides onCreate
        // must call this version or dlHelper stays null.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1374,
                new Class[]{Bundle.class}, void.class).isSupported) {
            dlHelper = DLHelper.getHelper(hostActivity);
        }
    }

    @Override
    public void setContentView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1375,
                new Class[]{View.class}, void.class).isSupported) {
            hostActivity.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 1376,
                new Class[]{View.class, ViewGroup.LayoutParams.class}, void.class).isSupported) {
            hostActivity.setContentView(view, params);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The int is boxed for the proxy argument array while the declared parameter type stays
        // int.class.
        if (!PatchProxy.proxy(new Object[]{new Integer(layoutResID)}, this, changeQuickRedirect, false, 1377,
                new Class[]{int.class}, void.class).isSupported) {
            hostActivity.setContentView(layoutResID);
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{view, params}, this, changeQuickRedirect, false, 1378,
                new Class[]{View.class, ViewGroup.LayoutParams.class}, void.class).isSupported) {
            hostActivity.addContentView(view, params);
        }
    }

    @Override
    public View findViewById(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect,
                false, 1379, new Class[]{int.class}, View.class);
        // Views are looked up in the host's hierarchy, which is where setContentView placed them.
        return proxyResult.isSupported ? (View) proxyResult.result : hostActivity.findViewById(id);
    }

    @Override
    public Intent getIntent() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1380,
                new Class[0], Intent.class);
        return proxyResult.isSupported ? (Intent) proxyResult.result : hostActivity.getIntent();
    }

    @Override
    public ClassLoader getClassLoader() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1381,
                new Class[0], ClassLoader.class);
        // The class loader comes from the host, unlike getPackageName, which reports the plugin's
        // own package.
        return proxyResult.isSupported ? (ClassLoader) proxyResult.result : hostActivity.getClassLoader();
    }

    @Override
    public String getPackageName() {
        // No proxy check here; before attach this returns null.
        return packageName;
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1382,
                new Class[0], LayoutInflater.class);
        return proxyResult.isSupported ? (LayoutInflater) proxyResult.result : hostActivity.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1383,
                new Class[0], MenuInflater.class);
        return proxyResult.isSupported ? (MenuInflater) proxyResult.result : hostActivity.getMenuInflater();
    }

    @Override
    public android.view.WindowManager getWindowManager() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1384,
                new Class[0], WindowManager.class);
        return proxyResult.isSupported ? (WindowManager) proxyResult.result : hostActivity.getWindowManager();
    }

    @Override
    public Window getWindow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1385,
                new Class[0], Window.class);
        return proxyResult.isSupported ? (Window) proxyResult.result : hostActivity.getWindow();
    }

    @Override
    public Object getSystemService(String name) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 1386,
                new Class[]{String.class}, Object.class);
        // The proxy result is returned uncast, since system services share no common type.
        return proxyResult.isSupported ? proxyResult.result : hostActivity.getSystemService(name);
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1387,
                new Class[0], void.class).isSupported) {
            // Finishing ends the host Activity, and with it the screen this plugin's content was
            // set into.
            hostActivity.finish();
        }
    }

    /**
     * Empty, so back presses are ignored unless a subclass overrides this.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
        // The && short-circuits: PluginManager.getInstance runs only when the proxy is not
        // supported, and it throws PluginNotInitException if PluginManager.init has not run; a
        // null callback skips the report.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1388,
                new Class[0], void.class).isSupported
                && PluginManager.getInstance().getLifecycleCallback() != null) {
            // this.getClass() reports the concrete plugin subclass, not this base class.
            PluginManager.getInstance().getLifecycleCallback().onActivityStart(hostActivity, this.getClass());
        }
    }

    /**
     * Empty; unlike onStart, a restart is not reported to the lifecycle callback.
     */
    @Override
    public void onRestart() {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1389,
                new Class[0], void.class).isSupported
                && PluginManager.getInstance().getLifecycleCallback() != null) {
            PluginManager.getInstance().getLifecycleCallback().onActivityResume(hostActivity, this.getClass());
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1390,
                new Class[0], void.class).isSupported
                && PluginManager.getInstance().getLifecycleCallback() != null) {
            PluginManager.getInstance().getLifecycleCallback().onActivityPause(hostActivity, this.getClass());
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1391,
                new Class[0], void.class).isSupported
                && PluginManager.getInstance().getLifecycleCallback() != null) {
            PluginManager.getInstance().getLifecycleCallback().onActivityStop(hostActivity, this.getClass());
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1392,
                new Class[0], void.class).isSupported
                && PluginManager.getInstance().getLifecycleCallback() != null) {
            PluginManager.getInstance().getLifecycleCallback().onActivityDestroy(hostActivity, this.getClass());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports touch events as unhandled.
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu show even though no items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void startActivity(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1393,
                new Class[]{Intent.class}, void.class).isSupported) {
            // Only DLIntent instances take the plugin path; any other Intent is started by the
            // host as ordinary navigation.
            if (intent instanceof DLIntent) {
                startPlugin((DLIntent) intent);
            } else {
                hostActivity.startActivity(intent);
            }
        }
    }

    /**
     * 启动插件的Activity
     *
     * @param intent 可能包含跳转的Activity，同时也可能是普通的Activity
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 1394,
                new Class[]{Intent.class, int.class}, void.class).isSupported) {
            if (intent instanceof DLIntent) {
                startPluginForResult((DLIntent) intent, requestCode);
            } else {
                // A plain Intent is started by the host, so Android delivers its result to the
                // host's onActivityResult rather than to this class's empty one.
                hostActivity.startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // The boolean travels to the proxy as a Byte 1 or 0; unlike most methods here, this one
        // falls through to Activity's own implementation rather than the host's.
        if (!PatchProxy.proxy(new Object[]{new Byte(isInMultiWindowMode ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 1407, new Class[]{boolean.class}, void.class).isSupported) {
            super.onMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Deprecated
    public int startPlugin(DLIntent dlIntent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dlIntent}, this, changeQuickRedirect, false, 1397,
                new Class[]{DLIntent.class}, int.class);
        // Example: startActivity with a DLIntent lands here and continues as
        // startPluginForResult(dlIntent, -1), so both launch paths end in DLHelper.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue()
                : startPluginForResult(dlIntent, -1);
    }

    @Deprecated
    public int startPluginForResult(DLIntent dlIntent, int requestCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dlIntent, new Integer(requestCode)}, this,
                changeQuickRedirect, false, 1398, new Class[]{DLIntent.class, int.class}, int.class);
        // Returns whatever int DLHelper reports, passing hostActivity along with the intent and
        // request code.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue()
                : dlHelper.startPluginForResult(hostActivity, dlIntent, requestCode);
    }

    /**
     * 注册动态广播
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter filter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{broadcastReceiver, filter}, this,
                changeQuickRedirect, false, 1403, new Class[]{BroadcastReceiver.class, IntentFilter.class},
                Intent.class);
        // Registration is made on the host context, so the same receiver must be unregistered
        // through unregisterReceiver here, which also targets the host.
        return proxyResult.isSupported ? (Intent) proxyResult.result
                : hostActivity.registerReceiver(broadcastReceiver,filter);
    }

    /**
     * 注销该广播
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (!PatchProxy.proxy(new Object[]{broadcastReceiver}, this, changeQuickRedirect, false, 1404,
                new Class[]{BroadcastReceiver.class}, void.class).isSupported) {
            hostActivity.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 发送广播
     */
    @Override
    public void sendBroadcast(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1405,
                new Class[]{Intent.class}, void.class).isSupported) {
            // Broadcasts are sent from the host context.
            hostActivity.sendBroadcast(intent);
        }
    }

}
