/*
 * Shows the POS main menu and sends each tile tap (purchase, purchase by ID, charge, bill,
 * balance) or an Enter key press to the matching screen or dialog. Each route first reads feature
 * flags from PosSettings. Purchase routes also require an open shift, complete Tashim percentages
 * and a purchase mode other than 2, and only then does the printer check let Navigator start the
 * next activity. A single dialog field holds whichever message or choice dialog is on screen. The
 * track2 value taken from the launching intent in onCreate is passed on in most bundles sent
 * onward.
 */
package ir.co.meldavo.pos.view.mainmenu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import tashim.TashimHelper;
import tashim.TashimItem;

import navigation.Navigator;

import screen.ScreenUtils;

import ir.co.meldavo.pos.model.Application;
import ir.co.meldavo.pos.p10.R;
import ir.co.meldavo.pos.view.base.AMainTimeoutActivity;
import ir.co.meldavo.pos.view.base.TypeFaceActivity;

import printer.PrinterManager;

import dialogs.DialogContract;
import dialogs.DialogFactory;

import logging.Logger;

import settings.PosSettings;

import choices.ChoiceLists;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the five menu tiles and as the DialogProvider whose
 * createDialog builds the charge, balance, bill and info dialogs from a dialog ID.
 */
public class MainMenuActivity extends AMainTimeoutActivity implements DialogContract.DialogProvider {

    /**
     * Bound in onCreate before super.onCreate runs; initUi needs them to be non-null when it
     * attaches listeners.
     */
    LinearLayoutCompat balanceLayout, chargeLayout, purchaseLayout, billLayout, purchaseIdLayout;
    /**
     * One slot for the dialog currently shown. The anonymous dismiss listeners read this field at
     * click time, so they dismiss whatever dialog it holds by then, not the one they were built
     * with.
     */
    private Dialog dialog;
    /**
     * Stays null unless the launching intent carries a KEY_TRACK2 extra; it is then forwarded into
     * purchase, charge and bill bundles.
     */
    private String track2;
    private ArrayList<Object> items = new ArrayList<>();
    private Handler handler;
    private int itemWidth;

    /**
     * Filled once in initUi from ChoiceLists and handed to DialogFactory when createDialog builds
     * the charge, balance or bill dialog.
     */
    private ArrayList<String> chargeOptions;
    private ArrayList<String> balanceOptions;
    private ArrayList<String> billOptions;

    /**
     * Shared purchase entry used by the purchase-ID tile, by the purchase tile when purchase ID
     * mode is not 0, and by Enter when only purchase ID is enabled. It marks the bundle with
     * activity type 1001, the KHARID_SHENASE flag and the handy KHARID_SHENASE type.
     */
    private void openPurchase() {
        Bundle purchaseBundle = new Bundle();
        purchaseBundle.putString(TypeFaceActivity.KEY_TRACK2, track2);
        purchaseBundle.putInt(TypeFaceActivity.KEY_ACTIVITY_TYPE, 1001);
        purchaseBundle.putBoolean(TypeFaceActivity.KHARID_SHENASE, true);
        purchaseBundle.putInt(TypeFaceActivity.KHARID_SHENASE_TYPE, TypeFaceActivity.KHARID_SHENASE_HANDY);
        // A printer fault leaves the menu in place with an error dialog instead of starting the
        // purchase.
        if (checkPrinter())
            Navigator.startPurchase(MainMenuActivity.this, purchaseBundle);
    }

