/*
 * Lists the calls a host Activity forwards to a plugin activity, each named after the Activity
 * callback it mirrors: lifecycle steps, saved and restored state, results, new intents, touch and
 * key-up events, window changes, back presses and the options menu.
 */
package com.veltezo.plugin.dl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 插件Activity：宿主Activity持有它，并把自己的生命周期和事件转给它
 */
public interface PluginActivity {

    /**
     * 绑定宿主，须在onCreate之前调用
     */
    void attach(Activity hostActivity, String packageName);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent intent);

    void onRestoreInstanceState(Bundle savedInstanceState);

    boolean onTouchEvent(MotionEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    void onWindowAttributesChanged(WindowManager.LayoutParams params);

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    boolean onCreateOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);
}
