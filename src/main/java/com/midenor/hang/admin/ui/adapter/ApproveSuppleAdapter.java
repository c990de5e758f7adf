/*
 * Lists ApproveEvent items for approval in a RecyclerView, using the supple row layout. Binding,
 * colouring and clicks follow the same path as the leave adapter in this package. onBind stores
 * the row position and fills avatar, applicant, time and status from the event, and a row click
 * opens the detail screen for the event at that stored position. The list-wide state from the
 * constructor or setConfirmState decides the colour of the status text.
 */
package com.midenor.hang.admin.ui.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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

public class ApproveSuppleAdapter extends BaseAdapter<ApproveEvent, ApproveSuppleAdapter.ConfirmViewHolder> {

    private Fragment mFragment;

    /**
     * A value of 0 forces the primary colour on every status label; other values colour each label
     * by the item's own status.
     */
    private int mApproveState;

    public ApproveSuppleAdapter(Fragment fragment, int confirmState) {
        super(fragment.getActivity());
        mFragment = fragment;
        mApproveState = confirmState;
    }

    @Override
    public ConfirmViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_approve_supple, parent, false);
        return new ConfirmViewHolder(view);
    }

    @Override
    public void onBind(ConfirmViewHolder holder, int position) {
        holder.position = position;
        ApproveEvent approveEvent = mData.get(position);

        // With list state 1, status 0 gives #FFF9553B and status 2 gives #FF999999.
        boolean stateIsPending = mApproveState == 0;
        boolean statusIsPending = approveEvent.getStatus()== 0;
        holder.mApproveState.setTextColor(stateIsPending
                ? mContext.getResources().getColor(R.color.colorPrimary)
                : statusIsPending ? Color.parseColor("#FFF9553B") : Color.parseColor("#FF999999"));
        // Status 0 and status 2 have their own labels; every other status, 1 included, shares the
        // third.
        holder.mApproveState.setText(
                         approveEvent.getStatus()== 0
                        ? "\u5f85\u5ba1\u6279"
                        : 2 == approveEvent.getStatus()? "\u5df2\u62d2\u7edd" : "\u5df2\u540c\u610f");
        Glide.with(mContext).load(Configs.host("http://203.0.113.10:82/") + approveEvent.getImage())
                .placeholder(R.mipmap.ic_header)
                .error(R.mipmap.ic_header)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.mUserHeader);
        // Unlike the leave adapter, there is no empty-name fallback here; the applicant value is
        // converted as it is.
        holder.mUserName.setText(String.valueOf(approveEvent.getApplicant()));
        // The time string is shown raw, not parsed and formatted again as in the record adapter.
        holder.mSuppleTimeValue.setText(approveEvent.getBukatime());
    }

    /**
     * Does not refresh bound rows; they pick up the new state when they are bound again.
     */
    public void setConfirmState(int confirmState) {
        mApproveState = confirmState;
    }

    public class ConfirmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.userHeader)
        ImageView mUserHeader;

        @BindView(R.id.userName)
        TextView mUserName;

        @BindView(R.id.suppleTimeValue)
        TextView mSuppleTimeValue;

        @BindView(R.id.approveState)
        TextView mApproveState;

        /**
         * Written by onBind and read by onClick; it holds the position this row was last bound to.
         */
        public int position;

        public ConfirmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes 0 where the leave adapter passes 1, together with the event and its id.
            ApproveDetailActivity.openActivity(mFragment, mData.get(position)
                    ,0,mData.get(position).getId());
        }
    }
}
