/*
 * Removes the fragment currently in R.id.newfragPackagesMenu and adds the same instance back in a
 * second transaction, so its view is torn down and created again. A fragment must already be in
 * that container.
 */
package ec.com.directv.budget.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import ec.com.directv.budget.R;

class PackagesMenuRunnable implements Runnable
{
	final MainPackagesFragment fragment;
	
	PackagesMenuRunnable(MainPackagesFragment f)
	{
		this.fragment = f;
	}
	
	@Override
	public void run()
	{
		Fragment currentFragment = this.fragment.getFragmentManager().findFragmentById(R.id.newfragPackagesMenu);
		FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
		transaction.remove(currentFragment).commit();
		transaction = this.fragment.getFragmentManager().beginTransaction();
		transaction.add(R.id.newfragPackagesMenu, currentFragment).commit();
	}
}
