/*
 * Screen measurements: the display's size in pixels, and dp converted to pixels.
 */
package screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The display's size in pixels. */
    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density, so 10 dp at density 1.5 gives 15 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
