/*
 * Lists leave types and marks the one held in mSelectedItem, matching by id. setSelectedId picks
 * the selection from the current data and redraws. A row click sets mSelectedItem and passes it to
 * the OnItemClickListener, if one is set.
 */
package com.midenor.hang.admin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseAdapter;
import com.midenor.hang.admin.bean.LeaveType;

public class LeaveTypeAdapter extends BaseAdapter<LeaveType, LeaveTypeAdapter.LeaveTypeViewHolder> {
    private OnItemClickListener mItemClickListener;
    /**
     * Public so callers can read the chosen type directly; null until setSelectedId finds a match
     * or a row is clicked.
     */
    public LeaveType mSelectedItem;

    public LeaveTypeAdapter(Context context) {
        super(context);
    }

    /**
     * The first item with that id wins; if none matches, the previous selection is kept, and the
     * rows are redrawn either way. The data must be loaded first, because the loop iterates mData
     * directly.
     */
    public void setSelectedId(int id) {
        for (LeaveType item : mData) {
            if (item.id == id) {
                mSelectedItem = item;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public LeaveTypeViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.adapter_leave_type, parent, false);
        return new LeaveTypeViewHolder(itemView);
    }

    @Override
    public void onBind(LeaveTypeViewHolder holder, int position) {
        holder.position = position;
        holder.mLeaveType.setText(mData.get(position).name);
        // Compares ids, not object identity, so a selection taken from an earlier data set still
        // marks the row whose id matches.
        holder.mSelectedIcon.setSelected(mSelectedItem != null && mData.get(position).id == mSelectedItem.id);
    }

    public class LeaveTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        @BindView(R.id.selectIcon)
        ImageView mSelectedIcon;
        @BindView(R.id.leaveType)
        TextView mLeaveType;

        public LeaveTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            mSelectedItem = mData.get(position);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mSelectedItem);
            }

        }
    }

    public interface OnItemClickListener {
        void onItemClick(LeaveType type);
    }
}
