/*
 * Opens the date picker dialog when its view is clicked. In one transaction it removes any
 * fragment tagged "picker_dialog", records the change on the back stack and shows a new
 * DatePickerDialogFragment. The dialog gets the owning MainDatePickerFragment's id so it can find
 * that fragment. If there is no fragment manager, nothing happens.
 */
package ec.com.directv.budget.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
    final MainDatePickerFragment fragment;

    DatePickerClickListener(MainDatePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentManager fm = fragment.getFragmentManager();
        FragmentTransaction ft = null;
        if(fm != null)
            ft = fm.beginTransaction();

        Fragment prev = null;

        if(fm != null)
            prev = fragment.getFragmentManager().findFragmentByTag("picker_dialog");

        if(prev != null)
            ft.remove(prev);

        if(ft != null) {
            ft.addToBackStack(null);
            DatePickerDialogFragment newFragment = DatePickerDialogFragment.newInstance(fragment.getId());
            newFragment.show(ft, "picker_dialog");
        }
    }
}
