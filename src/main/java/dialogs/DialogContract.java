package dialogs;

import android.app.Dialog;
import android.os.Bundle;

public interface DialogContract {

    /** Builds the dialog that a bundle's KEY_DIALOG_ID names, or null for an unknown one. */
    interface DialogProvider {
        Dialog createDialog(Bundle bdl);
    }
}
