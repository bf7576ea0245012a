/*
 * Dialog button handler that calls the static MainActivity.resetData on any press, ignoring which
 * dialog and button fired it.
 */
package ec.com.directv.budget.ui.activity;

import android.content.DialogInterface;

class ResetDataClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ResetDataClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.resetData();
    }
}
