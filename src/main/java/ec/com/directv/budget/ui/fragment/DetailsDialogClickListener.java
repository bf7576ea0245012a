package ec.com.directv.budget.ui.fragment;

import android.content.DialogInterface;

/**
 * Handles the dialog's positive button by dismissing the fragment.
 */
class DetailsDialogClickListener implements DialogInterface.OnClickListener
{
	final BudgetDetailsDialogFragment dialog;
	
	DetailsDialogClickListener(BudgetDetailsDialogFragment d)
	{
		this.dialog = d;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.dialog.dismiss();
	}
}
