/*
 * Handles the OK button of the delete dialog: it deletes the fragment's budget through its DAO and
 * asks MainActivity to refresh its client list.
 */
package ec.com.directv.budget.ui.fragment;

import android.content.DialogInterface;

import ec.com.directv.budget.ui.activity.MainActivity;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

	final TrashClickListener parent;

	ConfirmDeleteClickListener(TrashClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

    	parent.fragment.budgetData.deleteBudget(parent.fragment.budget);
        ((MainActivity)parent.fragment.getActivity()).refreshClientList();
        try {
        	parent.fragment.finalize();
        } catch (Throwable e) {
        	e.printStackTrace();
        }
	}
}
