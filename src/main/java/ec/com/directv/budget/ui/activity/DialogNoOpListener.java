/*
 * Cancel listener for the client form; it does nothing, so the button's default dismissal closes
 * the dialog.
 */
package ec.com.directv.budget.ui.activity;

import android.content.DialogInterface;

class DialogNoOpListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DialogNoOpListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