    /**
     * Views are looked up before super.onCreate, so the layouts already exist while the base
     * activity's onCreate runs. The transaction flag is then cleared, because reaching the menu
     * means no transaction is in progress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_menu);

        balanceLayout = findViewById(R.id.llBalance);
        chargeLayout = findViewById(R.id.llCharge);
        purchaseLayout = findViewById(R.id.llPurchase);
        billLayout = findViewById(R.id.llBill);
        purchaseIdLayout = findViewById(R.id.llPurchaseId);

        super.onCreate(savedInstanceState);
        Application.setTransactionActive(false);
        Logger.logBanner(this, "*********************************************************", "MainMenuActivity");
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        Logger.logInfo(this, "###### MainMenuActivity Begin : " + System.currentTimeMillis());
        initUi();

        // Only the KEY_TRACK2 extra is read. The debug log masks the value and records only
        // whether it is null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(TypeFaceActivity.KEY_TRACK2)) {
                track2 = (String) getIntent().getExtras().get(TypeFaceActivity.KEY_TRACK2);
                Logger.logDebug("*********", "truck2 is= " + (track2 == null ? "null" : "****"));
            }
        }
    }

    private void initToolbar() {
    }

    /**
     * Wires the tiles to this activity's onClick, computes the tile width and loads the choice
     * lists the dialogs in createDialog depend on.
     */
    @SuppressLint("StaticFieldLeak")
    private void initUi() {

        balanceLayout.setOnClickListener(this);
        chargeLayout.setOnClickListener(this);
        purchaseLayout.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        purchaseIdLayout.setOnClickListener(this);

        // Only the purchase tile can take focus, so a hardware Enter reaches onKeyUp with purchase
        // as the one focusable entry.
        balanceLayout.setFocusable(false);
        chargeLayout.setFocusable(false);
        purchaseLayout.setFocusable(true);
        billLayout.setFocusable(false);
        purchaseIdLayout.setFocusable(false);

        // Half of the screen width left after 70 dp of margins. For example, a 720 px wide screen
        // at 2 px per dp gives (720 - 140) / 2 = 290 px.
        itemWidth = (ScreenUtils.getScreenSize(getActivity()).x - (int) ScreenUtils.dpToPx(getActivity(), 70)) / 2;

        chargeOptions = ChoiceLists.getChargeChoices();
        balanceOptions = ChoiceLists.getServiceChoices();
        // Balance and bill get separate lists from the same ChoiceLists.getServiceChoices call.
        billOptions = ChoiceLists.getServiceChoices();

        initToolbar();
    }

