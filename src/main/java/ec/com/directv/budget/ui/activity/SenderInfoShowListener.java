/*
 * When the signature dialog opens, it fills the four sender fields from stored preferences,
 * leaving each empty when unset, and attaches the save handler to the positive button.
 */
package ec.com.directv.budget.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;

class SenderInfoShowListener implements DialogInterface.OnShowListener {
    final MainActivity activity;

    SenderInfoShowListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The button is looked up inside onShow because getButton can return null before the
        // dialog is created; the null check skips the wiring if it is still missing.
        Button b = activity.signatureDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        SharedPreferences prefs = activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
        EditText editNombre = (EditText) activity.signatureDialog.findViewById(R.id.editSenderName);
        EditText editCiudad = (EditText) activity.signatureDialog.findViewById(R.id.editSenderCity);
        EditText editFono = (EditText) activity.signatureDialog.findViewById(R.id.editSenderPhone);
        EditText editEmail = (EditText) activity.signatureDialog.findViewById(R.id.editSenderEmail);
        editNombre.setText(prefs.getString("senderName", ""));
        editCiudad.setText(prefs.getString("senderCity", ""));
        editFono.setText(prefs.getString("senderPhone", ""));
        editEmail.setText(prefs.getString("senderEmail", ""));
        if (b != null) {
            // Setting the listener on the button itself replaces the dialog's own press handling.
            // The dialog then no longer closes by itself and stays open until the save handler
            // dismisses it.
            b.setOnClickListener(new SenderInfoSaveClickListener(this));
        }
    }
}
