/*
 * Manages four tab fragments in a single container, switching by show and hide. The constructor
 * restores the selected index from the bundle, reuses fragments found under tags "0" to "3" or
 * creates them, and adds and shows only the starting tab. selectTab adds other tabs when they are
 * first chosen and pauses and resumes fragments by hand. It also records the requested index,
 * which handleBack uses to route a back press to that tab.
 */
package com.veltezo.tnbt.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.tnbt.Fragment.ApprovalFragment;
import com.veltezo.tnbt.Fragment.BaseH5Fragment;
import com.veltezo.tnbt.Fragment.MycenterFragment;
import com.veltezo.tnbt.Fragment.MytripFragment;
import com.veltezo.tnbt.Fragment.WelcomeFragment;

import java.util.ArrayList;
import java.util.List;

public class MainTabManager {
    private FragmentActivity activity;
    /**
     * Position in this list is the tab index and also the fragment's tag once added.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>(4);
    private int containerId;
    private int currentIndex = 0;
    /**
     * Index given to the last selectTab call, read only by handleBack; it starts at 0 and is not
     * taken from the bundle, so after recreation it stays 0 until a tab is selected.
     */
    private int lastSelectedIndex = 0;
    /**
     * Slots this instance has queued an add for, 1 meaning added; reset to all zero on each
     * construction.
     */
    private int[] addedFlags = new int[]{0,0,0,0};


    public MainTabManager(FragmentActivity activity, BaseH5Fragment.H5FragmentCallBack callBack, int containerId, Bundle savedInstanceState) {
        this.activity = activity;
        this.containerId = containerId;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //获取存在的Fragments
        if (savedInstanceState != null) {
            // The saved value must lie in 0 to 3 because it indexes the four-slot list below.
            currentIndex = savedInstanceState.getInt("fragment_item", 0);
        }
        // Reuse any fragment the FragmentManager restored under this tag so the container does not
        // get a duplicate.
        Fragment welcomeFragment = fm.findFragmentByTag(String.valueOf(0));
        fragments.add(welcomeFragment == null ? new WelcomeFragment() : welcomeFragment);

        Fragment approvalFragment = fm.findFragmentByTag(String.valueOf(1));
        fragments.add(approvalFragment == null ? new ApprovalFragment() : approvalFragment);

        Fragment mytripFragment = fm.findFragmentByTag(String.valueOf(2));
        fragments.add(mytripFragment == null ? new MytripFragment() : mytripFragment);


        Fragment mycenterFragment = fm.findFragmentByTag(String.valueOf(3));
        fragments.add(mycenterFragment == null ? new MycenterFragment() : mycenterFragment);

        Fragment firstFragment = fragments.get(currentIndex);

        // Only a freshly created fragment needs adding; slots other than the starting one wait for
        // selectTab.
        if (!firstFragment.isAdded()) {
            markAdded(currentIndex);
            ft.add(containerId, firstFragment, String.valueOf(currentIndex));
        }

        showSelected(ft, currentIndex, null);
        ft.commitAllowingStateLoss();
    }

    public boolean selectTab(int index, String type) {
        // Recorded first so handleBack follows the tab just requested.
        lastSelectedIndex = index;
        Fragment targetFragment = fragments.get(index);
        if (targetFragment != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Still the outgoing tab here, because currentIndex is updated only afterwards.
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment.isVisible()) {
                currentFragment.onPause();
            }
            currentIndex = index;
            if (targetFragment.isAdded()) {
                targetFragment.onResume();
            } else {
                // For an unadded target that the manager still knows by tag, flag, or fragment
                // list, it is removed and flushed before being added again, keeping one fragment
                // per tag.
                List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
                Fragment frag = activity.getSupportFragmentManager().findFragmentByTag(
                        String.valueOf(index));
                if (frag != null || (addedFlags.length > index && addedFlags[index]==1) || (fragmentList != null && fragmentList.contains(targetFragment))) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .remove(targetFragment).commitAllowingStateLoss();
                    try {
                        activity.getSupportFragmentManager().executePendingTransactions();
                    } catch (Exception e) {
                        // A flush failure is sent to the crash handler and the add continues.
                        VeltezoCrashHandler.getInstance().sendExceptionLog(e);
                    }
                }
                markAdded(index);

                transaction.add(containerId, targetFragment, String.valueOf(index));
            }
            showSelected(transaction, index, type);
            transaction.commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * Shows the chosen slot and hides all others in the same transaction, so after commit only one
     * tab is visible.
     */
    private void showSelected(FragmentTransaction transaction, int index, String type) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) { // 选中的tab
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
    }

    private void markAdded(int index) {
        if (addedFlags !=null && index<addedFlags.length)
            addedFlags[index] = 1;
    }

    /**
     * A BaseH5Fragment on the last requested tab answers through back(); any other fragment yields
     * true.
     */
    public boolean handleBack(){
        Fragment fragment = fragments.get(lastSelectedIndex);
        if (fragment instanceof BaseH5Fragment)
            return ((BaseH5Fragment)fragment).back();
        return true;
    }

}
