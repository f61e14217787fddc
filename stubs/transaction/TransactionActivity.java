/*
 * Stand-in for the app's onward transaction screens (card reader, amount and PIN entry, the
 * bank's host), which lie outside this code. It shows what it was handed: the activity type, the
 * picked choice if any, and whether a track2 came with it.
 */
package transaction;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import ir.co.meldavo.pos.view.base.TypeFaceActivity;

public class TransactionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        TextView text = new TextView(this);
        text.setText("Activity type: " + extras.getInt(TypeFaceActivity.KEY_ACTIVITY_TYPE)
                + "\nChoice: " + extras.getString(TypeFaceActivity.KEY_CHOICE, "-")
                + "\nTrack2: " + (extras.getString(TypeFaceActivity.KEY_TRACK2) == null ? "none" : "given"));
        setContentView(text);
    }
}
