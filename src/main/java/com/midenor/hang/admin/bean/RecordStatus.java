/*
 * Turns a list of AttendRecord entries into per-day attendance summaries, held in a SparseArray
 * keyed by day of month. The static parser splits each record's date with DateUtil into year,
 * month and day. It copies the shift times, the sign-in and sign-out statuses, times and
 * addresses, and the IDs. It also builds a readable shift label from the start and end hours.
 */
package com.midenor.hang.admin.bean;

import android.util.SparseArray;

import com.midenor.hang.admin.utils.DateUtil;

import java.util.List;

/**
 * 后端返回解析数据实体
 */

@Deprecated
public class RecordStatus {
    public long kaoqinid;//考勤id
    public long paibanid;//排班id
    public int isxiu;//是否休息
    public String banci;//班次
    public int bancitype;//班次类型
    public String zcbegintime;//开始打卡时间
    public String zcendtime;//结束打卡时间
    public int qiandao;//是否是签到
    public int qiandaostatus;//签到状态
    public int qiantuistatus;//签退状态
    public String qiandaotime;//签到时间
    public String qiantuitime;//签退时间
    public String qiandaoaddress;//签到位置
    public String qiantuiaddress;//签退位置
    public int year;
    public int month;
    public int day;

    /**
     * A null or empty list falls through to the final return, giving an empty array rather than
     * null.
     */
    public static SparseArray<RecordStatus> parser(List<AttendRecord> list) {
        SparseArray<RecordStatus> recordStatuses = new SparseArray<>();
        if (null != list && list.size() > 0) {
            for (AttendRecord attendRecord : list) {
                int[] dateMs = DateUtil.formatDateArr(attendRecord.getDate());
                // The day's existing entry is fetched before the year check. A record with year
                // 2000 or earlier is skipped and leaves the array exactly as it was.
                RecordStatus statuses = recordStatuses.get(dateMs[2]) == null ? new RecordStatus() : recordStatuses.get(dateMs[2]);
                if (dateMs[0] <= 2000) continue;
                statuses.year = dateMs[0];
                statuses.month = dateMs[1];
                statuses.day = dateMs[2];
                statuses.zcbegintime = attendRecord.getZcbegintime();
                statuses.zcendtime = attendRecord.getZcendtime();
                // Only the hour of each shift time is kept, so a shift running from 08:30 to 17:00
                // yields the label 08点-17点.
                String begin = DateUtil.formatDate(DateUtil.str2Millis(attendRecord.getZcbegintime()), "HH") + "点";
                String end = DateUtil.formatDate(DateUtil.str2Millis(attendRecord.getZcendtime()), "HH") + "点";
                statuses.banci =  begin+"-"+end;
                statuses.isxiu = attendRecord.getIsxiu();
                statuses.qiandaostatus = attendRecord.getQiandaostatus();
                statuses.qiantuistatus = attendRecord.getQiantuistatus();
                statuses.paibanid = attendRecord.getPaibanid();
                statuses.qiandaotime = attendRecord.getQiandaotime();
                statuses.qiantuitime = attendRecord.getQiantuitime();
                statuses.kaoqinid = attendRecord.getKaoqinid();
                statuses.bancitype = attendRecord.getBancitype();
                statuses.qiandaoaddress = attendRecord.getQiandaoadress();
                statuses.qiantuiaddress = attendRecord.getQiantuiadress();
                // The key is the day number alone. Records sharing a day update the same object,
                // so the last one in the list supplies every field.
                recordStatuses.put(dateMs[2], statuses);
            }
            return recordStatuses;
        }
        return recordStatuses;
    }
}
