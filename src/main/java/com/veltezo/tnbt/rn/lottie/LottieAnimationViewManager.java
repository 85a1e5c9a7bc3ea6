/*
 * Prop setters convert the JS values and store them in the view's LottieConfigurator, created on
 * first use by configuratorOf, rather than changing the view directly. receiveCommand wraps each
 * command in a runnable that holds this manager, the view and the command arguments. The
 * configurator map has weak keys, and a view's entry is also removed in onDropViewInstance, so a
 * dropped view keeps no configurator.
 */
package com.veltezo.tnbt.rn.lottie;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * View manager of the JS component "LottieAnimationView". Each view's props are gathered in its
 * own LottieConfigurator and applied once the update transaction ends; play and reset run on the
 * main thread.
 */
public class LottieAnimationViewManager extends SimpleViewManager<LottieAnimationView> {
    private static final String REACT_CLASS = "LottieAnimationView";
    static final int COMMAND_PLAY = 1;
    static final int COMMAND_RESET = 2;

    /**
     * Weak keys let a view that is never dropped still be collected together with its entry.
     */
    private final Map<LottieAnimationView, LottieConfigurator> configurators = new WeakHashMap<>();

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public LottieAnimationView createViewInstance(ThemedReactContext context) {
        LottieAnimationView view = new LottieAnimationView(context);
        // This starting scale type is the same one the resizeMode "contain" gives.
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // JS names the commands "play" and "reset"; receiveCommand gets the mapped ids 1 and 2.
        return MapBuilder.of("play", COMMAND_PLAY, "reset", COMMAND_RESET);
    }

    @Override
    public void receiveCommand(LottieAnimationView view, int commandId, ReadableArray args) {
        // The work is posted to the main looper's queue instead of running here; ids other than 1
        // and 2 do nothing.
        Handler main = new Handler(Looper.getMainLooper());
        if (commandId == COMMAND_PLAY) {
            main.post(new PlayRangeRunnable(this, args, view));
        } else if (commandId == COMMAND_RESET) {
            main.post(new ResetAnimationRunnable(this, view));
        }
    }

    /**
     * Creates one configurator per view and returns the same one on later calls, so props set one
     * by one accumulate in one place.
     */
    LottieConfigurator configuratorOf(LottieAnimationView view) {
        LottieConfigurator configurator = configurators.get(view);
        if (configurator == null) {
            configurator = new LottieConfigurator(view);
            configurators.put(view, configurator);
        }
        return configurator;
    }

    @Override
    protected void onAfterUpdateTransaction(LottieAnimationView view) {
        super.onAfterUpdateTransaction(view);
        // super runs first; then the props stored for this view are pushed to it once for the
        // whole transaction.
        configuratorOf(view).applyToView();
    }

    @Override
    public void onDropViewInstance(LottieAnimationView view) {
        super.onDropViewInstance(view);
        // Drops the entry now rather than waiting for the weak key to be collected.
        configurators.remove(view);
    }

    /** An asset name without an extension gets ".json". */
    @ReactProp(name = "sourceName")
    public void setSourceName(LottieAnimationView view, String name) {
        // "loading" becomes "loading.json", while "anim.lottie" and null pass unchanged.
        if (name != null && !name.contains(".")) {
            name = name + ".json";
        }
        configuratorOf(view).setAnimationAsset(name);
    }

    @ReactProp(name = "sourceJson")
    public void setSourceJson(LottieAnimationView view, String json) {
        configuratorOf(view).setAnimationJson(json);
    }

    /** "none", "weak" or "strong"; anything else keeps the view's default. */
    @ReactProp(name = "cacheStrategy")
    public void setCacheStrategy(LottieAnimationView view, String strategy) {
        // Starts from the view's default, so null or an unknown string resets to it rather than
        // keeping the previous strategy.
        LottieAnimationView.CacheStrategy value = LottieAnimationView.DEFAULT_CACHE_STRATEGY;
        if ("none".equals(strategy)) {
            value = LottieAnimationView.CacheStrategy.None;
        } else if ("weak".equals(strategy)) {
            value = LottieAnimationView.CacheStrategy.Weak;
        } else if ("strong".equals(strategy)) {
            value = LottieAnimationView.CacheStrategy.Strong;
        }
        configuratorOf(view).setCacheStrategy(value);
    }

    /** "cover", "contain" or "center", as the image resize modes of React Native. */
    @ReactProp(name = "resizeMode")
    public void setResizeMode(LottieAnimationView view, String resizeMode) {
        // An unknown or null mode leaves scaleType null, and that null is still passed to the
        // configurator.
        ImageView.ScaleType scaleType = null;
        if ("cover".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else if ("contain".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        } else if ("center".equals(resizeMode)) {
            scaleType = ImageView.ScaleType.CENTER;
        }
        configuratorOf(view).setScaleType(scaleType);
    }

    @ReactProp(name = "progress")
    public void setProgress(LottieAnimationView view, float progress) {
        configuratorOf(view).setProgress(progress);
    }

    @ReactProp(name = "speed")
    public void setSpeed(LottieAnimationView view, double speed) {
        // JS numbers arrive as double and are narrowed to float.
        configuratorOf(view).setSpeed((float) speed);
    }

    @ReactProp(name = "loop")
    public void setLoop(LottieAnimationView view, boolean loop) {
        configuratorOf(view).setRepeatInfinite(loop);
    }

    @ReactProp(name = "hardwareAccelerationAndroid")
    public void setHardwareAcceleration(LottieAnimationView view, boolean enabled) {
        configuratorOf(view).setHardwareAcceleration(enabled);
    }

    @ReactProp(name = "imageAssetsFolder")
    public void setImageAssetsFolder(LottieAnimationView view, String folder) {
        configuratorOf(view).setImageAssetsFolder(folder);
    }

    @ReactProp(name = "enableMergePathsAndroidForKitKatAndAbove")
    public void setEnableMergePaths(LottieAnimationView view, boolean enabled) {
        configuratorOf(view).setMergePaths(enabled);
    }
}
