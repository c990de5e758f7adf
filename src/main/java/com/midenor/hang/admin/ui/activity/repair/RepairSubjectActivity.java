/*
 * Lets the user pick one repair subject from a list fetched through SubjectPresenter and returns
 * it to the calling fragment as an activity result. startActivity launches the screen with a
 * "type" extra and request code 1002. initView reads that type, shows a progress dialog and asks
 * the presenter for subjects. On success, a radio button and a divider are built for each subject,
 * and a checked-change listener copies the chosen label into mSubject. The right button puts
 * mSubject under "data" in the result and finishes, while the left button finishes without setting
 * a result.
 */
package com.midenor.hang.admin.ui.activity.repair;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.Subject;
import com.midenor.hang.admin.presenter.SubjectPresenter;
import com.midenor.hang.admin.ui.fragment.repair.RepairVoiceFragment;
import com.midenor.hang.admin.ui.fragment.repair.RepairWordsFragment;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.utils.WidgetUtil;
import com.midenor.hang.admin.view.ISubjectView;

import java.util.List;

/**
 * 获取维修科目
 */
public class RepairSubjectActivity extends BaseActivity implements ISubjectView {

    @BindView(R.id.centerBtn)
    TextView mTvTitle;
    @BindView(R.id.rightBtn)
    TextView mTvAction;
    @BindView(R.id.radio)
    RadioGroup mRbSubject;

    /**
     * Stays empty until a radio button is checked, so saving with nothing chosen returns an empty
     * string.
     */
    private String mSubject = "";
    /**
     * Read from the launching intent: "0" takes the voice-fragment branch when saving, and any
     * other value takes the words branch.
     */
    private String mType = "";
    private SubjectPresenter mPresenter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_repair_subject;
    }

    /**
     * Started from a fragment so that the result comes back to that fragment's onActivityResult
     * with request code 1002.
     */
    public static void startActivity(String type, Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), RepairSubjectActivity.class);
        intent.putExtra("type", type);
        fragment.startActivityForResult(intent, 1002);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            mType = getIntent().getStringExtra("type");
        }
        mTvTitle.setText("报修科目");
        mTvAction.setText("保存");
        mPresenter = new SubjectPresenter(this);

        // The dialog stays up until one of the two presenter callbacks hides it.
        showProgressDialog();
        mPresenter.subjects();
    }

    /**
     * Adds two children per subject, a radio button and then a 2-pixel divider indented 40 pixels
     * from the left, so three subjects give six children in the group.
     */
    private void loadData(List<Subject.NumberDataBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            // Full width; the height is 140 pixels.
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 140));
            radioButton.setTextSize(16);
            radioButton.setTextColor(getResources().getColor(R.color.text_34));
            radioButton.setCompoundDrawablePadding(20);
            // A transparent button drawable hides the default radio check mark.
            radioButton.setButtonDrawable(android.R.color.transparent);
            WidgetUtil.setTextViewIcon(this, radioButton, R.drawable.bg_radiobutton_selector, 20, 20, 1);
            radioButton.setText(datas.get(i).getValue());
            View view = new View(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 2);
            layoutParams.setMargins(40, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.color.line_E7);
            // The buttons get no explicit id; RadioGroup gives an id to any button added without
            // one, and getCheckedRadioButtonId in the listener depends on that.
            mRbSubject.addView(radioButton);
            mRbSubject.addView(view);
        }
        // Set only after all buttons are added. It reads the label text of the checked button
        // instead of mapping checkedId back to a subject bean.
        mRbSubject.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
                mSubject = button.getText().toString();
            }
        });
    }

    @OnClick({R.id.leftBtn, R.id.rightBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightBtn:
                // Both branches put the same subject text under "data" and mark the result
                // RESULT_OK; they differ only in the class named in the intent.
                if (mType.equals("0")) {
                    Intent intent = new Intent(this, RepairVoiceFragment.class);
                    intent.putExtra("data", mSubject);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    Intent intent = new Intent(this, RepairWordsFragment.class);
                    intent.putExtra("data", mSubject);
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubjectSuccess(List<Subject.NumberDataBean> data) {
        hideProgressDialog();
        loadData(data);
    }

    @Override
    public void onSubjectFailure(int code, String message) {
        hideProgressDialog();
        // A failure with an empty message only closes the dialog, which leaves the list empty, so
        // saving returns the empty subject.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showShortToast(message);
        }
    }
}
