/*
 * Lists toilets near the current location and returns the one selected in the list to the caller.
 * initView reads an optional preselected id, sets up the adapter and asks ToiletListPresenter for
 * the list, which arrives in onGetListSuccess or onGetListFail. Leaving by the back button or the
 * back arrow puts the adapter's selected item on the result, which the caller reads under request
 * code 1003.
 */
package com.midenor.hang.admin.ui.activity.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.PublicToilet;
import com.midenor.hang.admin.presenter.ToiletListPresenter;
import com.midenor.hang.admin.ui.adapter.SelectToiletAdapter;
import com.midenor.hang.admin.utils.LocationUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IToiletView;

import java.util.List;

public class SelectToiletActivity extends BaseActivity implements IToiletView<PublicToilet> {

    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SelectToiletAdapter mToiletAdapter;
    private ToiletListPresenter mPresenter;
    private String mType = "";
    private String mId = "";

    /**
     * The fragment variant passes a type and a preselected toilet id; the activity variant passes
     * neither.
     */
    public static void openActivity(Fragment fragment, String type, String id) {
        Intent intent = new Intent(fragment.getContext(), SelectToiletActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        fragment.startActivityForResult(intent, 1003);
    }

    public static void openActivity(Activity act) {
        Intent intent = new Intent(act, SelectToiletActivity.class);
        act.startActivityForResult(intent, 1003);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // getStringExtra returns null for extras the launcher did not set, so after the
            // activity variant both fields are null rather than empty.
            mType = getIntent().getStringExtra("type");
            mId = getIntent().getStringExtra("id");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mToiletAdapter = new SelectToiletAdapter(this);
        mToiletAdapter.setSelectedId(mId);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mTitleCenter.setText("智能公厕");
        mRecyclerView.setAdapter(mToiletAdapter);
        mPresenter = new ToiletListPresenter(this);
        // The dialog stays up until one of the list callbacks hides it.
        showProgressDialog();
        LatLng latlng = LocationUtil.getInstance().getLatlng();
        if (latlng!=null){
            // Longitude is passed before latitude, with a fixed 5000 as the last argument; without
            // a location fix, both coordinates are sent as 0.0.
            mPresenter.zhinnenglist(latlng.longitude, latlng.latitude, 5000);

        }else {
            mPresenter.zhinnenglist(0.0, 0.0, 5000);
        }
    }

    @OnClick(R.id.leftBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The launch Intent is reused as the result, so its type and id extras go back along with
        // "toilet".
        Intent intent = getIntent();
        intent.putExtra("toilet", mToiletAdapter.getSelecteditem());
        // The result is always RESULT_OK, so backing out still hands over whatever the adapter
        // currently has selected.
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onGetListSuccess(List<PublicToilet> toilets) {
        hideProgressDialog();
        mToiletAdapter.refresh(toilets);
    }

    @Override
    public void onGetListFail(String msg, int code) {
        hideProgressDialog();
        ToastUtil.showShortToast(msg);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_select_toilet;
    }


}
