/*
 * Closes the package dialog activity when its OK button is tapped, returning to the screen beneath
 * it.
 */
package ec.com.directv.budget.ui.activity;

import android.view.View;

class FinishActivityListener implements View.OnClickListener {

    final DialogPackageActivity activity;

    FinishActivityListener(DialogPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
