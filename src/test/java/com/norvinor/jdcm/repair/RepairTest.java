/*
 * Drives the app's repair, practitioner and enterprise screens under Robolectric against the
 * harness backend, signing a unit in first (after marking it paid for the main-screen tests).
 * Screens are reached mostly by tapping visible text, and started activities are not launched by
 * themselves: open pops the matching intent from the application queue and builds it, and results
 * go back by hand through receiveResult. The backend, MyApplication statics and shadow queues are
 * shared, so each test's steps depend on their order.
 */
package com.norvinor.jdcm.repair;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.hhz.brvahlib.view.RefreshView;
import com.minofen.mechanic.data.IdentityBean;
import com.norvinor.jdcm.Harness;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.*;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.tencent.smtt.sdk.WebView;

import backend.Backend;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Pending repairs, repair parts, practitioners, enterprise info; each from where the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    /** Opens the next started activity of class c (earlier ones are skipped). */
    static <T extends Activity> T open(Class<T> c) {
        // A one-element array lets the lambda hand the matching intent back out.
        Intent[] found = {null};
        Harness.idleUntil(() -> {
            // found[0] is tested before the queue is popped, so once a match is held no further
            // intent is consumed and later ones stay queued for the next call.
            for (Intent n; found[0] == null && (n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (c.getName().equals(n.getComponent().getClassName())) found[0] = n;
            return found[0] != null;
        });
        // Building from the captured intent passes its extras to onCreate; setup then takes the
        // activity through to resumed.
        return Robolectric.buildActivity(c, found[0]).setup().get();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text; a partial match does not count, and an empty subtree gives null.
     */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // For a root that is not a ViewGroup the loop ends at once, so a non-matching leaf returns
        // null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            if (find(((ViewGroup) root).getChildAt(i), text) != null) return find(((ViewGroup) root).getChildAt(i), text);
        return null;
    }

    /** Taps the clickable view around the text. */
    static void tap(View root, String text) {
        // The text must already be on screen, and the walk then climbs from the label to its first
        // clickable ancestor, since the click listener usually sits on the row.
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * The unit is marked paid before signing in, so the main screen built from the sign-in intent
     * starts out as a paid unit.
     */
    static MainActivity_ mainOfPaidUnit() throws Exception {
        Harness.markPaid(Harness.backend(), "GD440100001");
        return Robolectric.buildActivity(MainActivity_.class, Harness.signIn("GD440100001", "440104198001011238", "Gd@2024pass")).setup().get();
    }

    /**
     * Tests compare only the end of this URL.
     */
    static String url(Activity a) {
        return ((WebView) a.findViewById(R.id.webView)).getUrl();
    }

    @Test
    public void pendingRepairsTileListsRecordsAndOpensForm() throws Exception {
        // The tiles live in the RecyclerView wrapped by the RefreshView.
        RecyclerView grid = ((RefreshView) mainOfPaidUnit().findViewById(R.id.lvMain)).getRecycleview();
        // Each idle round scrolls 300 px until the tile's text has been bound, because off-screen
        // items are not in the view tree.
        assertTrue(Harness.idleUntil(() -> {
            if (find(grid, "待维修车辆") != null) return true;
            grid.scrollBy(0, 300); // tile 10 lies below the first screen
            return false;
        }));
        tap(grid, "待维修车辆");
        RepairRegistListActivity_ list = open(RepairRegistListActivity_.class);
        assertEquals("待维修车辆", list.tvPageTitle.getText().toString());
        View rows = list.findViewById(R.id.lvMain);
        // Both plate rows must load before the first is tapped.
        assertTrue(Harness.idleUntil(() -> find(rows, "粤A3K721") != null && find(rows, "粤A8M305") != null));
        tap(rows, "粤A3K721");
        // Peeking waits without consuming the intent, which the next line then takes.
        assertTrue(Harness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent form = shadowOf(list).getNextStartedActivity();
        // Without web filing, the record opens the native form, with flag carinfo2 and its VIN as
        // extras.
        assertEquals("carinfo2", form.getStringExtra("flag"));
        assertEquals("LFMAP22C0H0123456", form.getStringExtra("wzcjh"));

        HashMap<String, Object> web = new HashMap<>(); // a unit filing repairs on the web gets its page for the record
        web.put("issaas", "1");
        // The setting is written after the first tap, so only the second record sees it.
        Harness.backend().data().unit("GD440100001").put("settings", web);
        tap(rows, "粤A8M305");
        assertTrue(Harness.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null));
        // With issaas set to 1, the tap starts a page URL ending in the record's swipeId instead
        // of the native form.
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("url").endsWith("app_send_repair_register.html?swipeId=SK900002"));
    }

    @Test
    public void repairViewPicksPartOnDiagramAndOtherPartsWithCause() throws Exception {
        MainActivity_ main = mainOfPaidUnit();
        assertTrue(Harness.idleUntil(() -> find(main.findViewById(R.id.lvMain), "维修登记") != null));
        tap(main.findViewById(R.id.lvMain), "维修登记");
        JdcAddActivity form = open(JdcAddActivity.class);
        // The part row starts the picker for a result, which the next line reads.
        form.findViewById(R.id.layoutRegisterPart).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        // Built from the same intent, so the result fed back matches the form's request.
        RepairPartActivity parts = Robolectric.buildActivity(RepairPartActivity.class, pick).setup().get();
        tap(parts.findViewById(R.id.content_layout), "发动机盖");
        // The picker's result is delivered by hand, since separately built activities do not
        // exchange results.
        shadowOf(form).receiveResult(pick, shadowOf(parts).getResultCode(), shadowOf(parts).getResultIntent());
        assertEquals("发动机盖", ((TextView) form.findViewById(R.id.tvRegisterPart)).getText().toString());

        // A second picker instance from the same intent exercises the other-parts path.
        RepairPartActivity other = Robolectric.buildActivity(RepairPartActivity.class, pick).setup().get();
        other.findViewById(R.id.other_part).performClick();
        Harness.idleUntil(() -> other.findViewById(R.id.spinnerPartItem) != null);
        ((Spinner) other.findViewById(R.id.spinnerPartItem)).setSelection(5); // 灯具
        Spinner part = other.findViewById(R.id.spinnerPart);
        // The part spinner refills after the category changes, so the test waits for the expected
        // item at position 3.
        assertTrue(Harness.idleUntil(() -> "左前大灯".equals(String.valueOf(part.getItemAtPosition(3)))));
        part.setSelection(3);
        other.findViewById(R.id.btnAddPart).performClick();
        ((Spinner) other.findViewById(R.id.spinnerPartItem)).setSelection(1); // 保险杠与底盘: 底盘 added, then its row deleted
        // Category position 1 selects 底盘 as its part.
        assertTrue(Harness.idleUntil(() -> "底盘".equals(String.valueOf(part.getSelectedItem()))));
        other.findViewById(R.id.btnAddPart).performClick();
        assertTrue(Harness.idleUntil(() -> find(other.findViewById(R.id.partList), "底盘") != null));
        // Deleting the 底盘 row leaves only the headlight in the list.
        tap(other.findViewById(R.id.partList), "删除");
        ((Spinner) other.findViewById(R.id.spinnerCause)).setSelection(1); // 日常保养 needs its content
        Harness.idleUntil(() -> other.findViewById(R.id.etByContent).isShown());
        // The first confirm has a cause needing content but an empty field, so the screen must
        // stay open.
        shadowOf(other).clickMenuItem(R.id.sure);
        assertFalse(other.isFinishing());
        ((EditText) other.findViewById(R.id.etByContent)).setText("更换机油");
        shadowOf(other).clickMenuItem(R.id.sure);
        assertTrue(other.isFinishing());
        // The chosen parts land in MyApplication statics; one entry remains after the delete.
        assertEquals("{199=H199}", MyApplication.other_part.toString());
        assertEquals("更换机油", MyApplication.bYString);
    }

    @Test
    public void practitionersRegisteredAtSignInAndManagedFromSettings() throws Exception {
        Backend b = Harness.backend();
        // Signing in this unit opens the practitioner registration page.
        CyryDjActivity dj = Robolectric.buildActivity(CyryDjActivity.class, Harness.signIn("GD440100004", "440111198809301151", "Xc@2024pass")).setup().get();
        assertTrue(url(dj).endsWith("/add_oper.html"));
        while (shadowOf(dj).getNextStartedActivityForResult() != null) ;
        dj.scan(); // phone OCR of an unpaid unit: the pay prompt, no camera
        assertTrue(Harness.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        // While unpaid, scan shows a dialog and starts no activity for a result.
        assertNull(shadowOf(dj).getNextStartedActivityForResult());
        Harness.markPaid(b, "GD440100004");
        dj.scan();
        assertTrue(Harness.idleUntil(() -> shadowOf(dj).peekNextStartedActivityForResult() != null));
        // Once paid, scan starts the phone path with request code 1102.
        assertEquals(1102, shadowOf(dj).getNextStartedActivityForResult().requestCode);

        ShadowBuild.setModel("APOS A8"); // on a POS the reader screen reads the card
        dj.scan();
        Intent read = shadowOf(dj).getNextStartedActivityForResult().intent;
        IdentityBean card = new IdentityBean();
        card.setIDNumber("440111199001011234");
        card.setIDImage(new byte[] {1, 2});
        // The reader returns result code 100 with an IdentityBean under cardInfo, which leads to
        // one upload row for that ID number.
        shadowOf(dj).receiveResult(read, 100, new Intent().putExtra("cardInfo", card));
        assertTrue(Harness.idleUntil(() -> b.data().where("appIDCardUpload", "zjhm", "440111199001011234").size() == 1));

        // Continuing from registration through enterprise info reaches the main screen, then
        // settings, then practitioner management.
        dj.android_save_next("");
        open(EntInfo2Activity.class).android_next();
        open(MainActivity_.class).btnInfo.performClick();
        Harness.touch(open(SettingActivity.class), R.id.cyrygl);
        CyryglActivity gl = open(CyryglActivity.class);
        assertTrue(url(gl).endsWith("/add_oper2.html"));
        gl.scan();
        // The management page takes the ID number and photo as string extras with RESULT_OK.
        shadowOf(gl).receiveResult(shadowOf(gl).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("idCardNum", "440111199202021234").putExtra("idCardPhoto", "0a0b"));
        // The management upload is told apart by its module value.
        assertTrue(Harness.idleUntil(() -> b.data().where("appIDCardUpload", "module", "15").size() == 1));
    }

    @Test
    public void enterpriseFilingAtSignInLeadsToMainScreen() throws Exception {
        // Called for its setup; the returned backend is not used.
        Harness.backend();
        EntInfo2Activity ent = Robolectric.buildActivity(EntInfo2Activity.class, Harness.signIn("GD440100005", "440102198707071539", "Ht@2024pass")).setup().get();
        assertTrue(url(ent).endsWith("/sys_add_ent_info2.html"));
        ent.android_next();
        // Finishing enterprise filing starts the main screen.
        assertEquals(MainActivity_.class.getName(), shadowOf(ent).getNextStartedActivity().getComponent().getClassName());
    }
}
