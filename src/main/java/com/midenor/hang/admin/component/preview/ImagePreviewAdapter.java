/*
 * Supplies one zoomable page per image path for a ViewPager. Each page is inflated once, given a
 * PhotoViewAttacher and loaded through GlideUtil. It is then kept in a position-keyed cache, so
 * scrolling back reuses it, while destroyItem only detaches the view from its container. Tapping
 * the photo finishes the hosting screen, so the context passed in must be an Activity for that
 * cast to work.
 */
package com.midenor.hang.admin.component.preview;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.utils.GlideUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewAdapter extends PagerAdapter {


    private List<String> mImages;
    private Context mContext;
    private SparseArray<View> mCacheView;
    private ViewGroup mContainerTemp;

    public ImagePreviewAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
        // The cache is sized to the list and entries are only ever added, so every visited page
        // stays in memory as long as the adapter lives.
        mCacheView = new SparseArray<>(images.size());
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mContainerTemp == null) {
            mContainerTemp = container;
        }
        View view = mCacheView.get(position);
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_image_preview, container, false);
            view.setTag(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            // A drawable of another size (the photo replacing the placeholder) lays the view out
            // again; the attacher then fits what is shown now.
            imageView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> attacher.update());
            GlideUtil.loadImage(mImages.get(position), imageView);
            attacher.setOnPhotoTapListener((v, x, y) -> ((Activity) mContext).finish());
            mCacheView.put(position, view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in mCacheView, so a later instantiateItem for this position adds the same
        // view back to the container.
        container.removeView((View) object);
    }

}
