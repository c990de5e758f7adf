/*
 * Lists RepairEvent items as rows showing subject, status, date, address and reporter, and opens
 * the detail screen for a tapped row through the hosting fragment. The base class supplies mData
 * and mInflater. onBind fills the holder and stores its position, which the click handler then
 * uses to look up the event id.
 */
package com.midenor.hang.admin.ui.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseAdapter;
import com.midenor.hang.admin.bean.RepairEvent;
import com.midenor.hang.admin.ui.activity.repair.RepairDetailActivity;

public class RepairAdminAdapter extends BaseAdapter<RepairEvent, RepairAdminAdapter.RepairViewHolder> {

    private Fragment mFragment;

    public RepairAdminAdapter(Fragment fragment) {
        // Takes its context from the fragment's activity, so the fragment should be attached when
        // the adapter is built; the fragment itself is kept for starting the detail screen.
        super(fragment.getActivity());
        mFragment = fragment;
    }

    @Override
    public RepairAdminAdapter.RepairViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_repair_event, parent, false);
        return new RepairAdminAdapter.RepairViewHolder(view);
    }

    @Override
    public void onBind(RepairAdminAdapter.RepairViewHolder holder, int position) {
        RepairEvent repairEvent = mData.get(position);

        holder.position = position;
        // Status 0 reads as waiting for repair, 1 as in repair, 2 as repair done, and any other
        // value as repair confirmed; the colour has one value each for 0 and 1 and a shared third
        // for everything else.
        holder.mRepairStatus.setText(repairEvent.status == 0 ? "待维修" : (1 == repairEvent.status ? "维修中..." : (2 == repairEvent.status ? "维修完成" : "确认维修完成")));
        holder.mRepairStatus.setTextColor(repairEvent.status == 0 ? Color.parseColor("#FFF9553B") : (1 == repairEvent.status ? Color.parseColor("#FF5788FF") : Color.parseColor("#FF21CB1F")));
        holder.mRepairTitle.setText(repairEvent.subject);
        holder.mRepairAddress.setText(repairEvent.adress);
        holder.mRepairDate.setText(repairEvent.createtime);
        holder.mRepairPerson.setText("报修人：");
        // An empty or null username shows as anonymous after the fixed reporter label.
        holder.mRepairPerson.append(TextUtils.isEmpty(repairEvent.username) ? "匿名" : repairEvent.username);
    }

    public class RepairViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.repairTitle)
        TextView mRepairTitle;
        @BindView(R.id.repairStatus)
        TextView mRepairStatus;
        @BindView(R.id.repairDateValue)
        TextView mRepairDate;
        @BindView(R.id.repairAddressValue)
        TextView mRepairAddress;
        @BindView(R.id.repairPerson)
        TextView mRepairPerson;
        public int position;

        public RepairViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the position from the last bind and passes the numeric id as a string to the
            // detail screen.
            RepairDetailActivity.openActivity(mFragment, String.valueOf(mData.get(position).id));
        }
    }
}
