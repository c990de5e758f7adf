/*
 * Drives an attendance punch screen: a map with the user's position and the toilets where punching
 * is allowed, plus a morning sign-in row and an evening sign-off row for the day's shift. On start
 * it asks AttendPresenter for shift data near the last known position. onGetAttendInitSuccess
 * stores the reply in mAttendData, draws a marker per toilet, selects the nearest one under 101
 * and sets the button label. A tap on the button goes through exePunchEvent, which checks distance
 * and timing, and then submitPunchData, which sends an AttendAdd; the reply is drawn by
 * onAttendSuccess. The button's text is the shared state that tells exePunchEvent and
 * onAttendSuccess which punch is meant, and the hint's tag decides whether location updates may
 * overwrite the hint.
 */
package com.midenor.hang.admin.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.midenor.hang.admin.R;
import com.midenor.hang.admin.ToiletAdminApp;
import com.midenor.hang.admin.base.BaseActivity;
import com.midenor.hang.admin.bean.AccountInfo;
import com.midenor.hang.admin.bean.AttendAdd;
import com.midenor.hang.admin.bean.AttendData;
import com.midenor.hang.admin.bean.AttendInit;
import com.midenor.hang.admin.bean.AttendRecord;
import com.midenor.hang.admin.bean.JLocation;
import com.midenor.hang.admin.bean.PunchStatus;
import com.midenor.hang.admin.listener.IPunchConfirmListener;
import com.midenor.hang.admin.presenter.AttendPresenter;
import com.midenor.hang.admin.ui.activity.apply.ApplySuppleActivity;
import com.midenor.hang.admin.ui.adapter.GInfoWindowAdapter;
import com.midenor.hang.admin.utils.Configs;
import com.midenor.hang.admin.utils.DateUtil;
import com.midenor.hang.admin.utils.GlideCircleTransform;
import com.midenor.hang.admin.utils.LocationUtil;
import com.midenor.hang.admin.utils.SpUtil;
import com.midenor.hang.admin.utils.ToastUtil;
import com.midenor.hang.admin.utils.WidgetUtil;
import com.midenor.hang.admin.view.IAttendView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 打卡
 */
