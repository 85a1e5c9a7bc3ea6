package com.veltezo.tnbt.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler for the authorize-only row. The DebouncingOnClickListener base class drops a click
 * that arrives while a previous one is still being handled.
 */
public class HomePageFragment_ViewBinding$4 extends DebouncingOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HomePageFragment_ViewBinding binding;
    final HomePageFragment target;

    HomePageFragment_ViewBinding$4(final HomePageFragment_ViewBinding binding, final HomePageFragment target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(final View view) {
        // When a Robust patch handles the click, the fragment's onButterKnifeClick is not called.
        if (!PatchProxy.proxy(new Object[] { view }, this, HomePageFragment_ViewBinding$4.changeQuickRedirect, false, 1902, new Class[] { View.class }, Void.TYPE).isSupported) {
            this.target.onButterKnifeClick(view);
        }
    }
}
