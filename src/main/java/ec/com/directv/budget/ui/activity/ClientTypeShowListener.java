/*
 * When the client-type dialog opens, it pre-checks the radio button matching the stored
 * "tipo_cliente" preference, then hooks both buttons to the activity's shared change listener.
 */
package ec.com.directv.budget.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;

class ClientTypeShowListener implements DialogInterface.OnShowListener {
    final MainActivity activity;

    ClientTypeShowListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        SharedPreferences pref = activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing preference defaults to 0, the postpaid button; values other than 0 or 1 leave
        // both buttons unchecked.
        int option = pref.getInt("tipo_cliente", 0);
        RadioButton r1 = (RadioButton) ((AlertDialog) dialog).findViewById(R.id.radioPostpago);
        RadioButton r2 = (RadioButton) ((AlertDialog) dialog).findViewById(R.id.radioPlatino);
        switch (option) {
            case 0:
                r1.setChecked(true);
                break;
            case 1:
                r2.setChecked(true);
                break;
            default:
                break;
        }
        // The listeners are attached after the initial check, so restoring the saved choice does
        // not fire the change handler.
        r1.setOnCheckedChangeListener(activity.checkedChangeListener);
        r2.setOnCheckedChangeListener(activity.checkedChangeListener);
    }
}
