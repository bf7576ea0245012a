package ec.com.directv.budget.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ec.com.directv.budget.data.viewmodel.PackageSection;
import ec.com.directv.budget.ui.fragment.MainPackagesMenuFragment;

import java.util.List;

/**
 * One label per package group, with its name and package count. Views are built from the parent's
 * context, since the given context may be null.
 */
public class PackageGroupsAdapter extends BaseAdapter {

	private final List<PackageSection> groups;

	public PackageGroupsAdapter(Context context, List<PackageSection> groups, MainPackagesMenuFragment fragment) {
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		PackageSection group = groups.get(position);
		label.setText(group.getName() + " (" + group.getPackages().size() + ")");
		label.setPadding(16, 8, 16, 8);
		return label;
	}
}
