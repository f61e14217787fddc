/*
 * The options of the charge, balance and bill choice dialogs, from the app's string arrays.
 */
package choices;

import java.util.ArrayList;
import java.util.Arrays;

import ir.co.meldavo.pos.model.Application;
import ir.co.meldavo.pos.p10.R;

public final class ChoiceLists {

    private ChoiceLists() {
    }

    public static ArrayList<String> getChargeChoices() {
        return load(R.array.charge_choices);
    }

    public static ArrayList<String> getServiceChoices() {
        return load(R.array.service_choices);
    }

    private static ArrayList<String> load(int arrayId) {
        return new ArrayList<>(Arrays.asList(Application.getContext().getResources().getStringArray(arrayId)));
    }
}
