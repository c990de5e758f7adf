/*
 * Lists approvers as selectable rows with a name, a round avatar and a divider, and tracks one
 * selected approver by id. mApproverId is the shared state: setDefaultApproverId seeds it, a row
 * click overwrites it and redraws every row, and onBind compares each approver's Id against it to
 * set the check icon. getSelected reads the same id back and falls back to the first approver when
 * none matches.
 */
package com.midenor.hang.admin.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseAdapter;
import com.midenor.hang.admin.bean.Approver;
import com.midenor.hang.admin.utils.GlideCircleTransform;

public class ApproverAdapter extends BaseAdapter<Approver, ApproverAdapter.ApproverViewHolder> {
    /**
     * Id of the selected approver; it is compared with TextUtils.equals, so a null here matches an
     * approver whose Id is also null.
     */
    private String mApproverId;

    public ApproverAdapter(Context context) {
        super(context);
    }

    @Override
    public ApproverViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.adapter_approver, parent, false);
        return new ApproverViewHolder(itemView);
    }

    @Override
    public void onBind(ApproverViewHolder holder, int position) {
        Approver approver = mData.get(position);
        holder.position = position;
        holder.mApproverName.setText(approver.RealName);
        holder.mSelectIcon.setSelected(TextUtils.equals(approver.Id, mApproverId));
        // The default header icon stands in both while the avatar loads and when the load fails.
        Glide.with(mContext).load(approver.head).placeholder(R.mipmap.ic_header).error(R.mipmap.ic_header)
                .transform(new GlideCircleTransform(mContext)).into(holder.mApproverHeader);
        // The divider is hidden only under the last row; with three approvers, rows 0 and 1 show
        // it and row 2 does not.
        holder.mGapLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }


    public class ApproverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        @BindView(R.id.selectIcon)
        ImageView mSelectIcon;
        @BindView(R.id.approverHeader)
        ImageView mApproverHeader;
        @BindView(R.id.approverName)
        TextView mApproverName;
        @BindView(R.id.gapLine)
        View mGapLine;

        public ApproverViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the approver at the position saved by onBind, then redraws every row so the
            // old and new selection icons both update.
            mApproverId = mData.get(position).Id;
            notifyDataSetChanged();
        }
    }

    public Approver getSelected() {
        if (mData == null) {
            return null;
        }
        for (Approver approver : mData) {
            if (TextUtils.equals(approver.Id, mApproverId)) {
                return approver;
            }
        }
        // No match: fall back to the first approver, if any
        if (!mData.isEmpty()) {
            return mData.get(0);
        }
        return null;
    }

    public void setDefaultApproverId(String id) {
        mApproverId = id;
    }
}
