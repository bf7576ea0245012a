package ec.com.directv.budget.ui.fragment;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import ec.com.directv.budget.AppConfig;

class FinalFragmentClickListener implements View.OnClickListener
{
	final MainFinalFragment fragment;
	
	FinalFragmentClickListener(MainFinalFragment f)
	{
		this.fragment = f;
	}

	@Override
	public void onClick(View v)
	{
		BudgetDetailsDialogFragment dialog = new BudgetDetailsDialogFragment(AppConfig.budget);
		
		// Running the pending transactions right away creates the dialog, so getDialog() below does not
		// return null.
		dialog.show(this.fragment.getActivity().getSupportFragmentManager(), "detalles");
		this.fragment.getActivity().getSupportFragmentManager().executePendingTransactions();
		Window win = dialog.getDialog().getWindow();
		// The width is a fixed 1030 pixels and the height wraps its content; this must
		// come after the dialog exists.
		win.setLayout(1030, LayoutParams.WRAP_CONTENT);
	}
}
