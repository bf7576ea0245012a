/*
 * Opens a BudgetDetailsDialogFragment for the parsed budget item and widens its window.
 */
package ec.com.directv.budget.ui.fragment;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

class ZoomClickListener implements View.OnClickListener {

	final BudgetViewFragment fragment;

	ZoomClickListener(BudgetViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		BudgetDetailsDialogFragment detailsFragment = new BudgetDetailsDialogFragment(fragment.budgetItem);
		detailsFragment.show(fragment.getActivity().getSupportFragmentManager(), "detalles");
		// Running pending transactions right away creates the dialog, so getDialog returns it on
		// the next line.
		fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
		// The width is fixed at 1030 pixels and the height wraps the content.
		detailsFragment.getDialog().getWindow().setLayout(1030, LayoutParams.WRAP_CONTENT);
	}
}
