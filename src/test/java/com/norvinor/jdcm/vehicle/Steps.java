/*
 * Robolectric records started activities without running them, so open and forward take the Intent
 * from a shadow queue and build the target screen by hand. forward then passes the built screen's
 * result code and data back to the caller, as onActivityResult would receive them. find searches
 * the view tree depth first, and click ends by letting one second of main-looper time pass, so
 * work posted by the tap runs before the next step.
 */
package com.norvinor.jdcm.vehicle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinor.jdcm.Harness;
import com.norvinor.jdcm.activity.MainActivity_;

import java.time.Duration;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 本区测试的共同步骤：登录到首页、按文字找控件和点击、打开应用启动的界面 */
final class Steps {
    /**
     * The unit used by the default signIn and by VehicleTest's setup.
     */
    static final String DW = "GD440100001";

    static MainActivity_ signIn() {
        return signIn(DW, "440104198001011238", "Gd@2024pass");
    }

    static MainActivity_ signIn(String dwcode, String idnum, String password) {
        MainActivity_ m = Robolectric.buildActivity(MainActivity_.class, Harness.signIn(dwcode, idnum, password)).setup().get();
        // Waits for the 维修登记 label, so callers find the home entries already in place.
        Harness.idleUntil(() -> find(m, "维修登记") != null);
        return m;
    }

    static <T extends Activity> T open(Class<T> c) {
        // Uses the application-wide queue, so it does not matter which screen started the
        // activity.
        return Robolectric.buildActivity(c, next(c, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())).setup().get();
    }

    /** from 以 startActivityForResult 打开的 c 界面，经用户操作 use 后把结果交回 from */
    static <T extends Activity> T forward(Activity from, Class<T> c, Consumer<T> use) {
        Intent i = next(c, () -> {
            // Only activities started for a result are taken here; r is null once that queue is
            // empty.
            ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
            return r == null ? null : r.intent;
        });
        T a = Robolectric.buildActivity(c, i).setup().get();
        use.accept(a);
        // Delivers whatever result code and data the opened screen set, even if it set none.
        shadowOf(from).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return a;
    }

    private static Intent next(Class<?> c, Supplier<Intent> queue) {
        Intent[] found = {null};
        Harness.idleUntil(() -> {
            // Drains the whole queue on each poll. Intents for other screens are dropped, and if
            // several target c, the last one wins.
            for (Intent n; (n = queue.get()) != null; ) if (n.getComponent().getClassName().equals(c.getName())) found[0] = n;
            return found[0] != null;
        });
        return found[0];
    }

    static View find(Object in, String text) {
        // The search root is the decor view of an Activity or Dialog; anything else must already
        // be a View.
        View v = in instanceof Activity ? ((Activity) in).getWindow().getDecorView() : in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView() : (View) in;
        // Needs an exact match of the whole text; the first match in depth-first order is
        // returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static void click(Object in, Object what) {
        // what may be visible text, a View, or a view id; a view id requires in to be an Activity.
        View v = what instanceof String ? find(in, (String) what) : what instanceof View ? (View) what : ((Activity) in).findViewById((Integer) what);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // Lets delayed posts triggered by the click run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void type(Object in, int id, String s) {
        ((TextView) (in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id))).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
