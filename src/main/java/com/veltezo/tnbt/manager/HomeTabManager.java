/*
 * Keeps four tab fragments in one container and switches between them with show and hide rather
 * than replace. The constructor rebuilds the list from fragments already registered under tags "0"
 * to "3" or creates new ones, adds only the starting tab, and commits a transaction that shows it
 * and hides the rest. selectTab adds other tabs when they are first selected and calls onPause and
 * onResume by hand, because hide and show alone do not pause or resume a fragment. currentIndex is
 * shared by both and read by getCurrentFragment.
 */
package com.veltezo.tnbt.manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veltezo.app.VeltezoCrashHandler;
import com.veltezo.tnbt.Fragment.AuthorizationFragment;
import com.veltezo.tnbt.Fragment.HomePageFragment;
import com.veltezo.tnbt.Fragment.MyFragment;
import com.veltezo.tnbt.Fragment.MytripFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeTabManager {
    private FragmentActivity activity;
    /**
     * Slot order is tab order: each position matches the tag String.valueOf(position) used when
     * that fragment is added.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>(4);
    private int containerId;
    private int currentIndex = 0;
    /**
     * One flag per slot, set to 1 by markAdded once this instance queues an add for that tab; it
     * starts at zero on each construction and is not saved to the bundle.
     */
    private int[] addedFlags = new int[]{0,0,0,0};


    public HomeTabManager(FragmentActivity activity, int containerId, Bundle savedInstanceState) {
        this.activity = activity;
        this.containerId = containerId;
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //获取存在的Fragments
        if (savedInstanceState != null) {
            // A restored index must be 0 to 3, or fragments.get below throws; a saved 2, for
            // example, makes slot 2 (MytripFragment) the one added and shown.
            currentIndex = savedInstanceState.getInt("fragment_item", 0);
        }
        // After recreation the FragmentManager still holds the old instances under their tags, so
        // reusing them keeps a second copy out of the container.
        Fragment welcomeFragment = fm.findFragmentByTag(String.valueOf(0));
        fragments.add(welcomeFragment == null ? new HomePageFragment() : welcomeFragment);

        Fragment approvalFragment = fm.findFragmentByTag(String.valueOf(1));
        fragments.add(approvalFragment == null ? new AuthorizationFragment() : approvalFragment);


        Fragment mytripFragment = fm.findFragmentByTag(String.valueOf(2));
        fragments.add(mytripFragment == null ? new MytripFragment() : mytripFragment);

        Fragment myMycenterFragment = fm.findFragmentByTag(String.valueOf(3));
        fragments.add(myMycenterFragment == null ? new MyFragment() : myMycenterFragment);

        Fragment firstFragment = fragments.get(currentIndex);

        // A restored fragment is already added; only a new one needs adding, and the other slots
        // stay unadded until selectTab reaches them.
        if (!firstFragment.isAdded()) {
            markAdded(currentIndex);
            ft.add(containerId, firstFragment, String.valueOf(currentIndex));
        }

        showSelected(ft, currentIndex, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Returns true once the switch is committed; every slot is filled in the constructor, so an
     * index outside 0 to 3 throws from get rather than returning false.
     */
    public boolean selectTab(int index, String type) {
        Fragment targetFragment = fragments.get(index);
        if (targetFragment != null) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Read before currentIndex changes, so this is the tab being left.
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment.isVisible()) {
                currentFragment.onPause();
            }
            currentIndex = index;
            if (targetFragment.isAdded()) {
                targetFragment.onResume();
            } else {
                // The target is not added, yet the manager may still know it by tag, by an earlier
                // flag, or in its list; in any of those cases it is removed and the removal
                // flushed at once, so the add below does not register the tag twice.
                List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
                Fragment frag = activity.getSupportFragmentManager().findFragmentByTag(
                        String.valueOf(index));
                if (frag != null || (addedFlags.length > index && addedFlags[index]==1) || (fragmentList != null && fragmentList.contains(targetFragment))) {
                    activity.getSupportFragmentManager().beginTransaction()
                            .remove(targetFragment).commitAllowingStateLoss();
                    try {
                        activity.getSupportFragmentManager().executePendingTransactions();
                    } catch (Exception e) {
                        // A failure while flushing is only reported; the add still goes ahead.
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

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Every slot gets either show or hide in the one transaction, so only the chosen tab is left
     * visible after commit.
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
