/*
 * Dialog button handler whose click does nothing beyond the dialog's own handling of the press.
 */
package ec.com.directv.budget.ui.activity;

import android.content.DialogInterface;

class IgnoreClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    IgnoreClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
