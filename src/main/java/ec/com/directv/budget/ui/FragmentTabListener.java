package ec.com.directv.budget.ui;

import android.app.ActionBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import ec.com.directv.budget.R;

/**
 * Action-bar tab listener that attaches its support fragment to R.id.fragment_container while the
 * tab is selected and detaches it otherwise, so the fragment's view is created again at each
 * selection. The ActionBar's own transaction is not used, since it cannot
 * take a support fragment; the activity's support fragment manager does the work instead.
 */
public class FragmentTabListener implements ActionBar.TabListener {

	private final Fragment fragment;
	private final FragmentActivity activity;

	public FragmentTabListener(Fragment fragment, FragmentActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	/**
	 * Adds the fragment the first time, tagged with the tab's tag, and attaches it after that.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction ignored) {
		FragmentManager fm = activity.getSupportFragmentManager();
		if (fragment.isDetached()) {
			fm.beginTransaction().attach(fragment).commit();
		} else {
			fm.beginTransaction().add(R.id.fragment_container, fragment, String.valueOf(tab.getTag())).commit();
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction ignored) {
		if (fragment.isAdded()) {
			activity.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
		}
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction ignored) {
		// Nothing to do: the fragment is already attached.
	}
}
