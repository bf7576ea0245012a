/*
 * Runnable that, when run, asks the main activity to refresh its database.
 */
package ec.com.directv.budget.ui.activity;

class RefreshRunnable implements Runnable {
    final MainActivity activity;

    RefreshRunnable(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDatabase();
    }
}
