/*
 * Creates a DatePickerDialog set to today's date, whose date-set callback is the
 * MainDatePickerFragment found by the id given to newInstance.
 */
package ec.com.directv.budget.ui.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment
{
	/**
	 * The field is static and so shared by all instances: the latest newInstance call decides
	 * which fragment every later dialog reports to.
	 */
	private static int fragmentId;
	
	public static DatePickerDialogFragment newInstance(int fragmentId)
	{
		DatePickerDialogFragment dateFragment = new DatePickerDialogFragment();
        DatePickerDialogFragment.fragmentId = fragmentId;
        return dateFragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		int year, month, day;
		
		final Calendar c = Calendar.getInstance();
		
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog picker = null;
		
		FragmentActivity activity = this.getActivity();
		
		FragmentManager fm = this.getFragmentManager();
		MainDatePickerFragment frag = null;
		// Without an activity or a fragment manager, picker stays null and null is returned. The
		// lookup must find a MainDatePickerFragment, or the cast fails.
		if(activity != null && fm != null)
		{
			frag = (MainDatePickerFragment)fm.findFragmentById(fragmentId);
			picker = new DatePickerDialog(activity, frag, year, month, day);
		}
		
		if(picker != null)
			picker.setTitle("Seleccionar fecha");
		
		return picker;
	}
}
