/*
 * Implements a top bar view that inflates a fixed layout holding back, middle and icon containers
 * plus a bottom line, then fills those containers from module objects that each build their own
 * views. setBuildStrategy reads the modules from a TopBarBuildStrategy. The back, title and icon
 * modules are also stored so that setAllModuleAlpha can fade them later. The background is a
 * two-layer drawable whose layers updateBackGroundAlpha crossfades. Every method except the
 * getters first asks PatchProxy whether to skip its own body.
 */
package com.veltezo.app.common.nativetopbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.common.nativetopbar.module.BackModule;
import com.veltezo.app.common.nativetopbar.module.IconModule;
import com.veltezo.app.common.nativetopbar.module.TabModule;
import com.veltezo.app.common.nativetopbar.module.TitleModule;
import com.veltezo.tnbt.library.R;

public class NativeTopBar extends RelativeLayout {

    /**
     * Static redirect passed to every PatchProxy.proxy call here along with a per-method number;
     * when a call reports isSupported, that method does not run its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnMultiClickListener {
        void multiClick();
    }

    /**
     * Containers cached by initView; the title and tab modules both build into the middle one.
     */
    private LinearLayout mBackLayout;
    private LinearLayout mMiddleLayout;
    private LinearLayout mIconLayout;

    /**
     * Bottom divider; its alpha follows the background only while it is visible.
     */
    private View mLine;

    /**
     * Last modules handed to the setters, kept for setAllModuleAlpha and the getters; null when
     * cleared or never set.
     */
    private TitleModule mTitleModule;
    private BackModule mBackModule;
    private IconModule mIconModule;

    public NativeTopBar(Context context) {
        super(context);
        initView();
    }

