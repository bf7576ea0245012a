/*
 * On every touch event the logo receives, shows the channel name from the fragment arguments as a
 * short toast placed at the touch point.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

class ChannelTouchListener implements View.OnTouchListener {

	final ChannelViewFragment fragment;
	final Bundle arguments;

	ChannelTouchListener(ChannelViewFragment fragment, Bundle arguments) {
		this.fragment = fragment;
		this.arguments = arguments;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		int[]                         location = new int[2];
		// Touch coordinates are relative to the touched view; adding that view's screen origin
		// places the toast at the finger.
		view.getLocationOnScreen(location);

		int x = (int) event.getX();
		int y = (int) event.getY();

		Toast toast = Toast .makeText(
				fragment.getActivity(), arguments.getString(ChannelViewFragment.EXTRA_CHANNEL_NAME),
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.LEFT, x
				+ location[0], y + location[1]);
		toast.show();

		// Returning false leaves the event unconsumed, so other handlers still receive it; every
		// event of a gesture reaches this method, and each one makes a toast.
		return false;
	}
}
