/*
 * A Fresco SimpleDraweeView subclass that sends URL, URI, resource-id and file-path setters into
 * one setImageURIWithListener path. That path rewrites image URLs through
 * NetUtils.appendWebpSuffix, sizes the decode with ResizeOptions and wraps the caller's listener
 * in PrivateLoadListener. On a final failure the wrapper records an ImageLoadFailed event. When
 * mUploadResult is set, PrivateRequestListener also times the request and records success or
 * failure, but only if the network fetch producer ran. setCommonPlaceHolder and
 * setGenericDraweeViewWithParas configure the hierarchy, and setLocalImageURL loads a file without
 * the listeners or the URL rewrite.
 */
package com.veltezo.app.common.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.veltezo.app.AppConfigLib;
import com.veltezo.app.Utils.NetUtils;
import com.veltezo.app.Utils.JsonUtil;
import com.veltezo.app.Utils.LogUtils;
import com.veltezo.app.Utils.DeviceUtils;
import com.veltezo.app.ui.common.tautils.TATracker;
import com.veltezo.appcatch.AppInfoOperateProvider;
import com.veltezo.tnbt.library.R;

import java.util.Map;

import javax.annotation.Nullable;

public class VeltezoImageView extends SimpleDraweeView {

    /**
     * Kept only to convert the 144 dp small-image size to pixels in setImageURIWithListener.
     */
    private Context mContext;

    /**
     * Serialized to JSON by PrivateLoadListener.onFailure; errorUrl holds just the URI path, not
     * the scheme, host or query.
     */
    static class ImageLoaderInfo {
        int netType;
        String currentPage;
        String errorUrl;
    }

    /**
     * Set by setCommonPlaceHolder and never cleared in this class, so every later load's
     * onFinalImageSet swaps the grey background for a transparent one.
     */
    private boolean mIsCommonPlaceHolder = false;
    /**
     * Read when the image request is built, not when it finishes, so it must be set before calling
     * a setter; it stays on for later loads until setUploadResult(false).
     */
    private boolean mUploadResult = false;

    /**
     * Forwards every controller callback to the optional extra listener and adds its own work only
     * on final image set and on failure.
     */
    private class PrivateLoadListener implements ControllerListener {

        private ImageLoaderInfo mInfo;
        private ControllerListener mExtraListener;

        PrivateLoadListener(ImageLoaderInfo info, ControllerListener extraListener) {
            mInfo = info;
            mExtraListener = extraListener;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {
            if (mExtraListener != null) {
                mExtraListener.onSubmit(id, callerContext);
            }
        }

        @Override
        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
            if (mExtraListener != null) {
                mExtraListener.onFinalImageSet(id, imageInfo, anim);
            }
            // Once the real image is shown, the grey background from setCommonPlaceHolder is
            // replaced with a transparent drawable so it no longer paints behind the image.
            if (mIsCommonPlaceHolder) {
                Drawable d = getContext().getApplicationContext().getResources().getDrawable(R.color.transparent);
                getHierarchy().setBackgroundImage(d);
            }
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
            if (mExtraListener != null) {
                mExtraListener.onIntermediateImageSet(id, imageInfo);
            }
        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {
            if (mExtraListener != null) {
                mExtraListener.onIntermediateImageFailed(id, throwable);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // The event is recorded inside try/catch so that a JSON encoding failure cannot stop
            // onFailure from reaching the extra listener below.
            try {
                // mInfo is null when getEventInfo had no URI or context, and then no event is
                // recorded.
                if (mInfo != null && !TextUtils.isEmpty(mInfo.errorUrl)) {
                    AppInfoOperateProvider.getInstance().saveEventInfo("ImageLoadFailed-Android",
                            System.currentTimeMillis(), JsonUtil.toJson(mInfo));
                }
            } catch (Exception e) {
                LogUtils.d("ImageControllerListener", "encode image load failed json failed");
            }

            if (mExtraListener != null) {
                mExtraListener.onFailure(id, throwable);
            }
        }

        @Override
        public void onRelease(String id) {
            if (mExtraListener != null) {
                mExtraListener.onRelease(id);
            }
        }
    }

    public VeltezoImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        mContext = context;
    }

    public VeltezoImageView(Context context) {
        super(context);
        mContext = context;
    }

    public VeltezoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public VeltezoImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Makes a default hierarchy first if none exists, so the placeholder and background always
     * have a hierarchy to go into.
     */
    public final void setCommonPlaceHolder() {
        mIsCommonPlaceHolder = true;
        GenericDraweeHierarchy imageHierarchy = getHierarchy();
        if (imageHierarchy == null) {
            setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).build());
            imageHierarchy = getHierarchy();
        }

