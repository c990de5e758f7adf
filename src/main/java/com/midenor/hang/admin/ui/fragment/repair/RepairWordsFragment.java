/*
 * Lets the user compose a text repair report with optional pictures, a subject and a public
 * toilet, then submits it. The hosting AddRepairActivity triggers submission through onWords after
 * initView registers this fragment as its words listener. onWords checks the toilet id, subject
 * and text, then either uploads the selected pictures through FilePresenter or sends the report
 * straight to RepairPresenter. A successful upload lands in onUploadPictureSuccess, which builds
 * the same report with the returned image path. Subject and toilet come back from child screens
 * through onActivityResult, and every outcome callback that runs code hides the progress dialog
 * opened by onWords.
 */
package com.midenor.hang.admin.ui.fragment.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseFragment;
import com.midenor.hang.admin.bean.PublicToilet;
import com.midenor.hang.admin.bean.RepairAdd;
import com.midenor.hang.admin.presenter.FilePresenter;
import com.midenor.hang.admin.presenter.RepairPresenter;
import com.midenor.hang.admin.ui.activity.apply.SelectToiletActivity;
import com.midenor.hang.admin.ui.activity.repair.AddRepairActivity;
import com.midenor.hang.admin.ui.activity.repair.RepairSubjectActivity;
import com.midenor.hang.admin.ui.adapter.PicAdapter;
import com.midenor.hang.admin.ui.widge.BaseTextWatcher;
import com.midenor.hang.admin.ui.widge.EmojiEditText;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IFileView;
import com.midenor.hang.admin.view.IRepairView;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RepairWordsFragment extends BaseFragment implements IRepairView,IFileView, AddRepairActivity.IWordsListener {

    /**
     * Mirrors the edit box text after every change, so onWords and the upload callback read it
     * without touching the view; it starts empty, which blocks submission until the user types.
     */
    private String mStrEdit = "";
    private PicAdapter mPicAdapter;
    private GridLayoutManager mGridLayoutManager;
    private List<String> mPathList = new ArrayList<>();
    private FilePresenter mPrensenterFile;
    private RepairPresenter mPrensenter;
    /**
     * Id of the chosen toilet, set only by the toilet result branch; empty means none chosen and
     * stops onWords. It is also passed to SelectToiletActivity each time that screen opens.
     */
    private String gcid = "";

    @BindView(R.id.edit_content)
    EmojiEditText mEdit;
    @BindView(R.id.tv_edit_text)
    TextView mTvEditNum;
    @BindView(R.id.list_pic)
    RecyclerView mRecycPic;
    @BindView(R.id.tv_repair_subject)
    TextView mTvSubject;
    @BindView(R.id.tv_repair_toilet)
    TextView mTvRepairToilet;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_repair_words;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // One watcher keeps both the length counter and mStrEdit current.
        mEdit.addTextChangedListener(new BaseTextWatcher() {
            @Override
            public void onChange(int length) {
                super.onChange(length);
                // Shows the text length against a fixed 140, e.g. "12/140".
                mTvEditNum.setText(String.format(Locale.CHINA, "%d/140", length));
            }

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mStrEdit = s.toString();
            }
        });

        // The nine given to the adapter matches the nine used by both addImage calls; the grid
        // shows three columns.
        mPicAdapter = new PicAdapter(getActivity(),9);
        mGridLayoutManager = new GridLayoutManager(getActivity(),3);
        mRecycPic.setHasFixedSize(true);
        mRecycPic.setItemAnimator(new DefaultItemAnimator());
        mRecycPic.setLayoutManager(mGridLayoutManager);
        mRecycPic.setAdapter(mPicAdapter);
        mRecycPic.setNestedScrollingEnabled(false);

        mPrensenterFile = new FilePresenter(this);
        mPrensenter = new RepairPresenter(this);
        ((AddRepairActivity)getActivity()).setiWordsListener(this);

        // Both this callback and the add-picture click ask addImage for 9 minus the adapter's item
        // count plus one, e.g. 4 items give 6.
        mPicAdapter.setOpenLibraryListener(() -> addImage(9 - mPicAdapter.getItemCount() + 1));
    }


    @OnClick({R.id.iv_add_pic, R.id.tv_repair_subject, R.id.tv_repair_toilet})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_pic:
                addImage(9 - mPicAdapter.getItemCount() + 1);
                break;
            case R.id.tv_repair_subject:
                RepairSubjectActivity.startActivity("1", this);
                break;
            case R.id.tv_repair_toilet:
                SelectToiletActivity.openActivity(this, "1", gcid);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or data-less results are ignored, leaving the current subject, pictures and
        // toilet as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 1002) {//报修科目
            String content = data.getStringExtra("data");
            mTvSubject.setText(content);
        }else if (requestCode == 1200){
            // The picker's paths replace mPathList and are handed to the adapter's addList.
            mPathList.clear();
            mPathList = Matisse.obtainPathResult(data);
            mPicAdapter.addList(mPathList);
        }else if (requestCode == 1003){
            PublicToilet toilet = (PublicToilet) data.getSerializableExtra("toilet");
            // A missing toilet extra leaves both gcid and the toilet label unchanged.
            if (toilet == null) {
                return;
            }
            mTvRepairToilet.setText(toilet.address);
            gcid =  toilet.id;
        }
    }

    @Override
    public void repair(boolean repair) {
        // Closes the dialog opened by onWords before showing the success hint, whose back button
        // finishes the host with RESULT_OK.
        hideProgressDialog();
        showHint("报修成功，感谢您的反馈!");
    }

    @Override
    public void Error(String error,int code) {
        hideProgressDialog();
        // An empty message produces no toast; only the progress dialog is closed.
        if (!error.isEmpty()) {
            ToastUtil.showShortToast(error);
        }
    }

    @Override
    public void onUploadFileSuccess(String url) {

    }
    @Override
    public void onUploadPictureSuccess(String path) {
        // Reached only after onWords passed its checks and found pictures, so subject, gcid and
        // content are read again from current state and the uploaded path fills image.
        String token = SpUtil.getUserInfoByKey("token");
        RepairAdd repairAdd = new RepairAdd();
        repairAdd.subject = mTvSubject.getText().toString();
        repairAdd.token = token;
        repairAdd.image = path;
        repairAdd.gcid = gcid;
        repairAdd.content = mStrEdit;
        mPrensenter.repair(repairAdd);
    }

    @Override
    public void onUploadFileFailure(String error, List<String> path) {

    }

    @Override
    public void onUploadPictureFailure(String error, List<String> path) {
        // Nothing is submitted on upload failure; the progress dialog closes and onWords can be
        // triggered again.
        hideProgressDialog();
        if (!error.isEmpty()) {
            ToastUtil.showShortToast(error);
        }
    }

    private void showHint(String hint) {
        // The hint dialog's back view dismisses it and finishes the host activity with RESULT_OK,
        // so the caller sees the report as done.
        View dialogView = View.inflate(getContext(), R.layout.dialog_hint, null);
        TextView tvHint = (TextView) dialogView.findViewById(R.id.tv_hint);
        TextView tvBack = (TextView) dialogView.findViewById(R.id.tv_back);
        tvHint.setText(hint);
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(dialogView).create();
        dialog.show();
        tvBack.setOnClickListener(v->{
            dialog.dismiss();
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });
        ((AddRepairActivity)getActivity()).setiWordsListener(this);
    }

    @Override
    public void onWords() {
        // Checks run toilet, subject, then text, and stop at the first failure with a toast,
        // before any progress dialog is shown.
        if (TextUtils.isEmpty(gcid)) {
            ToastUtil.showShortToast("请选择所在公厕...");
            return;
        }
        if (TextUtils.isEmpty(mTvSubject.getText().toString())) {
            ToastUtil.showShortToast("请选择报修科目...");
            return;
        }
        if (TextUtils.isEmpty(mStrEdit)) {
            ToastUtil.showShortToast("请输入报修内容...");
            return;
        }
        showProgressDialog();
        // With no pictures the report goes out immediately with image unset; otherwise sending
        // waits for the upload callback.
        List<String> pics = mPicAdapter.getSelectedPictures();
        if (pics.size() > 0) {
            mPrensenterFile.uploadPictures(pics);
        }else {
            String token = SpUtil.getUserInfoByKey("token");
            RepairAdd repairAdd = new RepairAdd();
            repairAdd.subject = mTvSubject.getText().toString();
            repairAdd.token = token;
            repairAdd.gcid = gcid;
            repairAdd.content = mStrEdit;
            mPrensenter.repair(repairAdd);
        }
    }
}
