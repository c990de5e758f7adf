/*
 * Adapts a list to a RecyclerView: holder creation and binding go to the subclass's initView and
 * bindData, while refresh replaces the list and addList appends to it, and each of them redraws
 * every row.
 */
package com.midenor.hang.admin.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * mData stays null until the first refresh or addList.
 */
public abstract class BaseRecycAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    protected Context mContext;
    protected List<T> mData;

    public BaseRecycAdapter(Context context) {
        mContext = context;
    }

    protected abstract BaseRecycleViewHolder initView(ViewGroup parent, int viewType);

    protected abstract void bindData(int position, BaseRecycleViewHolder holder);

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return initView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        bindData(position, holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bindData call happens before data arrives.
        return mData == null ? 0 : mData.size();
    }

    public void refresh(List<T> data) {
        // The caller's list is stored as is, not copied, so a later addList appends into that same
        // list.
        mData = data;
        notifyDataSetChanged();
    }

    public void addList(List<T> data) {
        // A list is created on the first append, and also after refresh(null) has set the list
        // back to null.
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
