/*
 * Shows the signed-in user's profile page and its actions. initView fills in the name, post,
 * phone, avatar and repair-list label from the account held by ToiletAdminApp, and stops early
 * when there is no account. fetchData asks AppBaseInfoPresenter for base info, and onSuccess puts
 * the value of the "banben" entry into the version row. Tapping that row requests version info,
 * and onVersionResult may then open the update dialog. A picked avatar comes back through
 * onActivityResult, which shows it and passes the path to PersonalInfoPresenter for upload; logout
 * goes through a bottom dialog.
 */
package com.midenor.hang.admin.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.elvelio.checkupdatelibrary.Q;
import com.elvelio.checkupdatelibrary.utils.AppUtil;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.base.BasePageFragment;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.bean.AppBaseInfo;
import com.midenor.hang.admin.bean.AppVersion;
import com.midenor.hang.admin.presenter.AppBaseInfoPresenter;
import com.midenor.hang.admin.presenter.PersonalInfoPresenter;
import com.midenor.hang.admin.ui.activity.login.LoginActivity;
import com.midenor.hang.admin.ui.activity.mine.MyRepairActivity;
import com.midenor.hang.admin.ui.activity.mine.ResetPasswordActivity;
import com.midenor.hang.admin.utils.AppUpdateUtil;
import com.midenor.hang.admin.utils.Configs;
import com.midenor.hang.admin.utils.GlideCircleTransform;
import com.midenor.hang.admin.utils.RolesUtil;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.view.IAppBaseInfoView;
import com.midenor.hang.admin.view.IPersonalInfoView;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class PersonalInfoFragment extends BasePageFragment<PersonalInfoPresenter>
        implements IPersonalInfoView, IAppBaseInfoView {

    @BindView(R.id.centerBtn)
    TextView mCenterBtn;
    @BindView(R.id.userName)
    TextView mUserName;
    @BindView(R.id.userPhone)
    TextView mUserPhone;
    @BindView(R.id.userHeader)
    ImageView mUserHeader;
    @BindView(R.id.checkVersionValue)
    TextView mCheckVersionValue;
    @BindView(R.id.mine_repair)
    TextView mMineRepair;
    @BindView(R.id.login_out)
    TextView mLoginOut;

    private String mToken;
    private AppBaseInfoPresenter mAppPrensenter;
    /**
     * Holds the last version string received in the base-info response.
     */
    private String mVersion;

    public static PersonalInfoFragment newInstance() {

        Bundle args = new Bundle();

        PersonalInfoFragment fragment = new PersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        // Both presenters are built here with this fragment as their view, so they exist only once
        // the content view id has been requested.
        mPresenter = new PersonalInfoPresenter(this);
        mAppPrensenter=new AppBaseInfoPresenter(this);
        return R.layout.fragment_personalinfo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mCenterBtn.setText("我的");
        mToken = SpUtil.getUserInfoByKey("token");
        AccountInfo infoObject = ToiletAdminApp.getInstance().getAccount();

        // With no account, the logout row and every profile field keep the values set in the
        // layout.
        if (infoObject == null) {
            return;
        }
        mLoginOut.setVisibility(View.VISIBLE);
        String userName = infoObject.getNumberData().getRealName();
        // A null or empty real name shows "匿名", and the post is appended in brackets, giving text
        // such as "Name(post)".
        mUserName.setText(TextUtils.isEmpty(userName) ? "匿名" : userName);
        mUserName.append("(" + infoObject.getNumberData().getEmployeePost() + ")");

        mUserPhone.setText(infoObject.getNumberData().getUsername());
        // The label depends on role: repair workers see the orders they took, and everyone else
        // sees the ones they reported.
        mMineRepair.setText(RolesUtil.isRepairMan()?"我接单的维修" : "我报修的维修");
        // The account's image path is appended to the host base to form the avatar URL.
        String url = Configs.host("http://203.0.113.10:82/") + infoObject.getNumberData().getImage();
        // The header image is shown while loading and again on error, and the result is cropped to
        // a circle.
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.ic_header)
                .error(R.mipmap.ic_header)
                .transform(new GlideCircleTransform(getActivity()))
                .into(mUserHeader);
    }

    @Override
    public void fetchData() {
        mAppPrensenter.appBaseInfo();
    }

    @OnClick({R.id.update_psw, R.id.mine_repair, R.id.login_out, R.id.userHeader, R.id.userName, R.id.checkVersionLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userName:
                // Tapping the name leads to login only when the stored account or token is
                // missing, and the current activity is then finished.
                if(SpUtil.getObject("account") == null || TextUtils.isEmpty(SpUtil.getUserInfoByKey("token"))){
                    LoginActivity.openActivity(getContext());
                    getActivity().finish();
                }
                break;
            case R.id.userHeader:
                addImage(1);
                break;
            case R.id.mine_repair:
                MyRepairActivity.openActivity(getContext());
                break;
            case R.id.checkVersionLayout:
                mAppPrensenter.getVersionInfo();
                break;
            case R.id.update_psw:
                ResetPasswordActivity.startActivity(getActivity());
                break;
            case R.id.login_out:
                showDialogFail("", "");
                break;
        }
    }

    /**
     * 退出登陆的Diloag
     */
    private void showDialogFail(String title, String hint) {
        // Builds the logout dialog from a layout, anchors it to the bottom of the window and
        // stretches it to the display width.
        View error = View.inflate(getContext(), R.layout.dialog_login_out_hint, null);
        // The view with id tv_hint confirms logout.
        TextView tv_title = (TextView) error.findViewById(R.id.tv_title);
        TextView tv_hint = (TextView) error.findViewById(R.id.tv_hint);
        TextView bt_back = (TextView) error.findViewById(R.id.tv_back);
        Dialog errorDialog = new Dialog(getContext(), R.style.login_out_dialog);
        errorDialog.setContentView(error);
        errorDialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = errorDialog.getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.alpha = 1.0f;
        errorDialog.getWindow().setAttributes(layoutParams);
        errorDialog.show();
        tv_hint.setOnClickListener(v -> {
            loginOut(errorDialog);
        });
        // The back view only dismisses the dialog; logout happens only through tv_hint.
        bt_back.setOnClickListener(v -> errorDialog.dismiss());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, and any cancelled pick, is ignored.
        if (requestCode == 1200 && resultCode == Activity.RESULT_OK) {
            List<String> pathChoose = Matisse.obtainPathResult(data);
            // Only the first chosen path is used.
            String pathChooseItem = pathChoose.get(0);
            // The local image is shown at once, before the upload call is made.
            Glide.with(this)
                    .load(pathChooseItem)
                    .placeholder(R.mipmap.ic_header)
                    .error(R.mipmap.ic_header)
                    .transform(new GlideCircleTransform(getActivity()))
                    .into(mUserHeader);
            mPresenter.uploadUserAvatar(pathChooseItem);
        }
    }

    /**
     * 退出登陆的接口
     */
    private void loginOut(Dialog dialog) {
        dialog.dismiss();
        // The dialog is dismissed before exitLogin, so it is closed whatever exitLogin does to the
        // activity.
        ToiletAdminApp.getInstance().exitLogin(getActivity());
    }

    @Override
    public void onSuccess(List<AppBaseInfo.NumberDataBean> numberData) {
        // Entries are matched by type: "kf" matches but changes nothing, and each "banben" entry
        // overwrites mVersion, so the last one wins.
        for (AppBaseInfo.NumberDataBean bean :
                numberData) {
            if(TextUtils.equals(bean.getType(),"kf")){

            }else if(TextUtils.equals(bean.getType(),"banben")){
                mVersion=bean.getValue();
                // The null check covers a response that arrives after unbind has cleared the view
                // fields.
                if(null !=mCheckVersionValue){
                    mCheckVersionValue.setText(mVersion);
                }
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onVersionResult(int resultStatus, AppVersion bean) {
       // bean.Name is a float; the cast to long drops any fraction. The update
       // dialog opens only when that value is greater than the installed version code.
       if((long) bean.Name>AppUtil.getVersionCode(getContext())){
           Q.show(getActivity(), AppUpdateUtil.generateOption(getContext(),bean.Url));
       }
    }
}
