/*
 * Lists leave requests for approval in a RecyclerView, one row per ApproveEvent from the base
 * adapter's data. createHolder inflates the row and binds its views; onBind fills them from the
 * event at that position and stores the position in the holder. The row's click listener reads
 * that position to open the detail screen for the same event. The list-wide state given to the
 * constructor or setConfirmState decides the colour of every row's status text.
 */
package com.midenor.hang.admin.ui.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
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
import com.midenor.hang.admin.bean.ApproveEvent;
import com.midenor.hang.admin.ui.activity.approve.ApproveDetailActivity;
import com.midenor.hang.admin.utils.Configs;
import com.midenor.hang.admin.utils.GlideCircleTransform;

public class ApproveLeaveAdapter extends BaseAdapter<ApproveEvent, ApproveLeaveAdapter.ConfirmViewHolder> {

    private Fragment mFragment;

    /**
     * List-wide state. A value of 0 paints every status label in the theme's primary colour,
     * whatever the item's own status.
     */
    private int mApproveState;

    public ApproveLeaveAdapter(Fragment fragment, int confirmState) {
        super(fragment.getActivity());
        mFragment = fragment;
        mApproveState = confirmState;
    }

    @Override
    public ConfirmViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_approve_leave, parent, false);
        return new ConfirmViewHolder(view);
    }

    @Override
    public void onBind(ConfirmViewHolder holder, int position) {
        holder.position = position;
        ApproveEvent approveEvent = mData.get(position);

        // Example: list state 1 with item status 0 gives #FFF9553B, list state 1 with item status
        // 2 gives #FF999999, and list state 0 always gives colorPrimary.
        boolean stateIsPending = mApproveState == 0;
        boolean statusIsPending = approveEvent.getStatus()== 0;
        holder.mApproveState.setTextColor(stateIsPending
                ? mContext.getResources().getColor(R.color.colorPrimary)
                : statusIsPending ? Color.parseColor("#FFF9553B") : Color.parseColor("#FF999999"));
        // Status 0 and status 2 each get their own label; any other status, 1 included, gets the
        // third.
        holder.mApproveState.setText(
                        approveEvent.getStatus()== 0
                        ? "\u5f85\u5ba1\u6279"
                        : 2 == approveEvent.getStatus()? "\u5df2\u62d2\u7edd" : "\u5df2\u540c\u610f");
        // The avatar URL is the host prefix plus the event's image path. The default header icon
        // shows while loading and on failure, and the result is cropped to a circle.
        Glide.with(mContext).load(Configs.host("http://203.0.113.10:82/") + approveEvent.getImage())
                .placeholder(R.mipmap.ic_header)
                .error(R.mipmap.ic_header)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.mUserHeader);
        // An empty or null applicant falls back to a fixed label.
        holder.mUserName.setText(TextUtils.isEmpty(approveEvent.getApplicant()) ? "\u533f\u540d" : approveEvent.getApplicant());
        holder.mLeaveDuration.setText(approveEvent.getCreatetime());
        holder.mLeaveType.setText(approveEvent.getQingjiatype());
    }

    /**
     * Only stores the value; rows already on screen keep their colours until they are bound again.
     */
    public void setConfirmState(int confirmState) {
        mApproveState = confirmState;
    }

    public class ConfirmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.userHeader)
        ImageView mUserHeader;

        @BindView(R.id.userName)
        TextView mUserName;

        @BindView(R.id.leaveDuration)
        TextView mLeaveDuration;

        @BindView(R.id.leaveType)
        TextView mLeaveType;

        @BindView(R.id.approveState)
        TextView mApproveState;

        /**
         * Written by onBind and read by onClick, so a click opens the event this row last showed.
         */
        public int position;

        public ConfirmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes 1 as the third argument, where the supple adapter passes 0, together with the
            // event and its id.
            ApproveDetailActivity.openActivity(mFragment, mData.get(position)
                    ,1,mData.get(position).getId());
        }
    }
}
