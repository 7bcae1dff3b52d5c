/*
 * Shows alert-message images in a RecyclerView, one zoomable PhotoView per row, plus placeholder
 * rows for entries whose type equals THUMB_GALLERY_LOADING. setData, appendData and insertData
 * change the list that getItemCount and getItemViewType read. None of them notifies the adapter,
 * so the caller must do that. Binding a photo row picks a fallback icon from the message type,
 * prefers a non-empty local cache file keyed by the MD5 of the URL without its query, and loads
 * the image through Glide. Flags set by updateImgInfo decide whether the bitmap is cropped to one
 * half, spliced, or shown whole, and load results go back through IGalleryListener with the row
 * position.
 */
package com.bravora.modulemain.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.nordatra.base.encryption.MD5Utils;
import com.nordatra.base.log.JALog;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.commonutils.utils.SplicingTransformation;
import com.bravora.modulemain.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class X35ThumbGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 缩略图的加载状态标志位（如果图片加载meessage里面的type出现这个值的话，appendData和getItemViewType这两个方法对应的处理属于加载的处理）
     */
    public static final String THUMB_GALLERY_LOADING = "thumb_gallery_loading";

    /**
     * TYPE_NORMAL rows use the gallery item layout with a PhotoView. onCreateViewHolder gives
     * every other view type the loading layout.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOADING = 1;

    /**
     * Stays null until the first setData, appendData or insertData. setData refills this same
     * instance, so a reference from getCurrentData sees later changes.
     */
    private List<AlertMessageInfo> list;

    /**
     * May be null. Every callback site checks it before calling.
     */
    private IGalleryListener galleryListener;
    //双目相机之类的设备加载图片，将下面一块的凤情提取出来加载的缩略图标志位

    private boolean mIsDualCameraDevice = false;
    /**
     * Read only together with the dual flag: the crop path runs when dual is true and triple is
     * false, so dual=true, triple=true takes the whole-image path.
     */
    private boolean mIsTripleCameraDevice = false;
    /**
     * Picks which half the crop keeps: true keeps the lower half, false the upper half.
     */
    private boolean mShouldShowDownCamera = false;

    //多通道设备
    private boolean mIsMultichannelDevice;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {

            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_x35_thumb_gallery_item, parent, false));
        } else {
            //默认TYPE_LOADING加载图片
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_x35_thumb_loading_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The size check skips positions beyond the list. Loading holders bind with null and only
        // report a failed load.
        if (holder instanceof PhotoViewHolder) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if (list != null && list.size() > position) {
                viewHolder.bind(position, list.get(position));
            }
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
            viewHolder.bind(position, null);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null list, an empty list, a null entry or an entry of the loading type all give
        // TYPE_LOADING.
        boolean normal = true;
        if (list == null || list.isEmpty()) {
            normal = false;
        } else {
            AlertMessageInfo info = list.get(position);
            if (info == null || THUMB_GALLERY_LOADING.equals(info.getType())) {
                normal = false;
            }
        }
        return normal ? TYPE_NORMAL : TYPE_LOADING;
    }

    /**
     * Returns the internal list itself, not a copy, so changing it changes what the adapter shows.
     */
    public List<AlertMessageInfo> getCurrentData() {
        return list;
    }

    /**
     * A null argument leaves the current contents as they are. Otherwise the elements are copied
     * into the existing list, so later changes to the argument don't reach the adapter.
     */
    public void setData(List<AlertMessageInfo> list) {
        if (list == null) {
            return;
        }
        if (this.list != null) {
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }
        this.list.addAll(list);
    }

    /**
     * 追加数据，末尾的加载项会先被移除
     */
    public void appendData(List<AlertMessageInfo> list) {
        // Only the last element is checked, so at most one loading marker is removed. For example,
        // [A, B, loading] plus [C] becomes [A, B, C]. A batch that ends with its own marker keeps
        // the placeholder at the tail.
        if (list == null) {
            return;
        }
        if (this.list == null) {
            this.list = new ArrayList<>();
        } else if (!this.list.isEmpty()) {
            AlertMessageInfo info = this.list.get(this.list.size() - 1);
            if (THUMB_GALLERY_LOADING.equals(info.getType())) {
                this.list.remove(this.list.size() - 1);
            }
        }
        this.list.addAll(list);
    }

    /**
     * 插入一条新消息
     */
    public void insertData(AlertMessageInfo info) {
        // New messages go to the head. A loading marker at index 0 is dropped first, so [loading,
        // A] with N inserted becomes [N, A]. A null list is created holding just the new item.
        if (info == null) {
            return;
        }
        if (list == null) {
            list = new ArrayList<>();
            list.add(info);
        } else if (!list.isEmpty()) {
            AlertMessageInfo loadingInfo = list.get(0);
            if (THUMB_GALLERY_LOADING.equals(loadingInfo.getType())) {
                list.remove(0);
            }
            list.add(0, info);
        } else {
            list.add(info);
        }
    }


    public void setListener(IGalleryListener galleryListener) {
        this.galleryListener = galleryListener;
    }

    /**
     * Only stores the flags. They are read when an image loads, so rows already bound keep their
     * old rendering until they are bound again.
     */
    public void updateImgInfo(boolean isMultichannelDevice, boolean mIsDualCameraDevice, boolean mIsTripleCameraDevice, boolean mShouldShowDownCamera) {
        this.mIsDualCameraDevice = mIsDualCameraDevice;
        this.mIsTripleCameraDevice = mIsTripleCameraDevice;
        this.mShouldShowDownCamera = mShouldShowDownCamera;

        this.mIsMultichannelDevice = isMultichannelDevice;
    }

    /**
     * Maps the message type to a fallback drawable. A null message, an empty type or an unlisted
     * type gives events_image_default. bind uses the result as Glide's error image and as the
     * picture for an empty URL.
     */
    public static int getDefaultMipmap(AlertMessageInfo messageInfo) {
        int resId = R.mipmap.events_image_default;
        if (messageInfo != null) {
            String type = messageInfo.getType();
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "doorbell_call":
                    case "doorbell_no_answer":
                        resId = R.mipmap.events_images_bell;
                        break;
                    case "one_key_call":
                    case "call_no_answer":
                        resId = R.mipmap.events_image_call;
                        break;
                    case "someone_pass":
                        resId = R.mipmap.events_image_person;
                        break;
                    case "someone_stays":
                        resId = R.mipmap.events_image_stay;
                        break;
                    case "bc_lowpower":
                    case "bc_lowpower2":
                        resId = R.mipmap.events_image_electricity;
                        break;
                    case "forced_demolition":
                        resId = R.mipmap.events_image_break;
                        break;
                    default:
                        break;
                }
            }
        }
        return resId;
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        PhotoView photoView;
        View root;
        /**
         * Goes up on every loadPicture call for this holder. Crop-path callbacks capture it and
         * apply their result only if no later load has started, so a recycled row doesn't show a
         * stale image.
         */
        private int loadSeq;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            photoView = itemView.findViewById(R.id.thumb_iv);
            // Double-tap toggles between this scale and the minimum scale.
            photoView.setMaximumScale(2);

            // Replaces PhotoView's own double-tap handling with the toggle below.
            photoView.setOnDoubleTapListener(new DefaultDoubleTapListener(photoView));
        }

        public void bind(int position, AlertMessageInfo messageInfo) {
            if (messageInfo != null) {
                int resId = getDefaultMipmap(messageInfo);
                // SIZE_ORIGINAL asks Glide for the source dimensions rather than the view size, so
                // the crop halves use real pixel heights. The error image is the type icon, and
                // dontAnimate skips the transition.
                RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL)
                        .error(resId).dontAnimate()
                        ;

                loadPicture(position, messageInfo.getOssImageUrl(), photoView, options, resId);
            }
        }

        private void loadPicture(final int position, String url, ImageView imageView, RequestOptions options, int defaultRes) {
            // Increments first, so even the empty-URL path makes any pending crop callback from an
            // earlier bind stale.
            loadSeq++;
            if (imageView != null) {
                // Stores the fallback on the view so the crop-path failure callback can read it
                // later.
                imageView.setTag(R.id.alarm_message_default_thumb, defaultRes);
            }
            // With no URL, the type icon is loaded directly and the row is reported as failed
            // without trying a network load.
            if (TextUtils.isEmpty(url) && imageView != null) {
                try {
                    Glide.with(root.getContext())
                            .asBitmap()
                            .load(defaultRes)
                            .into(imageView);
                } catch (Exception e) {
                    JALog.e("ThumbGallery", "loadBitmapWithUrl error!", e);
                }

                if (galleryListener != null) {
                    galleryListener.onLoadPicResult(position, false);
                }
                return;
            }
            String imageUrl = url;
            // The query string is stripped so that URLs differing only in parameters share one
            // cache file. For example, "a/b.jpg?t=1" hashes "a/b.jpg", and the file is
            // FileUtil.getCacheMessageDir() plus that hash.
            String md5FileName = url;
            if (imageUrl.contains("?")) {
                md5FileName = imageUrl.substring(0, imageUrl.indexOf("?"));
            }
            String cacheName = MD5Utils.encode(md5FileName.getBytes());
            if (!TextUtils.isEmpty(cacheName)) {
                File file = new File(FileUtil.getCacheMessageDir() + cacheName);
                // A missing or zero-length file is ignored, and the remote URL is loaded instead.
                if (file.exists() && file.length() > 0) {
                    imageUrl = file.getAbsolutePath();
                }
            }

            // Exceptions while building the request are only logged. No listener callback is made
            // in that case.
            try {
                loadBitmapWithUrl(position, root.getContext(), imageView, imageUrl, options);
            } catch (Exception e) {
                JALog.e("ThumbGallery", "loadBitmapWithUrl error!", e);
            }
        }

        private void loadBitmapWithUrl(final int position, Context context, ImageView imageView, String url, RequestOptions options) {
            // A null context, an empty URL or a null view reports failure without starting a load.
            if (context == null || TextUtils.isEmpty(url) || imageView == null) {
                if (galleryListener != null) {
                    galleryListener.onLoadPicResult(position, false);
                }
                return;
            }
            // Glide refuses to start a load for a destroyed Activity, so that case is reported as
            // a failure first.
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    if (galleryListener != null) {
                        galleryListener.onLoadPicResult(position, false);
                    }
                    return;
                }
            }
            // Dual-camera images hold two stacked views, and only one half is shown.
            if (mIsDualCameraDevice && !mIsTripleCameraDevice) {
                //需要从加载的图片中提取出安检一块信息
                final int seq = loadSeq;
                // This path uses submit() instead of into(), so Glide doesn't manage the
                // ImageView. The result is set by hand through post, guarded by the captured
                // sequence number.
                RequestBuilder<Bitmap> builder = Glide.with(context)
                        .asBitmap()
                        .load(url);
                if (options != null) {
                    builder = builder.apply(options);
                }
                builder.addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        //显示占位图
                        Object defaultRes = imageView.getTag(R.id.alarm_message_default_thumb);
                        // The fallback comes from the tag set in loadPicture. Posting makes the
                        // view update run on the view's own thread.
                        if (defaultRes instanceof Integer) {
                            imageView.post(() -> {
                                if (seq == loadSeq) {
                                    imageView.setImageResource((int) defaultRes);
                                }
                            });
                        }
                        if (galleryListener != null) {
                            galleryListener.onLoadPicResult(position, false);
                        }
                        // Returning false leaves Glide's normal failure handling in place.
                        return false;
                    }

                    // The crop keeps the full width and half the height, starting at height/2 for
                    // the lower half or 0 for the upper. For a 1920x2160 image the lower crop is
                    // 1920x1080 from y=1080. With an odd height such as 1081, both halves are 540
                    // rows and the last row is never shown.
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        //从图片中截取一半
                        Bitmap targetBitmap = Bitmap.createBitmap(resource,  //按需截取下半或上半通道图片
                            0, mShouldShowDownCamera ? (resource.getHeight() / 2) : 0,
                            resource.getWidth(), resource.getHeight() / 2,
                            new Matrix(), true);
                        imageView.post(() -> {
                            if (seq == loadSeq) {
                                imageView.setImageBitmap(targetBitmap);
                            }
                        });
                        // Success is reported as soon as the crop exists, before the posted bitmap
                        // reaches the view.
                        if (galleryListener != null) {
                            galleryListener.onLoadPicResult(position, true);
                        }
                        return false;
                    }
                }).submit();
            } else {
                // Here into(imageView) lets Glide bind the request to the view, replacing any
                // earlier request on it.
                RequestBuilder<Bitmap> builder = Glide.with(context)
                        .asBitmap()
                        .load(url);
                if (options != null) {
                    // The splicing transformation is added only when options are given. No options
                    // means no transformation.
                    if (mIsMultichannelDevice) {
                        options = options.transform(new SplicingTransformation());
                    }
                    builder = builder.apply(options);
                }
                builder.addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (galleryListener != null) {
                            galleryListener.onLoadPicResult(position, false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (galleryListener != null) {
                            galleryListener.onLoadPicResult(position, true);
                        }
                        return false;
                    }
                }).into(imageView);
            }

        }
    }

    /**
     * Loading rows show the loading layout. Binding one only reports a failed load for its
     * position.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position, AlertMessageInfo messageInfo) {
            if (galleryListener != null) {
                galleryListener.onLoadPicResult(position, false);
            }
        }
    }

    /**
     * position is the adapter position passed to bind. result is true only when Glide delivered a
     * bitmap.
     */
    public interface IGalleryListener {
        void onLoadPicResult(int position, boolean result);
    }

    /**
     * Holds the PhotoView through a WeakReference so the listener doesn't keep the view alive.
     * Each callback returns false once the view is gone.
     */
    class DefaultDoubleTapListener implements GestureDetector.OnDoubleTapListener {

        private WeakReference<PhotoView> photoViewWeakReference;

        public DefaultDoubleTapListener(PhotoView photoView) {
            photoViewWeakReference = new WeakReference<>(photoView);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            PhotoView photoView = photoViewWeakReference.get();
            if (null == photoView) {
                return false;
            }
            // Taps inside the displayed image rectangle are consumed. Taps outside it, or with no
            // rectangle, return false so they are not handled here.
            RectF displayRect = photoView.getDisplayRect();
            if (null != displayRect) {
                final float x = e.getX(), y = e.getY();
                if (displayRect.contains(x, y)) {
                    float xResult = (x - displayRect.left)
                            / displayRect.width(), yResult = (y - displayRect.top)
                            / displayRect.height();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            PhotoView photoView = photoViewWeakReference.get();
            if (null == photoView) {
                return false;
            }
            // ArrayIndexOutOfBoundsException during scaling is ignored, and the double tap still
            // counts as consumed.
            try {
                float scale = photoView.getScale();
                float x = ev.getX();
                float y = ev.getY();
                // Below the maximum, zoom to the maximum centred on the tap point; otherwise
                // return to the minimum. Starting at scale 1, one double tap goes to 2 and the
                // next goes back to the minimum.
                if (scale < photoView.getMaximumScale()) {
                    photoView.setScale(photoView.getMaximumScale(), x, y, true);
                } else {
                    photoView.setScale(photoView.getMinimumScale(), x, y, true);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                //忽略缩放时的异常
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Returning false leaves the events inside a double-tap gesture unhandled here.
            return false;
        }
    }
}
