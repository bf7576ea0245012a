/*
 * Lists packages as rows of name and check box. The check box is handled by PackageCheckListener,
 * which keeps checkedStates, totalPrice and the static selectedItems up to date; tapping the name
 * opens DialogPackageActivity on that package through the static currentPackage.
 */
package ec.com.directv.budget.ui.packages;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.dao.ProductRepository;
import ec.com.directv.budget.data.viewmodel.PackageItem;
import ec.com.directv.budget.ui.activity.DialogPackageActivity;
import ec.com.directv.budget.ui.fragment.MainPackagesPickerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageListAdapter extends BaseAdapter {

	/**
	 * The package last tapped by name, shown by DialogPackageActivity.
	 */
	public static PackageItem currentPackage;

	/**
	 * Checked packages of the last built adapter; empty, not null, before any check.
	 */
	static List<PackageItem> selectedItems = new ArrayList<PackageItem>();

	final List<PackageItem> packageItems;
	final MainPackagesPickerFragment fragment;
	final ProductRepository dataAccess;
	/**
	 * Checked state by package name; holds an entry for every listed package.
	 */
	final Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();
	/**
	 * The check box last shown for each package name.
	 */
	final Map<String, CheckBox> checkBoxes = new HashMap<String, CheckBox>();
	float totalPrice;

	/**
	 * Packages checked in the previous adapter stay checked when they are listed again.
	 */
	public PackageListAdapter(Context context, List<PackageItem> packageItems, MainPackagesPickerFragment fragment, ProductRepository dataAccess) {
		this.packageItems = packageItems;
		this.fragment = fragment;
		this.dataAccess = dataAccess;
		List<String> previous = new ArrayList<String>();
		for (PackageItem pi : selectedItems) {
			previous.add(pi.getName());
		}
		selectedItems = new ArrayList<PackageItem>();
		for (PackageItem pi : packageItems) {
			boolean checked = previous.contains(pi.getName());
			checkedStates.put(pi.getName(), checked);
			if (checked) {
				totalPrice += pi.getPrice();
				selectedItems.add(pi);
			}
		}
		AppConfig.budget.setSelectedPackages(selectedItems);
	}

	public static List<PackageItem> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Sum of the checked packages' prices.
	 */
	public float getTotalPrice() {
		return totalPrice;
	}

	@Override
	public int getCount() {
		return packageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return packageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PackageRowHolder holder;
		if (convertView == null) {
			Context ctx = parent.getContext();
			holder = new PackageRowHolder();
			holder.rowLayout = new RelativeLayout(ctx);
			holder.checkBox = new CheckBox(ctx);
			holder.checkBox.setId(android.R.id.checkbox);
			RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			boxParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			boxParams.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.rowLayout.addView(holder.checkBox, boxParams);
			holder.nameText = new TextView(ctx);
			RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			nameParams.addRule(RelativeLayout.RIGHT_OF, holder.checkBox.getId());
			nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
			holder.rowLayout.addView(holder.nameText, nameParams);
			holder.rowLayout.setTag(holder);
		} else {
			holder = (PackageRowHolder) convertView.getTag();
		}
		final PackageItem item = packageItems.get(position);
		holder.nameText.setText(item.getName() + "\n$" + AppConfig.priceFormat.format(item.getPrice()));
		holder.nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentPackage = item;
				Intent intent = new Intent(v.getContext(), DialogPackageActivity.class);
				// The views may hang off the application context, which needs a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				v.getContext().startActivity(intent);
			}
		});
		holder.checkBox.setChecked(checkedStates.get(item.getName()));
		holder.checkBox.setOnClickListener(new PackageCheckListener(this, item.getName()));
		checkBoxes.put(item.getName(), holder.checkBox);
		return holder.rowLayout;
	}
}