    // Status 3 means the printer is out of paper, any other non-zero status is a printer fault.
    private boolean checkPrinter() {
        // Both fault branches replace the current dialog with a non-dismissable confirm message.
        // Its button hands control to Navigator.handlePrinterError, and the caller receives false
        // so it does not navigate.
        if (PrinterManager.getInstance().getStatus() == 3) {
            checkDialogState();
            dialog = DialogFactory.createMessageDialog(this, getString(R.string.printer_out_of_paper),
                    -1, getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Navigator.handlePrinterError(MainMenuActivity.this);
                        }
                    }, true);
            dialog.show();
            // The paper-out flag set here is read back in onClick. The next tile tap clears it and
            // counts one more paper roll.
            PosSettings.getInstance().setPaperOut(true);
            return false;
        }

        // Any non-zero status other than 3 gets the generic check-printer message. A status of 0
        // is the only one that returns true.
        if (PrinterManager.getInstance().getStatus() != 0) {
            checkDialogState();
            dialog = DialogFactory.createMessageDialog(this, getString(R.string.please_check_printer), -1,
                    getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Navigator.handlePrinterError(MainMenuActivity.this);
                        }
                    }, true);
            dialog.show();
            return false;
        }

        return true;
    }

    /**
     * These dismiss helpers serve as lambda targets for the shift-required and purchase-mode-2
     * message dialogs. Each one only dismisses the dialog held in the field.
     */
    private void dismissPurchaseIapDialog(View view) {
        dialog.dismiss();
    }

    private void dismissPurchaseShiftDialog(View view) {
        dialog.dismiss();
    }

    private void dismissPurchaseIdIapDialog(View view) {
        dialog.dismiss();
    }

    private void dismissPurchaseIdShiftDialog(View view) {
        dialog.dismiss();
    }

    private void dismissKeyShiftDialog(View view) {
        dialog.dismiss();
    }

    private void dismissKeyIapDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Maps a dialog ID from the bundle to a dialog. 1001 is the info message, and 1002, 1003 and
     * 1004 are the balance, charge and bill choice dialogs, each given its option list and track2.
     */
    @Override
    public Dialog createDialog(Bundle bdl) {
        Dialog dlg;
        int dialogId = bdl.getInt(TypeFaceActivity.KEY_DIALOG_ID);
        switch (dialogId) {
            case 1001:
                checkDialogState();
                dlg = DialogFactory.createInfoDialog(this, getString(R.string.added_in_next_version));
                break;
            case 1002:
                checkDialogState();
                dlg = DialogFactory.createBalanceDialog(this, balanceOptions, track2);
                break;
            case 1003:
                checkDialogState();
                dlg = DialogFactory.createChargeDialog(this, chargeOptions, track2);
                break;
            case 1004:
                checkDialogState();
                dlg = DialogFactory.createBillDialog(this, billOptions, track2);
                break;
            // An unknown ID returns null and leaves the dialog field unchanged.
            default:
                return null;
        }
        // Storing the result lets checkDialogState and onDestroy dismiss a provider-built dialog
        // like any other.
        dialog = dlg;
        return dlg;
    }

    /**
     * Enter runs the same purchase gate as the purchase tile, with its own order: purchase
     * enabled, then shift, then Tashim, then purchase mode. Any other key goes to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.logDebug(this, "Key Code Is : " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            Bundle purchaseBundle = new Bundle();
            // This track2 comes straight from the intent extra. The purchase-ID-mode-0 branch
            // below overwrites it with the track2 field, which onCreate read from the same extra.
            purchaseBundle.putString(TypeFaceActivity.KEY_TRACK2, getIntent().getStringExtra(TypeFaceActivity.KEY_TRACK2));
            // With purchase disabled, Enter still opens the purchase-by-ID flow when that is
            // enabled, after the same shift, Tashim and purchase-mode gates below. Otherwise it
            // shows the disabled message and consumes the key.
            if (!PosSettings.getInstance().isPurchaseEnabled()) {
                if (!PosSettings.getInstance().isPurchaseIdEnabled()) {
                    dialog = DialogFactory.createMessageDialog(this, getString(R.string.purchase_is_disabled),
                            -1, getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            }, true);
                    dialog.show();
                    return true;
                }
            }

            String msg, btnTxt;
            View.OnClickListener listener;
            // A required shift counts as open only when getShiftId returns a non-empty string.
            // Null or "" blocks the purchase with a message.
            if (PosSettings.getInstance().isShiftRequired()) {
                String shiftId = PosSettings.getInstance().getShiftId();

                if (shiftId == null || shiftId.isEmpty()) {
                    msg = getString(R.string.can_not_purchase_without_shift);
                    btnTxt = getString(R.string.confirm);
                    listener = (v) -> dismissKeyShiftDialog(v);
                    dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                            msg, -1, btnTxt, listener, true);
                    dialog.show();

                    return true;
                }
            }

            // Tashim shares must all be set and add up to 100 percent.
            if (PosSettings.getInstance().isTashimEnabled(-1) && PosSettings.getInstance().hasTashim(-1)) {
                // The Tashim items for the current terminal type must each have a percent, and the
                // percents must add up to 100. A percent string that is not a number makes
                // Double.parseDouble throw NumberFormatException, and this method does not catch
                // it.
                ArrayList<TashimItem> tashimItems = TashimHelper.getItems(Application.getContext(), PosSettings.getInstance().getTerminalType());
                double tashimTotalSum = 0;
                for (TashimItem tashimItem : tashimItems) {
                    if (tashimItem.getPercent() == null || TextUtils.isEmpty(tashimItem.getPercent())) {
                        checkDialogState();
                        msg = getString(R.string.please_do_tashim_setting);
                        btnTxt = getString(R.string.confirm);
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        };
                        dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                                msg, -1, btnTxt, listener, true);
                        dialog.show();
                        return true;
                    } else {
                        // The sum is kept as a double, so fractional shares such as 12.5 are
                        // accepted.
                        tashimTotalSum += Double.parseDouble(tashimItem.getPercent());
                    }
                }

                // For example, shares of 60 and 40 sum to 100 and pass. Shares of 60 and 30 sum to
                // 90 and show the Tashim-setting message.
                if (Math.abs(tashimTotalSum - 100) > 1e-9) {
                    checkDialogState();
                    msg = getString(R.string.please_do_tashim_setting);
                    btnTxt = getString(R.string.confirm);
                    listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    };
                    dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                            msg, -1, btnTxt, listener, true);
                    dialog.show();
                    return true;
                }
            }

            // Purchase mode 2 always shows the purchase_is_disabled_in_iap message. Other modes
            // choose by purchase ID mode: 0 starts a plain purchase, and any other value, or a
            // disabled purchase, goes through openPurchase.
            if (PosSettings.getInstance().getPurchaseMode() != 2) {
                if (PosSettings.getInstance().isPurchaseEnabled() && PosSettings.getInstance().getPurchaseIdMode() == 0) {
                    purchaseBundle.putInt(TypeFaceActivity.KEY_ACTIVITY_TYPE, 1001);
                    purchaseBundle.putString(TypeFaceActivity.KEY_TRACK2, track2);
                    if (checkPrinter())
                        Navigator.startPurchase(MainMenuActivity.this, purchaseBundle);
                    // This branch hands the key to the base class after starting the purchase
                    // instead of consuming it with true.
                    return super.onKeyUp(keyCode, event);
                } else
                    openPurchase();
            } else {
                msg = getString(R.string.purchase_is_disabled_in_iap);
                btnTxt = getString(R.string.confirm);
                listener = (v) -> dismissKeyIapDialog(v);
                dialog = DialogFactory.createMessageDialog(this,
                        msg, -1, btnTxt, listener, true);
                dialog.show();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * A dialog still showing when the activity is destroyed would leak its window, so it is
     * dismissed after any pending handler callbacks are removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        checkDialogState();
    }

    /**
     * Dismisses the tracked dialog only if it is non-null and showing, so calling it repeatedly or
     * before any dialog exists does nothing.
     */
    private void checkDialogState() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Back does not fall through to the default finish; Navigator.goBack decides where to go.
     */
    @Override
    public void onBackPressed() {
        Navigator.goBack(this, null);
    }

    /**
     * The base class sees every click first. After that, only the five tile IDs are acted on here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Any tile tap after a paper-out confirms that paper was loaded. The flag is cleared and
        // the stored roll count goes up by one, for example from 4 to 5.
        if (PosSettings.getInstance().isPaperOut()) {
            PosSettings.getInstance().setPaperOut(false);
            PosSettings.getInstance().setPaperRollCount(PosSettings.getInstance().getPaperRollCount() + 1);
        }
        Bundle bundle = new Bundle();
        // Bill and balance send this bundle onward. The bill branch and the plain purchase branch
        // then overwrite KEY_TRACK2 with the track2 field.
        bundle.putString(TypeFaceActivity.KEY_TRACK2, getIntent().getStringExtra(TypeFaceActivity.KEY_TRACK2));

        // Unlike the Enter path, the tile checks purchase mode 2 before the shift and Tashim
        // checks. A disabled purchase is refused here without falling back to purchase by ID.
        if (view.getId() == R.id.llPurchase) {
            String msg, btnTxt;
            View.OnClickListener listener;
            if (!PosSettings.getInstance().isPurchaseEnabled()) {
                msg = getString(R.string.purchase_is_disabled);
                btnTxt = getString(R.string.confirm);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                };
                dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                        msg, -1, btnTxt, listener, true);
                dialog.show();
                return;
            }

            if (PosSettings.getInstance().getPurchaseMode() != 2) {
                if (PosSettings.getInstance().isShiftRequired()) {
                    String shiftId = PosSettings.getInstance().getShiftId();

                    if (shiftId == null || shiftId.isEmpty()) {
                        msg = getString(R.string.can_not_purchase_without_shift);
                        btnTxt = getString(R.string.confirm);
                        listener = (v) -> dismissPurchaseShiftDialog(v);
                        dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                                msg, -1, btnTxt, listener, true);
                        dialog.show();
                        return;
                    }
                }

                // This is the same Tashim rule as for Enter: every item needs a non-empty percent
                // and the total must be 100, or the Tashim-setting message replaces the
                // current dialog.
                if (PosSettings.getInstance().isTashimEnabled(-1) && PosSettings.getInstance().hasTashim(-1)) {
                    ArrayList<TashimItem> tashimItems = TashimHelper.getItems(Application.getContext(), PosSettings.getInstance().getTerminalType());
                    double tashimTotalSum = 0;
                    for (TashimItem tashimItem : tashimItems) {
                        if (tashimItem.getPercent() == null || TextUtils.isEmpty(tashimItem.getPercent())) {
                            checkDialogState();
                            msg = getString(R.string.please_do_tashim_setting);
                            btnTxt = getString(R.string.confirm);
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            };
                            dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                                    msg, -1, btnTxt, listener, true);
                            dialog.show();
                            return;
                        } else {
                            tashimTotalSum += Double.parseDouble(tashimItem.getPercent());
                        }
                    }

                    if (Math.abs(tashimTotalSum - 100) > 1e-9) {
                        checkDialogState();
                        msg = getString(R.string.please_do_tashim_setting);
                        btnTxt = getString(R.string.confirm);
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        };
                        dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                                msg, -1, btnTxt, listener, true);
                        dialog.show();
                        return;
                    }
                }

                // Purchase ID mode 0 starts a plain purchase with activity type 1001 after the
                // printer check. Any other mode uses openPurchase, which adds the KHARID_SHENASE
                // extras.
                if (PosSettings.getInstance().getPurchaseIdMode() == 0) {
                    bundle.putInt(TypeFaceActivity.KEY_ACTIVITY_TYPE, 1001);
                    bundle.putString(TypeFaceActivity.KEY_TRACK2, track2);
                    if (checkPrinter())
                        Navigator.startPurchase(MainMenuActivity.this, bundle);
                } else
                    openPurchase();
            } else {
                msg = getString(R.string.purchase_is_disabled_in_iap);
                btnTxt = getString(R.string.confirm);
                listener = (v) -> dismissPurchaseIapDialog(v);
                dialog = DialogFactory.createMessageDialog(this,
                        msg, -1, btnTxt, listener, true);
                dialog.show();
            }
        } else if (view.getId() == R.id.llCharge) {
            if (!PosSettings.getInstance().isChargeEnabled()) {
                dialog = DialogFactory.createMessageDialog(MainMenuActivity.this, getString(R.string.charge_is_disabled),
                        -1, getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        }, true);
                dialog.show();
                return;
            }

            // Charge dialogs are opened through showDl with a dialog ID that createDialog
            // resolves. Terminal type 1 gets the charge choice dialog (1003) with track2, and type
            // 0 gets the info dialog (1001). Any other terminal type does nothing.
            if (PosSettings.getInstance().getTerminalType() == 1) {
                Bundle dialogBundle = new Bundle();
                dialogBundle.putInt(TypeFaceActivity.KEY_DIALOG_ID, 1003);
                dialogBundle.putInt(TypeFaceActivity.KEY_ACTIVITY_TYPE, 1003);
                dialogBundle.putString(TypeFaceActivity.KEY_TRACK2, track2);
                if (checkPrinter())
                    showDl(dialogBundle, MainMenuActivity.this);
            } else if (PosSettings.getInstance().getTerminalType() == 0) {
                Bundle dialogBundle = new Bundle();
                dialogBundle.putInt(TypeFaceActivity.KEY_DIALOG_ID, 1001);
                if (checkPrinter())
                    showDl(dialogBundle, MainMenuActivity.this);
            }
        } else if (view.getId() == R.id.llBill) {
            // The bill bundle sets QABZ_HANDY as its data type and activity type 1004. The printer
            // must pass checkPrinter before Navigator.startBill runs.
            if (PosSettings.getInstance().isBillEnabled()) {
                bundle.putString(TypeFaceActivity.KEY_TRACK2, track2);
                bundle.putInt(TypeFaceActivity.KEY_QABZ_GET_DATA_TYPE, TypeFaceActivity.QABZ_HANDY);
                bundle.putInt(TypeFaceActivity.KEY_ACTIVITY_TYPE, 1004);
                if (checkPrinter())
                    Navigator.startBill(MainMenuActivity.this, bundle);
            } else {
                String msg = getString(R.string.bill_is_disabled);
                String btnTxt = getString(R.string.confirm);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                };
                dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                        msg, -1, btnTxt, listener, true);
                dialog.show();
            }
        } else if (view.getId() == R.id.llPurchaseId) {
            String msg, btnTxt;
            View.OnClickListener listener;
            // Purchase by ID applies the same shift, Tashim and purchase-mode-2 gates as the
            // purchase tile. Only its own enable flag and its final step differ.
            if (!PosSettings.getInstance().isPurchaseIdEnabled()) {
                msg = getString(R.string.purchase_id_is_disabled);
                btnTxt = getString(R.string.confirm);
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                };
                dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                        msg, -1, btnTxt, listener, true);
                dialog.show();
                return;
            }

            if (PosSettings.getInstance().getPurchaseMode() != 2) {
                if (PosSettings.getInstance().isShiftRequired()) {
                    String shiftId = PosSettings.getInstance().getShiftId();

                    if (shiftId == null || shiftId.isEmpty()) {
                        msg = getString(R.string.can_not_purchase_without_shift);
                        btnTxt = getString(R.string.confirm);
                        listener = (v) -> dismissPurchaseIdShiftDialog(v);
                        dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                                msg, -1, btnTxt, listener, true);
                        dialog.show();
                        return;
                    }
                }

                if (PosSettings.getInstance().isTashimEnabled(-1) && PosSettings.getInstance().hasTashim(-1)) {
                    ArrayList<TashimItem> tashimItems = TashimHelper.getItems(Application.getContext(), PosSettings.getInstance().getTerminalType());
                    double tashimTotalSum = 0;
                    for (TashimItem tashimItem : tashimItems) {
                        if (tashimItem.getPercent() == null || TextUtils.isEmpty(tashimItem.getPercent())) {
                            checkDialogState();
                            msg = getString(R.string.please_do_tashim_setting);
                            btnTxt = getString(R.string.confirm);
                            listener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            };
                            dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                                    msg, -1, btnTxt, listener, true);
                            dialog.show();
                            return;
                        } else {
                            tashimTotalSum += Double.parseDouble(tashimItem.getPercent());
                        }
                    }

                    if (Math.abs(tashimTotalSum - 100) > 1e-9) {
                        checkDialogState();
                        msg = getString(R.string.please_do_tashim_setting);
                        btnTxt = getString(R.string.confirm);
                        listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        };
                        dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                                msg, -1, btnTxt, listener, true);
                        dialog.show();
                        return;
                    }
                }

                // Once every gate passes, this always goes through openPurchase, whatever the
                // purchase ID mode is.
                openPurchase();
            } else {
                msg = getString(R.string.purchase_is_disabled_in_iap);
                btnTxt = getString(R.string.confirm);
                listener = (v) -> dismissPurchaseIdIapDialog(v);
                dialog = DialogFactory.createMessageDialog(this,
                        msg, -1, btnTxt, listener, true);
                dialog.show();
            }
        } else if (view.getId() == R.id.llBalance) {
            // Balance is the only enabled route that skips checkPrinter. It starts the balance
            // screen with activity type 1002 and the intent's track2.
            if (PosSettings.getInstance().isBalanceEnabled()) {
                bundle.putInt(TypeFaceActivity.KEY_ACTIVITY_TYPE, 1002);
                Navigator.startBalance(MainMenuActivity.this, bundle);
            } else {
                String msg = getString(R.string.balance_is_disabled);
                String btnTxt = getString(R.string.confirm);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                };
                dialog = DialogFactory.createMessageDialog(MainMenuActivity.this,
                        msg, -1, btnTxt, listener, true);
                dialog.show();
            }
        }
    }
}
