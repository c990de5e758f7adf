/*
 * Handles sign-in: checks that the account and password fields are filled, shows a progress dialog
 * and passes both values with the JPush registration id to UserPswPresenter. The presenter answers
 * through loginSuccess or loginError, which hide the dialog; on success a JPush alias may be set,
 * MainActivity opens and this screen finishes. The keyboard's next action moves focus to the
 * password field, and its go action runs the same login as the button. Clear icons appear once a
 * field has text and empty it when tapped.
 */
package com.midenor.hang.admin.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.presenter.UserPswPresenter;
import com.midenor.hang.admin.ui.activity.MainActivity;
import com.midenor.hang.admin.ui.simple.SimpleTextWatcher;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IUserPswView;

public class LoginActivity extends BaseActivity implements IUserPswView {

    @BindView(R.id.email)
    AutoCompleteTextView mEmail;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.iv_clear_email)
    ImageView mIvClearEmail;
    @BindView(R.id.iv_clear_psw)
    ImageView mIvClearPsw;
    private UserPswPresenter mPresenter;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPresenter = new UserPswPresenter(this);
        // The icon is shown once there is text; only the clear click hides it, so deleting by
        // keyboard leaves it visible.
        mEmail.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    mIvClearEmail.setVisibility(View.VISIBLE);
                }
            }
        });

        mPassword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()) {
                    mIvClearPsw.setVisibility(View.VISIBLE);
                }
            }
        });

        // Returning false leaves the keyboard's own handling of the action in place after focus
        // moves.
        mEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                mPassword.requestFocus();
                mPassword.requestLayout();
            }
            return false;
        });
        // The go key runs the same checks as the login button.
        mPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                login();
            }
            return false;
        });
    }

    @OnClick({R.id.iv_clear_email, R.id.iv_clear_psw, R.id.forgetPassword, R.id.login_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.forgetPassword:
                // Opens the recovery screen on top of this one, which stays open underneath.
                FindBackPswActivity.openActivity(this);
                break;
            case R.id.iv_clear_email:
                mEmail.setText("");
                mIvClearEmail.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_clear_psw:
                mPassword.setText("");
                mIvClearPsw.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void login() {
        // The account field is checked first, so with both fields empty only the account toast is
        // shown.
        if (TextUtils.isEmpty(mEmail.getText().toString())){
            ToastUtil.showShortToast("请输入手机号...");
            return;
        }
        if (TextUtils.isEmpty(mPassword.getText().toString())){
            ToastUtil.showShortToast("请输入密码...");
            return;
        }
        // The dialog stays up until the presenter calls loginSuccess or loginError, both of which
        // hide it.
        showProgressDialog();
        mPresenter.login(mEmail.getText().toString(), mPassword.getText().toString(), JPushInterface.getRegistrationID(this));
    }

    @Override
    public void loginSuccess(AccountInfo accountInfo) {
        // The stored value defaults to -1, so with no stored value the alias is set; only a stored
        // 0 skips it.
        int number = SpUtil.get("jpush_alais", -1);
        if (number != 0 && accountInfo != null) {
            // The alias comes from the returned account's numberData, not from this device's
            // registration id.
            JPushInterface.setAlias(this, R.id.jpush_sequence_alais, accountInfo.numberData.getRegistrationid());
        }
        Log.e("print", "alais" + JPushInterface.getRegistrationID(this));
        hideProgressDialog();
        // With a null account the dialog is hidden but nothing else happens, and the user stays on
        // this screen.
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
}
