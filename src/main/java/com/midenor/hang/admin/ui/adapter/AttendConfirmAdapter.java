/*
 * Shows one attendance record per row: the user's name, the record date, a punch-state badge and
 * whether the record is confirmed. onBind derives the badge from two status codes and the
 * confirmation label from IsConfirm. A row click opens ConfirmDetailActivity through the fragment
 * given to the constructor, passing the item with its user id and date.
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

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseAdapter;
import com.midenor.hang.admin.bean.AttendConfirmItem;
import com.midenor.hang.admin.ui.activity.attend.confirm.ConfirmDetailActivity;
import com.midenor.hang.admin.utils.DateUtil;

public class AttendConfirmAdapter extends BaseAdapter<AttendConfirmItem, AttendConfirmAdapter.ConfirmViewHolder> {
    /**
     * Passed to ConfirmDetailActivity.openActivity on each row click.
     */
    private Fragment mFragment;

    public AttendConfirmAdapter(Fragment fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
    }

    @Override
    public ConfirmViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.adapter_attend_confirm, parent, false);
        return new ConfirmViewHolder(itemView);
    }

    @Override
    public void onBind(ConfirmViewHolder holder, int position) {
        holder.position = position;
        AttendConfirmItem item = mData.get(position);
        // IsConfirm 0 means pending: primary colour with the label 待确认 (to be confirmed); any
        // other value gives grey text and 已确认 (confirmed).
        holder.mConfirmState.setTextColor(item.IsConfirm == 0 ? mContext.getResources().getColor(R.color.colorPrimary) : Color.parseColor("#FF999999"));
        holder.mConfirmState.setText(item.IsConfirm == 0 ? "待确认" : "已确认");

        // Order decides the badge: qiandaostatus and qiantuistatus both 1 gives 正常 (normal);
        // otherwise qiandaostatus 2 gives 迟到 (late) even when qiantuistatus is also 2; then
        // qiantuistatus 2 gives 早退 (left early); any other mix, such as 1 and 0, gives 缺卡 (missing
        // punch).
        if (1 == item.qiandaostatus && 1 == item.qiantuistatus) {
            holder.mPunchState.setText("正常");
            holder.mPunchState.setBackgroundResource(R.drawable.attend_state_normal);
        } else if (2 == item.qiandaostatus) {
            holder.mPunchState.setText("迟到");
            holder.mPunchState.setBackgroundResource(R.drawable.attend_state_error);
        } else if (2 == item.qiantuistatus) {
            holder.mPunchState.setText("早退");
            holder.mPunchState.setBackgroundResource(R.drawable.attend_state_error);
        } else {
            holder.mPunchState.setText("缺卡");
            holder.mPunchState.setBackgroundResource(R.drawable.attend_state_defect);
        }
        // nowdate is parsed to milliseconds and reformatted, so the shown date follows
        // DateUtil.formatDate rather than the raw string.
        holder.mPunchDate.setText(DateUtil.formatDate(DateUtil.str2Millis(item.nowdate)));
        // A null or empty username is shown as 匿名 (anonymous).
        holder.mUserName.setText(TextUtils.isEmpty(item.username) ? "匿名" : item.username);
    }


    public class ConfirmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        @BindView(R.id.userHeader)
        ImageView mUserHeader;
        @BindView(R.id.userName)
        TextView mUserName;
        @BindView(R.id.punchState)
        TextView mPunchState;
        @BindView(R.id.employeePost)
        TextView mEmployeePost;
        @BindView(R.id.punchDate)
        TextView mPunchDate;
        @BindView(R.id.confirmState)
        TextView mConfirmState;

        public ConfirmViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // position is the value stored by the most recent onBind of this holder.
            AttendConfirmItem item = mData.get(position);
            ConfirmDetailActivity.openActivity(mFragment, item.userid, item.nowdate, item);
        }
    }
}
