/*
 * Robolectric tests of the main menu as a screen: it is launched through the launcher with its
 * toolbar title, five visible tiles and the track2 forwarded; back closes it; a minute without
 * input closes it; and a dialog left open goes away on destroy.
 */
package ir.co.meldavo.pos.view.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;

import java.time.Duration;

import ir.co.meldavo.pos.p10.R;
import ir.co.meldavo.pos.view.base.TypeFaceActivity;

public class MainMenuActivityTest extends MenuTestBase {

    @Test
    public void launcherStartsTheMenuWithToolbarTilesAndTrack2() {
        assertEquals(MainMenuActivity.class.getName(), launchIntent().getComponent().getClassName());
        start();

        assertNotNull(menu.getSupportActionBar());
        assertEquals(menu.getString(R.string.app_name), menu.getSupportActionBar().getTitle());
        for (int tile : new int[]{R.id.llPurchase, R.id.llPurchaseId, R.id.llCharge, R.id.llBill, R.id.llBalance}) {
            assertEquals(View.VISIBLE, menu.findViewById(tile).getVisibility());
        }
        tap(R.id.llBill);
        assertEquals(TRACK2, started().getString(TypeFaceActivity.KEY_TRACK2));
    }

    @Test
    public void backClosesTheMenu() {
        start();
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aMinuteWithoutInputClosesTheMenuAndEachInputRestartsIt() {
        // With purchase off, the tap only shows a message, so it counts as input without starting
        // a purchase.
        settings().putBoolean("purchase_enabled", false).commit();
        start();
        idle(50);
        tap(R.id.llPurchase);
        idle(50);
        menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        // Timeline in seconds: the tap at 50 and the key at 100 each restart the count, so it ends
        // at 160; at 159 the menu is still open.
        idle(59);
        assertFalse(menu.isFinishing());
        idle(1);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aDialogStillShowingIsDismissedOnDestroy() {
        settings().putBoolean("balance_enabled", false).commit();
        start();
        tap(R.id.llBalance);
        assertNotNull(message());

        // message() returns null once the latest dialog no longer shows, so this checks that
        // destroy took the dialog down.
        controller.pause().stop().destroy();
        assertEquals(null, message());
    }

    /**
     * Advances the paused main looper's clock, running any delayed posts that fall inside it, such
     * as the timeout.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
