/*
 * Shows the toilet-management home screen: a title, a punch-clock button and a three-column grid
 * of function entries taken from Configs. initView fills the bound views and hands the function
 * list to PunchFunctionAdapter. Clicking punch-clock opens sign-in only for the cleaner or admin
 * role; any other user gets a no-permission toast.
 */
package com.midenor.hang.admin.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseFragment;
import com.midenor.hang.admin.ui.activity.SignInActivity;
import com.midenor.hang.admin.ui.adapter.PunchFunctionAdapter;
import com.midenor.hang.admin.utils.Configs;
import com.midenor.hang.admin.utils.RolesUtil;
import com.midenor.hang.admin.utils.ToastUtil;

public class IntellToiletFragment extends BaseFragment {


    @BindView(R.id.centerBtn)
    TextView mCenterBtn;
    @BindView(R.id.punchClockBtn)
    TextView mPunchClockBtn;
    @BindView(R.id.punchClockDays)
    TextView mPunchClockDays;
    @BindView(R.id.functionList)
    RecyclerView mFunctionGridView;

    private PunchFunctionAdapter mFunctionAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_intelltoilet;
    }

    /**
     * Attaches an empty arguments bundle, and nothing is ever read back from it.
     */
    public static IntellToiletFragment newInstance() {

        Bundle args = new Bundle();

        IntellToiletFragment fragment = new IntellToiletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Three spans per row, so six function entries fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mCenterBtn.setText(getString(R.string.intelligent_toilet));
        mFunctionAdapter = new PunchFunctionAdapter(getActivity());
        mFunctionGridView.setAdapter(mFunctionAdapter);
        mFunctionGridView.setLayoutManager(gridLayoutManager);
        // The adapter is attached to the grid before it gets the list, so the grid fills from this
        // list once it is set.
        mFunctionAdapter.setFunctions(Configs.listFuntioncs());
    }

    @OnClick({R.id.punchClockBtn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.punchClockBtn:
                // Either role is enough to open sign-in; every other role only sees the toast and
                // nothing opens.
                if (RolesUtil.isCleaner() || RolesUtil.isAdmin()) {
                    SignInActivity.openActivity(getActivity());
                }else {
                    ToastUtil.showShortToast("对不起，你没有操作权限");
                }

                break;
        }
    }
}
