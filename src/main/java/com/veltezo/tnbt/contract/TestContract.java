package com.veltezo.tnbt.contract;

import com.veltezo.app.common.base.BasePresenter;
import com.veltezo.app.common.base.BaseView;

/**
 * Test contract: the presenter exposes its own active state plus startDelayed and stop hooks.
 */
public interface TestContract {
    interface TestView extends BaseView<TestPresenter> {
        void test(String s);
    }

    interface TestPresenter extends BasePresenter {
        boolean isActive();
        void startDelayed();
        void stop();

    }
}