public class SignInActivity extends BaseActivity<AttendPresenter> implements
        IAttendView<AttendRecord>, LocationUtil.LocationChangeListener, LocationSource, AMap.OnMapTouchListener, AMap.OnMarkerClickListener {

    @BindView(R.id.leftBtn)
    TextView mTitleLeft;
    @BindView(R.id.centerBtn)
    TextView mTitleCenter;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.infoScrollLayout)
    View mInfoScrollLayout;
    @BindView(R.id.leaveValue)
    TextView mLeaveValue;
    @BindView(R.id.punchShift)
    TextView mPunchShift;
    /**
     * Besides its text, this view's tag matters: a non-null tag marks a punch result that location
     * updates must not overwrite, and a null tag leaves the hint free for locationChange.
     */
    @BindView(R.id.signInHint)
    TextView mSignInHint;
    @BindView(R.id.punchDate)
    TextView mPunchDate;
    @BindView(R.id.currentTime)
    TextView mCurrentTime;
    @BindView(R.id.suppleCardHint)
    TextView mSuppleCardHint;
    @BindView(R.id.punchInfoLayout)
    View mPunchInfoLayout;
    @BindView(R.id.amIcon)
    TextView mAmIcon;
    @BindView(R.id.amTimeValue)
    TextView mAmTimeValue;
    @BindView(R.id.amAddress)
    TextView mAmAddress;
    @BindView(R.id.pmIcon)
    TextView mPmIcon;
    @BindView(R.id.punchXiuxiView)
    View mPunchXiuxiView;
    @BindView(R.id.punchContentLayout)
    View mPunchContentLayout;
    @BindView(R.id.pmTimeValue)
    TextView mPmTimeValue;
    @BindView(R.id.pmAddress)
    TextView mPmAddress;
    /**
     * Its label decides what a tap does (签到 or 重签到 sign in, 签退 signs off, anything else does
     * nothing), and onAttendSuccess reads the same label to know which punch the reply belongs to.
     */
    @BindView(R.id.signInButton)
    TextView mSignInButton;
    @BindView(R.id.punchErrorIcon)
    ImageView mPunchErrorIcon;
    @BindView(R.id.userHeader)
    ImageView mUserHeader;
    @BindView(R.id.amAbsenceIcon)
    ImageView mAmAbsenceIcon;
    @BindView(R.id.earlyRetreatHint)
    TextView mEarlyRetreatHint;
    /**
     * Semi-transparent colors for the circle that setCircle draws around the selected toilet;
     * alpha 100 for the outline and 50 for the fill keep the map readable underneath.
     */
    private static final int STROKE_COLOR = Color.argb(100, 3, 145, 120);
    private static final int FILL_COLOR = Color.argb(50, 0, 180, 0);
    /**
     * Handle for the one-second clock from startCountDown; onDestroy disposes it so the interval
     * stops writing into mCurrentTime once the screen is gone.
     */
    private Disposable mDisposable;
    /**
     * Filled by startMoveLocationAndMap on first use, so the projection is only fetched from the
     * map when the camera first follows a fix.
     */
    private Projection projection;
    /**
     * Callback the map hands over in activate; deactivate clears it, and locationChange pushes
     * fixes to the map only while it is non-null.
     */
    private OnLocationChangedListener mListener;
    private AMap mAMap;
    /**
     * Marker of the toilet the punch will be made at. addToiletMarker sets it to the nearest
     * toilet under mMinDistance, and onMarkerClick to any toilet marker the user taps.
     * exePunchEvent refuses to punch while it, or the object attached to it, is null.
     */
    private Marker mLatelyMarker;
    /**
     * setCircle removes this circle before adding the next, so at most one circle is on the map.
     */
    private Circle mCircle;
    /**
     * Moved by startChangeLocation and by the camera callback; each of those does nothing while it
     * is null.
     */
    private Marker mLocationMarker;

    private boolean mFirstLoction = true;// 第一次使用，需要使用动画定位，否则使用移动
    /**
     * True while the camera should follow the user. It is set on resume and cleared on pause and
     * by any touch on the map, so after the user pans, the camera stays where they left it until
     * the screen resumes.
     */
    private boolean mUseMoveToLocationWithMapMode = true;

    /**
     * Toilet record behind mLatelyMarker. Its coordinates feed the distance check, and its name,
     * id and address go into the submitted punch.
     */
    private AttendInit mAttendInit;
    /**
     * Shift data from the last load that was not a rest day. It stays null until such a load
     * arrives; exePunchEvent treats null as no data, and locationChange treats it as a reason to
     * request again.
     */
    private AttendData mAttendData;
    private List<AttendInit> mAbleSignInToilets;
    private List<Marker> mMarkerList;
    /**
     * Running minimum while markers are added, reset to 101 before each load, so only a toilet
     * strictly closer than 101 can be selected. Example: toilets at 150, 80 and 60 in that order
     * select the 80 one, then the 60 one; a lone toilet at exactly 101 selects nothing.
     */
    private int mMinDistance = 101;


    /**
     * Starts the screen with no extras; everything it needs comes from LocationUtil, the saved
     * account and the presenter.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }

    /**
     * Besides naming the layout, this creates mPresenter, which the initial load, location updates
     * and the punch flow all call.
     */
    @Override
    public int getContentViewId() {
        mPresenter = new AttendPresenter(this);
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        if (null != mTitleLeft)
            mTitleLeft.setVisibility(View.VISIBLE);
        if (null != mTitleCenter)
            mTitleCenter.setText("考勤打卡");

        // The MapView must receive the saved state in onCreate before getMap is used. The other
        // lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and onDestroy.
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        mMarkerList = new ArrayList<>();
        // The map object is fetched only once. The marker list is created just before, so
        // addToiletMarker always has a list to fill.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        setUpMap();
        // The clock line first shows the full date and time; the first tick of startCountDown,
        // which fires at once, replaces it with the time-only format.
        mPunchDate.setText(DateUtil.formatDate(System.currentTimeMillis()));
        mCurrentTime.setText(DateUtil.formatDateTime(System.currentTimeMillis()));
        startCountDown();

        // The avatar loads only when an account was saved. The placeholder and error image cover
        // loading and a failed download, and GlideCircleTransform crops the image round.
        AccountInfo account = (AccountInfo) SpUtil.getObject("account");
        if (null != account) {
            Glide.with(this)
                    .load(Configs.host("http://203.0.113.10:82/") + account.getNumberData().getImage())
                    .error(R.mipmap.ic_header)
                    .placeholder(R.mipmap.ic_header)
                    .transform(new GlideCircleTransform(this))
                    .into(mUserHeader);
        }

        // The first load uses the last cached position. If there is none yet, locationChange makes
        // the request when a fix arrives.
        LatLng latlng = LocationUtil.getInstance().getLatlng();

        //获取打卡信息
        if (null != latlng) {
            double longitude = latlng.longitude;
            double latitude = latlng.latitude;
            // The same 5000 radius is used again in onActivityResult and locationChange, so every
            // reload covers the same area.
            int radius = 5000;
            mPresenter.initkaoqinList(longitude, latitude, radius);
        }

        // Until a fix with an address replaces it, the hint shows the cached address. Null parts
        // become empty strings, so a missing district still leaves the spaces between the other
        // parts.
        JLocation location = LocationUtil.getInstance().getJLocation();

        if (null != location) {

            StringBuilder builder = new StringBuilder();
            builder.append("您当前位置: ");
            builder.append(location.city == null ? "" : location.city);
            builder.append(" ");
            builder.append(location.district == null ? "" : location.district);
            builder.append(" ");
            builder.append(location.street == null ? "" : location.street);
            builder.append(" ");
            builder.append(location.streetNum == null ? "" : location.streetNum);

            // A null tag leaves this text open to later location updates.
            setSignInText(builder.toString(), null);
        }

        //适配小屏幕
        mInfoScrollLayout.post(() -> {
            // Queued on the info panel so the resizing runs after initView has returned rather
            // than during it.
            int screenHeight = WidgetUtil.screenHeight(SignInActivity.this);
            WidgetUtil.getStatusBarHeight();
            WidgetUtil.dip2px(SignInActivity.this, 49.0F);

            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) mMapView.getLayoutParams();
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) mInfoScrollLayout.getLayoutParams();

            // Heights scale from a 1281-high reference. On a 1920 px screen the map gets 622 px,
            // and the info panel starts 524 px down and is 1169 px high, so the panel overlaps the
            // bottom 98 px of the map.
            lp1.height = (int) (screenHeight * 415f / 1281f);
            lp2.topMargin = (int) (screenHeight * 350f / 1281f);
            lp2.height = (int) (screenHeight * 780f / 1281f);
            mMapView.setLayoutParams(lp1);
            mInfoScrollLayout.setLayoutParams(lp2);

        });
    }

    /**
     * An interval with initial delay 0 ticks at once and then every second. Ticks are produced on
     * the io scheduler but observed on the main thread, because each one writes into a view.
     */
    private void startCountDown() {

        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    long currentTime = System.currentTimeMillis();
                    mCurrentTime.setText(DateUtil.formatTime(currentTime));
                });
    }

    @OnClick({R.id.leftBtn, R.id.mapPositionIcon, R.id.signInButton, R.id.suppleCardHint})
    public void onClick(View view) {
        // One handler for the four bound views, dispatched on the view id.
        switch (view.getId()) {
            case R.id.leftBtn:
                onBackPressed();
                break;
            case R.id.mapPositionIcon:
                moveTo(LocationUtil.getInstance().getLatlng());
                break;
            case R.id.signInButton:
                exePunchEvent();
                break;
            case R.id.suppleCardHint:
                // The link only acts while it reads 申请补卡. The same view also shows status badges
                // such as 正常签到 or 迟到, and a tap on those does nothing.
                if (TextUtils.equals(mSuppleCardHint.getText().toString(), "申请补卡")){
                    if (null != mAttendData) {
                        //打开补卡申请页
                        int leaveType = 3;
                        // leaveType is 3 when the shift's qiandaostatus is 3 or 0, and 4 for any
                        // other value. It goes to ApplySuppleActivity together with the shift's
                        // bancitype and dtstart.
                        if (3 == mAttendData.qiandaostatus || 0 == mAttendData.qiandaostatus) {
                            leaveType = 3;
                        } else {
                            leaveType = 4;
                        }
                        ApplySuppleActivity.openActivity(SignInActivity.this, mAttendData.bancitype, 1, leaveType, mAttendData.dtstart);
                    }
                }
                break;
        }
    }


    /**
     * Runs the checks for a tap on the punch button and submits when they pass; without a
     * logged-in account nothing happens. The order is: the label chooses sign-in or sign-off, then
     * data and a selected toilet must exist, then distance is checked, then timing, and finally a
     * pending 补卡 or leave record asks for confirmation.
     */
    private void exePunchEvent() {

        if (null != ToiletAdminApp.getInstance().getAccount()) {

            CharSequence text = mSignInButton.getText();
            // After a successful punch, onAttendSuccess clears the label, so taps end here until
            // the next load sets a label again.
            if (TextUtils.isEmpty(text)) {
                return;
            }

            String buttonText = text.toString().trim();

            boolean willSignIn = false;
            boolean willSingOff = false;
            // 重签到 is offered after an on-time sign-in while the shift has not started yet; it is
            // handled like a new sign-in.
            if (TextUtils.equals("签到", buttonText) || TextUtils.equals("重签到", buttonText)) {
                willSignIn = true;
            }
            if (TextUtils.equals("签退", buttonText)) {
                willSingOff = true;
            }

            // Any other label makes the tap a no-op.
            if (!willSignIn && !willSingOff) {
                return;
            }

            if (mAttendData == null) {
                showDialogFail("提示", "暂未获取到打卡数据,请重新进入!");
                return;
            }

            // Both the marker and its toilet are required, because the distance check and
            // submitPunchData read mAttendInit.
            if (null == mLatelyMarker || null == mLatelyMarker.getObject() || null == mAttendInit) {
                showDialogFail("请选择公厕", "请在地图上选择可签到公厕");
                return;
            }

            //距离是否在圈圈内
            if (LocationUtil.calculateDistance(mAttendInit.getLatitude(), mAttendInit.getLongitude()) > 101) {
                // Distance runs from the current location to the selected toilet. Above 101 the
                // punch is refused with a toast; above 100 but not above 101 it is refused with a
                // dialog; 100 or less passes. The 101 figure is the same radius setCircle draws.
                ToastUtil.showShortToast("您未在考勤范围内，不能打卡");
                return;
            } else if (LocationUtil.calculateDistance(mAttendInit.getLatitude(), mAttendInit.getLongitude()) > 100) {
                showDialogFail("未打卡成功", "您可能未在打卡范围内");
                return;
            }

            //考勤状态是否符合常理
            boolean hasRecord = mAttendData.dakarecord != null;
            // hasRecord tells whether the server already holds a punch for this shift. currentTime
            // is taken once, here, and it is the time submitted, even if a confirmation dialog is
            // answered later.
            long currentTime = System.currentTimeMillis();
            long startTime = DateUtil.str2Millis(mAttendData.dtstart);
            long endTime = DateUtil.str2Millis(mAttendData.dtend);

            if (willSignIn) { //签到, 1.上午签到时间是否离班次提前一个小时以上, 2.(同一个班次)签到,是否签过了
                // A sign-in more than an hour early is refused. With dtstart at 08:00, a sign-in
                // at 06:59:59 is refused and one at 07:00:00 passes.
                if (currentTime < startTime - 3600000L) {
                    showDialogFail("未打卡成功", "签到时间不能提前一个小时以上！");
                    return;
                } else if (hasRecord && (1 == mAttendData.dakarecord.qiandaostatus || 2 == mAttendData.dakarecord.qiandaostatus) && currentTime > startTime) {
                    showDialogFail("提示", "今天已签到，请不要重复签到");
                    return;
                }
            }

            // A record with status 6 or 7 asks for confirmation first. The flag is copied into a
            // new local because willSignIn is reassigned above and so cannot be captured by the
            // lambda.
            if (hasRecord && 6 == mAttendData.dakarecord.qiandaostatus) {
                boolean signIn = willSignIn;
                showConfirmDialog("您已申请补卡是否继续打卡", (res, dialogInterface) -> {
                    dialogInterface.dismiss();
                    submitPunchData(signIn, currentTime);
                });
                return;
            }
            if (hasRecord && 7 == mAttendData.dakarecord.qiandaostatus) {
                boolean signIn = willSignIn;
                showConfirmDialog("您已请假是否继续打卡?", (res, dialogInterface) -> {
                    dialogInterface.dismiss();
                    submitPunchData(signIn, currentTime);

                });
                return;
            }

            // When no confirmation is needed, the punch is sent at once.
            submitPunchData(willSignIn, currentTime);

        }


    }

    /**
     * 提交数据
     *
     * @param time
     * @param willSignIn
     */
    private void submitPunchData(boolean willSignIn, long time) {
        // Builds the AttendAdd for one punch. Fields for the half being punched come from this
        // punch and the selected toilet; fields for the other half are copied from the existing
        // record, or left empty or 0 when there is none. It relies on exePunchEvent having checked
        // that mAttendData and mAttendInit are set.
        AccountInfo account = ToiletAdminApp.getInstance().getAccount();
        boolean hasRecord = mAttendData.dakarecord != null;
        long startTime = DateUtil.str2Millis(mAttendData.dtstart);
        long endTime = DateUtil.str2Millis(mAttendData.dtend);
        String submitTime = DateUtil.formatYMDHMS(time);
        // On sign-in the status is 1 (on time) before shift start and 2 (late) from start on. On
        // sign-off it is 2 (early) before shift end and 1 (normal) from end on. With start 08:00,
        // a punch at 07:59:59 gives 1 and one at 08:00:00 gives 2.
        int qiandaostatusForSubmit = time < startTime ? 1 : 2;
        int qiantuistatusForSubmit = time < endTime ? 2 : 1;

        AttendAdd sumbitData = new AttendAdd();
        // bancitype and banci take the record's values over the shift's whenever a record exists.
        sumbitData.bancitype = hasRecord ? mAttendData.dakarecord.bancitype : mAttendData.bancitype;
        // Example: a sign-off with a record whose qiandaoadress is A, made at a selected toilet
        // with address B, sends qiandaoadress A and qiantuiadress B. A sign-in without a record
        // sends B and an empty string.
        sumbitData.qiandaoadress = willSignIn ? mAttendInit.getAddress() : hasRecord ? mAttendData.dakarecord.qiandaoadress : "";
        sumbitData.qiantuiadress = willSignIn ? hasRecord ? mAttendData.dakarecord.qiantuiadress : "" : mAttendInit.getAddress();
        sumbitData.gongce = mAttendInit.getName();
        sumbitData.gongceid = mAttendInit.getId();
        sumbitData.banci = hasRecord ? mAttendData.dakarecord.banci : mAttendData.banci;
        // The status of the half not being punched is copied from the record, or is 0 without one.
        sumbitData.qiandaostatus = willSignIn ? qiandaostatusForSubmit : hasRecord ? mAttendData.dakarecord.qiandaostatus : 0;
        sumbitData.qiantuistatus = willSignIn ? hasRecord ? mAttendData.dakarecord.qiantuistatus : 0 : qiantuistatusForSubmit;
        // parseLong throws NumberFormatException if the account id is not a decimal number.
        sumbitData.userid = Long.parseLong(account.getNumberData().getId());
        sumbitData.realname = account.getNumberData().getRealName();
        // Without a record, both time fields get submitTime. A first sign-off at 17:30 sends 17:30
        // as both qiandaotime and qiantuitime, and a first sign-in likewise fills qiantuitime with
        // its own time.
        sumbitData.qiandaotime = willSignIn ? submitTime : (hasRecord ? mAttendData.dakarecord.qiandaotime : submitTime);
        sumbitData.qiantuitime = willSignIn ? hasRecord ? mAttendData.dakarecord.qiantuitime : submitTime : submitTime;
        // The shift window goes back as the server's own strings, unparsed.
        sumbitData.zcbegtime = mAttendData.dtstart;
        sumbitData.zcendtime = mAttendData.dtend;

        // The reply arrives in onAttendSuccess or onAttendFail.
        mPresenter.postDaka(sumbitData);
    }

    /**
     * 显示非补卡申请的考勤相关的打卡请求结果
     *
     * @param hint
     */
    private void showDialogFail(String title, String hint) {
        // Shows a title and message in the dialog_punch_hint layout, with only the back view wired
        // to close it. Every caller returns right after, so the dialog is the only outcome of a
        // failed check.
        View contentView = View.inflate(this, R.layout.dialog_punch_hint, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_hint = contentView.findViewById(R.id.tv_hint);
        TextView tv_back = contentView.findViewById(R.id.tv_back);
        tv_title.setText(title);
        tv_hint.setText(hint);

        AlertDialog havePunchDialog = new AlertDialog.Builder(this).setView(contentView).create();
        havePunchDialog.show();

        //返回
        tv_back.setOnClickListener(view -> havePunchDialog.dismiss());

    }

    /**
     * 显示打卡确认框
     *
     * @param message
     */
    private void showConfirmDialog(String message, IPunchConfirmListener listener) {

        // Reuses the dialog_punch_hint layout, wiring its confirm and cancel views and setting
        // only the hint text. Confirm does not close the dialog itself; it passes 1 and the dialog
        // to the listener, so each listener must dismiss it, as the ones in exePunchEvent do.
        View contentView = View.inflate(this, R.layout.dialog_punch_hint, null);
        TextView tv_title = contentView.findViewById(R.id.tv_title);
        TextView tv_hint = contentView.findViewById(R.id.tv_hint);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        tv_hint.setText(message);

        AlertDialog havePunchDialog = new AlertDialog.Builder(this)
                .setView(contentView)
                .create();

        havePunchDialog.show();

        //返回
        tv_cancel.setOnClickListener(view -> havePunchDialog.dismiss());
        tv_confirm.setOnClickListener(view -> listener.onConfirm(1, havePunchDialog));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1090 with RESULT_OK triggers a reload. It uses the same 5000 radius as
        // the first load, so the rows pick up whatever changed in the screen that returned.
        if (RESULT_OK == resultCode &&  1090 == requestCode) {
            //获取打卡信息
            LatLng latlng = LocationUtil.getInstance().getLatlng();
            if (null != latlng) {
                mPresenter.initkaoqinList(latlng.longitude, latlng.latitude, 5000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Turning follow mode back on here undoes a touch or a pause that turned it off.
        mUseMoveToLocationWithMapMode = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Clearing the map's listener keeps locationChange from pushing fixes to the map while
        // paused. The LocationUtil listener registered in setUpMap stays in place until onDestroy.
        deactivate();
        mUseMoveToLocationWithMapMode = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no location callback reaches the views or the map during
        // teardown. The clock is disposed before the map is destroyed for the same reason.
        LocationUtil.getInstance().unregisterLocationListener(this);
        if (null != mDisposable) {
            mDisposable.dispose();
        }
        if (null != mMapView) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetListSuccess(List<AttendRecord> data) {

    }

    @Override
    public void onGetListFail(String error, int code) {

    }

    /**
     * Redraws the morning and evening rows from the server's record of the punch just made. Which
     * punch it was is read back from the button label, which has not changed since exePunchEvent
     * read it. Only the punched half updates the button and hint, and it clears the button label
     * so further taps are ignored. Success texts put a tag on the hint, which stops locationChange
     * from replacing them.
     */
    @Override
    public void onAttendSuccess(PunchStatus data) {

        CharSequence buttonText = mSignInButton.getText();
        boolean willSignIn = false;
        if (TextUtils.equals("签到", buttonText) || TextUtils.equals("重签到", buttonText)) {
            willSignIn = true;
        }

        long currentTime = System.currentTimeMillis();
        // The absence check uses the shift start carried in the reply, not the one in mAttendData.
        long startTime = DateUtil.str2Millis(data.zcbegtime);

        // DateUtil.TIME_SLOT is 4.5 hours. With a shift starting at 08:00, the morning counts as
        // missed from 12:30 on, and that is when the absence icon appears for an unpunched morning.
        long signErrorTime = startTime + DateUtil.TIME_SLOT;
        boolean signErrorTimeArrived = currentTime >= signErrorTime;

        // 签到状态： 6=补卡申请, 7=请假 , 0 为未签到
        switch (data.qiandaostatus) {
            // 早签
            case 1:
                // Status 1 marks the morning as done: a success icon, the address and time from
                // the reply, and the 正常签到 badge. Status values not listed in this switch leave the
                // morning row untouched.
                mAmIcon.setBackgroundResource(R.drawable.punch_time_success);
                mAmAddress.setVisibility(View.VISIBLE);
                mAmAddress.setText(data.qiandaoadress);
                mSuppleCardHint.setVisibility(View.VISIBLE);
                mSuppleCardHint.setText("正常签到");
                mSuppleCardHint.setBackgroundResource(R.drawable.attend_state_normal);
                mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(data.qiandaotime)));
                mAmAbsenceIcon.setVisibility(View.GONE);

                // A reply to a sign-off still redraws this row but leaves the button and hint to
                // the evening switch.
                if (!willSignIn) {
                    break;
                }
                // With no label, the next tap returns early in exePunchEvent.
                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.VISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.ic_sign_success);
                mSignInHint.setText("签到成功");
                // A non-null tag keeps this success text from being replaced by the next location
                // update.
                mSignInHint.setTag("签到成功");
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                break;
            // 迟到
            case 2:
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmAddress.setVisibility(View.VISIBLE);
                mAmAddress.setText(data.qiandaoadress);

                mSuppleCardHint.setVisibility(View.VISIBLE);
                mSuppleCardHint.setText("迟到");
                mSuppleCardHint.setBackgroundResource(R.drawable.attend_state_error);
                mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(data.qiandaotime)));
                mAmAbsenceIcon.setVisibility(View.GONE);

                if (!willSignIn) {
                    break;
                }
                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.punch_error_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.VISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.punch_error_icon);
                mSignInHint.setText("今天你迟到喽!");
                mSignInHint.setTag("今天你迟到喽!");
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            // 缺卡
            case 0:
            case 3:
                // Status 0 or 3 means no morning punch. The time shows placeholders, the 申请补卡 link
                // appears only when this reply was for a sign-off, and the absence icon appears
                // once the sign-in window has passed.
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmAddress.setVisibility(View.INVISIBLE);
                mAmAddress.setText(data.qiandaoadress);
                mSuppleCardHint.setVisibility(willSignIn ? View.GONE : View.VISIBLE);
                mSuppleCardHint.setText("申请补卡");
                mSuppleCardHint.setBackgroundResource(R.drawable.attend_state_normal);
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmTimeValue.setText("--:--:--");
                mAmAbsenceIcon.setVisibility(signErrorTimeArrived ? View.VISIBLE : View.GONE);

                if (!willSignIn) {
                    break;
                }
                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.INVISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.ic_sign_success);
                // A null tag hands the hint back to location updates.
                mSignInHint.setText(null);
                mSignInHint.setTag(null);
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);

                break;
        }

        // The evening row mirrors the morning one, but its button and hint changes apply only when
        // the reply was for a sign-off.
        switch (data.qiantuistatus) {
            //正常签退,
            case 1:
                mPmIcon.setBackgroundResource(R.drawable.punch_time_success);
                mPmAddress.setVisibility(View.VISIBLE);
                mPmAddress.setText(data.qiantuiadress);
                mEarlyRetreatHint.setBackgroundResource(R.drawable.attend_state_normal);
                mEarlyRetreatHint.setText("正常签退");
                mEarlyRetreatHint.setVisibility(View.VISIBLE);
                mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(data.qiantuitime)));

                if (willSignIn) {
                    break;
                }

                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.VISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.ic_sign_success);
                mSignInHint.setText("签退成功");
                mSignInHint.setTag("签退成功");
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                break;
            //早退
            case 2:

                // Status 2 shows the 早退 badge and, for a sign-off reply, the error background and
                // icon on the button.
                mPmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mPmAddress.setVisibility(View.VISIBLE);
                mPmAddress.setText(data.qiantuiadress);

                mEarlyRetreatHint.setText("早退");
                mEarlyRetreatHint.setVisibility(View.VISIBLE);
                mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(data.qiantuitime)));

                if (willSignIn) {
                    break;
                }
                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.punch_error_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.VISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.punch_error_icon);
                mSignInHint.setText("您今天早退喽!");
                mSignInHint.setTag("您今天早退喽!");
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 0:
            case 3:
                mPmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mPmAddress.setVisibility(View.INVISIBLE);
                mPmAddress.setText(data.qiantuiadress);
                mEarlyRetreatHint.setText(null);
                mPmTimeValue.setText("--:--:--");


                if (willSignIn) {
                    break;
                }
                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.INVISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.ic_sign_success);
                mSignInHint.setText(null);
                mSignInHint.setTag(null);
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);

                break;
        }

    }

    @Override
    public void onAttendFail(String error, int code) {
        // Only a toast is shown. The button keeps its label, so the user can tap again.
        ToastUtil.showShortToast(error);

    }

    /**
     * Applies a freshly loaded shift: stores it, redraws the toilet markers and selects the
     * nearest one, then sets both rows and the button label from the clock and the stored record.
     * It can run more than once: on the first load, after the 1090 result, and when locationChange
     * requests data.
     */
    @Override
    public void onGetAttendInitSuccess(AttendData attendData) {

        // When isxiu is 1, the rest view replaces the punch content and the method returns before
        // storing anything, so mAttendData keeps its earlier value.
        mPunchContentLayout.setVisibility(1 == attendData.isxiu ? View.INVISIBLE : View.VISIBLE);
        mPunchXiuxiView.setVisibility(1 == attendData.isxiu ? View.VISIBLE : View.GONE);

        if (1 == attendData.isxiu) {
            return;
        }

        mAbleSignInToilets = attendData.list;
        this.mAttendData = attendData;
        mPunchShift.setText("班次  " + attendData.banci);
        mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(attendData.dtstart)));
        mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(attendData.dtend)));
        // The reset lets a toilet from this load be selected even if an earlier load found a
        // closer one.
        mMinDistance = 101;

        // The markers of an earlier load go, so each toilet is on the map once.
        for (Marker marker : mMarkerList) {
            marker.remove();
        }
        mMarkerList.clear();
        for (AttendInit toilet : mAbleSignInToilets) {
            addToiletMarker(toilet);
        }

        // Opens the info window, drawn by GInfoWindowAdapter, on the selected toilet.
        if (null != mLatelyMarker) {
            mLatelyMarker.showInfoWindow();
        }

        boolean willSignIn = false;
        boolean willSignOff = false;

        long currentTime = System.currentTimeMillis();
        long startTime = DateUtil.str2Millis(attendData.dtstart);

        // Reads the same cached location as initView. The text built from it fills the hint and
        // the empty address rows below.
        JLocation location = LocationUtil.getInstance().getJLocation();

        StringBuilder builder = new StringBuilder();
        builder.append("您当前位置: ");
        builder.append(location.city == null ? "" : location.city);
        builder.append(" ");
        builder.append(location.district == null ? "" : location.district);
        builder.append(" ");
        builder.append(location.street == null ? "" : location.street);
        builder.append(" ");
        builder.append(location.streetNum == null ? "" : location.streetNum);

        long signErrorTime = startTime + DateUtil.TIME_SLOT;
        boolean signErrorTimeArrived = currentTime >= signErrorTime;

        // The sign-in window runs until start plus TIME_SLOT, and the sign-off window from start
        // on, so the two overlap. With start at 08:00 and a TIME_SLOT of four and a half hours: at
        // 07:00 only sign-in applies, at 10:00 both do, and at 13:00 only sign-off does.
        if (currentTime < startTime + DateUtil.TIME_SLOT) {
            willSignIn = true;
        }

        if (currentTime >= startTime) {
            willSignOff = true;
        }

        // The leave line shows only when qingjia is non-empty.
        if (!TextUtils.isEmpty(mAttendData.qingjia)) {
            mLeaveValue.setVisibility(View.VISIBLE);
            mLeaveValue.setText(mAttendData.qingjia);
        } else {
            mLeaveValue.setVisibility(View.GONE);
        }

        // With no record, nothing has been punched yet. Both rows show placeholders, and the
        // button reads 签到 inside the sign-in window and 签退 after it.
        if (null == mAttendData.dakarecord) {
            //早上签到状态
            mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
            mAmAddress.setVisibility(View.INVISIBLE);
            mAmAddress.setText(builder.toString());
            // The 申请补卡 link shows only once the sign-in window has passed.
            mSuppleCardHint.setVisibility(willSignIn ? View.GONE : View.VISIBLE);
            mSuppleCardHint.setText("申请补卡");
            mSuppleCardHint.setBackgroundResource(R.drawable.attend_state_normal);
            mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
            mAmTimeValue.setText("--:--:--");
            if (willSignIn) {
                mSignInButton.setText("签到");
                mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.INVISIBLE);
                mPunchErrorIcon.setVisibility(View.GONE);
                // Setting the current text again keeps the location line on screen, while the null
                // tag lets locationChange refresh it.
                mSignInHint.setText(mSignInHint.getText().toString());
                mSignInHint.setTag(null);
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
            }
            mAmAbsenceIcon.setVisibility(signErrorTimeArrived ? View.VISIBLE : View.GONE);

            // 晚上签退状态
            mPmIcon.setBackgroundResource(R.drawable.punch_time_default);
            mPmAddress.setVisibility(View.INVISIBLE);
            mPmAddress.setText(builder.toString());
            mEarlyRetreatHint.setText(null);
            mEarlyRetreatHint.setVisibility(View.INVISIBLE);
            mPmTimeValue.setText("--:--:--");

            if (!willSignIn) {
                mSignInButton.setText("签退");
                mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.INVISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.ic_sign_success);
                mSignInHint.setText(mSignInHint.getText().toString());
                mSignInHint.setTag(null);
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
            }

            // Returning here keeps the switches below from reading a null dakarecord.
            return;
        }


        // 签到状态： 6=补卡申请, 7=请假 , 0 为未签到
        switch (mAttendData.dakarecord.qiandaostatus) {
            // With a record, the morning row follows its qiandaostatus. The button is changed here
            // only while the sign-in window is open; otherwise the evening switch sets it.
            case 6:
                // 上午签到状态
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmAddress.setVisibility(View.VISIBLE);
                mAmAddress.setText(mAttendData.dakarecord.qiandaoadress);
                mSuppleCardHint.setVisibility(View.INVISIBLE);
                mSuppleCardHint.setText("补卡申请中");
                mSuppleCardHint.setBackgroundResource(R.drawable.sign_in_absence);
                mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mAttendData.dakarecord.qiandaotime)));
                mAmAbsenceIcon.setVisibility(View.GONE);

                if (!willSignIn) {
                    break;
                }
                // While a 补卡 request is pending, the button has no label, so taps do nothing.
                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.punch_error_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.VISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.punch_error_icon);
                mSignInHint.setText(builder.toString());
                mSignInHint.setTag(null);
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);

                break;
            case 7:
                // 上午请假状态
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmAddress.setVisibility(View.INVISIBLE);
                mAmAddress.setText(mAttendData.dakarecord.qiandaoadress);
                mSuppleCardHint.setVisibility(View.VISIBLE);
                mSuppleCardHint.setText("请假");
                mSuppleCardHint.setBackgroundResource(R.drawable.sign_in_absence);
                mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mAttendData.dakarecord.qiandaotime)));
                mAmAbsenceIcon.setVisibility(View.GONE);

                if (!willSignIn) {
                    break;
                }
                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.punch_error_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.VISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.punch_error_icon);
                mSignInHint.setText(builder.toString());
                mSignInHint.setTag(null);
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);

                break;
            case 1:
                //正常签到
                mAmIcon.setBackgroundResource(R.drawable.punch_time_success);
                mAmAddress.setVisibility(View.VISIBLE);
                mAmAddress.setText(mAttendData.dakarecord.qiandaoadress);
                mSuppleCardHint.setVisibility(View.VISIBLE);
                mSuppleCardHint.setText("正常签到");
                mSuppleCardHint.setBackgroundResource(R.drawable.attend_state_normal);
                mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mAttendData.dakarecord.qiandaotime)));
                mAmAbsenceIcon.setVisibility(View.GONE);

                if (!willSignIn) {
                    break;
                }
                // After an on-time sign-in, the button offers 签退 once the shift has started and
                // 重签到 before that. With start at 08:00 and a sign-in at 07:30, it reads 重签到 at
                // 07:45 and 签退 at 08:15.
                mSignInButton.setText(willSignOff ? "签退" : "重签到");
                mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.GONE);
                mPunchErrorIcon.setImageResource(R.mipmap.ic_sign_success);
                mSignInHint.setText(builder.toString());
                mSignInHint.setTag(null);
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
                break;
            case 2:
                //迟到
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmAddress.setVisibility(View.VISIBLE);
                mAmAddress.setText(mAttendData.dakarecord.qiandaoadress);
                mSuppleCardHint.setVisibility(View.VISIBLE);
                mSuppleCardHint.setText("迟到");
                mSuppleCardHint.setBackgroundResource(R.drawable.attend_state_error);
                mAmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mAttendData.dakarecord.qiandaotime)));
                mAmAbsenceIcon.setVisibility(View.GONE);

                if (!willSignIn) {
                    break;
                }
                mSignInButton.setText(null);
                mSignInButton.setBackgroundResource(R.mipmap.punch_error_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.VISIBLE);
                mPunchErrorIcon.setImageResource(R.mipmap.punch_error_icon);
                mSignInHint.setText("今天你迟到喽!");
                mSignInHint.setTag("今天你迟到喽!");
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            // 缺勤
            case 0:
            case 3:
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmAddress.setVisibility(View.INVISIBLE);
                mAmAddress.setText(builder.toString());
                mSuppleCardHint.setVisibility(willSignIn ? View.GONE : View.VISIBLE);
                mSuppleCardHint.setText("申请补卡");
                mSuppleCardHint.setBackgroundResource(R.drawable.attend_state_normal);
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmTimeValue.setText("--:--:--");
                // The absence icon shows exactly when the sign-in window has closed.
                mAmAbsenceIcon.setVisibility(willSignIn ? View.GONE : View.VISIBLE);

                if (!willSignIn) {
                    break;
                }
                mSignInButton.setText("签到");
                mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                //补签显示
                mPunchErrorIcon.setVisibility(View.INVISIBLE);
                mPunchErrorIcon.setVisibility(View.GONE);
                mSignInHint.setText(mSignInHint.getText().toString());
                mSignInHint.setTag(null);
                mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
                break;
            // Any other status only resets the icon, time and address; the button keeps whatever
            // label it had.
            default:
                mAmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mAmTimeValue.setText("--:--:--");
                mAmAddress.setVisibility(View.INVISIBLE);
                break;
        }

        // This switch runs after the morning one, so whenever its condition holds, its 签退 label
        // replaces the one set above. The condition holds outside the sign-in window, or inside it
        // when the morning status is anything other than 0.
        switch (mAttendData.dakarecord.qiantuistatus) {
            //正常签退,
            case 1:
                mPmIcon.setBackgroundResource(R.drawable.punch_time_success);
                mPmAddress.setVisibility(View.VISIBLE);
                mPmAddress.setText(mAttendData.dakarecord.qiantuiadress);
                mEarlyRetreatHint.setBackgroundResource(R.drawable.attend_state_normal);
                mEarlyRetreatHint.setText("正常签退");
                mEarlyRetreatHint.setVisibility(View.VISIBLE);
                mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mAttendData.dakarecord.qiantuitime)));

                if (!willSignIn || 0 != mAttendData.dakarecord.qiandaostatus) {
                    mSignInButton.setText("签退");
                    mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                    //补签显示
                    mPunchErrorIcon.setVisibility(View.INVISIBLE);
                    mPunchErrorIcon.setImageResource(R.mipmap.ic_sign_success);
                    mSignInHint.setText(mSignInHint.getText().toString());
                    mSignInHint.setTag(null);
                    mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
                }

                break;
            //早退
            case 2:
                mPmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mPmAddress.setVisibility(View.VISIBLE);
                mPmAddress.setText(mAttendData.dakarecord.qiantuiadress);
                mEarlyRetreatHint.setBackgroundResource(R.drawable.attend_state_error);
                mEarlyRetreatHint.setText("早退");
                mEarlyRetreatHint.setVisibility(View.VISIBLE);
                mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mAttendData.dakarecord.qiantuitime)));

                if (!willSignIn || 0 != mAttendData.dakarecord.qiandaostatus) {
                    mSignInButton.setText("签退");
                    mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                    //补签显示
                    mPunchErrorIcon.setVisibility(View.INVISIBLE);
                    mPunchErrorIcon.setImageResource(R.mipmap.punch_error_icon);
                    mSignInHint.setText(builder.toString());
                    mSignInHint.setTag(null);
                    mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
                }
                break;
            //补卡申请
            case 6:
                mPmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mPmAddress.setVisibility(View.INVISIBLE);
                mPmAddress.setText(mAttendData.dakarecord.qiantuiadress);
                mEarlyRetreatHint.setBackgroundResource(R.drawable.attend_state_normal);
                mEarlyRetreatHint.setText("补卡申请中");
                mEarlyRetreatHint.setVisibility(View.VISIBLE);
                mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mAttendData.dakarecord.qiantuitime)));

                if (!willSignIn || 0 != mAttendData.dakarecord.qiandaostatus) {
                    mSignInButton.setText("签退");
                    mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                    //补签显示
                    mPunchErrorIcon.setVisibility(View.INVISIBLE);
                    mPunchErrorIcon.setImageResource(R.mipmap.punch_error_icon);
                    mSignInHint.setText(builder.toString());
                    mSignInHint.setTag(null);
                    mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
                }
                break;
            //请假
            case 7:
                mPmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mPmAddress.setVisibility(View.INVISIBLE);
                mPmAddress.setText(mAttendData.dakarecord.qiantuiadress);
                mEarlyRetreatHint.setBackgroundResource(R.drawable.attend_state_normal);
                mEarlyRetreatHint.setText("请假");
                mEarlyRetreatHint.setVisibility(View.VISIBLE);
                mPmTimeValue.setText(DateUtil.formatTime(DateUtil.str2Millis(mAttendData.dakarecord.qiantuitime)));

                if (!willSignIn || 0 != mAttendData.dakarecord.qiandaostatus) {
                    mSignInButton.setText("签退");
                    mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                    //补签显示
                    mPunchErrorIcon.setVisibility(View.INVISIBLE);
                    mPunchErrorIcon.setImageResource(R.mipmap.punch_error_icon);
                    mSignInHint.setText(builder.toString());
                    mSignInHint.setTag(null);
                    mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
                }
                break;
            case 0:
            case 3:
                mPmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mPmAddress.setVisibility(View.INVISIBLE);
                mPmAddress.setText(builder.toString());
                mEarlyRetreatHint.setText(null);
                mEarlyRetreatHint.setVisibility(View.INVISIBLE);
                mPmTimeValue.setText("--:--:--");

                //签到时段内且未签到时不显示签退按钮
                if (!willSignIn || 0 != mAttendData.dakarecord.qiandaostatus) {
                    mSignInButton.setText("签退");
                    mSignInButton.setBackgroundResource(R.mipmap.signin_button_bg);
                    //补签显示
                    mPunchErrorIcon.setVisibility(View.INVISIBLE);
                    mPunchErrorIcon.setImageResource(R.mipmap.ic_sign_success);
                    mSignInHint.setText(mSignInHint.getText().toString());
                    mSignInHint.setTag(null);
                    mSignInHint.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sign_location, 0, 0, 0);
                }

                break;
            default:
                mPmIcon.setBackgroundResource(R.drawable.punch_time_default);
                mPmTimeValue.setText("--:--:--");
                mPmAddress.setVisibility(View.INVISIBLE);
                break;
        }

    }


    /**
     * 考勤的点
     *
     * @param toilet
     */
    private void addToiletMarker(AttendInit toilet) {
        // Adds one toilet's marker and attaches the toilet to it for later lookup. If the toilet
        // is closer than every earlier one in this load and under 101, it becomes the selected
        // toilet and the circle moves to it. Each call decodes the icon bitmap anew.
        MarkerOptions options = new MarkerOptions();
        LatLng p = new LatLng(toilet.getLatitude(), toilet.getLongitude());
        options.position(p);
        options.title("智能公厕");
        // An anchor of 0.5, 0.5 centers the icon on the toilet's coordinate.
        options.anchor(0.5f, 0.5f);
        options.draggable(false);
        options.setInfoWindowOffset(0, 10);

        // Type 1 uses ic_toilet; every other type uses ic_general.
        if (toilet.getType() == 1) {
            options.icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_toilet))
            );
        } else {
            options.icon(BitmapDescriptorFactory.fromBitmap(
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_general))
            );
        }

        Marker marker = mAMap.addMarker(options);
        // The attached toilet is what onMarkerClick and exePunchEvent look for.
        marker.setObject(toilet);
        mMarkerList.add(marker);
        int curDistance = LocationUtil.calculateDistance(p);
        if (curDistance < mMinDistance) {
            mMinDistance = curDistance;
            mLatelyMarker = marker;
            mAttendInit = toilet;
            setCircle(marker.getPosition());
        }

    }

    /**
     * Removing the previous circle first keeps at most one on the map. The 101 radius, in meters
     * as the map's circles use, is the same bound exePunchEvent checks.
     */
    private void setCircle(LatLng latlng) {
        if (null != mCircle) {
            mCircle.remove();
        }

        mCircle = mAMap.addCircle(new CircleOptions().center(latlng)
                .radius(101.0)
                .fillColor(FILL_COLOR)
                .strokeColor(STROKE_COLOR)
                .strokeWidth(8));
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // Configures the location dot, hides the default zoom and location buttons, zooms to 18,
        // and hooks this activity in as location source, touch listener and marker listener.
        // Registering with LocationUtil is what makes locationChange run; onDestroy unregisters
        // it.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.interval(2000);
        // A transparent fill and stroke draw no accuracy circle around the location icon.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location));
        // GInfoWindowAdapter draws the window that showInfoWindow opens on the selected toilet.
        mAMap.setInfoWindowAdapter(new GInfoWindowAdapter(SignInActivity.this));
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        // The source is set before the location layer is enabled, since enabling the layer makes
        // the map call activate on it.
        mAMap.setLocationSource(this);// 设置定位监听
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setOnMapTouchListener(this);
        mAMap.setOnMarkerClickListener(this);

        LocationUtil.getInstance().registerLocationListener(this);

    }

    /**
     * 移动到
     *
     * @param coordinate
     */
    private void moveTo(LatLng coordinate) {
        // A null position is ignored, and so is one with a longitude or latitude of 0 or below,
        // which also rules out an unset 0,0 position.
        if (coordinate == null || coordinate.longitude <= 0 || coordinate.latitude <= 0) {
            return;
        }
        // Animates over 250 ms to zoom 16, a wider view than the 18 set in setUpMap.
        mAMap.animateCamera(
                CameraUpdateFactory
                        .newLatLngZoom(
                                new LatLng(coordinate.latitude, coordinate.longitude), 16)
                , 250,
                null);
        mAMap.setMapTextZIndex(2);
    }

    // 激活定位源
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Starts location updates and hands the map the last cached location at once, so the dot
        // can show before the next fix.
        LocationUtil.getInstance().startLocation();
        mListener = listener;
        mListener.onLocationChanged(LocationUtil.getInstance().getLocation());
    }

    // 停止定位
    @Override
    public void deactivate() {
        // Only drops the map's callback; LocationUtil keeps delivering fixes to locationChange.
        mListener = null;
    }


    /**
     * 定位成功后回调函数
     */
    @Override
    public void locationChange(AMapLocation aMapLocation) {

        // While no data has loaded and no good fix has been seen, every update requests shift data
        // for its position, so a start without a cached position still triggers the load. This
        // check runs before mFirstLoction is cleared below, so the fix that draws the dot also
        // sends a request.
        if (mAttendData == null && mFirstLoction) {
            mPresenter.initkaoqinList(aMapLocation.getLongitude(), aMapLocation.getLatitude(), 5000);
        }

        // Fixes reach the map only while it has an active listener and the fix reports error code
        // 0.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The first good fix goes to the map's listener to draw the location dot. Later
                // fixes either animate the camera, moving the dot with it, or move
                // mLocationMarker, depending on mUseMoveToLocationWithMapMode.
                if (mFirstLoction) {
                    mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                    mFirstLoction = false;
                } else if (mUseMoveToLocationWithMapMode) {
                    mListener.onLocationChanged(aMapLocation);
                    startMoveLocationAndMap(latlng);
                } else {
                    startChangeLocation(latlng);
                }
            }

            // The hint is refreshed only while its tag is null, so a success text from
            // onAttendSuccess, which carries a tag, stays in place. A fix without an address
            // leaves the hint as it is.
            if (null != mSignInHint && null == mSignInHint.getTag() && !TextUtils.isEmpty(aMapLocation.getAddress())) {

                StringBuilder builder = new StringBuilder();
                builder.append("您当前位置: ");
                builder.append(aMapLocation.getCity() == null ? "" : aMapLocation.getCity());
                builder.append(" ");
                builder.append(aMapLocation.getDistrict() == null ? "" : aMapLocation.getDistrict());
                builder.append(" ");
                builder.append(aMapLocation.getStreet() == null ? "" : aMapLocation.getStreet());
                builder.append(" ");
                builder.append(aMapLocation.getStreetNum() == null ? "" : aMapLocation.getStreetNum());

                setSignInText(builder.toString(), null);
            }

        }
    }


    /**
     * Sets the hint text and its tag. Passing null lets later location updates overwrite the text.
     */
    public void setSignInText(String hint, String tag) {
        // Does nothing before the hint view is bound.
        if (null != mSignInHint) {
            mSignInHint.setText(hint);
            mSignInHint.setTag(tag);
        }
    }


    /**
     * 移动位置
     *
     * @param latlng
     */
    private void startChangeLocation(LatLng latlng) {
        // Moves the location marker without touching the camera, and only when its position
        // differs. This is the path taken once the user has taken over the map.
        if (mLocationMarker != null) {
            LatLng curlatlng = mLocationMarker.getPosition();
            if (curlatlng == null || !curlatlng.equals(latlng)) {
                mLocationMarker.setPosition(latlng);
            }
        }
    }

    /**
     * One shared callback: each new animation overwrites its target, so whichever animation ends
     * or is cancelled puts the marker at the latest fix.
     */
    MyCancelCallback myCancelCallback = new MyCancelCallback();

    class MyCancelCallback implements AMap.CancelableCallback {
        LatLng targetLatlng;

        public void setTargetLatlng(LatLng latLng) {
            targetLatlng = latLng;
        }

        @Override
        public void onFinish() {
            // onFinish and onCancel do the same, so an animation cut short by a newer one still
            // leaves the marker at its target.
            if (mLocationMarker != null) {
                if (targetLatlng != null) {
                    mLocationMarker.setPosition(targetLatlng);
                }

            }
        }

        @Override
        public void onCancel() {
            if (mLocationMarker != null) {
                if (targetLatlng != null) {
                    mLocationMarker.setPosition(targetLatlng);
                }

            }
        }
    }

    private void startMoveLocationAndMap(LatLng latlng) {
        // Pins the marker to its current screen pixel so it stays still on screen while the camera
        // pans. It then animates the camera to the new fix over 1000 ms, and the callback sets the
        // marker's map position to that fix.
        if (projection == null) {
            projection = mAMap.getProjection();
        }
        if (mLocationMarker != null && projection != null) {
            LatLng markerLocation = mLocationMarker.getPosition();

            Point screenPosition = mAMap.getProjection().toScreenLocation(markerLocation);
            mLocationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        }
        myCancelCallback.setTargetLatlng(latlng);
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latlng), 1000, myCancelCallback);
    }


    /**
     * 防止定位刷新地图
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch, a tap included, stops the camera from following fixes until onResume turns
        // following back on.
        mUseMoveToLocationWithMapMode = false;
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 点击marker
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // Tapping a toilet marker makes it the punch target; markers without an attached toilet
        // are ignored. The circle stays where addToiletMarker put it. Returning false leaves the
        // event unconsumed, so the map's default marker handling still runs.
        Object object = marker.getObject();
        if (object != null && object instanceof AttendInit) {
            mLatelyMarker = marker;
            mAttendInit = (AttendInit) object;
        }

        return false;
    }

    /**
     * 提示用户去应用设置界面手动开启权限
     */
    private void showDialogTipUserGoToAppSettting() {

        // Back and outside touches cannot close this dialog; only the negative button dismisses
        // it.
        new AlertDialog.Builder(ToiletAdminApp.getInstance())
                .setTitle("定位权限不可用")
                .setMessage("请在-应用设置-权限-中，允许应用使用定位权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 跳转到权限设置界面
     */
    private void goToAppSetting() {
        // Opens this app's details page in the system settings. Request code 123 is not one that
        // onActivityResult acts on, so coming back from settings triggers no reload.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 123);
    }
}
