/*
 * Negative-button handler of the delete confirmation dialog; it does nothing, so the dialog simply
 * closes.
 */
package ec.com.directv.budget.ui.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final TrashClickListener parent;

	CancelClickListener(TrashClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
