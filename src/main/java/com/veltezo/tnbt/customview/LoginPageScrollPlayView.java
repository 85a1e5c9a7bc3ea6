/*
 * A container that drives an auto-scrolling pager and its line indicator, both passed in through
 * bindViews. setAdapterAt installs the adapter, shows the indicator only when there is more than
 * one page, sets a scroll interval of 3000, moves to a valid start page and starts auto-scroll.
 * setAlpha fades only the pager. bindViews must be called first, because setAdapter, setAdapterAt
 * and setAlpha use the bound views directly.
 */
package com.veltezo.tnbt.customview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.common.scrolloop.AutoScrollLoopViewPager;
import com.veltezo.app.common.scrolloop.LinePageIndicator;

/**
 * 自动滑动轮播视图
 */
public class LoginPageScrollPlayView extends RelativeLayout {
    /**
     * Robust hot-patch hook. When a patch is present, each guarded method sends its call to
     * PatchProxy.accessDispatch and returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private AutoScrollLoopViewPager viewPager;
    private LinePageIndicator indicator;
    private int startPosition = 0;

    public LoginPageScrollPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginPageScrollPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * 设置view
     *
     * @param rollViewPager
     * @param indicator
     */
    public void bindViews(AutoScrollLoopViewPager rollViewPager, LinePageIndicator indicator) {
        this.viewPager = rollViewPager;
        this.indicator = indicator;
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(PagerAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, 2319,
                new Class[]{PagerAdapter.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, 2319,
                    new Class[]{PagerAdapter.class}, void.class);
            return;
        }
        setAdapterAt(adapter, 0);
    }

    /**
     * 设置适配器
     *
     * @param adapter  适配器
     * @param position 下标
     */
    public void setAdapterAt(PagerAdapter adapter, int position) {
        if (PatchProxy.isSupport(new Object[]{adapter, position}, this, changeQuickRedirect, false, 2320,
                new Class[]{PagerAdapter.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{adapter, position}, this, changeQuickRedirect, false, 2320,
                    new Class[]{PagerAdapter.class, int.class}, void.class);
            return;
        }

        viewPager.setAdapter(adapter);

        // With 0 or 1 pages the indicator is GONE; with, say, 3 pages it is visible.
        indicator.setVisibility(adapter.getCount() <= 1 ? GONE : VISIBLE);
        indicator.setViewPager(viewPager);

        viewPager.setInterval(3000);

        // An out-of-range position falls back to 0. With 4 pages, both 4 and -1 become 0. An empty
        // adapter still gets setCurrentItem(0).
        if (position < 0 || position >= adapter.getCount()) {
            position = 0;
        }
        viewPager.setCurrentItem(position);
        // Auto-scroll is started on every call, after the start page has been set.
        viewPager.startAutoScroll();
    }

    @Override
    public void setAlpha(float alpha) {
        if (PatchProxy.isSupport(new Object[]{alpha}, this, changeQuickRedirect, false, 2323,
                new Class[]{float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{alpha}, this, changeQuickRedirect, false, 2323,
                    new Class[]{float.class}, void.class);
            return;
        }
        // Only the pager fades; the indicator and this container keep their own alpha, because
        // super.setAlpha is not called.
        viewPager.setAlpha(alpha);
    }

}
