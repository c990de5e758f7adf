/*
 * Drives the approval screens against the test server. Each test first creates leave or
 * supplementary-punch requests, and sometimes decisions, by posting to the backend with the
 * cleaner's or the monitor's token. It then logs in through the UI and walks the home grid, the
 * approval menu, the paged pending and decided tabs, the detail screen and the record lists.
 * Results of sub-screens are handed back by hand with receiveResult, and the waits keep polling
 * while paging and network calls finish. The tests rely on leaves and supplements sharing one id
 * sequence, so a supplement sent after one leave gets id 2.
 */
package com.midenor.hang.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.midenor.hang.admin.ui.activity.approve.ApprovalActivity;
import com.midenor.hang.admin.ui.activity.approve.ApproveDetailActivity;
import com.midenor.hang.admin.ui.activity.approve.LeaveListActivity;
import com.midenor.hang.admin.ui.activity.approve.SuppleListActivity;
import com.midenor.hang.admin.ui.activity.approve.record.ApproveRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J28–J34: a monitor approves the leave and supplementary-punch requests of a cleaner who reports to
 * them; the cleaner sees the decisions in their approval records. Requests are set up through the
 * backend's API as the cleaner's app would send them.
 */
public class ApprovalJobTest extends JobTestBase {

    /**
     * These codes pick the decide endpoint and fill the approveType extra of the detail screen;
     * they match the request-list types of the server (0 supplementary punch, 1 leave).
     */
    private static final int LEAVE = 1;
    private static final int SUPPLE = 0;

    // ---- J28 ----

    @Test
    public void approvalMenuOpensTheLeaveAndSupplementLists() {
        ApprovalActivity menu = menu();
        // Both list screens start from the same menu, and the title bar text tells which of the
        // two opened.
        click(menu, R.id.leaveLayout);
        assertEquals("请假审批", text(next(LeaveListActivity.class), R.id.centerBtn));
        click(menu, R.id.suppleLayout);
        assertEquals("补卡审批", text(next(SuppleListActivity.class), R.id.centerBtn));
    }

