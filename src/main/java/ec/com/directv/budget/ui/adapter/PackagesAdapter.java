package ec.com.directv.budget.ui.adapter;

import android.content.Context;

import ec.com.directv.budget.dao.ProductRepository;
import ec.com.directv.budget.data.viewmodel.PackageItem;
import ec.com.directv.budget.ui.fragment.MainPackagesPickerFragment;
import ec.com.directv.budget.ui.packages.PackageListAdapter;

import java.util.List;

/**
 * The package picker's adapter: a PackageListAdapter, so getTotalPrice and the static
 * getSelectedItems reflect the check boxes it shows.
 */
public class PackagesAdapter extends PackageListAdapter {

	public PackagesAdapter(Context context, List<PackageItem> packageItems, MainPackagesPickerFragment fragment, ProductRepository dataAccess) {
		super(context, packageItems, fragment, dataAccess);
	}
}
