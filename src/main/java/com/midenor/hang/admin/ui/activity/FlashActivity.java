package com.midenor.hang.admin.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.ui.activity.login.LoginActivity;
import com.midenor.hang.admin.utils.SpUtil;

/**
 * APP启动页面
 */

public class FlashActivity extends BaseActivity {


    CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //getWindow()对应的View设置颜色
        getWindow()
                .findViewById(android.R.id.content)
                .setBackgroundColor(Color.WHITE);

        // Set before super.onCreate, so the value is already 1 while the base class creates this
        // activity.
        ToiletAdminApp.CODE = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_flash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 3000 ms in total with 1000 ms ticks. Ticks are ignored, so the only effect is onFinish
        // about 3 seconds after start.
        mTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                // A missing or empty stored token goes to login. Any non-empty token goes straight
                // to the main screen.
                if (TextUtils.isEmpty(SpUtil.getUserInfoByKey("token"))) {
                    LoginActivity.openActivity(FlashActivity.this);
                } else {
                    MainActivity.openActivity(FlashActivity.this);
                }
                finish();

                // Called after startActivity and finish so it replaces the transition for this
                // switch.
                overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);

            }
        }.start();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The splash was hidden before its 3 seconds passed (onStop cancelled the timer), so the
        // count starts again; onRestart follows only an onStop, so the timer never runs twice.
        mTimer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here means that if the splash is hidden before 3 seconds pass, onFinish does
        // not run; onRestart starts the timer again when the splash comes back.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
