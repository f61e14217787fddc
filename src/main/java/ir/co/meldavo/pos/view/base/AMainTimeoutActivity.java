/*
 * Base of the screens that close after a minute without input: each click (onClick) or key
 * restarts the count while the screen is resumed, and when it runs out Navigator.goBack closes
 * the screen. Also shows the dialogs that a DialogProvider builds.
 */
package ir.co.meldavo.pos.view.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import dialogs.DialogContract;
import navigation.Navigator;

public abstract class AMainTimeoutActivity extends TypeFaceActivity implements View.OnClickListener {

    private static final long TIMEOUT_MILLIS = 60_000;

    protected Toolbar mToolbar;

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> Navigator.goBack(this, null);

    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        restartTimeout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        timeoutHandler.removeCallbacks(timeout);
    }

    @Override
    public void onClick(View view) {
        restartTimeout();
    }

    /** Called for every key the screen receives, before it is dispatched. */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        restartTimeout();
    }

    private void restartTimeout() {
        timeoutHandler.removeCallbacks(timeout);
        timeoutHandler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    /** Shows the dialog that the provider builds for the bundle, when it builds one. */
    protected void showDl(Bundle bundle, DialogContract.DialogProvider provider) {
        Dialog dialog = provider.createDialog(bundle);
        if (dialog != null) {
            dialog.show();
        }
    }
}
