/*
 * Shows a grid of images from a list of strings, each one loaded through GlideUtil, with the
 * delete icon of the cell layout hidden. Tapping any cell copies the whole list and opens
 * ImagePreviewActivity with that cell's position.
 */
package com.midenor.hang.admin.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseRecycAdapter;
import com.midenor.hang.admin.base.BaseRecycleViewHolder;
import com.midenor.hang.admin.component.preview.ImagePreviewActivity;
import com.midenor.hang.admin.utils.GlideUtil;

import java.util.ArrayList;

public class ImageScanAdapter extends BaseRecycAdapter<String> {
    private LayoutInflater mLayoutInflater;

    public ImageScanAdapter(Activity activity) {
        super(activity);
        mLayoutInflater = LayoutInflater.from(activity);
    }

    @Override
    protected BaseRecycleViewHolder initView(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_pic_gird, null);
        return new EnclosureHolder(view);
    }

    @Override
    protected void bindData(int position, BaseRecycleViewHolder holder) {
        EnclosureHolder enclosureHolder = (EnclosureHolder) holder;
        // Stored so onClick knows which index to pass to the preview.
        enclosureHolder.position = position;
        GlideUtil.loadImage(mData.get(position), enclosureHolder.iv_en);
    }

    class EnclosureHolder extends BaseRecycleViewHolder implements View.OnClickListener {
        private ImageView iv_en;
        private ImageView iv_delete;
        public int position;

        public EnclosureHolder(View view) {
            super(view);
            this.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            this.iv_en = (ImageView) view.findViewById(R.id.iv_en);
            view.setOnClickListener(this);
            // The delete icon is hidden in this adapter, so a tap on a cell can only open the
            // preview.
            iv_delete.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // Skipped for a null or empty list; otherwise the list is copied into an ArrayList,
            // the type openActivity takes, and passed along with the clicked position.
            if (mData!=null&&mData.size()>0){
                ArrayList<String> urls=new ArrayList();
                urls.addAll(mData);
                ImagePreviewActivity.openActivity(mContext,urls,position);
            }

        }
    }
}
