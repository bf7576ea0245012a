/*
 * Handles a tap on one package's check box. It records the new state in the adapter's shared
 * checkedStates map and, on a check, clears every product that excludes the chosen package. It
 * then rebuilds the adapter's total and the static selectedItems list from scratch, and finally
 * tells the picker fragment to refresh its total and save the selection.
 */
package ec.com.directv.budget.ui.packages;

import android.view.View;
import android.widget.CheckBox;

import ec.com.directv.budget.data.model.Product;
import ec.com.directv.budget.data.viewmodel.PackageItem;
import ec.com.directv.budget.ui.fragment.MainPackagesPickerFragment;

import java.util.ArrayList;

class PackageCheckListener implements View.OnClickListener {

    final PackageListAdapter adapter;

    final String packageName;

    PackageCheckListener(PackageListAdapter adapter, String packageName) {
        this.adapter = adapter;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            adapter.checkedStates.put(packageName, true);
            // Desmarcar los productos excluyentes con el paquete seleccionado
            for (Product p : adapter.dataAccess.findRelatedProducts(packageName)) {
                adapter.checkedStates.put(p.getName(), false);
                // The state map is set to false even when no CheckBox is registered under that
                // product name; the null check only guards the visual update.
                CheckBox cb = adapter.checkBoxes.get(p.getName());
                if (cb != null)
                    cb.setChecked(false);
            }
        } else {
            adapter.checkedStates.put(packageName, false);
        }
        // The total is recomputed over every item rather than adjusted, so unchecks and exclusions
        // are both reflected; e.g. with items priced 10 and 15 both checked, totalPrice ends at
        // 25.
        adapter.totalPrice = 0;
        PackageListAdapter.selectedItems = new ArrayList<PackageItem>();
        for (PackageItem pi : adapter.packageItems) {
            if (adapter.checkedStates.get(pi.getName())) {
                adapter.totalPrice += pi.getPrice();
                PackageListAdapter.selectedItems.add(pi);
            }
        }
        MainPackagesPickerFragment.updateTotalPrice();
        adapter.fragment.saveSelectedPackages();
    }

}
