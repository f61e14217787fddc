/*
 * Tests of the menu's choice dialogs. Charge lists charge_choices on terminal type 1 and shows a
 * message on type 0. The balance and bill dialogs list service_choices. A pick closes the list and
 * starts the transaction with the type, the picked text and the track2. An unknown dialog id
 * builds nothing.
 */
package ir.co.meldavo.pos.view.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ir.co.meldavo.pos.p10.R;
import ir.co.meldavo.pos.view.base.TypeFaceActivity;

public class MainMenuDialogsTest extends MenuTestBase {

    private static List<String> choices(AlertDialog dialog) {
        // Reads the labels back in adapter order, so they compare one to one with the string
        // array.
        ListAdapter adapter = dialog.getListView().getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /** Picks the option at the index of the choice dialog on screen and returns the screen it started. */
    private Bundle pick(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking the item runs the list's listener, and idling lets the dismissal go through
        // before isShowing is checked.
        shadowOf(dialog.getListView()).performItemClick(index);
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return started();
    }

    @Test
    public void chargeOnTerminalTypeOneListsTheChargeChoicesAndAPickStartsCharge() {
        start();
        tap(R.id.llCharge);
        // No terminal_type is stored here, so the default type 1 applies.
        String[] charges = menu.getResources().getStringArray(R.array.charge_choices);
        assertEquals(List.of(charges), choices((AlertDialog) ShadowDialog.getLatestDialog()));

        // Index 1 is checked against charges[1], so the extra must hold the option's text, not its
        // index.
        Bundle charge = pick(1);
        assertEquals(1003, charge.getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE));
        assertEquals(charges[1], charge.getString(TypeFaceActivity.KEY_CHOICE));
        assertEquals(TRACK2, charge.getString(TypeFaceActivity.KEY_TRACK2));
    }

    @Test
    public void chargeOnTerminalTypeZeroShowsTheNextVersionMessage() {
        settings().putInt("terminal_type", 0).commit();
        start();
        tap(R.id.llCharge);
        assertEquals(menu.getString(R.string.added_in_next_version), message());
        pressDialogButton();
        assertNull(message());
        assertNull(started());
    }

    @Test
    public void balanceAndBillDialogsListTheServiceChoicesAndAPickStartsThatScreen() {
        start();
        List<String> services = List.of(menu.getResources().getStringArray(R.array.service_choices));
        // These dialogs are built through createDialog because the bill and balance tiles start
        // their screens directly; each id is also the activity type that its pick carries.
        for (int dialogId : new int[]{1002, 1004}) {
            Bundle request = new Bundle();
            request.putInt(TypeFaceActivity.KEY_DIALOG_ID, dialogId);
            Dialog dialog = menu.createDialog(request);
            dialog.show();
            // Runs the main looper's pending work before the list is read.
            ShadowLooper.idleMainLooper();
            assertEquals(services, choices((AlertDialog) dialog));

            Bundle screen = pick(2);
            assertEquals(dialogId, screen.getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE));
            assertEquals(services.get(2), screen.getString(TypeFaceActivity.KEY_CHOICE));
            assertEquals(TRACK2, screen.getString(TypeFaceActivity.KEY_TRACK2));
        }
    }

    @Test
    public void anUnknownDialogIdGivesNullAndLeavesTheDialogOnScreen() {
        // Bill is off, so the tap leaves a message dialog on screen that a null from createDialog
        // must not disturb.
        settings().putBoolean("bill_enabled", false).commit();
        start();
        tap(R.id.llBill);
        Dialog shown = ShadowDialog.getLatestDialog();

        Bundle request = new Bundle();
        request.putInt(TypeFaceActivity.KEY_DIALOG_ID, 1005);
        assertNull(menu.createDialog(request));
        assertTrue(shown.isShowing());
        pressDialogButton();
        // No new dialog was made: the latest is still the message, now closed by its button.
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(shown.isShowing());
    }
}
