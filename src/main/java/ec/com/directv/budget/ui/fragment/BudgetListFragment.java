/*
 * Shows every stored budget as a grid of child fragments, two per row. onCreate creates the
 * BudgetDao. onCreateView inflates a fresh layout each time and calls showBudgets, which reads all
 * budgets, clears the table and the previously added tiles, then builds rows. Each row's inner
 * LinearLayout gets an id from FragmentIds through reflection, and one BudgetViewFragment per
 * budget is placed into it, with one transaction per tile. The tiles list records those fragments
 * so that the next call can remove them.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import ec.com.directv.budget.FragmentIds;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.model.Budget;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BudgetListFragment extends Fragment
{
	/**
	 * The inflated view; onCreateView detaches it from its old parent before replacing it.
	 */
	private View cachedView;
	private BudgetDao dataAccess;
	private List<Budget> budgets = new ArrayList<Budget>();
	/**
	 * Tile fragments added by the last showBudgets call, kept so the next call can remove them.
	 */
	private List<Fragment> tiles = new ArrayList<Fragment>();
	
	public void showBudgets()
	{
		int columns = 2;
		int currentColumn = 0;
		int currentId = 0;
		int elementId = 0;
		
		// Requires dataAccess, which is set in onCreate; calling this before that step fails on a
		// null reference.
		budgets = dataAccess.getAllBudgets();
		TableLayout layParent = (TableLayout)cachedView.findViewById(R.id.tblBudgets);
		TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		
		// Clearing the table and removing the earlier tiles first keeps repeated calls from
		// stacking duplicate rows and fragments.
		layParent.removeAllViews();
		FragmentManager fm = this.getActivity().getSupportFragmentManager();
		FragmentTransaction removal = fm.beginTransaction();
		for (Fragment tile : tiles)
			removal.remove(tile);
		removal.commit();
		tiles.clear();
		
		for (Budget b : budgets)
		{
			// A new row starts every two budgets: budgets 0 and 1 share the container found as
			// frag030, and budgets 2 and 3 share the one found as frag031.
			if (currentColumn % columns == 0)
			{
				TableRow row = new TableRow(cachedView.getContext());
				row.setLayoutParams(rowParams);
				
				try
				{
					// Row containers are looked up as FragmentIds.fragNNN, starting at frag030
					Field field = FragmentIds.class.getField("frag" + String.format("%03d", 30 + currentId++));
					// A field that exists but is not an int leaves elementId at the previous row's
					// id, and any reflection failure falls back to frag100; the finally block
					// builds the row in every case.
					if (field.getType() == int.class)
						elementId = field.getInt(null);
				}
				catch (Exception ex)
				{
					elementId = R.id.frag100;
				}
				finally
				{
					LinearLayout elem = new LinearLayout(cachedView.getContext());
					elem.setId(elementId);
					elem.setOrientation(LinearLayout.HORIZONTAL);
					row.addView(elem);
					layParent.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
				}
			}

			// Each tile is added into the current row's container, so both tiles of a row sit in
			// the same horizontal LinearLayout.
			BudgetViewFragment f = BudgetViewFragment.newInstance(b, this.dataAccess);
			tiles.add(f);

			if(fm != null)
			{		
				FragmentTransaction transaction = fm.beginTransaction();
				transaction.add(elementId, f);
				transaction.commit();
			}
			++currentColumn;
		}
	}
	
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
		
		cachedView = inflater.inflate(R.layout.budget_list_fragment, container, false);
		
		showBudgets();
		
		return cachedView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView in the fragment lifecycle, so showBudgets finds
		// dataAccess set.
		this.dataAccess = new BudgetDao(this.getActivity());
	}
}
