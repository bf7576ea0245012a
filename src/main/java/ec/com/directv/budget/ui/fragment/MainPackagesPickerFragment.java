/*
 * Lists the packages of the first package group. Names containing " HD" appear only when AppConfig
 * reports any HD selection. The list is rebuilt on each "anyHD" event. The static packagesAdapter
 * backs updateTotalPrice and saveSelectedPackages, so those need loadPackages to have run once.
 * totalPackagesPrice feeds the grand totals computed in other fragments.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.ProductRepository;
import ec.com.directv.budget.data.viewmodel.PackageItem;
import ec.com.directv.budget.data.viewmodel.PackageSection;
import ec.com.directv.budget.ui.HorizontalListView;
import ec.com.directv.budget.ui.adapter.AdditionAdapter;
import ec.com.directv.budget.ui.packages.PackageListAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

public class MainPackagesPickerFragment extends Fragment implements PropertyChangeListener {

    /**
     * Price of the selected packages, refreshed by updateTotalPrice; read by the date and hardware
     * fragments.
     */
    public static float totalPackagesPrice;
    private static PackageListAdapter packagesAdapter;
    public List<PackageItem> selectedPackages;
    private ProductRepository packageDataSource;

    /**
     * Takes the adapter's selected total and recomputes the grand total: plan plus additions,
     * packages, hardware and mirrors, minus the extra charge.
     */
    public static void updateTotalPrice() {
        totalPackagesPrice = packagesAdapter.getTotalPrice();
        AppConfig.setTotal(AppConfig.budget.getPlanPrice() + AdditionAdapter.getTotal() + totalPackagesPrice + AppConfig.budget.getHardwarePrice() + MainHardwareFragment.totalHardwarePrice - PickerDetailsFragment.extraCharge);
    }

    private void loadPackages() {
        List<PackageSection> packageGroups = packageDataSource.loadPackageGroups();
        List<PackageItem> simplePackages = new ArrayList<>();
        // Only group index 0 is shown; the " HD" check includes the leading space.
        for(PackageItem packageItem : packageGroups.get(0).getPackages()) {
            if (packageItem.getName().contains(" HD")) {
                if (AppConfig.isAnyHD()) {
                    simplePackages.add(packageItem);
                }
            } else {
                simplePackages.add(packageItem);
            }
        }
        // A new adapter replaces the static one on every reload, even when no view exists to show
        // it.
        packagesAdapter = new PackageListAdapter(getActivity().getApplicationContext(), simplePackages, MainPackagesPickerFragment.this, packageDataSource);
        View rootView = getView();
        if (rootView!=null) {
            HorizontalListView listPacks = (HorizontalListView) rootView.findViewById(R.id.listPacks);
            listPacks.setAdapter(packagesAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_packages_picker_fragment, container, false);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.addPropertyChangeListener(this);
        packageDataSource = new ProductRepository(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.removePropertyChangeListener(this);
    }

    /**
     * Copies the adapter's current selection into the field and into AppConfig.budget.
     */
    public void saveSelectedPackages() {
        selectedPackages = packagesAdapter.getSelectedItems();
        AppConfig.budget.setSelectedPackages(selectedPackages);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        if (property.equals("anyHD")) {
            loadPackages();
        }
    }
}
