package com.midenor.hang.admin.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.ui.activity.FlashActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * getContentViewId runs before setContentView and initView, so subclasses create their presenter
 * there.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {

    /**
     * Live activities, finished together by clearAll.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    protected P mPresenter;

    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    private final PublishSubject<Object> mDestroySubject = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CODE is still -1 when the process was recreated without passing the splash screen, so
        // the app starts over from there.
        if (ToiletAdminApp.CODE == -1) {
            Intent intent = new Intent(this, FlashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        sActivities.add(this);
        int layoutId = getContentViewId();
        setContentView(layoutId);
        mUnbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    public abstract int getContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        mDestroySubject.onNext(new Object());
        sActivities.remove(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLife() {
        return upstream -> upstream.takeUntil(mDestroySubject);
    }

    /**
     * Success dialog. Its back button reports RESULT_OK and closes the screen.
     */
    public void showHint(String msg) {
        View view = View.inflate(this, R.layout.dialog_hint, null);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvBack = view.findViewById(R.id.tv_back);
        tvHint.setText(msg);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        tvBack.setOnClickListener(v -> {
            dialog.dismiss();
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Opens the picker for up to count images; the paths come back to onActivityResult under
     * request code 1210.
     */
    public void addImage(int count) {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .maxSelectable(count)
                .forResult(1210);
    }

    /**
     * Finishes every live activity, which exits the app.
     */
    public void clearAll() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }
}
