/*
 * Shows a history of approval records in one RecyclerView with two kinds of row. getItemViewType
 * picks a layout from each record's type field, and createHolder inflates that layout and wraps it
 * in the matching holder. onBind asks for the type again to pick the matching bind method and
 * cast. Both bind methods fill avatar, applicant, approver, reason and a status icon the same way;
 * leave rows also format the creation date, leave type, start, end and duration. Rows here get no
 * click listener.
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
import com.midenor.hang.admin.bean.ApproveRecord;
import com.midenor.hang.admin.utils.Configs;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.GlideCircleTransform;

public class ApproveRecordAdapter extends BaseAdapter<ApproveRecord, RecyclerView.ViewHolder> {

    /**
     * Layout resource ids double as view type values, so createHolder can inflate the view type
     * directly without a lookup table.
     */
    public static final int LEAVE = R.layout.item_approve_record_leave;

    public static final int SUPPLE = R.layout.item_approve_record_supple;

    public ApproveRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to the supple layout; any other value, not only 1, maps to the leave layout.
        return mData.get(position).type == 0 ? SUPPLE : LEAVE;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(viewType, parent, false);
        // Pairs each layout with its holder. A holder built on the wrong layout would throw,
        // because its required ids would be missing.
        return viewType == SUPPLE ? new ApproveSuppleViewHolder(view) : new ApproveLeaveViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the record, so the cast matches the holder that createHolder
        // made for this position's type.
        if (SUPPLE == getItemViewType(position)) {
            bindSuppleView((ApproveSuppleViewHolder) holder, position);
        } else {
            bindLeaveView((ApproveLeaveViewHolder) holder, position);
        }
    }

    private void bindSuppleView(ApproveSuppleViewHolder holder, int position) {
        holder.position = position;
        ApproveRecord record = mData.get(position);

        // The same loading rules apply in both bind methods: host prefix plus image path, the
        // default icon while loading and on error, and a circular crop.
        Glide.with(mContext)
                .load(Configs.host("http://203.0.113.10:82/") + record.image)
                .error(R.mipmap.ic_header)
                .placeholder(R.mipmap.ic_header)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.mUserHeader);

        holder.mUserName.setText(TextUtils.isEmpty(record.applicant) ? "\u533f\u540d" : record.applicant);
        // The label is built in two steps, so the approver's name follows the fixed prefix. The
        // fallback label replaces the name when it is empty.
        holder.mApprovePerson.setText("\u5ba1\u6279\u4eba: ");
        holder.mApprovePerson.append(TextUtils.isEmpty(record.approver) ? "\u533f\u540d" : record.approver);
        holder.mReasonValue.setText(record.reason);
        holder.mApproveTypeValue.setText("\u8865\u5361");
        // The raw time string is parsed to milliseconds, then formatted again with both date and
        // time.
        holder.mSuppleTimeValue.setText(DateUtil.formatDateTime(DateUtil.str2Millis(record.bukatime)));
        // Status 1 shows the agree icon and status 2 the reject icon. Any other value passes
        // resource 0, which leaves the image view empty.
        holder.mApproveState.setImageResource(1 == record.status ? R.mipmap.ic_agree
                : (2 == record.status ? R.mipmap.ic_reject : 0));
    }

    private void bindLeaveView(ApproveLeaveViewHolder holder, int position) {
        holder.position = position;
        ApproveRecord record = mData.get(position);

        Glide.with(mContext)
                .load(Configs.host("http://203.0.113.10:82/") + record.image)
                .placeholder(R.mipmap.ic_header)
                .error(R.mipmap.ic_header)
                .transform(new GlideCircleTransform(mContext))
                .into(holder.mUserHeader);

        holder.mUserName.setText(TextUtils.isEmpty(record.applicant) ? "\u533f\u540d" : record.applicant);
        holder.mApprovePerson.setText("\u5ba1\u6279\u4eba: ");
        holder.mApprovePerson.append(TextUtils.isEmpty(record.approver) ? "\u533f\u540d" : record.approver);
        holder.mReasonValue.setText(record.reason);
        holder.mApproveTypeValue.setText("\u8bf7\u5047");
        // The creation date is shown as a date only, while the start and end of the leave below
        // include the time.
        holder.mApproveDateValue.setText(DateUtil.formatDate(DateUtil.str2Millis(record.createtime)));
        holder.mLeaveTypeValue.setText(record.qingjiatype);
        holder.mStartTimeValue.setText(DateUtil.formatDateTime(DateUtil.str2Millis(record.qingjiabegin)));
        holder.mEndTimeValue.setText(DateUtil.formatDateTime(DateUtil.str2Millis(record.qingjiaend)));
        // The duration text comes ready-made from the record; it is not computed from the start
        // and end shown above.
        holder.mDurationValue.setText(record.getDuration());
        holder.mApproveState.setImageResource(1 == record.status ? R.mipmap.ic_agree
                : (2 == record.status ? R.mipmap.ic_reject : 0));
    }

    public class ApproveSuppleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userHeader)
        ImageView mUserHeader;

        @BindView(R.id.approveState)
        ImageView mApproveState;

        @BindView(R.id.userName)
        TextView mUserName;

        @BindView(R.id.approveTypeValue)
        TextView mApproveTypeValue;

        @BindView(R.id.suppleTimeValue)
        TextView mSuppleTimeValue;

        @BindView(R.id.reasonValue)
        TextView mReasonValue;

        @BindView(R.id.approvePerson)
        TextView mApprovePerson;

        public int position;

        public ApproveSuppleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ApproveLeaveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userHeader)
        ImageView mUserHeader;

        @BindView(R.id.approveState)
        ImageView mApproveState;

        @BindView(R.id.userName)
        TextView mUserName;

        @BindView(R.id.approveDateValue)
        TextView mApproveDateValue;

        @BindView(R.id.approveTypeValue)
        TextView mApproveTypeValue;

        @BindView(R.id.leaveTypeValue)
        TextView mLeaveTypeValue;

        @BindView(R.id.startTimeValue)
        TextView mStartTimeValue;

        @BindView(R.id.endTimeValue)
        TextView mEndTimeValue;

        @BindView(R.id.durationValue)
        TextView mDurationValue;

        @BindView(R.id.reasonValue)
        TextView mReasonValue;

        @BindView(R.id.approvePerson)
        TextView mApprovePerson;

        public int position;

        public ApproveLeaveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
