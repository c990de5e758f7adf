/*
 * Runs the change-password flow in three steps. The user sends a code, the code is verified, and
 * the new password is submitted. sendCode checks the phone number, starts a 60-second countdown
 * and asks VerifyCodePresenter to send the code. Pressing modify asks the same presenter to verify
 * the code. Only onVerifyCodeSuccess then calls RetrievePwdPresenter.updatePassword, so the two
 * presenters are always used in that order. mSendCoding and the timer together decide when another
 * code may be sent. One progress dialog spans each request and is hidden in its callback.
 */
package com.midenor.hang.admin.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.presenter.RetrievePwdPresenter;
import com.midenor.hang.admin.presenter.VerifyCodePresenter;
import com.midenor.hang.admin.ui.widge.EmojiEditText;
import com.midenor.hang.admin.utils.StringUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IRetrievePwdView;
import com.midenor.hang.admin.view.IVerifyCodeView;

/**
 * Change password screen: sends an SMS code to the phone, verifies the code typed and then submits
 * the new password. Results come back through the two view callbacks.
 */
public class ResetPasswordActivity extends BaseActivity implements IRetrievePwdView,IVerifyCodeView {

  @BindView(R.id.centerBtn)
  TextView mTvTitle;
  @BindView(R.id.rightBtn)
  TextView mTvAction;
  @BindView(R.id.edit_phone)
  EmojiEditText mEditPhone;
  @BindView(R.id.edit_code)
  EmojiEditText mEditCode;
  @BindView(R.id.tv_code)
  TextView mCountDownTime;
  @BindView(R.id.edit_psw)
  EmojiEditText mEditPsw;

  /**
   * Created once in initView and restarted on each send; its label shows the seconds left.
   */
  private CountDownTimer mCountDownTimer;

  /**
   * Set true when a send starts and cleared only by the timer's onFinish, so it blocks resending
   * for the whole countdown.
   */
  private boolean mSendCoding = false;
  private RetrievePwdPresenter mPresenter;
  private VerifyCodePresenter mPresenterVerify;

  public static void startActivity(Activity activity) {
    Intent intent = new Intent(activity, ResetPasswordActivity.class);
    activity.startActivityForResult(intent, 1003);
  }

  @Override
  public int getContentViewId() {
    return R.layout.activity_reset_password;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    mTvTitle.setText("修改密码");
    mTvAction.setVisibility(View.INVISIBLE);
    mPresenter = new RetrievePwdPresenter(this);
    mPresenterVerify = new VerifyCodePresenter(this);
    // Runs 60 seconds with 1-second ticks. At 59,800 ms left the label shows "59s", because the
    // division truncates.
    mCountDownTimer = new CountDownTimer(60000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        mCountDownTime.setText(String.valueOf(millisUntilFinished / 1000) + "s");
      }

      @Override
      public void onFinish() {
        mCountDownTime.setText("重新发送");
        mSendCoding = false;
      }
    };
  }

  @OnClick({
      R.id.rightBtn, R.id.tv_code, R.id.tv_modify
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rightBtn: { // 返回
        finish();
        break;
      }
      case R.id.tv_code: { // 发送验证码
        sendCode();
        break;
      }
      case R.id.tv_modify: {
        // Only emptiness is checked here; the SMS code is verified first, and onVerifyCodeSuccess
        // then submits the password.
        if (mEditPsw.getText().toString().isEmpty()) {
          ToastUtil.showShortToast("请输入新密码...");
        } else {
          showProgressDialog();
          // The dialog is not hidden here. The verify callbacks or the password callbacks close it
          // later.
          mPresenterVerify.verifyCode(mEditPhone.getText().toString(), mEditCode.getText().toString());
        }
        break;
      }
    }
  }

  private void sendCode() {
    // The phone is checked for emptiness first and then for format, so each failure gets its own
    // message.
    if (mEditPhone.getText().toString().isEmpty()) { // 判断手机号是否为空
      ToastUtil.showShortToast("请输入手机号...");
      return;
    }
    if (!StringUtil.isMobileNO(mEditPhone.getText().toString())) { // 判断手机号格式是否正确
      ToastUtil.showShortToast("手机号输入错误...");
      return;
    }
      // This check comes after validation, so a bad number never starts the countdown.
      if (mSendCoding) { // 倒计时中，不重复发送
        return;
      }
      mSendCoding = true;
      // Cancel before start restarts the countdown from 60 seconds.
      if (mCountDownTimer != null) {
        mCountDownTimer.cancel();
        mCountDownTimer.start();
      }
      // The countdown starts before the request is made. If sending fails, resending stays blocked
      // until the timer finishes.
      obtainCode();
  }

  private void obtainCode() {
    showProgressDialog();
    mPresenterVerify.sendCode(mEditPhone.getText().toString(), "1");
  }

  @Override
  public void onFindPwdSuccess() {
    hideProgressDialog();
    showHint("密码修改成功");
  }

  @Override
  public void onFindPWDFailure(String msg, int code) {
    hideProgressDialog();
    if (!TextUtils.isEmpty(msg)) {
      ToastUtil.showShortToast(msg);
    }
  }

  @Override
  public void onSendCodeSuccess() {
    hideProgressDialog();
    ToastUtil.showShortToast("验证码发送成功，请注意查收...");
  }

  @Override
  public void onSendCodeFailure(String msg, int code) {
    hideProgressDialog();
    if (!TextUtils.isEmpty(msg)) {
      ToastUtil.showShortToast(msg);
    }
  }

  @Override
  public void onVerifyCodeSuccess() { // 验证码正确
    // The progress dialog from the modify click stays open through this second request until
    // onFindPwdSuccess or onFindPWDFailure hides it.
    mPresenter.updatePassword(mEditPsw.getText().toString());
  }

  @Override
  public void onVerifyCodeFailure(String msg, int code) {
    hideProgressDialog();
    if (!TextUtils.isEmpty(msg)) {
      ToastUtil.showShortToast(msg); // 验证码错误
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    if (mCountDownTimer != null) {
      // cancel alone never fires onFinish, so it is called directly to restore the resend label
      // and clear the flag; the timer is kept for the next send.
      mCountDownTimer.onFinish();
      mCountDownTimer.cancel();
    }
  }
}
