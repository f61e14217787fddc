/*
 * Logs through android.util.Log. The tag is the String given, or the simple class name of the
 * object given.
 */
package logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void logBanner(Object source, String banner, String title) {
        Log.i(tag(source), banner);
        Log.i(tag(source), title);
        Log.i(tag(source), banner);
    }

    public static void logInfo(Object source, String message) {
        Log.i(tag(source), message);
    }

    public static void logDebug(Object source, String message) {
        Log.d(tag(source), message);
    }

    private static String tag(Object source) {
        return source instanceof String ? (String) source : source.getClass().getSimpleName();
    }
}
