/*
 * Shows a list of PunchFunction entries as name-and-icon rows and turns a tap into opening a
 * screen, gated by the current user's role. setFunctions replaces the list and redraws every row.
 * Each bind copies the name and icon resource and records the row position in the holder. The
 * holder's click handler maps that position to one fixed screen, so the order of the list passed
 * in must match the order of cases in onClick.
 */
package com.midenor.hang.admin.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.bean.PunchFunction;
import com.midenor.hang.admin.ui.activity.apply.EmployeeApplyActivity;
import com.midenor.hang.admin.ui.activity.approve.ApprovalActivity;
import com.midenor.hang.admin.ui.activity.approve.record.ApproveRecordActivity;
import com.midenor.hang.admin.ui.activity.attend.confirm.AttendConfirmActivity;
import com.midenor.hang.admin.ui.activity.attend.count.AttendCountActivity;
import com.midenor.hang.admin.ui.activity.attend.record.AttendRecordActivity;
import com.midenor.hang.admin.utils.RolesUtil;
import com.midenor.hang.admin.utils.ToastUtil;

import java.util.List;

public class PunchFunctionAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<PunchFunction> mData;

    public PunchFunctionAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is kept by reference, not copied; null is allowed and yields no rows.
     */
    public void setFunctions(List<PunchFunction> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row root's layout parameters are not resolved against
        // the RecyclerView.
        View view = mInflater.inflate(R.layout.adapter_punch_functions, null);
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FunctionViewHolder functionHolder = (FunctionViewHolder) holder;
        functionHolder.mFunctionName.setText(mData.get(position).name);
        functionHolder.mFunctionIcon.setImageResource(mData.get(position).icon);
        functionHolder.setmPosition(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class FunctionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.functionName)
        TextView mFunctionName;
        @BindView(R.id.functionIcon)
        ImageView mFunctionIcon;
        int mPosition;

        public void setmPosition(int position) {
            mPosition = position;
        }

        public FunctionViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position 0 opens AttendRecordActivity, 1 AttendCountActivity, 2
            // AttendConfirmActivity, 3 EmployeeApplyActivity, 4 ApprovalActivity and 5
            // ApproveRecordActivity with the argument 2; any other position does nothing. Each
            // case opens its screen only for the roles it lists and otherwise shows a
            // no-permission toast.
            switch (mPosition) {
                case 0:
                    if (RolesUtil.isCleaner() || RolesUtil.isAdmin()) {
                        AttendRecordActivity.openActivity(v.getContext());
                    } else {
                        ToastUtil.showShortToast("对不起，你没有操作权限");
                    }
                    break;
                case 1:
                    if (RolesUtil.isCleaner() || RolesUtil.isAdmin()) {
                        AttendCountActivity.openActivity(v.getContext());
                    } else {
                        ToastUtil.showShortToast("对不起，你没有操作权限");
                    }
                    break;
                case 2:
                    // Only this case admits monitors alongside cleaners and admins.
                    if (RolesUtil.isMonitor() || RolesUtil.isAdmin() || RolesUtil.isCleaner()) {
                        AttendConfirmActivity.openActivity(v.getContext());
                    } else {
                        ToastUtil.showShortToast("对不起，你没有操作权限");
                    }
                    break;
                case 3:
                    if (RolesUtil.isCleaner() || RolesUtil.isAdmin()) {
                        EmployeeApplyActivity.openActivity(v.getContext());
                    } else {
                        ToastUtil.showShortToast("对不起，你没有操作权限");
                    }
                    break;
                case 4:
                    // Here cleaners are left out: only monitors and admins pass.
                    if (RolesUtil.isMonitor() || RolesUtil.isAdmin()) {
                        ApprovalActivity.openActivity(v.getContext());
                    } else {
                        ToastUtil.showShortToast("对不起，你没有操作权限");
                    }
                    break;
                case 5:
                    if (RolesUtil.isCleaner() || RolesUtil.isAdmin()) {
                        ApproveRecordActivity.openActivity(v.getContext(), 2);
                    } else {
                        ToastUtil.showShortToast("对不起，你没有操作权限");
                    }
                    break;
            }
        }
    }
}
