/*
 * Presents a fixed list of seven leave types in a bottom dialog and hands the tapped type to a
 * listener. onCreate applies the BottomDialog style. onCreateView removes the title, pins the
 * window to the bottom at full width, binds the views and fills the list. onStart sets the final
 * size and a white background. Tapping a type or the cancel view closes the dialog, but only a
 * type tap notifies the listener.
 */
package com.midenor.hang.admin.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.bean.LeaveType;
import com.midenor.hang.admin.ui.adapter.LeaveTypeAdapter;
import com.midenor.hang.admin.utils.WidgetUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectLeaveTypeDialog extends DialogFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private LeaveTypeAdapter mAdapter;
    private OnSelectItemListener mSelectListener;

    public void setOnSelectItemListener(OnSelectItemListener selectListener) {
        this.mSelectListener = selectListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for setStyle to take effect.
        setStyle(STYLE_NORMAL, R.style.BottomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is fixed at 382 dp, converted to pixels by WidgetUtil.dip2px. It is set in
        // onStart, once the window exists, so it overrides the attributes set in onCreateView.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WidgetUtil.dip2px(getContext(), 382.0F));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is set, which is why this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        View view = inflater.inflate(R.layout.dialog_leave_type, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mAdapter = new LeaveTypeAdapter(getActivity());
        // The dialog starts closing before the listener runs, and with no listener a tap simply
        // closes it.
        mAdapter.setItemClickListener(item -> {
            dismissAllowingStateLoss();
            if (mSelectListener != null) mSelectListener.onSelectedItem(item);
        });

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

        // Codes 1 to 7 pair with the labels personal, sick, annual, marriage, bereavement, time
        // off in lieu and other. The list is rebuilt each time the view is created.
        List<LeaveType> types = new ArrayList<>();
        types.add(new LeaveType(1, "事假"));
        types.add(new LeaveType(2, "病假"));
        types.add(new LeaveType(3, "年休"));
        types.add(new LeaveType(4, "婚假"));
        types.add(new LeaveType(5, "丧假"));
        types.add(new LeaveType(6, "调休"));
        types.add(new LeaveType(7, "其他"));
        mAdapter.refresh(types);
    }

    @OnClick(R.id.selectCancel)
    public void onClick(View view) {
        // Only the cancel view is bound to this handler; it closes the dialog without notifying
        // the listener.
        if (view.getId() == R.id.selectCancel) dismissAllowingStateLoss();
    }

    public interface OnSelectItemListener {
        void onSelectedItem(LeaveType type);
    }
}
