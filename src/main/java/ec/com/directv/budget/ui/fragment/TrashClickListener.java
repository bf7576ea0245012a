/*
 * Asks for confirmation before deleting the shown budget, using a dark-styled dialog whose OK
 * button deletes the budget and whose cancel button does nothing.
 */
package ec.com.directv.budget.ui.fragment;

import android.app.AlertDialog;
import android.view.View;

import ec.com.directv.budget.R;

class TrashClickListener implements View.OnClickListener {

	final BudgetViewFragment fragment;

	TrashClickListener(BudgetViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		// Both button listeners receive this object and reach the budget fragment through its
		// fragment field.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.getActivity(), R.style.DarkDialog);

		alertDialog
		.setTitle("Advertencia")
		.setMessage("Desea eliminar definitivamente esta cotizacion?")
		.setPositiveButton(android.R.string.ok, new ConfirmDeleteClickListener(this))
		.setNegativeButton(android.R.string.cancel, new CancelClickListener(this));

		AlertDialog dialog = alertDialog.create();
		dialog.show();
	}
}
