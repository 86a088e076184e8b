/*
 * Supplies ViewPager pages that each show one image. Each page is inflated once, stored by
 * position in viewCache and reused on later requests. A placeholder view shows until the image
 * file is fetched through FileCacheSubscriber. GIFs then play in the placeholder, and other images
 * go to a zoomable SubsamplingScaleImageView whose zoom limits come from known or decoded
 * dimensions. Single taps on the page reach the shared click listener.
 */
package app.imageviewer;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.storage.store.FileCacheSubscriber;

import common.util.DisplayUtils;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.media.MediaUtils;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralvalor.framework.widgets.CustomImageView;
import com.ralvalor.worldzs.R;
import com.ralvalor.worldzs.news.information.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerAdapter extends PagerAdapter {

    /**
     * Never null after construction, because a null list becomes an empty one. In that case
     * getCount returns 0.
     */
    public List<Image> images;
    public View.OnClickListener clickListener;

    /**
     * Keeps every inflated page by position for the adapter's whole life. destroyItem only
     * detaches a page, so revisiting a position returns the same view with its image already
     * loaded.
     */
    public SparseArray<View> viewCache = new SparseArray<>();

    public ImageViewerAdapter(List<Image> images, View.OnClickListener clickListener) {
        this.images = images == null ? new ArrayList<Image>() : images;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       container.removeView((View) object);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 每个位置的视图只创建一次
        View contentView = viewCache.get(position);
        if (contentView == null) {
            // 填充图片视图
            contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.image_viewer_item, container, false);
            viewCache.put(position, contentView);

            final CustomImageView placeholderView = contentView.findViewById(R.id.iv_placeholder);
            final SubsamplingScaleImageView imageView = contentView.findViewById(R.id.iv_image);

            View itemView = contentView;
            // 通过手势检测把单击转给点击监听
            GestureDetector gestureDetector = new GestureDetector(contentView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        // onSingleTapConfirmed fires only after the double-tap timeout passes with
                        // no second tap. A double tap therefore never counts as a click.
                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent e) {
                            if (clickListener != null) {
                                clickListener.onClick(itemView);
                            }
                            return true;
                        }

                        @Override
                        public boolean onDown(MotionEvent e) {
                            return true;
                        }
                    });
            contentView.setOnTouchListener(new GestureTouchListener(gestureDetector));

            placeholderView.setAspectRatio(1.781f);

            imageView.setOnClickListener(clickListener); //单击事件
            imageView.setDoubleTapZoomDuration(200);

            // An out-of-range position gives a null image, and the page then keeps only its
            // placeholder.
            Image image = (position >= 0 && position <= images.size() - 1) ? images.get(position) : null;
            if (image != null) {
                // If both dimensions are known and the src has no "width=", a resize suffix is
                // appended. For example, an 800×600 image with src x becomes
                // x?imageView2/1/w/800/h/600/ignore-error/1. Otherwise the plain src is fetched.
                FileCacheSubscriber.fetch(image.getWidth() > 0 && image.getHeight() > 0 && !image.getSrc().contains("width=") ?
                        image.getSrc() + "?imageView2/1/w/"+image.getWidth()+"/h/"+image.getHeight()+"/ignore-error/1" : image.getSrc(),
                        true, new FileCacheSubscriber(imageView.getContext()){

                    @Override
                    public void onFileCached(File file) {
                        // The MIME type is taken from the src string, not from the fetched file.
                        String mimeType = MediaUtils.extractMime(image.getSrc());
                        if ("image/gif".equalsIgnoreCase(mimeType)) {
                            // A GIF plays in the placeholder through a Fresco controller, and the
                            // zoomable view is not made visible.
                            placeholderView.setController(Fresco.newDraweeControllerBuilder()
                                    .setUri(Uri.fromFile(file))
                                    .setAutoPlayAnimations(true)
                                    .build());
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            int imageWidth;
                            int imageHeight;
                            if (image.getWidth() > 0 && image.getHeight() > 0) {
                                imageWidth = image.getWidth();
                                imageHeight = image.getHeight();
                            } else {
                                // With no known sizes, inJustDecodeBounds reads only the file
                                // header to fill outWidth and outHeight. If decoding fails, these
                                // are left non-positive, which the check below catches.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                imageWidth = options.outWidth;
                                imageHeight = options.outHeight;
                            }
                            ImageSource imageSource = ImageSource.uri(file.getAbsolutePath());

                            // Without usable sizes, zoom falls back to fixed values: double tap
                            // zooms to 2x and the maximum is 4x.
                            if (imageWidth <= 0 || imageHeight <= 0) {
                                imageView.setDoubleTapZoomScale(2f);
                                imageView.setMaxScale(4f);
                            } else {
                                imageSource.dimensions(imageWidth, imageHeight);
                                // The double-tap scale is the larger screen-to-image ratio, and
                                // the maximum scale is twice that. For example, a 2000×1000 image
                                // on a 1080×1920 screen gives 0.54 and 1.92, so a double tap zooms
                                // to 1.92 and the image then covers the screen. The maximum
                                // becomes 3.84.
                                float widthScale = (float) DisplayUtils.screenWidth() / (float) imageWidth;
                                float heightScale = (float) DisplayUtils.screenHeight() / (float) imageHeight;
                                imageView.setDoubleTapZoomScale((widthScale > heightScale) ? widthScale : heightScale);
                                imageView.setMaxScale((widthScale > heightScale) ? widthScale * 2 : heightScale * 2);
                            }
                            // The colour resource serves as the preview while the file decodes.
                            // The placeholder is then hidden.
                            imageView.setImage(imageSource, ImageSource.resource(R.color.default_cover_color));
                            placeholderView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                    }
                });
            }
        }
        // The page is added on every call, even when it comes from the cache, because destroyItem
        // removed it from the container.
        container.addView(contentView);
        return contentView;
    }

}