    @Test
    public void approvalEntriesOfTheHomeGridFollowTheRole() {
        Activity main = login(CLEANER);
        // Grid position 4 is the approval menu that menu() opens for a monitor; a cleaner who taps
        // it gets the refusal toast and no screen is started.
        clickRow(grid(main), 4);
        waitForToast("对不起，你没有操作权限");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Clears the first toast so the second wait cannot pass on the cleaner's refusal.
        ShadowToast.reset();
        // Position 5 opens the approval records for a cleaner, but a monitor is refused there, so
        // each role is kept out of the other's entry.
        clickRow(grid(switchUser(main, MONITOR)), 5);
        waitForToast("对不起，你没有操作权限");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ---- J29 / J30 ----

    @Test
    public void leaveListPagesPendingAndDecidedRequests() {
        String cleaner = token(CLEANER);
        // 22 leaves are sent and one is then approved, leaving 21 pending: 20 on the first page
        // and the 21st only after paging.
        for (int i = 1; i <= 22; i++) {
            applyLeave(cleaner, "事由" + i);
        }
        decide(token(MONITOR), LEAVE, 1, 1); // the oldest, so on page 2

        LeaveListActivity list = openLeaveList();
        RecyclerView pending = page(list, 0);
        waitUntil("first page", () -> rows(pending) >= 20);
        // Row 0 is the newest request, the 22nd, sent with the default type 事假 by 张清洁.
        assertEquals("事假", rowText(pending, 0, R.id.leaveType));
        assertEquals("待审批", rowText(pending, 0, R.id.approveState));
        assertEquals("张清洁", rowText(pending, 0, R.id.userName));
        scrollToEnd(pending);
        // The load-more call from the first, empty layout may already have asked for page 2; a
        // scroll while that is on its way asks again, and the list then holds it twice.
        waitUntil("second page", () -> rows(pending) >= 21);

        RecyclerView done = showTab(list, 1);
        // Scrolling inside the condition repeats the load-more on every poll until exactly one
        // decided row is listed.
        waitUntil("decided request after paging past pending ones", () -> {
            scrollToEnd(done);
            return rows(done) == 1;
        });
        // Status 1 from decide is shown as 已同意.
        assertEquals("已同意", rowText(done, 0, R.id.approveState));

        // This sick leave is sent after the list has loaded, so only the refresh below can bring
        // it in; as the newest request it lands in row 0.
        applyLeave(cleaner, "新的事由", "病假");
        pullToRefresh(list, 0);
        waitUntil("refreshed list", () -> "病假".equals(rowText(pending, 0, R.id.leaveType)));
    }

    @Test
    public void supplementListPagesPendingAndDecidedRequests() {
        String cleaner = token(CLEANER);
        // The leave takes id 1, so the 26 supplements get ids 2 to 27, and the supplement list
        // must leave the leave out; status 2 below rejects id 27.
        applyLeave(cleaner, "不是补卡");
        for (int i = 1; i <= 26; i++) {
            applySupple(cleaner, "忘记打卡" + i);
        }
        decide(token(MONITOR), SUPPLE, 27, 2); // the newest

        SuppleListActivity list = openSuppleList();
        RecyclerView pending = page(list, 0);
        // 25 supplements stay pending (26 minus the rejected one): 24 are waited for before the
        // scroll and the 25th after it.
        waitUntil("first page", () -> rows(pending) >= 24);
        // The row shows the bukatime sent as 2019-01-12 08:00, with seconds added.
        assertEquals("2019-01-12 08:00:00", rowText(pending, 0, R.id.suppleTimeValue));
        assertEquals("张清洁", rowText(pending, 0, R.id.userName));
        scrollToEnd(pending);
        waitUntil("second page", () -> rows(pending) >= 25); // as in the leave list

        RecyclerView done = showTab(list, 1);
        waitUntil("rejected supplement", () -> {
            scrollToEnd(done);
            return rows(done) == 1;
        });
        // Status 2 from decide is shown as 已拒绝.
        assertEquals("已拒绝", rowText(done, 0, R.id.approveState));
    }

    // ---- J31 ----

    @Test
    public void requestDetailFromTheListShowsTheLeave() {
        applyLeave(token(CLEANER), "家中有事");
        RecyclerView pending = page(openLeaveList(), 0);
        // Only one leave exists, so row 0 is the one just sent.
        waitUntil("leave listed", () -> rows(pending) == 1);
        clickRow(pending, 0);
        ApproveDetailActivity detail = next(ApproveDetailActivity.class);
        assertEquals("请假审批", text(detail, R.id.centerBtn));
        assertEquals("张清洁", text(detail, R.id.userName));
        // The title and name are checked at once, the rows only after a wait, because detailRow
        // returns null until the server's data has filled approveInfoLayout.
        waitUntil("detail rows", () -> "家中有事".equals(detailRow(detail, "请假原因")));
        assertEquals("事假", detailRow(detail, "请假类型"));
        assertEquals("2019-01-12 08:00:00", detailRow(detail, "开始时间"));
        assertEquals("2019-01-12 18:00:00", detailRow(detail, "结束时间"));
        // 10小时 matches both the house value 10 sent with the request and the ten hours from 08:00
        // to 18:00.
        assertEquals("10小时", detailRow(detail, "时长"));
    }

    @Test
    public void requestDetailFromAPushLoadsBySupplementId() {
        String cleaner = token(CLEANER);
        // The leave is created first and takes id 1, so approveId 2 with type SUPPLE names the
        // supplement; showing its reason 忘记签到 proves the id was looked up as a supplement.
        applyLeave(cleaner, "请假");
        applySupple(cleaner, "忘记签到");
        login(MONITOR);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), ApproveDetailActivity.class)
                .putExtra("approveType", SUPPLE).putExtra("approveId", 2);
        // Opened straight from an intent, as a push would open it, with no list behind it.
        ApproveDetailActivity detail = open(ApproveDetailActivity.class, push);
        assertEquals("补卡审批", text(detail, R.id.centerBtn));
        waitUntil("detail rows", () -> "忘记签到".equals(detailRow(detail, "早退原因")));
        assertEquals("2019-01-12 08:00:00", detailRow(detail, "补卡时间"));
        assertEquals("补卡申请", detailRow(detail, "审批类型"));
        assertTrue(detailRow(detail, "审批时间").startsWith(LocalDate.now().toString())); // the request's createtime
    }

    @Test
    public void decisionBeforeThePushedRequestIsLoadedSendsNothing() {
        login(MONITOR);
        // With the backend unreachable the detail never loads, so both buttons must do nothing and
        // the screen stays open. The finally block brings the backend back even when an assertion
        // fails, so later tests still reach it.
        Runnable backendUp = backendDown();
        try {
            ApproveDetailActivity detail = open(ApproveDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ApproveDetailActivity.class).putExtra("approveType", LEAVE).putExtra("approveId", 1));
            click(detail, R.id.throughButton);
            click(detail, R.id.rejectButton);
            assertFalse(detail.isFinishing());
        } finally {
            backendUp.run();
        }
    }

    // ---- J32 / J33 ----

    @Test
    public void monitorApprovesAndRejectsLeaveAndTheCleanerSeesIt() {
        String cleaner = token(CLEANER);
        // These leaves get ids 1 and 2 in the order sent, and the list shows id 2 first.
        applyLeave(cleaner, "第一次");
        applyLeave(cleaner, "第二次");
        LeaveListActivity list = openLeaveList();
        RecyclerView pending = page(list, 0);
        waitUntil("two leaves", () -> rows(pending) == 2);

        // decideInDetail always takes row 0, so this approves id 2; the next call rejects id 1,
        // which by then is the only pending row.
        decideInDetail(list, pending, R.id.throughButton); // the newest, id 2
        // The status is read from the server as the cleaner sees it: 1 after approval, 2 after
        // rejection.
        assertEquals(1, status(cleaner, 2));
        waitUntil("approved leave leaves the pending tab", () -> rows(pending) == 1);
        decideInDetail(list, pending, R.id.rejectButton);
        assertEquals(2, status(cleaner, 1));
        waitUntil("pending tab empty", () -> rows(pending) == 0);

        // The decided tab lists id 2 (approved) above id 1 (rejected).
        RecyclerView done = showTab(list, 1);
        waitUntil("decided leaves", () -> rows(done) == 2);
        assertEquals("已同意", rowText(done, 0, R.id.approveState));
        assertEquals("已拒绝", rowText(done, 1, R.id.approveState));

        // A request that is already decided refuses a second decision with 审批已确认, and the server
        // keeps the first one, status 1.
        clickRow(done, 0);
        ApproveDetailActivity again = next(ApproveDetailActivity.class);
        click(again, R.id.rejectButton);
        waitForToast("审批已确认");
        assertEquals(1, status(cleaner, 2));

        // the cleaner's own records (home grid)
        clickRow(grid(switchUser(list, CLEANER)), 5);
        RecyclerView records = recordList(next(ApproveRecordActivity.class));
        waitUntil("cleaner's records", () -> rows(records) == 2);
        // The records keep the same order: id 2 approved with ic_agree, then id 1 rejected with
        // ic_reject.
        assertEquals(R.mipmap.ic_agree, stateIcon(records, 0));
        assertEquals(R.mipmap.ic_reject, stateIcon(records, 1));
    }

    @Test
    public void monitorApprovesAndRejectsSupplements() {
        String cleaner = token(CLEANER);
        applySupple(cleaner, "第一次");
        applySupple(cleaner, "第二次");
        SuppleListActivity list = openSuppleList();
        RecyclerView pending = page(list, 0);
        waitUntil("two supplements", () -> rows(pending) == 2);

        // Here the newest supplement (id 2) is rejected first and id 1 approved second, the
        // reverse of the leave test, so the decided tab shows 已拒绝 above 已同意.
        decideInDetail(list, pending, R.id.rejectButton);
        assertEquals(2, status(cleaner, 2));
        waitUntil("rejected one leaves the pending tab", () -> rows(pending) == 1);
        decideInDetail(list, pending, R.id.throughButton);
        assertEquals(1, status(cleaner, 1));

        RecyclerView done = showTab(list, 1);
        waitUntil("decided supplements", () -> rows(done) == 2);
        assertEquals("已拒绝", rowText(done, 0, R.id.approveState));
        assertEquals("已同意", rowText(done, 1, R.id.approveState));
        // Approving the already approved id 1 again is refused with the same toast.
        clickRow(done, 1);
        click(next(ApproveDetailActivity.class), R.id.throughButton);
        waitForToast("审批已确认");
    }

    // ---- J34 ----

    @Test
    public void approvalRecordsOfTheThreeKinds() {
        String cleaner = token(CLEANER);
        String monitor = token(MONITOR);
        applyLeave(cleaner, "看病");
        applySupple(cleaner, "漏打卡");
        // Leave id 1 is approved and supplement id 2 rejected, so the cleaner's records show the
        // supplement first, with the reject icon.
        decide(monitor, LEAVE, 1, 1);
        decide(monitor, SUPPLE, 2, 2);

        Activity main = login(CLEANER);
        clickRow(grid(main), 5);
        RecyclerView all = recordList(next(ApproveRecordActivity.class));
        waitUntil("both records", () -> rows(all) == 2);
        assertEquals("补卡", rowText(all, 0, R.id.approveTypeValue));
        // Records cut the times to minutes, while the lists and the detail show seconds.
        assertEquals("2019-01-12 08:00", rowText(all, 0, R.id.suppleTimeValue));
        assertEquals("漏打卡", rowText(all, 0, R.id.reasonValue));
        // The approver name is the 李班长 sent with each request.
        assertEquals("审批人: 李班长", rowText(all, 0, R.id.approvePerson));
        assertEquals(R.mipmap.ic_reject, stateIcon(all, 0));
        assertEquals("请假", rowText(all, 1, R.id.approveTypeValue));
        assertEquals("2019-01-12 18:00", rowText(all, 1, R.id.endTimeValue));
        assertEquals("10小时", rowText(all, 1, R.id.durationValue));
        assertEquals(R.mipmap.ic_agree, stateIcon(all, 1));

        // Each list screen has a records button (rightBtn) that opens the records of that kind
        // only: first one leave, then one supplement.
        clickRow(grid(switchUser(main, MONITOR)), 4);
        ApprovalActivity menu = next(ApprovalActivity.class);
        click(menu, R.id.leaveLayout);
        click(next(LeaveListActivity.class), R.id.rightBtn);
        RecyclerView leaves = recordList(next(ApproveRecordActivity.class));
        waitUntil("leave record", () -> rows(leaves) == 1);
        assertEquals("看病", rowText(leaves, 0, R.id.reasonValue));

        // The same menu instance is reused for the supplement side.
        click(menu, R.id.suppleLayout);
        click(next(SuppleListActivity.class), R.id.rightBtn);
        RecyclerView supples = recordList(next(ApproveRecordActivity.class));
        waitUntil("supplement record", () -> rows(supples) == 1);
        assertEquals("漏打卡", rowText(supples, 0, R.id.reasonValue));
    }

    @Test
    public void leaveRecordShowsItsLeaveType() {
        // A leave sent with 婚假 shows that type and not the default 事假.
        applyLeave(token(CLEANER), "婚礼", "婚假");
        clickRow(grid(login(CLEANER)), 5);
        RecyclerView records = recordList(next(ApproveRecordActivity.class));
        waitUntil("leave record", () -> rows(records) == 1);
        assertEquals("婚假", rowText(records, 0, R.id.leaveTypeValue));
    }

    // ---- rules and error paths ----

    @Test
    public void emptyRecordsAndServerErrorsAreReported() {
        Activity main = login(CLEANER);
        clickRow(grid(main), 5);
        next(ApproveRecordActivity.class);
        // With no requests at all, the cleaner's records report 暂无数据.
        waitForToast("暂无数据");

        clickRow(grid(switchUser(main, MONITOR)), 4);
        click(next(ApprovalActivity.class), R.id.leaveLayout);
        LeaveListActivity list = next(LeaveListActivity.class);
        server().reset(); // the session is gone
        // With the session dropped, the refresh is answered with the expired-login toast, and the
        // records screen opened next reports 获取数据失败.
        pullToRefresh(list, 0);
        waitForToast("登录已过期，请重新登录");
        click(list, R.id.rightBtn);
        next(ApproveRecordActivity.class);
        waitForToast("获取数据失败");
    }

    // ---- helpers ----

    /** The monitor's approval menu, from the home grid. */
    private static ApprovalActivity menu() {
        // Each call logs in again as the monitor and taps grid position 4.
        clickRow(grid(login(MONITOR)), 4);
        return next(ApprovalActivity.class);
    }

    private static LeaveListActivity openLeaveList() {
        click(menu(), R.id.leaveLayout);
        return next(LeaveListActivity.class);
    }

    private static SuppleListActivity openSuppleList() {
        click(menu(), R.id.suppleLayout);
        return next(SuppleListActivity.class);
    }

    /** Logs out as the personal tab does, and logs in as another user. */
    private static Activity switchUser(Activity current, String phone) {
        // exitLogin is the app's own logout; login then returns the new user's main screen.
        ToiletAdminApp.getInstance().exitLogin(current);
        return login(phone);
    }

    /** The function grid of the home tab; what the main screen asked to start meanwhile is dropped. */
    private static RecyclerView grid(Activity main) {
        dropStartedActivities(); // the permission request
        return main.findViewById(R.id.functionList);
    }

    private static RecyclerView recordList(ApproveRecordActivity records) {
        return records.findViewById(R.id.recyclerView);
    }

    /** Taps the first row, decides it in the detail, closes the hint; the list gets the result. */
    private static void decideInDetail(Activity list, RecyclerView rows, int button) {
        // Always the first row, which is the newest pending request.
        clickRow(rows, 0);
        ApproveDetailActivity detail = next(ApproveDetailActivity.class);
        // Waits for the detail rows first, because a decision tapped before the request has loaded
        // sends nothing, as decisionBeforeThePushedRequestIsLoadedSendsNothing checks.
        waitUntil("detail loaded", () -> ((ViewGroup) detail.findViewById(R.id.approveInfoLayout)).getChildCount() > 0);
        click(detail, button);
        waitUntil("hint", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("审批完成，请返回!", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        hint.findViewById(R.id.tv_back).performClick();
        assertTrue(detail.isFinishing());
        // The list started the detail, so the detail's result is delivered to the list activity by
        // hand, as the system would on return.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Clears the dialogs so the next call's hint wait cannot match this hint, which is already
        // closed.
        ShadowDialog.reset();
    }

    private static String detailRow(Activity detail, String hint) {
        // Scans the detail rows for the one whose hint label equals the given text and returns its
        // value; it returns null until the rows exist, so waits that use it simply keep polling.
        ViewGroup rows = detail.findViewById(R.id.approveInfoLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (hint.contentEquals(((TextView) row.findViewById(R.id.approveHint)).getText())) {
                return ((TextView) row.findViewById(R.id.approveValue)).getText().toString();
            }
        }
        return null;
    }

    private static int stateIcon(RecyclerView list, int position) {
        ImageView icon = row(list, position).findViewById(R.id.approveState);
        // The icon is compared by the resource id its drawable was made from, such as
        // R.mipmap.ic_agree.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static void clickRow(RecyclerView list, int position) {
        row(list, position).performClick();
    }

    /** The list on a pager tab of the leave or supplement list. */
    private static RecyclerView page(Activity list, int tab) {
        return tabView(list, tab).findViewById(R.id.recyclerView);
    }

    private static View tabView(Activity list, int tab) {
        // The fragment the pager's adapter gives for the tab is searched instead of the whole
        // activity, because every tab holds its own recyclerView and refreshLayout under the same
        // ids.
        ViewPager pager = list.findViewById(R.id.viewPager);
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
        return fragment.getView();
    }

    private static RecyclerView showTab(Activity list, int tab) {
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        advance(500);
        return page(list, tab);
    }

    /** What a pull on the tab's list does: the SwipeRefreshLayout calls its listener. */
    private static void pullToRefresh(Activity list, int tab) {
        SwipeRefreshLayout layout = tabView(list, tab).findViewById(R.id.refreshLayout);
        try {
            // SwipeRefreshLayout has no public call that fires its listener, so the private
            // mListener is read by reflection; setRefreshing(true) first gives the state a real
            // pull would. A reflection failure becomes an AssertionError, which fails the test.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Request rows in the list, without the load-more footer. */
    private static int rows(RecyclerView list) {
        // advance(20) lets pending work land first, since this is polled inside waitUntil. Items
        // with a negative view type are skipped, so 20 requests plus the footer count as 20.
        advance(20);
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) >= 0) {
                n++;
            }
        }
        return n;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // The RecyclerView only binds holders for rows in view, so without this scroll a row past
        // the screen has no holder and the assertion fails.
        list.scrollToPosition(position);
        advance(20);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not shown", holder != null);
        return holder.itemView;
    }

    private static void scrollToEnd(RecyclerView list) {
        // Brings the last item, the footer when there is one, into view so the list's load-more
        // can run; advance(100) gives the next page time to arrive.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        advance(100);
    }

    // ---- the backend's API, as the other user's app would call it ----

    private static void applyLeave(String token, String reason) {
        // The default leave type is 事假.
        applyLeave(token, reason, "事假");
    }

    private static void applyLeave(String token, String reason, String leaveType) {
        // Sent as the cleaner (userid 1, 张清洁) to the monitor 李班长 (approverid 2), always from 08:00
        // to 18:00 on the same day, so lists, detail and records can be checked against fixed
        // times.
        post(token, "api/kaoqin/qingjia", "{\"approver\":\"李班长\",\"approverid\":\"2\",\"qingjiabegin\":\"2019-01-12 08:00\","
                + "\"qingjiaend\":\"2019-01-12 18:00\",\"qingjiatype\":\"" + leaveType + "\",\"house\":\"10\",\"reason\":\"" + reason
                + "\",\"userid\":\"1\",\"applicant\":\"张清洁\",\"type\":\"1\"}", true);
    }

    private static void applySupple(String token, String reason) {
        // type 0 marks a supplementary punch, matching SUPPLE; the time and the approver are
        // fixed, as for leaves.
        post(token, "api/kaoqin/buka", "{\"approver\":\"李班长\",\"approverid\":\"2\",\"bukatime\":\"2019-01-12 08:00\","
                + "\"reason\":\"" + reason + "\",\"qiandao\":1,\"bancitype\":1,\"gongceid\":\"1\",\"userid\":\"1\","
                + "\"applicant\":\"张清洁\",\"type\":0}", true);
    }

    private static void decide(String token, int kind, int id, int status) {
        // Leaves and supplements are decided at different endpoints; status 1 approves and 2
        // rejects, shown in the lists as 已同意 and 已拒绝.
        post(token, kind == LEAVE ? "api/kaoqin/pmdqingjiashenpi" : "api/kaoqin/pmdshenpi",
                "{\"status\":\"" + status + "\",\"Id\":\"" + id + "\",\"userid\":\"1\"}", true);
    }

    private static int status(String token, int id) {
        // This endpoint takes a form body, not JSON, and its reply's status field is the request's
        // current decision.
        return post(token, "api/kaoqin/shengqingxq", "Id=" + id, false).getAsJsonObject().get("status").getAsInt();
    }

    private static JsonElement post(String token, String path, String body, boolean json) {
        // When json is true the raw body goes to postJson; otherwise it is sent as a form string
        // that is already encoded.
        return json ? postJson(path, token, body)
                : post(path, token, RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body));
    }
}
