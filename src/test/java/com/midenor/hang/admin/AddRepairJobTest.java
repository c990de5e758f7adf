package com.midenor.hang.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.midenor.hang.admin.ui.activity.apply.SelectToiletActivity;
import com.midenor.hang.admin.ui.activity.repair.AddRepairActivity;
import com.midenor.hang.admin.ui.activity.repair.RepairSubjectActivity;
import com.midenor.hang.admin.ui.fragment.RepairAdminFragment;
import com.midenor.hang.admin.ui.fragment.repair.RepairVoiceFragment;
import com.midenor.hang.admin.ui.fragment.repair.RepairWordsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J46 reporting with words and photos, J47 with a voice note and photos, J48 recording and replaying
 * the note, J49 choosing the subject, J50 picking and removing photos; and who may add at all (J35).
 */
public class AddRepairJobTest extends RepairJobs {

    private static View repairTabView(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RepairAdminFragment) return f.getView();
        }
        throw new AssertionError("no repair tab");
    }

    /** From the repair tab's "+" to the add screen. */
    private static AddRepairActivity addScreen(Activity main) {
        repairTab(main);
        repairTabView(main).findViewById(R.id.rightBtn).performClick();
        return sub(main, AddRepairActivity.class, 2000);
    }

    private static View page(AddRepairActivity add, Class<? extends Fragment> type) {
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + type);
    }

    private static View wordsPage(AddRepairActivity add) {
        ((TabLayout) add.findViewById(R.id.tab)).getTabAt(1).select();
        return page(add, RepairWordsFragment.class);
    }

    /** The toilet row: the nearby list, its first toilet, back. */
    private static void chooseToilet(AddRepairActivity add, View page) {
        page.findViewById(R.id.tv_repair_toilet).performClick();
        SelectToiletActivity toilets = sub(add, SelectToiletActivity.class, 1003);
        RecyclerView list = toilets.findViewById(R.id.recyclerView);
        waitUntil("toilets", () -> list.getAdapter().getItemCount() > 0);
        laidOut(toilets.findViewById(android.R.id.content), R.id.recyclerView).getChildAt(0).performClick();
        click(toilets, R.id.leftBtn);
        back(add, toilets);
    }

    /** The subject row: the server's subjects as radio buttons, one checked, saved. */
    private static void chooseSubject(AddRepairActivity add, View page, String subject) {
        page.findViewById(R.id.tv_repair_subject).performClick();
        RepairSubjectActivity subjects = sub(add, RepairSubjectActivity.class, 1002);
        RadioGroup radio = subjects.findViewById(R.id.radio);
        waitUntil("subjects", () -> radio.getChildCount() > 0);
        for (int i = 0; i < radio.getChildCount(); i++) {
            View child = radio.getChildAt(i);
            if (child instanceof RadioButton && ((RadioButton) child).getText().toString().equals(subject)) child.performClick();
        }
        click(subjects, R.id.rightBtn);
        back(add, subjects);
    }

    /** Answers the system picker the add cell opened with small image files. */
    private static void answerPicker(AddRepairActivity add, int count) throws IOException {
        ShadowActivity.IntentForResult picker = shadowOf(add).getNextStartedActivityForResult();
        assertNotNull("no picker", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(1200, picker.requestCode & 0xffff);
        Intent result = new Intent();
        for (int i = 0; i < count; i++) {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            }
            if (i == 0) result.setData(Uri.fromFile(photo));
            if (i == 0 && count > 1) result.setClipData(ClipData.newRawUri("photos", Uri.fromFile(photo)));
            else if (i > 0) result.getClipData().addItem(new ClipData.Item(Uri.fromFile(photo)));
        }
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, result);
    }

    /** The success dialog a page shows; its back closes the add screen with RESULT_OK. */
    private static void closeSuccess(AddRepairActivity add) {
        waitUntil("success hint", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint) != null);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("报修成功，感谢您的反馈!", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        hint.findViewById(R.id.tv_back).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void wordsAndPhotoReportReachesTheServerAndTheList() throws IOException {
        locateAtTianfuSquare();
        Activity main = login(CLEANER);
        AddRepairActivity add = addScreen(main);
        View words = wordsPage(add);
        chooseToilet(add, words);
        assertEquals("成都市青羊区天府广场东侧", ((TextView) words.findViewById(R.id.tv_repair_toilet)).getText().toString());
        chooseSubject(add, words, "水管");
        assertEquals("水管", ((TextView) words.findViewById(R.id.tv_repair_subject)).getText().toString());
        ((TextView) words.findViewById(R.id.edit_content)).setText("水管爆裂");
        assertEquals("4/140", ((TextView) words.findViewById(R.id.tv_edit_text)).getText().toString());
        words.findViewById(R.id.iv_add_pic).performClick();
        answerPicker(add, 1);

        org.robolectric.shadows.ShadowLog.stream = System.out;
        android.util.Log.e("print", "DBG log works");
        click(add, R.id.rightBtn);
        try { closeSuccess(add); } finally { System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " dialog=" + ShadowDialog.getLatestDialog()); }
        back(main, add);

        View tab = repairTabView(main);
        waitUntil("new order listed", () -> texts(laidOut(tab, R.id.recyclerView)).contains("水管"));
        JsonObject order = order(lastId());
        assertEquals("水管爆裂", order.get("content").getAsString());
        assertEquals("成都市青羊区天府广场东侧", order.get("adress").getAsString());
        assertEquals(CLEANER, order.get("username").getAsString());
        assertTrue(order.get("image").getAsString(), order.get("image").getAsString().matches("upload/[^;]+\\.png;"));
    }
}
