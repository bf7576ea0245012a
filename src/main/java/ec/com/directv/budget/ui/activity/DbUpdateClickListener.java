package ec.com.directv.budget.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import ec.com.directv.budget.R;
import ec.com.directv.budget.data.BudgetLoadTask;

/**
 * Confirms a database update: shows a blocking progress dialog and starts the load task for the
 * offered version and its part count.
 */
class DbUpdateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final int version;
    final int quantity;

    DbUpdateClickListener(MainActivity activity, int version, int quantity){
        this.activity = activity;
        this.version = version;
        this.quantity = quantity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = new ProgressDialog(activity, R.style.DarkDialog);
        activity.progressDialog.setTitle(R.string.db_update_in_progress);
        activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss the progress while the task runs.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        BudgetLoadTask task = new BudgetLoadTask(activity);
        // The version is the transmission id, then comes the part count, as the task reads them.
        task.execute(new Integer[]{version, quantity});
    }
}
