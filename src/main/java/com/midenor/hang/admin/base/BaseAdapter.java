package com.midenor.hang.admin.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * refresh replaces the contents (page 1), addList appends (later pages).
 */
public abstract class BaseAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<D> mData = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public abstract VH createHolder(ViewGroup parent, int viewType);

    public abstract void onBind(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBind(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void refresh(List<D> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addList(List<D> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }
}
