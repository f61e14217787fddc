/*
 * Moves between the app's screens. The transaction screens are started with the bundle as the
 * intent's extras.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ir.co.meldavo.pos.view.mainmenu.MainMenuActivity;
import transaction.TransactionActivity;

public final class Navigator {

    private Navigator() {
    }

    public static void startPurchase(Activity activity, Bundle bundle) {
        startTransaction(activity, bundle);
    }

    public static void startCharge(Activity activity, Bundle bundle) {
        startTransaction(activity, bundle);
    }

    public static void startBill(Activity activity, Bundle bundle) {
        startTransaction(activity, bundle);
    }

    public static void startBalance(Activity activity, Bundle bundle) {
        startTransaction(activity, bundle);
    }

    /** After a printer fault the user goes back to the main menu. */
    public static void handlePrinterError(Activity activity) {
        activity.startActivity(new Intent(activity, MainMenuActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /** Closes the screen, handing a non-null bundle back as its result. */
    public static void goBack(Activity activity, Bundle bundle) {
        if (bundle != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        }
        activity.finish();
    }

    private static void startTransaction(Activity activity, Bundle bundle) {
        activity.startActivity(new Intent(activity, TransactionActivity.class).putExtras(bundle));
    }
}
