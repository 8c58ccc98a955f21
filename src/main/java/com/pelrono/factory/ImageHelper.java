/*
 * Wraps Fresco in a singleton Handler, and load(context) must run before any image call because it
 * is what initializes Fresco. That setup covers progressive JPEG scanning, RGB_565 bitmaps,
 * downsampling, the disk and memory caches, and a 144 dp size limit used for resizing. Most
 * loadImageWork overloads only fill in defaults and funnel into the six-argument SimpleDraweeView
 * version. That version configures the view's hierarchy (scale type, placeholder, rounding),
 * builds a resized request and attaches a controller that reports success, failure and the end of
 * a single animation play to an OnImageCallBackListener. The plain ImageView overload instead
 * fetches a decoded bitmap and posts the outcome as a Message to this Handler, whose handleMessage
 * sets the bitmap and calls the listener.
 */
package com.pelrono.factory;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.ByteConstants;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.work.util.ScreenUtils;
import com.work.util.SizeUtils;
import com.pelrono.android.R;

import java.io.File;

public class ImageHelper extends Handler {

    /**
     * Created lazily by getInstance; the no-argument Handler constructor binds it to the Looper of
     * the thread making that first call, and handleMessage runs there.
     */
    public static ImageHelper Instance;
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    /**
     * A quarter of the VM's maximum heap, e.g. a 256 MB heap gives 64 MB.
     */
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    private static final int MAX_DISK_CACHE_SIZE = 40 * ByteConstants.MB;

    private int mMaxWidth;
    private int mMaxHeight;

    public static ImageHelper getInstance() {
        if (Instance == null) {
            Instance = new ImageHelper();
        }
        return Instance;
    }

    private ImageHelper() {

    }

    public void load(Context context) {
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context);
        configBuilder.setProgressiveJpegConfig(mProgressiveJpegConfig);

        configureCaches(configBuilder, context);
        //内存设置
        configureMemory(configBuilder);

        // RGB_565 stores two bytes per pixel and no alpha, halving bitmap memory against
        // ARGB_8888.
        configBuilder.setDownsampleEnabled(true);

        configBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);

        Fresco.initialize(context, configBuilder.build());

        //加载时候的约束高拉伸图
        mMaxWidth = SizeUtils.dp2px(context, 144);
        // Both limits are 144 dp in pixels, e.g. 432 px at density 3. loadImageWork halves any
        // requested dimension above them.
        mMaxHeight = SizeUtils.dp2px(context, 144);
    }

    private void configureCaches(
            ImagePipelineConfig.Builder configBuilder,
            Context context) {

        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE, // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中图片的最大数量。
                MAX_MEMORY_CACHE_SIZE, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。

        // The bitmap memory cache limits come from the device memory class via the supplier below.
        // The disk cache lives in the app cache directory under its own folder and is capped at 40
        // MB, shrinking to 10 MB when disk space is low and 5 MB when it is very low.
        configBuilder
                .setBitmapMemoryCacheParamsSupplier(new LollipopBitmapMemoryCacheSupplier(
                        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)))
                .setMainDiskCacheConfig(
                        DiskCacheConfig.newBuilder(context)
                                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_SIZE / 4)
                                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_SIZE / 8)
                                .build());
    }


    /**
     * 当app进入后台的时候，可以在fresco图片框架中释放缓存
     *
     * @param configBuilder
     */
    private void configureMemory(ImagePipelineConfig.Builder configBuilder) {
        final MemoryTrimmableRegistry memoryTrimmableRegistry = NoOpMemoryTrimmableRegistry.getInstance();
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();

                // The types are matched by their suggested trim ratio, so any trim type with the
                // same ratio as one of these three also clears all Fresco memory caches, while
                // other ratios leave the caches untouched.
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });
        configBuilder.setMemoryTrimmableRegistry(memoryTrimmableRegistry);
    }

    /**
     * 直接加载ＵＲＬ实现图片失败，成功回调
     *
     * @param imageView
     * @param uri
     * @param mOnImageCallBackListener
     */
    public void loadImageWork(ImageView imageView, String uri, OnImageCallBackListener mOnImageCallBackListener) {

        Uri loadUri;
        // Any string starting with "http", including https, is parsed as a URI; everything else is
        // taken as a local file path.
        if (uri.startsWith("http")) {
            loadUri = Uri.parse(uri);
        } else {
            loadUri = Uri.fromFile(new File(uri));
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(loadUri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(request, this);

        // CallerThreadExecutor runs these callbacks on whatever thread delivers the result, so the
        // view is not touched here; the outcome is posted to this Handler instead.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            protected void onNewResultImpl(Bitmap bitmap) {

                Message mes = new Message();
                mes.what = 0;

                ImageViewFresco imageItem = new ImageViewFresco();
                // The pipeline releases its bitmap when this method returns, so the view gets a
                // copy.
                imageItem.mBitmap = bitmap.copy(bitmap.getConfig(), false);
                imageItem.mImageView = imageView;
                imageItem.mListener = mOnImageCallBackListener;

                mes.obj = imageItem;
                // Delivered to handleMessage on this Handler's Looper thread, which then sets the
                // bitmap on the view.
                sendMessage(mes);
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                Message mes = new Message();
                // A failure message carries the request's listener only.
                mes.what = 1;

                ImageViewFresco imageItem = new ImageViewFresco();
                imageItem.mListener = mOnImageCallBackListener;
                mes.obj = imageItem;
                sendMessage(mes);
            }
        }, CallerThreadExecutor.getInstance());
    }

    public void loadImageWork(final SimpleDraweeView imageView, String uri) {
        // Goes through the boolean overload with false, giving no rounding and the default
        // placeholder.
        loadImageWork(imageView, uri, false);
    }

    /**
     * 加载图片，成功失败
     *
     * @param imageView
     * @param uri
     * @param onImageCallBackListener 加载成功失败回调接口
     */
    public void loadImageWork(final SimpleDraweeView imageView, String uri, OnImageCallBackListener onImageCallBackListener) {
        // Passing -1 for both radius and placeholder leaves the hierarchy's existing rounding and
        // placeholder as they are.
        loadImageWork(imageView, uri, -1, -1, false, onImageCallBackListener);
    }

    /**
     * 加载GIF控制是否循环播放
     *
     * @param imageView               View
     * @param uri                     资源Url
     * @param gifWebpLoop             当判断资源是否是GIF图片时，gifWebpLoop为ture时表示循环播放，为false时播放一次就会显示图片最后一帧
     * @param onImageCallBackListener 加载成功失败回调接口
     */
    public void loadImageWork(final SimpleDraweeView imageView, String uri, boolean gifWebpLoop, OnImageCallBackListener onImageCallBackListener) {
        loadImageWork(imageView, uri, -1, -1, gifWebpLoop, onImageCallBackListener);
    }

    /**
     * 设置圆形圆角
     *
     * @param imageView
     * @param uri
     * @param isCornerRadius 如果为ture设置为圆形，如果false不设置
     */
    public void loadImageWork(final SimpleDraweeView imageView, String uri, boolean isCornerRadius) {
        // Integer.MAX_VALUE is the circle marker and -1 means no rounding, as the six-argument
        // overload reads them.
        loadImageWork(imageView, uri,
                isCornerRadius ? Integer.MAX_VALUE : -1,
                R.mipmap.default_place_image_holder);
    }

    public void loadImageWork(final SimpleDraweeView imageView, String uri, boolean isCornerRadius, int placeImg) {
        loadImageWork(imageView, uri,
                isCornerRadius ? Integer.MAX_VALUE : -1,
                placeImg);
    }

    public void loadImageWork(SimpleDraweeView imageView, String uri, int cornerRadius) {
        loadImageWork(imageView, uri, cornerRadius, R.mipmap.default_place_image_holder);
    }

    /**
     * 图片加载逻辑
     *
     * @param imageView
     * @param uri       网络或者本地地址
     *                  当cornerRadius值为-1时无效果
     *                  为Integer.MAX_VALUE时设置为圆形,否则为圆角半径
     */
    public void loadImageWork(final SimpleDraweeView imageView, String uri, int cornerRadius, int placeImage) {
        // gifWebpLoop is false here, so animated images play once and then stop.
        loadImageWork(imageView, uri, cornerRadius, placeImage, false, null);
    }

    public void loadImageWork(final SimpleDraweeView imageView, String uri, int cornerRadius, int placeImage,
                              OnImageCallBackListener onImageCallBackListener) {
        loadImageWork(imageView, uri, cornerRadius, placeImage, false, onImageCallBackListener);
    }

    /**
     * 通过fresco加载真实图片Url
     *
     * @param imageView
     * @param uri       真实资源Url
     */
    public void loadImageWork(final SimpleDraweeView imageView, String uri, int cornerRadius, int placeImage,
                              boolean gifWebpLoop, final OnImageCallBackListener onImageCallBackListener) {
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();

        // A scale type already set on the view is kept; CENTER_CROP is only a fallback when none
        // is set.
        if (hierarchy.getActualImageScaleType() == null) {
            //设置图片加载后的缩放类型:有:centerCrop,fitCenter等
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }

        if (placeImage != -1) {
            //设置图片加载中默认的图片
            hierarchy.setFailureImage(placeImage);
            hierarchy.setPlaceholderImage(placeImage);
        }

        if (cornerRadius != -1) {
            // Existing rounding params are reused so other settings already on them survive; only
            // the circle flag or corner radius is changed.
            RoundingParams roundingParams = hierarchy.getRoundingParams();

            if (roundingParams == null) {
                roundingParams = new RoundingParams();
            }

            if (cornerRadius == Integer.MAX_VALUE) {
                roundingParams.setRoundAsCircle(true);
            } else {
                roundingParams.setCornersRadius(cornerRadius);
            }
            hierarchy.setRoundingParams(roundingParams);
        }

        imageView.setHierarchy(hierarchy);
        if (!TextUtils.isEmpty(uri) && uri.startsWith("/")) {
            uri = "file:///" + uri;
        }

        if (!TextUtils.isEmpty(uri)) {
            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));

            // Sizes come from the layout params. WRAP_CONTENT (-2) or 0 stay non-positive and
            // later skip resizing, while MATCH_PARENT is replaced by the screen size.
            int sw = imageView.getLayoutParams().width, sh = imageView.getLayoutParams().height;

            if (sw == LayoutParams.MATCH_PARENT) {
                sw = ScreenUtils.getScreenWidth(imageView.getContext());
            }
            if (sh == LayoutParams.MATCH_PARENT) {
                sh = ScreenUtils.getScreenHeight(imageView.getContext());
            }

            // The int is halved with truncation. With a 432 px limit, a 300 px view keeps 300,
            // while MATCH_PARENT on a 1081 px screen gives 540.
            if (sw > mMaxWidth) {
                sw *= 0.5f;
            }
            if (sh > mMaxHeight) {
                sh *= 0.5f;
            }

            // Resizing is requested only when both dimensions are known and positive; otherwise
            // the pipeline decodes at full size.
            if (sw > 0 && sh > 0) {
                imageRequestBuilder.setResizeOptions(new ResizeOptions(sw, sh));
            }

            imageRequestBuilder.setLocalThumbnailPreviewsEnabled(true);
            imageView.setController(getController(imageView, imageRequestBuilder, gifWebpLoop, onImageCallBackListener));
        } else {
            // Reached only for a null or empty uri. No controller is built, so the listener gets
            // no callback from this call.
            imageView.setImageURI(uri);
        }
    }

    private PipelineDraweeController getController(final SimpleDraweeView imageView, ImageRequestBuilder imageRequestBuilder,
                                                   final boolean gifWebpLoop, final OnImageCallBackListener onImageCallBackListener) {
        // Passing the old controller lets Fresco reuse it for this view, and auto-play starts
        // animations as soon as they are set.
        return (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequestBuilder.build())
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {

                    }

                    @Override
                    public void onFinalImageSet(String id, final ImageInfo imageInfo, final Animatable animatable) {
                        //加载成功
                        if (onImageCallBackListener != null) {
                            onImageCallBackListener.onImageSuccess();
                        }

                        // animatable is non-null only for animated images such as GIFs or animated
                        // WebP; still images just report success above.
                        if (animatable != null) {
                            //开始播放动画
                            animatable.start();
                            // For a single play, the stop is scheduled one loop duration later.
                            // For a 1200 ms loop, the listener's onGifAnimationEnd fires and the
                            // animation stops 1200 ms after the final image is set. The cast
                            // expects an AnimatedDrawable2.
                            if (!gifWebpLoop) {
                                //计算动画时长
                                long duration = ((AnimatedDrawable2) animatable).getLoopDurationMs();
                                //播放一次后停止动画
                                imageView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onImageCallBackListener != null) {
                                            onImageCallBackListener.onGifAnimationEnd(imageView);
                                        }
                                        animatable.stop();
                                    }
                                }, duration);
                            }
                        }
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {

                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        //加载失败
                        if (onImageCallBackListener != null) {
                            onImageCallBackListener.onImageFail();
                        }
                    }

                    @Override
                    public void onRelease(String id) {

                    }
                })
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(true)
                .build();
    }

    /**
     * 图片加载逻辑
     *
     * @param imageView
     * @param uri          资源id
     * @param isCornerRadius
     */
    public void loadImageWork(final SimpleDraweeView imageView, int uri, boolean isCornerRadius) {
        loadImageWork(imageView, "res:///" + uri, isCornerRadius ? Integer.MAX_VALUE : -1);
    }

    public void loadImageWork(final SimpleDraweeView imageView, int uri, boolean isCornerRadius, int placeImg) {
        loadImageWork(imageView, "res:///" + uri, isCornerRadius ? Integer.MAX_VALUE : -1, placeImg);
    }

    public void loadImageWork(final SimpleDraweeView imageView, int uri, int cornerRadius) {
        // This takes the three-argument String overload, so the default placeholder is applied
        // too.
        loadImageWork(imageView, "res:///" + uri, cornerRadius);
    }

    /**
     * 加载assets下面的资源
     *
     * @param imageView
     * @param uri
     */
    public void loadImageWorkAssets(final SimpleDraweeView imageView, String uri) {
        String fileName = "asset:///" + uri;
        loadImageWork(imageView, fileName);
    }

    //处理加载失败和成功事件
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Both what values carry an ImageViewFresco, so the cast holds for them; any other what
        // value falls through the switch unhandled.
        ImageViewFresco imageItem = (ImageViewFresco) msg.obj;
        switch (msg.what) {
            // what 0 carries an ImageViewFresco holding the view, bitmap and listener. what 1
            // signals a failure and carries the listener only.
            case 0:
                // The bitmap is the copy made in onNewResultImpl, so it stays valid after the
                // pipeline releases its own.
                imageItem.mImageView.setImageBitmap(imageItem.mBitmap);
                if (imageItem.mListener != null) {
                    imageItem.mListener.onImageSuccess();
                }
                break;
            case 1:
                if (imageItem.mListener != null) {
                    imageItem.mListener.onImageFail();
                }
                break;
        }
    }

    //处理加载图片view的封装
    private class ImageViewFresco {
        /**
         * In failure messages this field and mBitmap stay null; only mListener is filled.
         */
        ImageView mImageView;
        Bitmap mBitmap;
        OnImageCallBackListener mListener;
    }

    /**
     * Supplies bitmap memory cache limits: the byte size from getMaxCacheSize, at most 56 cached
     * entries on Lollipop and later or 256 before, and no other limits.
     */
    private class LollipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

        private ActivityManager activityManager;

        public LollipopBitmapMemoryCacheSupplier(ActivityManager activityManager) {
            this.activityManager = activityManager;
        }

        @Override
        public MemoryCacheParams get() {
            return Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.LOLLIPOP ?
                    new MemoryCacheParams(
                            getMaxCacheSize(),
                            56,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE,
                            Integer.MAX_VALUE)
                    : new MemoryCacheParams(
                    getMaxCacheSize(),
                    256,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }

        /**
         * The memory class is in megabytes and is converted to bytes. A class of 24 gives 4 MB, 48
         * gives 6 MB, and 192 gives a quarter, 48 MB.
         */
        private int getMaxCacheSize() {
            final int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB,
                    Integer.MAX_VALUE);
            if (maxMemory < 32 * ByteConstants.MB) {
                return 4 * ByteConstants.MB;
            } else if (maxMemory < 64 * ByteConstants.MB) {
                return 6 * ByteConstants.MB;
            } else {
                return maxMemory / 4;
            }
        }
    }

    /**
     * Scans are decoded two apart from the current one, e.g. 1, 3, 5. A scan counts as good enough
     * from scan 5 on, but is never marked final.
     */
    private ProgressiveJpegConfig mProgressiveJpegConfig = new ProgressiveJpegConfig() {
        @Override
        public int getNextScanNumberToDecode(int scanNumber) {
            return scanNumber + 2;
        }

        @Override
        public QualityInfo getQualityInfo(int scanNumber) {
            boolean isGoodEnough = (scanNumber >= 5);
            return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
        }
    };

    /**
     * onImageSuccess and onImageFail are called by both loading paths. onGifAnimationEnd fires
     * only from the SimpleDraweeView path, after a single play with looping off.
     */
    public interface OnImageCallBackListener {
        /**
         * 加载成功
         */
        void onImageSuccess();

        /**
         * 加载失败
         */
        void onImageFail();

        /**
         * GIF动画结束
         */
        void onGifAnimationEnd(SimpleDraweeView simpleDraweeView);
    }
}
