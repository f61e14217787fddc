/*
 * Shared set-up for the menu tests. It launches MainMenuActivity from the package's launch intent
 * with a fixed track2. It writes settings and Tashim rows to the same pos_settings file and
 * tashim.db that PosSettings reads. It offers helpers for tapping, for reading and pressing the
 * message dialog, and for taking the next started screen.
 */
package ir.co.meldavo.pos.view.mainmenu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import ir.co.meldavo.pos.p10.R;
import ir.co.meldavo.pos.view.base.TypeFaceActivity;
import tashim.TashimHelper;

/** Starts the menu as the launcher does, with settings and Tashim shares written as a terminal's set-up would. */
@RunWith(RobolectricTestRunner.class)
public abstract class MenuTestBase {

    /**
     * Every test expects this exact value back in the extras of the screens the menu starts.
     */
    static final String TRACK2 = "6037990000000000=2912";

    ActivityController<MainMenuActivity> controller;
    MainMenuActivity menu;

    @After
    public void readyPrinter() {
        // System properties persist between tests in the same JVM, so a printer.status set by one
        // test would otherwise reach the next.
        System.clearProperty("printer.status");
    }

    Context context() {
        return RuntimeEnvironment.getApplication();
    }

    SharedPreferences.Editor settings() {
        return context().getSharedPreferences("pos_settings", Context.MODE_PRIVATE).edit();
    }

    void share(int terminalType, String percent) {
        try (TashimHelper helper = new TashimHelper(context())) {
            // The percent is bound as given, so "" and "12.5" are stored as text unchanged.
            helper.getWritableDatabase().execSQL(
                    "INSERT INTO tashim (terminal_type, percent) VALUES (?, ?)", new Object[]{terminalType, percent});
        }
    }

    Intent launchIntent() {
        return context().getPackageManager().getLaunchIntentForPackage(context().getPackageName())
                .putExtra(TypeFaceActivity.KEY_TRACK2, TRACK2);
    }

    void start() {
        // setup runs the menu through create, start and resume, so it is on screen and ready for
        // taps.
        controller = Robolectric.buildActivity(MainMenuActivity.class, launchIntent()).setup();
        menu = controller.get();
    }

    void tap(int tileId) {
        menu.findViewById(tileId).performClick();
        // Runs work the click posted to the main looper, so its dialog or started screen is in
        // place before the asserts.
        ShadowLooper.idleMainLooper();
    }

    /** The message of the message dialog on screen, or null when none shows. */
    String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing tells a closed message from an
        // open one.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    void pressDialogButton() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The extras of the next screen started, or null when none was. */
    Bundle started() {
        // Each call takes the intent off Robolectric's queue, so a later call sees only screens
        // started since then.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return intent == null ? null : intent.getExtras();
    }
}
