/*
 * One-shot attach listener that PlayRangeRunnable registers on an unattached animation view. When
 * the view is attached, it restarts the animation from progress 0 and unregisters itself. A detach
 * before that also unregisters it, so it runs at most once.
 */
package com.veltezo.tnbt.rn.lottie;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayOnAttachListener implements View.OnAttachStateChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final PlayRangeRunnable playRunnable;

    PlayOnAttachListener(PlayRangeRunnable pr) {

        playRunnable = pr;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2526, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        // The cast holds because PlayRangeRunnable adds this listener to its LottieAnimationView.
        LottieAnimationView animationView = (LottieAnimationView) v;
        animationView.setProgress(0f);
        animationView.playAnimation();
        animationView.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2527, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        playRunnable.animationView.removeOnAttachStateChangeListener(this);
    }
}
