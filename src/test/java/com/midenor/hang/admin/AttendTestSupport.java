package com.midenor.hang.admin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.LocalDate;
import java.util.GregorianCalendar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertNotNull;

/** What the attendance jobs share: the device's fix, taps on the calendar and lists, a look at the server. */
abstract class AttendTestSupport extends JobTestBase {

    /** The first seeded smart toilet (天府广场智能公厕). */
    static final double TOILET_LAT = 30.5728;
    static final double TOILET_LNG = 104.0668;
    static final String TOILET_ADDRESS = "成都市青羊区天府广场东侧";
    /** Degrees of latitude per metre on the maps' sphere. */
    static final double DEG_PER_M = 1 / 111194.93;

    /** A horizontal swipe across the calendar: right to left (toNext) or left to right. */
    static void swipe(CalendarView calendar, boolean toNext) {
        float left = calendar.getWidth() * 0.2f;
        float right = calendar.getWidth() * 0.8f;
        float y = calendar.getHeight() / 2f;
        stroke(calendar, toNext ? right : left, y, toNext ? left : right, y);
    }

    /** Taps a day of the month the calendar shows (seven columns, Sunday first, under the weekday row). */
    static void tapDay(CalendarView calendar, LocalDate day) {
        ShadowLooper.idleMainLooper();
        float cellWidth = calendar.getWidth() / 7f;
        float cellHeight = calendar.getHeight() / 7f;
        int index = new GregorianCalendar(day.getYear(), day.getMonthValue() - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1
                + day.getDayOfMonth() - 1;
        tap(calendar, (index % 7 + 0.5f) * cellWidth, (index / 7 + 1.5f) * cellHeight);
    }

    /** The cell of a list at a position, once the list is laid out. */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920 * 4, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps an entry of the home tab's attendance grid (0 record, 1 statistics, 2 confirmation). */
    static void openFunction(Activity main, int position) {
        row(main.findViewById(R.id.functionList), position).performClick();
    }

    // ---- the server, as another client sees it ----

    /** The user punches today in at inTime and out at outTime ("HH:mm:ss") at the first toilet. */
    static void punchedToday(String phone, String inTime, String outTime) throws IOException {
        String today = LocalDate.now() + " ";
        JsonObject punch = new JsonObject();
        punch.addProperty("qiandaostatus", 1);
        punch.addProperty("qiandaotime", today + inTime);
        punch.addProperty("qiandaoadress", TOILET_ADDRESS);
        punch.addProperty("qiantuistatus", 1);
        punch.addProperty("qiantuitime", today + outTime);
        punch.addProperty("qiantuiadress", TOILET_ADDRESS);
        punch.addProperty("gongceid", 1);
        punch.addProperty("gongce", "天府广场智能公厕");
        post("api/kaoqin/daka", token(phone), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), punch.toString()));
    }

    /** The user's day as the server keeps it (user id 1 is the cleaner). */
    static JsonObject dayOnServer(int userId, LocalDate day) throws IOException {
        return post("api/kaoqin/confirmedxq", token(MONITOR), "userid", String.valueOf(userId),
                "nowdate", day + " 00:00:00").getAsJsonObject();
    }
}
