/*
 * Saves the client type picked in the client type dialog to the preferences file, then closes that
 * dialog.
 */
package ec.com.directv.budget.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;

class ClientTypeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    ClientTypeCheckListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SharedPreferences sp = activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        int id = compoundButton.getId();
        // Only a check writes a value: postpago stores 0 and platino 1. An uncheck, or any other
        // button id, commits an empty edit, and the dialog still closes.
        if (isChecked) {
            switch (id) {
                case R.id.radioPostpago:
                    editor.putInt("tipo_cliente", 0);
                    break;
                case R.id.radioPlatino:
                    editor.putInt("tipo_cliente", 1);
                    break;
            }
        }
        editor.commit();
        activity.clientTypeDialog.dismiss();
    }

}
