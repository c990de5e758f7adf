/*
 * Shows a list of image paths in a swipeable pager, starting at a chosen index, with a
 * "current/total" counter that follows the selected page. openActivity packs the list and index
 * into the launching intent. initView reads them back, builds an ImagePreviewAdapter over the list
 * and listens for page changes, so that onPageSelected can keep the counter up to date.
 */
package com.midenor.hang.admin.component.preview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;

import java.util.ArrayList;

public class ImagePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.hint)
    TextView mHint;
    private ImagePreviewAdapter mPreviewAdapter;
    private ArrayList<String> mImages;
    private int mCurrentPosition;

    /**
     * The extras are keyed "images" and "position". initView reads the same keys, so both places
     * must change together.
     */
    public static void openActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        mImages = intent.getStringArrayListExtra("images");
        mCurrentPosition = intent.getIntExtra("position", 0);
        // A null or empty list leaves nothing to page through, so the screen backs out before the
        // adapter is built.
        if (mImages == null || mImages.size() <= 0) {
            onBackPressed();
            return;
        }
        mPreviewAdapter = new ImagePreviewAdapter(this, mImages);
        mViewPager.setAdapter(mPreviewAdapter);
        mViewPager.setCurrentItem(mCurrentPosition);
        // The listener is added after the first setCurrentItem, so the initial page never reaches
        // onPageSelected and the counter is set by hand on the next line.
        mViewPager.addOnPageChangeListener(this);
        // The counter is one-based: index 0 of 5 images reads 1/5.
        mHint.setText((mCurrentPosition + 1) + "/" + mImages.size());
        mViewPager.setCurrentItem(mCurrentPosition);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        mHint.setText((mCurrentPosition + 1) + "/" + mImages.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
