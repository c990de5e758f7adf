/*
 * Keeps a list of picture paths for a grid, with a special "add" entry at the end while the count
 * is under a cap. Tapping that entry asks a listener to open a picture library. Both addList
 * overloads drop the add marker, append the new paths through the base class, then put the marker
 * back at the end if the count is still below their limit. remove deletes one row and puts the
 * marker back if it was missing, and getSelectedPictures returns the paths without it. Each holder
 * keeps the position it was last bound to, and its clicks act on that position.
 */
package com.midenor.hang.admin.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseRecycAdapter;
import com.midenor.hang.admin.base.BaseRecycleViewHolder;
import com.midenor.hang.admin.utils.GlideUtil;
import com.midenor.hang.admin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends BaseRecycAdapter<String> {

    /**
     * Marker value stored in mData in place of a path; when present it sits after the real paths,
     * and bindData hands it to the image loader like any path.
     */
    public static final String ADD = "add";

    private LayoutInflater mLayoutInflater;
    private OpenLibraryListener mOpenLibraryListener;
    /**
     * Cap used by the one-argument addList; the add cell is put back only while the item count is
     * below it.
     */
    private int mMaxCount = 5;

    public PicAdapter(Activity context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        // Adding an empty batch runs the marker logic, so with the default cap of 5 the list
        // starts as just [add].
        addList(new ArrayList<String>());
    }

    public PicAdapter(Activity context, int maxCount) {
        super(context);
        mMaxCount = maxCount;
        mLayoutInflater = LayoutInflater.from(context);
        addList(new ArrayList<String>());
    }


    public interface OpenLibraryListener {
        void openLibrary();
    }

    public void setOpenLibraryListener(OpenLibraryListener listener) {
        mOpenLibraryListener = listener;
    }

    /**
     * Takes the cap per call and puts the add cell after the last entry. For example, 2 new paths
     * into an empty list with size 5 give [path, path, add].
     */
    public void addList(List<String> newData, int size) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.remove(ADD);
        super.addList(newData);
        if (getItemCount() < size) {
            mData.add(getItemCount(), ADD);
        }
    }

    @Override
    public void addList(List<String> newData) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        // Taking the marker out first keeps new paths ahead of it; e.g. [a, add] plus [b, c] with
        // a cap of 5 becomes [a, b, c, add], while with a cap of 3 the count reaches 3 and no add
        // cell is put back.
        mData.remove(ADD);
        super.addList(newData);

        if (getItemCount() < mMaxCount) {
            mData.add(getItemCount(), ADD);
        }
    }

    @Override
    public void refresh(List<String> newData) {
        super.refresh(newData);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        // rebind the following items so their stored positions stay current
        notifyItemRangeChanged(position, mData.size() - position);

        // Deleting a picture frees a slot, so if the list was full and had no add cell, one is
        // appended and announced as inserted; e.g. 5 paths at a cap of 5 drop to 4 and become 4
        // paths plus add.
        if (-1 == mData.indexOf(ADD)) {
            mData.add(getItemCount(), ADD);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /* 获取已添加照片数据. */
    public List<String> getSelectedPictures() {
        if (mData == null) {
            return new ArrayList<>();
        }
        // Copies into a new list so removing the marker does not change the adapter's own data.
        List<String> pathList = new ArrayList<>();
        pathList.addAll(mData);
        pathList.remove(ADD);
        return pathList;
    }

    @Override
    protected BaseRecycleViewHolder initView(ViewGroup parent, int viewType) {
        View rootView = mLayoutInflater.inflate(R.layout.item_pic_gird, null);
        return new EnclosureHolder(rootView);
    }

    @Override
    protected void bindData(int position, BaseRecycleViewHolder holder) {
        EnclosureHolder enclosureHolder = (EnclosureHolder) holder;
        // Stored so the holder's click handler knows which entry it acts on.
        enclosureHolder.position = position;

        final String path = mData.get(position);
        // Only real pictures show the delete icon; the add cell hides it.
        if (TextUtils.equals(ADD, path)) {
            enclosureHolder.iv_delete.setVisibility(View.GONE);
        } else {
            enclosureHolder.iv_delete.setVisibility(View.VISIBLE);
        }

        GlideUtil.loadAddImage(path, enclosureHolder.iv_en);
    }

    class EnclosureHolder extends BaseRecycleViewHolder implements View.OnClickListener {
        public int position;
        private ImageView iv_delete;
        private ImageView iv_en;


        public EnclosureHolder(View itemView) {
            super(itemView);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_en = itemView.findViewById(R.id.iv_en);

            itemView.setOnClickListener(this);
            iv_delete.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_delete:
                    remove(position);
                    ToastUtil.showLongToast("删除成功");
                    break;
                default:
                    // Taps on the cell body act only on the last row, and only if that row holds
                    // the add marker and a listener is set; taps on a picture do nothing.
                    if (position == getItemCount() - 1) {
                        if (ADD.equals(mData.get(position)) && null != mOpenLibraryListener) {
                            mOpenLibraryListener.openLibrary();
                        }
                    }
            }
        }
    }

}
