/*
 * Once the client form dialog is visible, it gives the Save button ClientFormClickListener, so
 * pressing Save no longer closes the dialog by itself.
 */
package ec.com.directv.budget.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class ClientFormShowListener implements DialogInterface.OnShowListener {

    final MainActivity activity;

    ClientFormShowListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // getButton returns the button only after the dialog has been shown, which is why this
        // runs in onShow; a null result leaves Save with its default handling.
        Button b = activity.clientFormDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (b != null)
            b.setOnClickListener(new ClientFormClickListener(this));
    }
}
