/*
 * The app's Application, named in the manifest: keeps its context for code that has no activity
 * at hand, and whether a transaction is in progress.
 */
package ir.co.meldavo.pos.model;

import android.content.Context;

public class Application extends android.app.Application {

    private static Context context;
    private static boolean transactionActive;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setTransactionActive(boolean active) {
        transactionActive = active;
    }
}
