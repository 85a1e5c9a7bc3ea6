/*
 * Runnable holding an animation view and its manager; run() stops the view and rewinds it to the
 * start.
 */
package com.veltezo.tnbt.rn.lottie;

import android.support.v4.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stops the animation and resets its progress to zero if the view is attached.
 */
public class ResetAnimationRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LottieAnimationViewManager animationManager;
    final LottieAnimationView animationView;

    ResetAnimationRunnable(LottieAnimationViewManager mgr, LottieAnimationView av) {

        animationManager = mgr;
        animationView = av;
    }

    @Override
    public void run() {

        // The reset is skipped when a patch reports the call as handled. An unattached view is
        // left as it is, and nothing is deferred, unlike PlayRangeRunnable.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2528, new Class[0], void.class).isSupported
                && ViewCompat.isAttachedToWindow(animationView)) {
            animationView.cancelAnimation();
            animationView.setProgress(0f);
        }
    }
}
