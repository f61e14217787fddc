/*
 * The terminal's settings, kept in the SharedPreferences file "pos_settings" that the terminal's
 * set-up writes. The README lists the keys.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import ir.co.meldavo.pos.model.Application;
import tashim.TashimHelper;

public final class PosSettings {

    /**
     * Holds no state of its own; every getter reads the preference file again, so a value
     * committed later shows on the next call.
     */
    private static final PosSettings INSTANCE = new PosSettings();

    private PosSettings() {
    }

    public static PosSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Uses Application's stored context, so it works only after Application.onCreate has run.
     */
    private SharedPreferences preferences() {
        return Application.getContext().getSharedPreferences("pos_settings", Context.MODE_PRIVATE);
    }

    /**
     * This flag and the four enable flags below default to true, so a route is on unless its key
     * is stored false.
     */
    public boolean isPurchaseEnabled() {
        return preferences().getBoolean("purchase_enabled", true);
    }

    public boolean isPurchaseIdEnabled() {
        return preferences().getBoolean("purchase_id_enabled", true);
    }

    public boolean isChargeEnabled() {
        return preferences().getBoolean("charge_enabled", true);
    }

    public boolean isBillEnabled() {
        return preferences().getBoolean("bill_enabled", true);
    }

    public boolean isBalanceEnabled() {
        return preferences().getBoolean("balance_enabled", true);
    }

    public boolean isShiftRequired() {
        return preferences().getBoolean("shift_required", false);
    }

    /**
     * Null when never stored; the menu tests show that an empty id also counts as missing.
     */
    public String getShiftId() {
        return preferences().getString("shift_id", null);
    }

    /**
     * Defaults to 1 when no type is stored, and resolve(-1) then uses that value too.
     */
    public int getTerminalType() {
        return preferences().getInt("terminal_type", 1);
    }

    public int getPurchaseMode() {
        return preferences().getInt("purchase_mode", 0);
    }

    public int getPurchaseIdMode() {
        return preferences().getInt("purchase_id_mode", 0);
    }

    /** Whether Tashim is on for the terminal type; -1 stands for the current one. */
    public boolean isTashimEnabled(int terminalType) {
        // The key carries the resolved type: with -1 and terminal_type 1 stored, it reads
        // tashim_enabled_1.
        return preferences().getBoolean("tashim_enabled_" + resolve(terminalType), false);
    }

    /** Whether Tashim shares are stored for the terminal type; -1 stands for the current one. */
    public boolean hasTashim(int terminalType) {
        // Opens tashim.db on each call and only checks that rows exist for the type, so a row with
        // an empty percent still counts.
        return !TashimHelper.getItems(Application.getContext(), resolve(terminalType)).isEmpty();
    }

    public boolean isPaperOut() {
        return preferences().getBoolean("paper_out", false);
    }

    public void setPaperOut(boolean paperOut) {
        // apply updates the in-memory preferences at once and writes the file later.
        preferences().edit().putBoolean("paper_out", paperOut).apply();
    }

    public long getPaperRollCount() {
        return preferences().getLong("paper_roll_count", 0);
    }

    public void setPaperRollCount(long count) {
        preferences().edit().putLong("paper_roll_count", count).apply();
    }

    private int resolve(int terminalType) {
        return terminalType == -1 ? getTerminalType() : terminalType;
    }
}
