/*
 * Produces TopBarBuildStrategy instances for two bar layouts: a back button with a title, and a
 * back button with a title and a single icon. Each strategy is an anonymous class that captures
 * the factory arguments. Each of its non-null getters builds a new module on every call through
 * the shared default builders, so applying the same strategy twice yields fresh module objects.
 * Neither strategy supplies a tab module. Each factory method, and each getter that builds a
 * module, first asks PatchProxy whether to return a redirected result instead.
 */
package com.veltezo.app.common.nativetopbar;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.veltezo.app.common.nativetopbar.module.BackModule;
import com.veltezo.app.common.nativetopbar.module.IconModule;
import com.veltezo.app.common.nativetopbar.module.TabModule;
import com.veltezo.app.common.nativetopbar.module.TitleModule;

import java.util.ArrayList;
import java.util.List;

public class StrategyFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The back module comes from getDefaultBackModule, wired to clickListener, and the title
     * module comes from getDefaultTitleModule with title and subTitle. The icon getter returns
     * null, which makes NativeTopBar.setIconModule clear the icon container.
     */
    public static TopBarBuildStrategy getStrategyByBackTitle(final Activity activity,
                                                             final View.OnClickListener clickListener,
                                                             final String title, final String subTitle) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, clickListener, title, subTitle}, null, changeQuickRedirect, true, 501, new Class[]{Activity.class, View.OnClickListener.class, String.class, String.class}, TopBarBuildStrategy.class);
        if (proxyResult.isSupported) {
            return (TopBarBuildStrategy) proxyResult.result;
        }
        return new TopBarBuildStrategy() {
            @Override
            public BackModule getBackModule() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 505, new Class[0], BackModule.class);
                if (result.isSupported) {
                    return (BackModule) result.result;
                } else {
                    return getDefaultBackModule(activity, clickListener);
                }
            }

            @Override
            public TitleModule getTitleModule() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 506, new Class[0], TitleModule.class);
                if (result.isSupported) {
                    return (TitleModule) result.result;
                } else {
                    return getDefaultTitleModule(activity, title, subTitle);
                }
            }

            // Returning null here makes NativeTopBar.setBuildStrategy skip setTabModule, so only
            // the title is built into the middle container.
            @Override
            public TabModule getTabModule() {
                return null;
            }

            @Override
            public IconModule getIconModule() {
                return null;
            }
        };
    }

    /**
     * Builds the same back and title modules as getStrategyByBackTitle, plus an icon module
     * holding one icon made from baseIconKey and listener. The activity may be null and is passed
     * unchecked to every builder.
     */
    public static TopBarBuildStrategy getStrategyByBackTitleOneIcon(@Nullable final Activity activity,
                                                                    final View.OnClickListener clickListener,
                                                                    final String title, final String subTitle,
                                                                    final String baseIconKey,
                                                                    final TopBarPopupWindow.OnIconClick listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity, clickListener, title, subTitle, baseIconKey, listener}, null, changeQuickRedirect, true, 502, new Class[]{Activity.class, View.OnClickListener.class, String.class, String.class, String.class, TopBarPopupWindow.OnIconClick.class}, TopBarBuildStrategy.class);
        if (proxyResult.isSupported) {
            return (TopBarBuildStrategy) proxyResult.result;
        }
        return new TopBarBuildStrategy() {
            @Override
            public BackModule getBackModule() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 507, new Class[0], BackModule.class);
                if (result.isSupported) {
                    return (BackModule) result.result;
                } else {
                    return getDefaultBackModule(activity, clickListener);
                }
            }

            @Override
            public TitleModule getTitleModule() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 508, new Class[0], TitleModule.class);
                if (result.isSupported) {
                    return (TitleModule) result.result;
                } else {
                    return getDefaultTitleModule(activity, title, subTitle);
                }

            }

            @Override
            public TabModule getTabModule() {
                return null;
            }

            @Override
            public IconModule getIconModule() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 509, new Class[0], IconModule.class);
                if (result.isSupported) {
                    return (IconModule) result.result;
                } else {
                    // The single base icon goes into a list because the icon module builder takes
                    // a list of icon infos.
                    final List<TopBarPopupWindow.IconModuleInfo> infos = new ArrayList<>();
                    infos.add(IconModule.getBaseIcon(activity, baseIconKey, listener, true));
                    return new IconModule.Builder(activity)
                            .setIconInfos(infos)
                            .build();
                }
            }
        };
    }

    /**
     * Both strategies use this, so they build the back button the same way: style 11, with
     * clickListener attached as an extra click listener.
     */
    static BackModule getDefaultBackModule(Activity activity, View.OnClickListener clickListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, clickListener}, null, changeQuickRedirect, true, 503, new Class[]{Activity.class, View.OnClickListener.class}, BackModule.class);
        if (result.isSupported) {
            return (BackModule) result.result;
        } else {
            return new BackModule.Builder(activity)
                    .setStyle(11)
                    .setExtraClickListener(clickListener)
                    .build();
        }
    }

    /**
     * Shared title builder: style 21, with both strings passed through unchanged.
     */
    static TitleModule getDefaultTitleModule(Activity activity, String title, String subTitle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, title, subTitle}, null, changeQuickRedirect, true, 504, new Class[]{Activity.class, String.class, String.class}, TitleModule.class);
        if (result.isSupported) {
            return (TitleModule) result.result;
        } else {
            return new TitleModule.Builder(activity)
                    .setStyle(21)
                    .setTitle(title)
                    .setSubTitle(subTitle)
                    .build();
        }
    }
}
