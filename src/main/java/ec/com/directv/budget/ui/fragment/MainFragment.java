package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ec.com.directv.budget.R;

public class MainFragment extends Fragment
{
	/**
	 * Kept across this instance's view creations; detaching it from its old parent avoids the error
	 * for adding a view that already has a parent.
	 */
	private View cachedView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if(cachedView != null)
		{
			ViewGroup parent = (ViewGroup)cachedView.getParent();
			if(parent != null)
			{
				parent.removeView(cachedView);
			}
		}
		
		try
		{
			cachedView = inflater.inflate(R.layout.main_fragment, container, false);
		}
		catch(InflateException ex)
		{
		}
			
		return cachedView;
	}
}
