package ec.com.directv.budget.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.data.viewmodel.Addition;
import ec.com.directv.budget.ui.fragment.MainAdditionsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the offered additions as check boxes ("title  $price"). The last built adapter's items are
 * kept statically, so the totals and selection can be read from anywhere; before any adapter is
 * built they are all empty.
 */
public class AdditionAdapter extends ArrayAdapter<Addition> {

	private static Addition[] items = new Addition[0];
	private final MainAdditionsFragment fragment;

	public AdditionAdapter(Context context, Addition[] values, MainAdditionsFragment fragment) {
		super(context, 0, values);
		items = values;
		this.fragment = fragment;
		// The additions selected from the start belong to the quote as well.
		fragment.saveSelection();
	}

	/**
	 * Sum of the selected additions' prices.
	 */
	public static float getTotal() {
		float total = 0;
		for (Addition addition : items) {
			if (addition.isSelected()) total += addition.getValue();
		}
		return total;
	}

	/**
	 * Sum of the prices of the selected additions that can be prorated.
	 */
	public static float getProrateBase() {
		float total = 0;
		for (Addition addition : items) {
			if (addition.isSelected() && addition.isAbleToProrate()) total += addition.getValue();
		}
		return total;
	}

	public static int getSelectedCount() {
		return getSelectedAdditions().size();
	}

	/**
	 * A new list of the selected additions, in display order.
	 */
	public static List<Addition> getSelectedAdditions() {
		List<Addition> selected = new ArrayList<Addition>();
		for (Addition addition : items) {
			if (addition.isSelected()) selected.add(addition);
		}
		return selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox checkBox = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(parent.getContext());
		final Addition addition = getItem(position);
		// The listener is cleared first so setting the recycled box's state does not count as a tap.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setText(addition.getTitle() + "  $" + AppConfig.priceFormat.format(addition.getValue()));
		checkBox.setChecked(addition.isSelected());
		checkBox.setEnabled(addition.isEnabled());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				addition.setSelected(isChecked);
				fragment.refreshSubtitle();
				fragment.updateTotal();
				fragment.saveSelection();
			}
		});
		return checkBox;
	}
}
