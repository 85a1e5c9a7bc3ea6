/*
 * Plays a Lottie animation from the start over an optional frame range, at once if the view is
 * attached, or otherwise on attach via PlayOnAttachListener.
 */
package com.veltezo.tnbt.rn.lottie;

import android.support.v4.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.ReadableArray;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayRangeRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LottieAnimationView animationView;
    final ReadableArray frameRange;
    final LottieAnimationViewManager animationManager;

    PlayRangeRunnable(LottieAnimationViewManager mgr, ReadableArray range, LottieAnimationView av) {

        animationManager = mgr;
        frameRange = range;
        animationView = av;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2525, new Class[0], void.class).isSupported) {
            return;
        }
        // frameRange holds [min, max], and -1 in either slot keeps the view's current range.
        // Example: [10, 40] limits playback to frames 10 to 40, while [-1, 40] leaves the range
        // unchanged.
        int minFrame = frameRange.getInt(0);
        int maxFrame = frameRange.getInt(1);
        if (minFrame != -1 && maxFrame != -1) {
            animationView.setMinAndMaxFrame(minFrame, maxFrame);
        }
        if (ViewCompat.isAttachedToWindow(animationView)) {
            animationView.setProgress(0f);
            animationView.playAnimation();
        } else {
            // The listener keeps a reference to this runnable and uses its view to unregister
            // itself on detach.
            animationView.addOnAttachStateChangeListener(new PlayOnAttachListener(this));
        }
    }
}
