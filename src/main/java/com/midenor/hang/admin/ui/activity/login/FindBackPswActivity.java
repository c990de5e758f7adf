/*
 * Runs a two-page password-recovery screen held in a ViewFlipper: the first page takes a phone
 * number, and the second is reached by the get-code button. That button slides forward and starts
 * a 60-second countdown that gates resending, so mSendCoding, mCurPage and the shared
 * CountDownTimer carry the state between clicks, back presses and onStop. mCurPage records which
 * page is shown so a back press on the second page slides back instead of closing. The complete
 * button opens MainActivity, and the presenter callbacks hide the progress dialog and either open
 * MainActivity or show the error.
 */
package com.midenor.hang.admin.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.presenter.UserPswPresenter;
import com.midenor.hang.admin.ui.activity.MainActivity;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IUserPswView;

public class FindBackPswActivity extends BaseActivity implements IUserPswView {
    @BindView(R.id.viewFlipper)
    ViewFlipper mViewFlipper;
    @BindView(R.id.inputPhone)
    TextView mInputPhone;
    @BindView(R.id.inputCode)
    TextView mInputCode;
    @BindView(R.id.countDownHint)
    TextView mCountDownHint;
    @BindView(R.id.countDownTime)
    TextView mCountDownTime;
    @BindView(R.id.inputPassword)
    TextView mInputPassword;
    @BindView(R.id.iv_clear_phone)
    ImageView mIvClearPhone;
    @BindView(R.id.iv_clear_psw)
    ImageView mIvClearPsw;

    /**
     * Built once in initView and reused for every send; sendCode and onStop only cancel and
     * restart it, never replace it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * 0 for the first flipper page, 1 for the second; only the two slide methods change it, and it
     * must stay in step with the flipper because showNext and showPrevious move relative to the
     * current child.
     */
    private int mCurPage = 0;
    /**
     * True from the moment a send starts until onFinish runs, either when the timer ends or when
     * onStop forces it.
     */
    private boolean mSendCoding = false;
    private UserPswPresenter mPresenter;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, FindBackPswActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_find_back_psw;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new UserPswPresenter(this);
        mInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is shown as soon as there is text; only the clear click hides it again,
                // so deleting by keyboard leaves it visible.
                if (!s.toString().isEmpty()) {
                    mIvClearPhone.setVisibility(View.VISIBLE);
                }
            }
        });

        mInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    mIvClearPsw.setVisibility(View.VISIBLE);
                }
            }
        });
        // 60 seconds in total with a tick each second; the same timer object is restarted for each
        // send.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCountDownHint.setVisibility(View.VISIBLE);
                // Whole seconds are shown, e.g. 45300 ms left gives 45 and the label "45s".
                mCountDownTime.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mCountDownHint.setVisibility(View.GONE);
                // The label becomes a resend prompt, and since countDownTime is clickable, tapping
                // it reaches sendCode again now that the flag is cleared.
                mCountDownTime.setText("重新发送");
                mSendCoding = false;
            }
        };
    }

    @OnClick({R.id.actionGetCode, R.id.actionComplete, R.id.countDownTime, R.id.iv_clear_phone, R.id.iv_clear_psw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mInputPhone.setText("");
                mIvClearPhone.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_clear_psw:
                mInputPassword.setText("");
                mIvClearPsw.setVisibility(View.INVISIBLE);
                break;
            case R.id.actionGetCode:
                // With an empty phone number a toast is shown and the click stops here, so the
                // page does not change and no countdown starts.
                if (TextUtils.isEmpty(mInputPhone.getText().toString())){
                    ToastUtil.showShortToast("请输入手机号...");
                    break;
                }

                // There is no break here: control falls into the countDownTime case, so one click
                // both slides to the second page and starts the countdown.
                sliderSetPwd();
            case R.id.countDownTime:
                sendCode();
                break;
            case R.id.actionComplete:
                // Opens MainActivity without finishing this screen.
                MainActivity.openActivity(this);
                break;
        }
    }

    private void sendCode() {
        if (mSendCoding) { // 倒计时中，不重复发送
            return;
        }
        mSendCoding = true;
        // Cancelling before start makes sure a resend never runs a second timer alongside.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer.start();
    }

    private void sliderGetCode() {
        mCurPage = 0;
        mViewFlipper.setOutAnimation(getApplication(), R.anim.view_right_out);
        mViewFlipper.setInAnimation(getApplication(), R.anim.view_left_in);
        // Moves back one child, which is the first page when called from the second.
        mViewFlipper.showPrevious();
    }

    private void sliderSetPwd() {
        mCurPage = 1;
        mViewFlipper.setOutAnimation(getApplication(), R.anim.view_left_out);
        mViewFlipper.setInAnimation(getApplication(), R.anim.view_right_in);
        mViewFlipper.showNext();
    }

    @Override
    public void loginSuccess(AccountInfo accountInfo) {
        hideProgressDialog();
        // With a null account the dialog is hidden and the screen stays open.
        if (accountInfo != null) {
            MainActivity.openActivity(this);
            finish();
        }
    }

    @Override
    public void loginError(String msg, int code) {
        hideProgressDialog();
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onBackPressed() {
        // On the first page back closes the screen; on the second it slides back to the phone
        // page.
        if (mCurPage == 0)
            finish();
        else sliderGetCode();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mCountDownTimer) {
            // cancel() does not call onFinish, so it is called by hand to reset the hint and label;
            // the timer is kept for the next send.
            mCountDownTimer.onFinish();
            mCountDownTimer.cancel();
        }
    }
}
