/*
 * Drives four TestRNFragment tabs in one container, switching by show and hide. The constructor
 * picks the starting index from the bundle and reuses fragments found under tags "0" to "3",
 * creating a separate TestRNFragment for each missing slot. It adds and shows only the starting
 * tab. selectTab adds other slots when they are first chosen and calls onPause and onResume by
 * hand. currentIndex links selectTab and getCurrentFragment.
 */
package com.veltezo.tnbt.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.tnbt.Fragment.TestRNFragment;

import java.util.ArrayList;
import java.util.List;

public class RnTabManager {
    private FragmentActivity activity;
    /**
     * Index in this list equals the tag string each fragment is added under.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>(4);
    private int containerId;
    private int currentIndex = 0;
    /**
     * Per-slot marks set by markAdded when this instance queues an add; zero again on every
     * construction.
     */
    private int[] addedFlags = new int[]{0,0,0,0};


    public RnTabManager(FragmentActivity activity, int containerId, Bundle savedInstanceState) {
        this.activity = activity;
        this.containerId = containerId;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //获取存在的Fragments
        if (savedInstanceState != null) {
            // Must be 0 to 3; for example a saved 3 makes slot 3 the tab added and shown first.
            currentIndex = savedInstanceState.getInt("fragment_item", 0);
        }
        Fragment welcomeFragment = fm.findFragmentByTag(String.valueOf(0));
        // Each slot gets its own new instance, so the four tabs never share one fragment object.
        fragments.add(welcomeFragment == null ? new TestRNFragment() : welcomeFragment);

        Fragment approvalFragment = fm.findFragmentByTag(String.valueOf(1));
        fragments.add(approvalFragment == null ? new TestRNFragment() : approvalFragment);


        Fragment mytripFragment = fm.findFragmentByTag(String.valueOf(2));
        fragments.add(mytripFragment == null ? new TestRNFragment() : mytripFragment);
        Fragment myMycenterFragment = fm.findFragmentByTag(String.valueOf(3));
        fragments.add(myMycenterFragment == null ? new TestRNFragment() : myMycenterFragment);

        Fragment firstFragment = fragments.get(currentIndex);

        // A fragment restored under its tag is already added and is only shown below.
        if (!firstFragment.isAdded()) {
            markAdded(currentIndex);
            ft.add(containerId, firstFragment, String.valueOf(currentIndex));
        }

        showSelected(ft, currentIndex, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns true once the transaction commits; an out-of-range index throws from get, since the
     * constructor fills all four slots.
     */
    public boolean selectTab(int index, String type) {
        Fragment targetFragment = fragments.get(index);
        if (targetFragment != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // The tab being left, read before currentIndex moves to the new index.
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment.isVisible()) {
                currentFragment.onPause();
            }
            currentIndex = index;
            if (targetFragment.isAdded()) {
                targetFragment.onResume();
            } else {
                // When the target is not added but still appears by tag, by flag, or in the
                // manager's list, it is removed and the removal run immediately, so the add below
                // does not create a second entry for the tag.
                List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
                Fragment frag = activity.getSupportFragmentManager().findFragmentByTag(
                        String.valueOf(index));
                if (frag != null || (addedFlags.length > index && addedFlags[index]==1) || (fragmentList != null && fragmentList.contains(targetFragment))) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .remove(targetFragment).commitAllowingStateLoss();
                    try {
                        activity.getSupportFragmentManager().executePendingTransactions();
                    } catch (Exception e) {
                        // Errors while running pending transactions are only logged; selection
                        // proceeds.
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
     * Visits every slot so that exactly the selected one is shown and the rest hidden in one
     * commit.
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
}
