/*
 * Picks the latest morning and evening sign-in and sign-out from a list of attendance punches.
 * parser converts each punch's dakatime to milliseconds and compares it with the time kept for its
 * slot. It replaces the slot's status only when the punch is newer. The four time fields hold the
 * running maxima and are never reset, so repeated calls on one instance keep accumulating.
 */
package com.midenor.hang.admin.bean;

import com.midenor.hang.admin.utils.DateUtil;

import java.util.List;

/**
 * 签到状态
 */

@Deprecated
public class SignStatus {
    public long lightSignInTime;//早晨签到时间
    public long lightSignOutTime;//早晨签退时间
    public long nightSignInTime;//晚间签到时间
    public long nightSignOutTime;//晚间签退时间
    public AttendData.AttendStatus lightSignIn;//早晨签到
    public AttendData.AttendStatus lightSignOut;//早晨签退
    public AttendData.AttendStatus nightSignIn;//晚间签到
    public AttendData.AttendStatus nightSignOut;//晚间签退

    public SignStatus parser(List<AttendData.AttendStatus> data) {
        if (null != data && data.size() > 0) {
            for (AttendData.AttendStatus status : data) {
                long time = DateUtil.str2Millis(status.dakatime);
                // bancitype 0 fills the morning slots and 1 the evening ones, and any other value
                // is ignored. Within each, qiandao 0 means sign-in and anything else means
                // sign-out.
                if (0 == status.bancitype) {
                    if (status.qiandao == 0) {
                        // The times start at 0, so a punch whose parsed time is 0 or below never
                        // sets a slot.
                        if (time > lightSignInTime) {
                            lightSignInTime = time;
                            lightSignIn = status;
                        }
                    } else if (time > lightSignOutTime) {
                        lightSignOutTime = time;
                        lightSignOut = status;
                    }
                }
                if (1 == status.bancitype) {
                    if (status.qiandao == 0) {
                        if (time > nightSignInTime) {
                            nightSignInTime = time;
                            nightSignIn = status;
                        }
                    } else if (time > nightSignOutTime) {
                        nightSignOutTime = time;
                        nightSignOut = status;
                    }
                }
            }
            return this;
        }
        return this;
    }
}
