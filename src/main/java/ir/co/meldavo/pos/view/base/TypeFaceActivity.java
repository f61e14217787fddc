/*
 * Base of the app's screens and holder of the keys and values that their bundles carry.
 */
package ir.co.meldavo.pos.view.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class TypeFaceActivity extends AppCompatActivity {

    public static final String KEY_TRACK2 = "track2";
    public static final String KEY_ACTIVITY_TYPE = "activity_type";
    public static final String KEY_DIALOG_ID = "dialog_id";
    /** The option picked in a charge, balance or bill choice dialog. */
    public static final String KEY_CHOICE = "choice";
    public static final String KHARID_SHENASE = "kharid_shenase";
    public static final String KHARID_SHENASE_TYPE = "kharid_shenase_type";
    public static final String KEY_QABZ_GET_DATA_TYPE = "qabz_get_data_type";

    public static final int KHARID_SHENASE_HANDY = 1;
    public static final int QABZ_HANDY = 1;
}
