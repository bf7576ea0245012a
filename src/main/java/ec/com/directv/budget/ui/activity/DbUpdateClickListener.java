package ec.com.directv.budget.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import ec.com.directv.budget.R;
import ec.com.directv.budget.data.BudgetLoadTask;

/**
 * Confirms a database update: shows a blocking progress dialog and starts the load task for the
 * chosen range.
 */
class DbUpdateClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final int rangeStart;
    final int rangeEnd;

    DbUpdateClickListener(MainActivity activity, int rangeStart, int rangeEnd){
        this.activity = activity;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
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
        // Start and end are passed in that order as the task's two arguments.
        task.execute(new Integer[]{rangeStart, rangeEnd});
    }
}
