/*
 * Switches the picker between the details fragment and the channels fragment in one transaction,
 * then flips the static MainPickerFragment.pickerShown after each commit.
 */
package ec.com.directv.budget.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import ec.com.directv.budget.R;

/**
 * Listens for the event when a user wants to toggle views between package
 * details, and channel lists.
 */
class ViewToggleListener implements View.OnClickListener {
	
	final MainPickerFragment fragment;

	ViewToggleListener(MainPickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		ImageView switchImage = (ImageView)v;
		
		FragmentManager manager = fragment.getFragmentManager();
		// Without a fragment manager nothing changes, including pickerShown.
		if (manager != null) {
			FragmentTransaction transaction = manager.beginTransaction();

			if (MainPickerFragment.pickerShown) {
				// Switching to the channel list removes this listener from the image, so the
				// toggle works once in that direction until some other code sets a listener again;
				// switchChecked records the switch.
				switchImage.setOnClickListener(null);
				MainPickerFragment.switchChecked = true;
				fragment.channelsFragment.reload();
				switchImage.setImageResource(R.drawable.switch_view_2);

				transaction.hide(fragment.detailsFragment);
				transaction.show(fragment.channelsFragment);
			}
			else {

				// Channels are cleared when the list is hidden and reloaded when it is shown.
				fragment.channelsFragment.clearChannels();
				switchImage.setImageResource(R.drawable.switch_view_1);

				transaction.show(fragment.detailsFragment);
				transaction.hide(fragment.channelsFragment);
			}

			transaction.commit();
			MainPickerFragment.pickerShown = !MainPickerFragment.pickerShown;
		}
	}

}
