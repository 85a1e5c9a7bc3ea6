package com.veltezo.tnbt.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.veltezo.app.common.base.BaseFragment;

import de.greenrobot.event.EventBus;

/**
 * Base of the tabs drawn with native views: BaseFragment's layout, binding and init steps, plus
 * EventBus registration for the subclass's onEvent* handlers from onCreate to onDestroy, so a
 * hidden tab still receives its events.
 */
public abstract class BaseNativeFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses a second registration of the same object. EventBus 2 also throws when
        // the class has no public onEvent* method, so each subclass needs one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event reaches a fragment that is being torn
        // down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
