/*
 * Builds the menu's dialogs: a message with one button, and the charge, balance and bill choice
 * lists whose pick starts that screen through Navigator.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ir.co.meldavo.pos.p10.R;
import ir.co.meldavo.pos.view.base.TypeFaceActivity;
import navigation.Navigator;

public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * A message with an optional icon (-1 for none) and one button that runs the listener. A modal
     * dialog ignores back and taps outside it, so only its button acts.
     */
    public static Dialog createMessageDialog(Context context, String message, int icon, String buttonText,
                                             View.OnClickListener listener, boolean modal) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);
        ImageView iconView = dialog.findViewById(R.id.ivIcon);
        if (icon == -1) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(icon);
        }
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        Button button = dialog.findViewById(R.id.btnConfirm);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        dialog.setCancelable(!modal);
        return dialog;
    }

    /** A message whose confirm button closes it. */
    public static Dialog createInfoDialog(Context context, String message) {
        Dialog dialog = createMessageDialog(context, message, -1, context.getString(R.string.confirm), null, true);
        dialog.findViewById(R.id.btnConfirm).setOnClickListener(view -> dialog.dismiss());
        return dialog;
    }

    public static Dialog createChargeDialog(Context context, ArrayList<String> options, String track2) {
        return createChoiceDialog(context, R.string.charge, options, track2, 1003);
    }

    public static Dialog createBalanceDialog(Context context, ArrayList<String> options, String track2) {
        return createChoiceDialog(context, R.string.balance, options, track2, 1002);
    }

    public static Dialog createBillDialog(Context context, ArrayList<String> options, String track2) {
        return createChoiceDialog(context, R.string.bill, options, track2, 1004);
    }

    /** Lists the options; a pick closes the list and starts the activity type's screen with it. */
    private static Dialog createChoiceDialog(Context context, int title, ArrayList<String> options, String track2,
                                             int activityType) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(options.toArray(new String[0]), (dialog, which) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(TypeFaceActivity.KEY_TRACK2, track2);
                    bundle.putInt(TypeFaceActivity.KEY_ACTIVITY_TYPE, activityType);
                    bundle.putString(TypeFaceActivity.KEY_CHOICE, options.get(which));
                    Activity activity = (Activity) context;
                    if (activityType == 1003) {
                        Navigator.startCharge(activity, bundle);
                    } else if (activityType == 1002) {
                        Navigator.startBalance(activity, bundle);
                    } else {
                        Navigator.startBill(activity, bundle);
                    }
                })
                .create();
    }
}
