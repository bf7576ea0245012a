/*
 * Saves the sender details typed into the signature dialog: name, city, phone and email are read,
 * and null text becomes empty. The email is checked only when something was entered. Valid input
 * is written to the app's private preferences under the same keys the show listener reads back,
 * and then the dialog closes. An invalid email shows a toast and keeps the dialog open.
 */
package ec.com.directv.budget.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;

class SenderInfoSaveClickListener implements View.OnClickListener {
    final SenderInfoShowListener outer;

    SenderInfoSaveClickListener(SenderInfoShowListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        EditText editNombre = (EditText) outer.activity.signatureDialog.findViewById(R.id.editSenderName);
        EditText editCiudad = (EditText) outer.activity.signatureDialog.findViewById(R.id.editSenderCity);
        EditText editFono = (EditText) outer.activity.signatureDialog.findViewById(R.id.editSenderPhone);
        EditText editEmail = (EditText) outer.activity.signatureDialog.findViewById(R.id.editSenderEmail);
        Editable t1 = editNombre.getText();
        Editable t2 = editCiudad.getText();
        Editable t3 = editFono.getText();
        Editable t4 = editEmail.getText();
        String nombre = "";
        String ciudad = "";
        String fono = "";
        String email = "";
        if (t1 != null) nombre = t1.toString();
        if (t2 != null) ciudad = t2.toString();
        if (t3 != null) fono = t3.toString();
        if (t4 != null) email = t4.toString();
        // Name, city and phone may be empty, and an empty email is also accepted, but a non-empty
        // email must pass the activity's check.
        if (!email.equals("") && !outer.activity.isValidEmail(email)) {
            Toast.makeText(outer.activity, R.string.invalid_email_addres, Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences prefs = outer.activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("senderName", nombre);
            editor.putString("senderCity", ciudad);
            editor.putString("senderPhone", fono);
            editor.putString("senderEmail", email);
            // commit writes synchronously, so the values are stored before the toast appears and
            // the dialog is dismissed.
            editor.commit();
            Toast.makeText(outer.activity, R.string.sender_info_saved, Toast.LENGTH_SHORT).show();
            outer.activity.signatureDialog.dismiss();
        }
    }
}
