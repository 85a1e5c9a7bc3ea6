/*
 * Base fragment for plugin code in which every lifecycle, menu and context-menu callback is an
 * empty override or returns a fixed value, leaving behavior to subclasses. Activity launches are
 * forwarded to the delegate fragment stored by setPluginDelegate. That delegate must be set before
 * startActivity or startActivityForResult is called, or they throw NullPointerException unless
 * PatchProxy supplies a patched result.
 */
package com.veltezo.plugin.dl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DLBasePluginFragment extends Fragment implements PluginFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delegate set by setPluginDelegate; besides the patch hook, it is the only state this class
     * holds.
     */
    private Fragment hostFragment;

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null supplies no custom Animation from this class.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onDestroyOptionsMenu() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    /**
     * Empty override: registerForContextMenu registers nothing here, and unregisterForContextMenu
     * likewise does nothing.
     */
    @Override
    public void registerForContextMenu(View view) {
    }

    @Override
    public void unregisterForContextMenu(View view) {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view unless a subclass builds one.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setPluginDelegate(Fragment fragment) {
        hostFragment = fragment;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!PatchProxy.proxy(new Object[]{intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 1410,
                new Class[]{Intent.class, int.class}, void.class).isSupported) {
            // Android delivers the result to the delegate fragment, since that fragment started
            // the activity.
            hostFragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1411,
                new Class[]{Intent.class}, void.class).isSupported) {
            hostFragment.startActivity(intent);
        }
    }
}
