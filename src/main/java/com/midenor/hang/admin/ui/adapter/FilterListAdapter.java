/*
 * Lists string filter values and highlights the one equal to mSelectedValue. The caller sets the
 * data and the selection together through refresh(List, String). A row click then replaces the
 * selection, redraws all rows and reports the value and its position to the IFilterListener, if
 * one is set.
 */
package com.midenor.hang.admin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseAdapter;
import com.midenor.hang.admin.listener.IFilterListener;

import java.util.List;

public class FilterListAdapter extends BaseAdapter<String, FilterListAdapter.FilterViewHolder> {
    private IFilterListener mItemClickListener;
    private String mSelectedValue;

    public FilterListAdapter(Context context) {
        super(context);
    }

    public void refresh(List<String> data, String selectedValue) {
        // Set before super.refresh(data) so any rows bound during that call compare against the
        // new value.
        mSelectedValue = selectedValue;
        super.refresh(data);
    }

    public void setItemClickListener(IFilterListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public FilterViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_repair_filter, parent, false);
        return new FilterViewHolder(itemView);
    }

    @Override
    public void onBind(FilterViewHolder holder, int position) {
        holder.position = position;
        holder.mFilterValue.setText(mData.get(position));
        // Matching uses string equality via TextUtils.equals, so duplicate values in the list are
        // all highlighted together.
        holder.mFilterValue.setSelected(TextUtils.equals(mData.get(position), mSelectedValue));
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        @BindView(R.id.filterTextValue)
        TextView mFilterValue;

        public FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is told after the redraw and only when one has been set; without a
            // listener the selection still changes.
            mSelectedValue = mData.get(position);
            notifyDataSetChanged();
            if (mItemClickListener != null) {
                mItemClickListener.selectItem(mSelectedValue,position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String value, int position);
    }
}
