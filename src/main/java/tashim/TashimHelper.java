/*
 * The Tashim shares of each terminal type, in the SQLite database "tashim.db": table tashim, one
 * row a share, with its terminal_type and its percent kept as text as entered.
 */
package tashim;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TashimHelper extends SQLiteOpenHelper {

    public TashimHelper(Context context) {
        super(context, "tashim.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tashim (id INTEGER PRIMARY KEY AUTOINCREMENT, terminal_type INTEGER NOT NULL, percent TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static ArrayList<TashimItem> getItems(Context context, int terminalType) {
        ArrayList<TashimItem> items = new ArrayList<>();
        try (TashimHelper helper = new TashimHelper(context);
             Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT percent FROM tashim WHERE terminal_type = ?",
                     new String[]{String.valueOf(terminalType)})) {
            while (cursor.moveToNext()) {
                items.add(new TashimItem(cursor.getString(0)));
            }
        }
        return items;
    }
}
