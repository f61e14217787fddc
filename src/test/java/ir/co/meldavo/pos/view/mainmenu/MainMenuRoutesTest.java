/*
 * Tests of where each menu route leads and what stops it. The routes are the purchase,
 * purchase-by-id, charge, bill and balance tiles and the Enter key. The checks cover purchase
 * modes, disabled routes, a required shift, Tashim shares and printer faults, read from settings,
 * tashim.db and the printer.status property. Each refusal shows a message dialog and starts no
 * screen.
 */
package ir.co.meldavo.pos.view.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ir.co.meldavo.pos.p10.R;
import ir.co.meldavo.pos.view.base.TypeFaceActivity;

public class MainMenuRoutesTest extends MenuTestBase {

    private void enter() {
        // Calls onKeyUp directly; no key-down is needed for Enter to act.
        menu.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void assertPlainPurchase(Bundle extras) {
        // Both kinds of purchase are type 1001; only the absence of KHARID_SHENASE marks the plain
        // one.
        assertEquals(1001, extras.getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE));
        assertEquals(TRACK2, extras.getString(TypeFaceActivity.KEY_TRACK2));
        assertFalse(extras.containsKey(TypeFaceActivity.KHARID_SHENASE));
    }

    private static void assertPurchaseById(Bundle extras) {
        assertEquals(1001, extras.getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE));
        assertEquals(TRACK2, extras.getString(TypeFaceActivity.KEY_TRACK2));
        assertTrue(extras.getBoolean(TypeFaceActivity.KHARID_SHENASE));
        assertEquals(TypeFaceActivity.KHARID_SHENASE_HANDY, extras.getInt(TypeFaceActivity.KHARID_SHENASE_TYPE));
    }

    @Test
    public void purchaseTileStartsAPlainPurchaseInPurchaseIdModeZeroElsePurchaseById() {
        start();
        tap(R.id.llPurchase);
        assertPlainPurchase(started());

        // Settings are read at each tap, so mode 1 written after start already sends the next tap
        // to purchase by id.
        settings().putInt("purchase_id_mode", 1).commit();
        tap(R.id.llPurchase);
        assertPurchaseById(started());
    }

    @Test
    public void purchaseIdTileStartsPurchaseById() {
        start();
        tap(R.id.llPurchaseId);
        assertPurchaseById(started());
    }

    @Test
    public void enterStartsAPurchaseOrFallsBackToPurchaseById() {
        start();
        // The steps build on each other in order: plain purchase, then the fallback when purchase
        // is off, then the shift block, then both purchase routes off.
        enter();
        assertPlainPurchase(started());

        settings().putBoolean("purchase_enabled", false).commit();
        enter();
        assertPurchaseById(started());

        settings().putBoolean("shift_required", true).commit();
        enter();
        assertNull(started());
        assertEquals(menu.getString(R.string.can_not_purchase_without_shift), message());
        pressDialogButton();

        // shift_required is still true, yet with both purchase routes off Enter reports
        // purchase_is_disabled, not the shift message.
        settings().putBoolean("purchase_id_enabled", false).commit();
        enter();
        assertNull(started());
        assertEquals(menu.getString(R.string.purchase_is_disabled), message());
    }

    @Test
    public void billAndBalanceStartTheirScreens() {
        start();
        tap(R.id.llBill);
        // Each started() call takes one started intent, so bill and balance are read separately.
        Bundle bill = started();
        assertEquals(1004, bill.getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE));
        assertEquals(TypeFaceActivity.QABZ_HANDY, bill.getInt(TypeFaceActivity.KEY_QABZ_GET_DATA_TYPE));
        assertEquals(TRACK2, bill.getString(TypeFaceActivity.KEY_TRACK2));

        tap(R.id.llBalance);
        Bundle balance = started();
        assertEquals(1002, balance.getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE));
        assertEquals(TRACK2, balance.getString(TypeFaceActivity.KEY_TRACK2));
    }

    @Test
    public void eachDisabledRouteShowsItsMessageAndStaysOnBack() {
        // All five routes are off at once, so each tile must give its own message and none may
        // start a screen.
        settings().putBoolean("purchase_enabled", false).putBoolean("purchase_id_enabled", false)
                .putBoolean("charge_enabled", false).putBoolean("bill_enabled", false)
                .putBoolean("balance_enabled", false).commit();
        start();
        int[][] routes = {{R.id.llPurchase, R.string.purchase_is_disabled},
                {R.id.llPurchaseId, R.string.purchase_id_is_disabled}, {R.id.llCharge, R.string.charge_is_disabled},
                {R.id.llBill, R.string.bill_is_disabled}, {R.id.llBalance, R.string.balance_is_disabled}};
        for (int[] route : routes) {
            tap(route[0]);
            assertEquals(menu.getString(route[1]), message());
            // Back leaves the message showing, so these dialogs are modal and only the button
            // closes them.
            ShadowDialog.getLatestDialog().onBackPressed();
            assertEquals(menu.getString(route[1]), message());
            pressDialogButton();
            assertNull(message());
        }
        assertNull(started());
    }

    @Test
    public void purchaseModeTwoRefusesEachPurchaseRoute() {
        // Mode 2 refuses both purchase tiles and Enter with the same message.
        settings().putInt("purchase_mode", 2).commit();
        start();
        tap(R.id.llPurchase);
        assertEquals(menu.getString(R.string.purchase_is_disabled_in_iap), message());
        pressDialogButton();
        tap(R.id.llPurchaseId);
        assertEquals(menu.getString(R.string.purchase_is_disabled_in_iap), message());
        pressDialogButton();
        enter();
        assertEquals(menu.getString(R.string.purchase_is_disabled_in_iap), message());
        assertNull(started());
    }

    @Test
    public void aRequiredShiftNeedsAShiftId() {
        settings().putBoolean("shift_required", true).commit();
        start();
        tap(R.id.llPurchase);
        assertEquals(menu.getString(R.string.can_not_purchase_without_shift), message());
        pressDialogButton();

        // An empty id is refused just like a missing one.
        settings().putString("shift_id", "").commit();
        tap(R.id.llPurchaseId);
        assertEquals(menu.getString(R.string.can_not_purchase_without_shift), message());
        pressDialogButton();
        enter();
        assertEquals(menu.getString(R.string.can_not_purchase_without_shift), message());
        assertNull(started());

        // A non-empty id such as 17 lets the purchase through.
        settings().putString("shift_id", "17").commit();
        tap(R.id.llPurchase);
        assertPlainPurchase(started());
    }

    @Test
    public void tashimSharesMustBeSetAndSumToAHundred() {
        // The terminal type stays at its default of 1, so the type-1 flag and the type-1 shares
        // are what count.
        settings().putBoolean("tashim_enabled_1", true).commit();
        share(1, "60");
        // An empty percent makes the set fail even beside 60.
        share(1, "");
        start();
        tap(R.id.llPurchase);
        assertEquals(menu.getString(R.string.please_do_tashim_setting), message());
        pressDialogButton();

        // Deleting the file clears the shares, and PosSettings opens tashim.db afresh on each
        // check, so the next tap sees the new rows.
        context().deleteDatabase("tashim.db");
        share(1, "60");
        // 60 plus 30 makes 90, short of 100, so this set is refused too.
        share(1, "30");
        tap(R.id.llPurchaseId);
        assertEquals(menu.getString(R.string.please_do_tashim_setting), message());
        pressDialogButton();
        enter();
        assertEquals(menu.getString(R.string.please_do_tashim_setting), message());
        assertNull(started());

        context().deleteDatabase("tashim.db");
        // 12.5 plus 87.5 is exactly 100, so decimal percents are summed, not just whole numbers.
        share(1, "12.5");
        share(1, "87.5");
        tap(R.id.llPurchase);
        assertPlainPurchase(started());
    }

    @Test
    public void tashimSharesOfAnotherTerminalTypeAreIgnored() {
        settings().putBoolean("tashim_enabled_1", true).commit();
        // Only a type-0 share exists while the terminal is type 1, and the purchase still starts,
        // so Tashim being on with no shares for the type does not block it.
        share(0, "90");
        start();
        tap(R.id.llPurchase);
        assertPlainPurchase(started());
    }

    @Test
    public void paperOutShowsAModalMessageReturnsToTheMenuAndTheNextTapCountsARoll() {
        // System properties outlive the test, which is why MenuTestBase clears printer.status
        // afterwards.
        System.setProperty("printer.status", "3");
        // Four rolls are counted so far, so the count can be seen to rise by one once the paper is
        // back.
        settings().putLong("paper_roll_count", 4).commit();
        start();
        tap(R.id.llBill);
        assertEquals(menu.getString(R.string.printer_out_of_paper), message());
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(menu.getString(R.string.printer_out_of_paper), message());
        // The button goes back to the menu as Navigator.handlePrinterError does, with CLEAR_TOP
        // and SINGLE_TOP.
        pressDialogButton();
        Intent back = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());

        System.setProperty("printer.status", "0");
        tap(R.id.llBill);
        SharedPreferences stored = context().getSharedPreferences("pos_settings", 0);
        // A default of true would fail this check, so paper_out must be stored as false; the count
        // goes from 4 to 5.
        assertFalse(stored.getBoolean("paper_out", true));
        assertEquals(5, stored.getLong("paper_roll_count", 0));
        assertEquals(1004, started().getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE));
    }

    @Test
    public void aFaultyPrinterStopsAllButBalance() {
        // With printer.status 1 the purchase is refused with the printer-check message, yet
        // balance still starts.
        System.setProperty("printer.status", "1");
        start();
        tap(R.id.llPurchase);
        assertEquals(menu.getString(R.string.please_check_printer), message());
        assertNull(started());
        pressDialogButton();
        assertEquals(MainMenuActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        tap(R.id.llBalance);
        assertEquals(1002, started().getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE));
    }
}
