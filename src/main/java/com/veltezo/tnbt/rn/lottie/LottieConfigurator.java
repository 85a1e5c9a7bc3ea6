/*
 * Queues property changes for a Lottie animation view and pushes them in one batch. Each setter
 * only records a value, and applyToView() applies each pending value to the view and clears it, so
 * a value is sent once per set call. The view is held weakly; once it has been collected,
 * applyToView does nothing and queued values stay pending. Changing the asset or the cache
 * strategy marks a reload, and the reload passes both to the view together.
 */
package com.veltezo.tnbt.rn.lottie;

import android.util.JsonReader;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.StringReader;
import java.lang.ref.WeakReference;

public class LottieConfigurator {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * True after setAnimationAsset or setCacheStrategy; the next applyToView reloads by asset name
   * with the current strategy, then resets it.
   */
  private boolean needsRefresh;

  private String animationJson;
  private String animationAsset;
  private LottieAnimationView.CacheStrategy cacheStrategy;
  /**
   * Boxed types let null mean no pending change; applyToView skips null fields and nulls each one
   * after applying it.
   */
  private Float speed;
  private Boolean repeatInfinite;
  private Boolean hardwareAcceleration;
  private ImageView.ScaleType scaleType;
  private Boolean mergePaths;


    private String imageAssetsFolder;
    private Float progress;
    /**
     * Held weakly, so the view can be collected while this object still exists.
     */
    private final WeakReference<LottieAnimationView> viewRef;


    public void setProgress(Float progress) {
        this.progress = progress;
    }

  public LottieConfigurator(LottieAnimationView view) {

    viewRef = new WeakReference<LottieAnimationView>(view);
  }

  public void setAnimationAsset(String asset) {

    this.animationAsset = asset;
    this.needsRefresh = true;
  }
  /**
   * Unlike the asset setter, this leaves needsRefresh alone; the JSON is applied on its own branch
   * in applyToView.
   */
  public void setAnimationJson(String json) {

    this.animationJson = json;
  }


  public void setCacheStrategy(LottieAnimationView.CacheStrategy strategy) {
    this.cacheStrategy = strategy;
    this.needsRefresh = true;
  }
  public void setSpeed(float speed) {
    if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 2529,
            new Class[]{float.class}, void.class).isSupported) {
      return;
    }
    this.speed = speed;
  }

  public void setRepeatInfinite(boolean repeat) {
    if (PatchProxy.proxy(new Object[]{new Byte(repeat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2530,
            new Class[]{boolean.class}, void.class).isSupported) {
      return;
    }
    repeatInfinite = repeat;
  }
  public void setHardwareAcceleration(boolean enabled) {
    if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2531,
            new Class[]{boolean.class}, void.class).isSupported) {
      return;
    }
    hardwareAcceleration = enabled;
  }

  public void setScaleType(ImageView.ScaleType scaleType) {
    this.scaleType = scaleType;
  }
  public void setImageAssetsFolder(String imageAssetsFolder) {
    this.imageAssetsFolder = imageAssetsFolder;
  }
  public void setMergePaths(boolean mergePaths) {
    if (PatchProxy.proxy(new Object[]{new Byte(mergePaths ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2532,
            new Class[]{boolean.class}, void.class).isSupported) {
      return;
    }
    this.mergePaths = mergePaths;
  }


  public void applyToView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2533, new Class[0], void.class).isSupported) {
      return;
    }

    final LottieAnimationView view = viewRef.get();

    if (view == null)
      return;

    // JSON loads before the asset reload, so if both are pending in one call, the asset load runs
    // last.
    if (animationJson != null) {
        final JsonReader buffer = new JsonReader(new StringReader(animationJson));
        view.setAnimation(buffer);
        animationJson = null;
    }

    if (needsRefresh) {
      // animationAsset and cacheStrategy are not cleared, so a later strategy change alone reloads
      // the same asset.
      view.setAnimation(animationAsset, cacheStrategy);
        needsRefresh = false;
    }


    if (this.progress != null) {
      view.setProgress(progress);
      progress = null;
    }
    if (repeatInfinite != null) {
      // true maps to LottieDrawable.INFINITE, and false to a repeat count of 0, which plays once.
      view.setRepeatCount(repeatInfinite?LottieDrawable.INFINITE:0);
      repeatInfinite = null;
    }
    if(speed != null) {
      view.setSpeed(speed);
      speed = null;
    }
    if (hardwareAcceleration != null) {
      view.useHardwareAcceleration(hardwareAcceleration);
      hardwareAcceleration = null;
    }
    if (scaleType != null) {
      view.setScaleType(scaleType);
      scaleType = null;
    }
    if (imageAssetsFolder != null) {
      view.setImageAssetsFolder(imageAssetsFolder);
      imageAssetsFolder = null;
    }
    if(mergePaths != null) {
      view.enableMergePathsForKitKatAndAbove(mergePaths);
      mergePaths = null;
    }
  }
}