    public NativeTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NativeTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with this view as the parent, using the application context, so the views resolve
     * theme attributes from the application theme rather than the activity's. The findViewById
     * lookups must come after the inflate, because the children exist only once it has run.
     */
    void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.common_natve_top_bar, this);
        mBackLayout = (LinearLayout) findViewById(R.id.ll_back);
        mMiddleLayout = (LinearLayout) findViewById(R.id.ll_middle);
        mIconLayout = (LinearLayout) findViewById(R.id.ll_icons);
        mLine = findViewById(R.id.v_line);
        initBackGround();
    }

    /**
     * Layer 0 starts at alpha 0 and layer 1 at alpha 255, so only layer 1 shows at first. mutate()
     * gives each drawable its own state, so these alpha changes do not reach other drawables
     * loaded from the same colour resource.
     */
    void initBackGround() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final Drawable transparent = getContext().getApplicationContext().getResources().getDrawable(R.color
                .transparent);
        final Drawable white = getContext().getApplicationContext().getResources().getDrawable(R.color.white);
        transparent.mutate().setAlpha(0);
        white.mutate().setAlpha(255);
        final Drawable[] dr = new Drawable[]{transparent, white};
        setBackground(new LayerDrawable(dr));
    }

    public final void registerMultiClickListener(final OnMultiClickListener listener, final int multiCount,
                                                 long timeOut) {
        if (!PatchProxy.proxy(new Object[]{listener, new Integer(multiCount), new Long(timeOut)}, this, changeQuickRedirect, false, 491, new Class[]{OnMultiClickListener.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            NetUtils.setMultiClickListener(this, listener, multiCount, timeOut);
        }
    }

    /**
     * Passes a count of 2 and a timeout of 800 to the overload above.
     */
    public final void registerMultiClickListener(final OnMultiClickListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 492, new Class[]{OnMultiClickListener.class}, Void.TYPE).isSupported) {
            registerMultiClickListener(listener, 2, 800);
        }
    }

    /**
     * Layer 0 gets 255 * (1 - alpha) and layer 1 gets 255 * alpha, both truncated to int. For
     * alpha 0.5 both layers become 127; at 0 they are 255 and 0; at 1 they are 0 and 255. A
     * background that is not a LayerDrawable is faded as a whole. A null background returns before
     * the line is touched.
     */
    public void updateBackGroundAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 493, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Drawable background = getBackground();
        if (background == null) {
            return;
        }
        if (background instanceof LayerDrawable) {
            Drawable transparent = null;
            Drawable white = null;
            try {
                transparent = ((LayerDrawable) background).getDrawable(0);
                white = ((LayerDrawable) background).getDrawable(1);
            } catch (IndexOutOfBoundsException e) {
                // a missing layer is simply left unchanged
            }
            if (transparent != null)
                transparent.mutate().setAlpha((int) (255 * (1 - alpha)));
            if (white != null)
                white.mutate().setAlpha((int) (255 * alpha));
        } else {
            background.mutate().setAlpha((int) (255 * (alpha)));
        }
        //底部分割线跟随整条渐变
        if(mLine.getVisibility() == VISIBLE) {
            // View.setAlpha takes 0 to 1, so the raw alpha is used here rather than the 255 scale.
            mLine.setAlpha(alpha);
        }
    }

    public final void setBottomLineVisible(int visible) {
        if (!PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 494, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            mLine.setVisibility(visible);
        }
    }

    /**
     * The steps run in a fixed order: the back module, then the middle container is emptied once
     * and the title and tab modules are built into it, then the icon module. Because the clearing
     * happens only once, a strategy that has both a title and a tab builds both, title first. A
     * null strategy changes nothing.
     */
    public final void setBuildStrategy(TopBarBuildStrategy strategy) {
        if (PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, 495, new Class[]{TopBarBuildStrategy.class}, Void.TYPE).isSupported) {
            return;
        }
        if (strategy == null) {
            return;
        }
        setBackModule(strategy.getBackModule());

        mMiddleLayout.removeAllViews();
        final TitleModule titleModule = strategy.getTitleModule();
        if (titleModule != null) {
            setTitleModule(titleModule);
        }
        final TabModule tabModule = strategy.getTabModule();
        if (tabModule != null) {
            setTabModule(tabModule);
        }
        setIconModule(strategy.getIconModule());
    }

    /**
     * A null module empties the back container instead of building into it.
     */
    public final void setBackModule(BackModule backModule) {
        if (PatchProxy.proxy(new Object[]{backModule}, this, changeQuickRedirect, false, 496, new Class[]{BackModule.class}, Void.TYPE).isSupported) {
            return;
        }
        mBackModule = backModule;
        if (backModule == null) {
            mBackLayout.removeAllViews();
        } else {
            backModule.buildView(mBackLayout);
        }
    }

    /**
     * Passing null removes every view in the middle container, including a tab.
     */
    public final void setTitleModule(TitleModule titleModule) {
        if (PatchProxy.proxy(new Object[]{titleModule}, this, changeQuickRedirect, false, 497, new Class[]{TitleModule.class}, Void.TYPE).isSupported) {
            return;
        }
        mTitleModule = titleModule;
        if (titleModule == null) {
            mMiddleLayout.removeAllViews();
        } else {
            titleModule.buildView(mMiddleLayout);
        }
    }

    /**
     * The tab module is not stored, so setAllModuleAlpha does not reach it.
     */
    public final void setTabModule(TabModule tabModule) {
        if (PatchProxy.proxy(new Object[]{tabModule}, this, changeQuickRedirect, false, 498, new Class[]{TabModule.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabModule == null) {
            mMiddleLayout.removeAllViews();
        } else {
            tabModule.buildView(mMiddleLayout);
        }
    }

    public final void setIconModule(IconModule iconModule) {
        if (PatchProxy.proxy(new Object[]{iconModule}, this, changeQuickRedirect, false, 499, new Class[]{IconModule.class}, Void.TYPE).isSupported) {
            return;
        }
        mIconModule = iconModule;
        if (iconModule == null) {
            mIconLayout.removeAllViews();
        } else {
            mIconModule.buildView(mIconLayout);
        }
    }

    /**
     * Fades the background and the line through updateBackGroundAlpha, then passes the alpha and
     * showOrHide to each stored module, skipping any that are null.
     */
    public final void setAllModuleAlpha(float alpha, boolean showOrHide) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha), new Byte((byte) (showOrHide ? 1 : 0))}, this, changeQuickRedirect, false, 500, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateBackGroundAlpha(alpha);
        if (mBackModule != null) {
            mBackModule.setAlpha(alpha, showOrHide);
        }
        if (mTitleModule != null) {
            mTitleModule.setAlpha(alpha, showOrHide);
        }
        if (mIconModule != null) {
            mIconModule.setAlpha(alpha, showOrHide);
        }
    }

    public final BackModule getBackModule() {
        return mBackModule;
    }

    public final IconModule getIconModule() {
        return mIconModule;
    }

    public final TitleModule getTitleModule() {
        return mTitleModule;
    }

}
