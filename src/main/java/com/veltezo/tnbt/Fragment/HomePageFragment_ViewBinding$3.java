package com.veltezo.tnbt.Fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler for the application-only row. Repeated clicks are debounced by the
 * DebouncingOnClickListener base class before doClick runs.
 */
public class HomePageFragment_ViewBinding$3 extends DebouncingOnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HomePageFragment_ViewBinding binding;
    final HomePageFragment target;

    HomePageFragment_ViewBinding$3(final HomePageFragment_ViewBinding binding, final HomePageFragment target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(final View view) {
        // When a Robust patch handles the click, the fragment's onButterKnifeClick is not called.
        if (!PatchProxy.proxy(new Object[] { view }, this, HomePageFragment_ViewBinding$3.changeQuickRedirect, false, 1901, new Class[] { View.class }, Void.TYPE).isSupported) {
            this.target.onButterKnifeClick(view);
        }
    }
}