        Drawable d = getContext().getApplicationContext().getResources().getDrawable(R.color.place_holder_gray);
        imageHierarchy.setPlaceholderImage(
                getContext().getApplicationContext().getResources().getDrawable(R.drawable.icon_image_default_placeholder),
                ScalingUtils.ScaleType.CENTER);
        imageHierarchy.setBackgroundImage(d);
    }

    /**
     * Set image from a url string.
     *
     * @param urlString Image url string
     */
    public void setImageURL(@Nullable String urlString) {
        // A null string stays null, and setImageURIWithListener then does nothing, leaving the
        // previous image in place.
        setImageURIWithListener(urlString == null ? null : Uri.parse(urlString), null);
    }

    /**
     * The flag is set before loading because the request listener is only attached while the
     * request is being built.
     */
    public void setImageUrlWithResult(@Nullable String urlString) {
        setUploadResult(true);
        setImageURL(urlString);
    }

    public void setUploadResult(boolean uploadResult) {
        mUploadResult = uploadResult;
    }

    /**
     * Set image from a url string, optionally auto playing animations.
     *
     * @param urlString Image url string
     * @param autoPlay Whether animations play automatically
     */
    public void setImageURL(@Nullable String urlString, boolean autoPlay) {
        setImageURIWithListener(urlString == null ? null : Uri.parse(urlString), null, false, autoPlay);
    }

    /**
     * Routes the framework setter through the same path: not a small image, no listener,
     * animations not auto-played.
     */
    @Override
    public void setImageURI(Uri uri) {
        setImageURIWithListener(uri, null, false);
    }

    public void setImageURI(Uri uri, boolean autoPlay) {
        setImageURIWithListener(uri, null, false, autoPlay);
    }

    @Override
    public void setImageURI(@Nullable String urlString) {
        setImageURL(urlString);
    }

    /**
     * Set resource image
     *
     * @param resId Resource id
     */
    public void setImageResId(int resId) {
        if (resId > 0) {
            setImageURI(Uri.parse("res:///" + resId));
        }
    }

    public void setImageResId(int resId, boolean autoPlay) {
        if (resId > 0) {
            setImageURI(Uri.parse("res:///" + resId), autoPlay);
        }
    }

    /**
     * Set local image file path
     *
     * @param filePath Local image file path
     */
    public void setImageLocalPath(String filePath) {
        if (filePath != null) {
            setImageURI(Uri.parse("file://" + filePath));
        }
    }

    /**
     * Returns null when the URI or context is missing, which makes the failure listener skip its
     * event.
     */
    private ImageLoaderInfo getEventInfo(Uri uri) {
        ImageLoaderInfo info = null;
        if (uri != null && getContext() != null) {
            info = new ImageLoaderInfo();
            info.errorUrl = uri.getPath();
            info.netType = DeviceUtils.getNetworkType(getContext()); // save net info
            info.currentPage = TATracker.getActivityScreenName(getContext()); // save current page
        }
        return info;
    }

    /**
     * Unlike getEventInfo, stores the full URI string, including host and query.
     */
    private ImageRequestInfo getRequestEventInfo(Uri uri) {
        ImageRequestInfo info = null;
        if (uri != null && getContext() != null) {
            info = new ImageRequestInfo();
            info.imageUrl = uri.toString();
            info.netStatusType = DeviceUtils.getNetworkType(getContext()); // save net info
            info.currentPage = TATracker.getActivityScreenName(getContext()); // save current page
        }
        return info;
    }

    /**
     * Set image from a url string.
     *
     * @param urlString Image url string
     * @param extraListener The image load complete listener which can be null
     */
    public void setImageURLWithListener(String urlString, ControllerListener extraListener) {
        setImageURIWithListener(urlString == null ? null : Uri.parse(urlString), extraListener, false);
    }

    public void setImageURLWithListener(String urlString, ControllerListener extraListener, boolean isSmallImage) {
        setImageURIWithListener(urlString == null ? null : Uri.parse(urlString), extraListener, isSmallImage, false);
    }

    public void setImageURLWithListener(String urlString, ControllerListener extraListener, boolean isSmallImage, boolean autoPlay) {
        setImageURIWithListener(urlString == null ? null : Uri.parse(urlString), extraListener, isSmallImage, autoPlay);
    }

    /**
     * Set image uri.
     *
     * @param uri The uri need to set
     * @param extraListener The image load complete listener which can be null
     */
    public void setImageURIWithListener(Uri uri, ControllerListener extraListener) {
        setImageURIWithListener(uri, extraListener, false);
    }

    /**
     * Set image uri.
     *
     * @param uri The uri need to set
     * @param extraListener The image load complete listener which can be null
     */
    public void setImageURIWithListener(Uri uri, ControllerListener extraListener, boolean isSmallImage) {
        setImageURIWithListener(uri, extraListener, isSmallImage, false);
    }

    /**
     * Set image uri.
     *
     * @param uri The uri need to set
     * @param extraListener The image load complete listener which can be null
     */
    public void setImageURIWithListener(Uri uri, ControllerListener extraListener, boolean isSmallImage, boolean autoPlay) {
        // A null URI leaves the current controller and image untouched.
        if (uri != null) {
            // The rewrite happens before the builder and event info are made, so both the request
            // and the logged URL use the rewritten URI.
            if (NetUtils.isImageUrl(uri.toString())) {
                uri = Uri.parse(NetUtils.appendWebpSuffix(uri.toString()));
            }

            // Passing the old controller lets Fresco reuse it instead of allocating a new one for
            // each load.
            PipelineDraweeControllerBuilder builder = Fresco.getDraweeControllerBuilderSupplier().get()
                    .setCallerContext(null) // caller context
                    .setUri(uri)
                    .setOldController(getController())
                    .setAutoPlayAnimations(autoPlay);

            // A new wrapper per load, bound to this load's event info and extra listener.
            builder.setControllerListener(new PrivateLoadListener(getEventInfo(uri), extraListener));

            // Small images decode to a 144 dp square converted to pixels; otherwise to full screen
            // width by half of it, e.g. 1080 gives 1080x540.
            ResizeOptions resizeOptions = isSmallImage ? new ResizeOptions(NetUtils.dpToPx(mContext, 144.0F), NetUtils.dpToPx(mContext, 144.0F))
                    : new ResizeOptions(AppConfigLib.sScreenWidth, AppConfigLib.sScreenWidth / 2);
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(resizeOptions);
            // Timing and success/failure events are gathered only after setUploadResult(true) or
            // setImageUrlWithResult.
            if (mUploadResult) {
                imageRequestBuilder.setRequestListener(new PrivateRequestListener());
            }
            // This request replaces the one setUri built, so the resize options and request
            // listener apply to the real load.
            builder.setImageRequest(imageRequestBuilder.build());

            setController(builder.build());
        }
    }

    /**
     * @param filePath Local image file path
     * @param width    Image desired width
     * @param height   Image desired height
     */
    public void setLocalImageURL(String filePath, int width, int height) {
        // Needs a non-empty path and positive sizes or nothing happens; this load skips the WebP
        // rewrite, the wrapper listener and all event logging, and it auto-rotates the image.
        if (!TextUtils.isEmpty(filePath) && width > 0 && height > 0) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse("file://" + filePath))
                    .setResizeOptions(new ResizeOptions(width, height)).setAutoRotateEnabled(true).build();
            PipelineDraweeControllerBuilder controller = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                    .setOldController(getController());
            controller.setImageRequest(imageRequest);
            setController(controller.build());
        }
    }

    /**
     * Serialized to JSON for the TNImageLoadSuccess and TNImageLoadFailed events; downloadTime is
     * in milliseconds.
     */
    static class ImageRequestInfo {
        String imageUrl;
        int netStatusType;
        long downloadTime;
        String currentPage;

    }

    /**
     * A new instance is made for each request, so its timing fields and network flag belong to a
     * single load.
     */
    private class PrivateRequestListener extends BaseRequestListener {

        long mStartTime;
        long mEndTime;
        /**
         * If the image comes from a memory or disk cache this producer never runs, the flag stays
         * false and no event is recorded.
         */
        boolean mNetWorkProducer; // set once the network fetch producer has finished

        @Override
        public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
            // Wall-clock start time; downloadTime is later taken against it.
            mStartTime = System.currentTimeMillis();
            super.onRequestStart(request, callerContext, requestId, isPrefetch);
        }

        @Override
        public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
            super.onRequestSuccess(request, requestId, isPrefetch);
            // End time is stamped before sendAppInfoToServer, which reads it to compute
            // downloadTime.
            mEndTime = System.currentTimeMillis();
            sendAppInfoToServer(request, "TNImageLoadSuccess");
        }

        @Override
        public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
            super.onRequestFailure(request, requestId, throwable, isPrefetch);
            mEndTime = System.currentTimeMillis();
            sendAppInfoToServer(request, "TNImageLoadFailed");
        }

        @Override
        public void onProducerFinishWithSuccess(String requestId, String producerName, @Nullable Map<String, String> extraMap) {
            super.onProducerFinishWithSuccess(requestId, producerName, extraMap);
            // A network fetch that fails also sets the flag, so failed downloads are still
            // reported by onRequestFailure.
            if ("NetworkFetchProducer".equals(producerName)) {
                mNetWorkProducer = true;
            }
        }

        @Override
        public void onProducerFinishWithFailure(String requestId, String producerName, Throwable t, @Nullable Map<String, String> extraMap) {
            super.onProducerFinishWithFailure(requestId, producerName, t, extraMap);
            if ("NetworkFetchProducer".equals(producerName)) {
                mNetWorkProducer = true;
            }
        }

        private void sendAppInfoToServer(ImageRequest request, String eventType) {
            // Records only loads that went to the network, and only when a request is present.
            if (mNetWorkProducer && request != null) {
                ImageRequestInfo info = getRequestEventInfo(request.getSourceUri());
                if (info != null) {
                    try {
                        if (!TextUtils.isEmpty(info.imageUrl)) {
                            // Start 1000 and end 1250 give a downloadTime of 250 ms.
                            info.downloadTime = mEndTime - mStartTime;
                            AppInfoOperateProvider.getInstance().saveEventInfo(eventType,
                                    System.currentTimeMillis(), JsonUtil.toJson(info));
                        }
                    } catch (Exception e) {
                        LogUtils.d("PrivateRequestListener", "request image load exception");
                    }
                }
            }
        }
    }

    /**
     * Builds a whole new hierarchy and replaces the current one, so settings from an earlier
     * setCommonPlaceHolder call are not kept.
     */
    public void setGenericDraweeViewWithParas(final int roundedCornerRadius, final int placeHolderId,
                                              final String placeHolderScaleType, final int pressedImageId, final int failureImageId,
                                              final String failureImageScaleType) {
        // Used when the matching scale-type string is null or empty.
        ScalingUtils.ScaleType placeHolderScale = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType failureImageScale = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE;

        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());

        // fromString returns null for "none" and throws IllegalArgumentException for names it does
        // not know.
        if (placeHolderScaleType != null && !placeHolderScaleType.isEmpty()) {
            placeHolderScale = fromString(placeHolderScaleType);
        }

        // An id of zero or below leaves that layer out of the hierarchy.
        if (placeHolderId > 0) {
            builder.setPlaceholderImage(getResources().getDrawable(placeHolderId), placeHolderScale);
        }

        if (pressedImageId > 0) {
            builder.setPressedStateOverlay(getResources().getDrawable(pressedImageId));
        }

        if (failureImageScaleType != null && !failureImageScaleType.isEmpty()) {
            failureImageScale = fromString(failureImageScaleType);
        }

        if (failureImageId > 0) {
            builder.setFailureImage(
                    getResources().getDrawable(failureImageId),
                    failureImageScale);
        }

        // Rounds all four corners with the same radius instead of making a circle; a radius of
        // zero or below leaves the corners square.
        if (roundedCornerRadius > 0) {
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(false);
            if (roundedCornerRadius > 0) {
                roundingParams.setCornersRadii(roundedCornerRadius, roundedCornerRadius, roundedCornerRadius, roundedCornerRadius);
            }

            builder.setRoundingParams(roundingParams);
        }

        setHierarchy(builder.build());
    }

    /**
     * Matches are exact and case-sensitive, so "CenterCrop" throws; "none" gives null; a null
     * value throws NullPointerException, which is why the callers above check for null and empty
     * first.
     */
    public ScalingUtils.ScaleType fromString(String value) {
        if (value.equals("none")) {
            return null;
        } else if (value.equals("fitXY")) {
            return ScalingUtils.ScaleType.FIT_XY;
        } else if (value.equals("fitStart")) {
            return ScalingUtils.ScaleType.FIT_START;
        } else if (value.equals("fitCenter")) {
            return ScalingUtils.ScaleType.FIT_CENTER;
        } else if (value.equals("fitEnd")) {
            return ScalingUtils.ScaleType.FIT_END;
        } else if (value.equals("center")) {
            return ScalingUtils.ScaleType.CENTER;
        } else if (value.equals("centerInside")) {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        } else if (value.equals("centerCrop")) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        } else if (value.equals("focusCrop")) {
            return ScalingUtils.ScaleType.FOCUS_CROP;
        } else {
            throw new IllegalArgumentException(
                    "Unrecognized scale type: " + value + "; use a value defined in the ScalingUtils.fromString method");
        }
    }
}
