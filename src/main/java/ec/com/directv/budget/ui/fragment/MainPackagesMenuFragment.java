/*
 * Inflates the package menu and loads the package groups from ProductRepository. It shows them in
 * a horizontal list through a PackageGroupsAdapter that receives the application context and this
 * fragment.
 */
package ec.com.directv.budget.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.ProductRepository;
import ec.com.directv.budget.data.viewmodel.PackageSection;
import ec.com.directv.budget.ui.HorizontalListView;
import ec.com.directv.budget.ui.adapter.PackageGroupsAdapter;

import java.util.List;

public class MainPackagesMenuFragment extends Fragment  {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        // Stays null when the fragment is not attached to an activity, and the adapter then
        // receives null.
        Context context = null;
        if (activity!=null) {
             context = activity.getApplicationContext();
        }
        View rootView = inflater.inflate(R.layout.main_packages_menu_fragment, container, false);
        // The repository gets the activity itself, not the application context.
        ProductRepository packageDataSource = new ProductRepository(getActivity());
        // Groups are loaded even if inflation returned null; they are only attached when rootView
        // exists.
        List<PackageSection> packageGroups = packageDataSource.loadPackageGroups();

        if (rootView != null) {
            PackageGroupsAdapter groupsAdapter = new PackageGroupsAdapter(context, packageGroups, this);
            HorizontalListView listPackages = (HorizontalListView) rootView.findViewById(R.id.listview);
            listPackages.setAdapter(groupsAdapter);
        }
        return rootView;
    }
}
