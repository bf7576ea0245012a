/*
 * Drives the additions panel: it lists products of type 6 from BudgetDao as Addition rows,
 * showing, hiding or locking each one depending on whether the budget has any HD or DVR equipment.
 * It subscribes to AppConfig property changes in onCreate, rebuilds the list whenever anyHD or
 * anyDVR changes, and unsubscribes in onDestroy. Selection state and totals live in
 * AdditionAdapter's static members, which the subtitle, save and total methods read back.
 * updateTotal also pushes the additions total and the overall budget total into AppConfig.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.model.Product;
import ec.com.directv.budget.data.viewmodel.Addition;
import ec.com.directv.budget.ui.adapter.AdditionAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * @summary
 * Fragmento referente al panel de adicionales disponibles.
 */
public class MainAdditionsFragment extends Fragment implements PropertyChangeListener {

    /**
     * Set only by saveSelection and null until then.
     */
    public List<Addition> selectedAdditions;
    private BudgetDao dataSource;
    private List<Addition> availableAdditions;

    /**
     * Only propertyChange calls this, so the list stays empty until the first anyHD or anyDVR
     * change; each call builds a new list and a new adapter.
     */
    private void updateAdditions() {
        View view = getView();
        List<Product> additions = dataSource.getProductsByType(6);
        availableAdditions = new ArrayList<>();
        for(Product product : additions) {
            // Bits: 1 is any HD equipment, 2 is any DVR, 4 is a name containing " HD", and 8 is
            // the recording service. An HD channel with HD equipment gives 5 and is locked
            // selected; with only a DVR it gives 6 and is hidden.
            int flags = 0;
            if (AppConfig.isAnyDVR()) flags |= 2;
            if (AppConfig.isAnyHD()) flags |= 1;
            if (product.getName().contains(" HD")) flags |= 4;
            if (product.getName().contains("SERVICIO DE GRABADO")) flags |= 8;
            boolean selected = false, enabled = true, visible = true;
            // Values 0 to 3 are ordinary products; 4, 6, 8 and 9 are hidden; 5, 7, 10 and 11 are
            // forced on and disabled; 12 and above fall to default and stay ordinary.
            switch (flags) {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                case 4:
                case 6:
                case 8:
                case 9:
                    visible = false;
                    break;
                case 5:
                case 7:
                case 10:
                case 11:
                    enabled = false;
                    selected = true;
                    break;
                default:
                    break;
            }
            // This product starts selected whatever its flags, but it stays enabled unless the
            // switch disabled it.
            if (product.getName().equals("ESTADO DE CUENTA")) selected = true;
            // Hidden products are not added, so they count neither in the list nor in the subtitle
            // total.
            if (visible) {
                Addition addition = new Addition(product.getName(), dataSource.getListPrice(product), selected, enabled,
                        product.getAbleToProrate(), visible);
                availableAdditions.add(addition);
            }
        }
        TextView txtSubTitle = view != null ? (TextView) view.findViewById(R.id.txtSubTitle) : null;
        if (txtSubTitle != null) {
            // The selected count is written as 0 here; refreshSubtitle later shows the real count
            // from the adapter.
            txtSubTitle.setText(String.format("0 de %1$d adicionales seleccionados", availableAdditions.size()));
        }
        Addition[] values = new Addition[availableAdditions.size()];
        // The fragment passes itself to the adapter, together with the visible additions copied
        // into an array.
        AdditionAdapter adapter = new AdditionAdapter(getActivity().getApplicationContext(), availableAdditions.toArray(values), this);
        ListView listView = view != null ? (ListView) view.findViewById(R.id.listOptions) : null;
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.main_additions_fragment, container, false);
        TextView txtTitle = view != null ? (TextView) view.findViewById(R.id.txtTitle) : null;
        if (txtTitle != null) {
            // The title starts at a total of 0.0 until updateTotal formats the adapter's real sum.
            txtTitle.setText(String.format(getString(R.string.additions_title), 0.0f));
        }
        return view;
    }

    /**
     * @summary Actualiza el subtítulo con la cantidad de adicionales seleccionados
     */
    public void refreshSubtitle() {
        View view = getView();
        TextView txtSubTitle = view != null ? (TextView) view.findViewById(R.id.txtSubTitle) : null;
        if (txtSubTitle != null) {
            txtSubTitle.setText(String.format("%1$d de %2$d adicionales seleccionados",
                    AdditionAdapter.getSelectedCount(), availableAdditions.size()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataSource is created right after registering, and propertyChange needs it;
        // updateAdditions skips the view updates while getView returns null.
        AppConfig.addPropertyChangeListener(this);
        dataSource = new BudgetDao(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so a destroyed fragment stops
        // receiving budget changes.
        AppConfig.removePropertyChangeListener(this);
    }

    /**
     * Grabar cambios de selección del fragmento de adicionales
     */
    public void saveSelection() {
        selectedAdditions = AdditionAdapter.getSelectedAdditions();
        AppConfig.budget.setSelectedAdditions(selectedAdditions);
    }

    /**
     * @summary Actualiza y muestra el monto total del panel de adicionales
     */
    public void updateTotal() {
        View view = getView();
        TextView txtTitle = view != null ? (TextView) view.findViewById(R.id.txtTitle) : null;
        if (txtTitle != null) {
            // AppConfig's additions total is updated only when the title view exists, while the
            // overall total below is set regardless.
            float total = AdditionAdapter.getTotal();
            txtTitle.setText(String.format(getString(R.string.additions_title), total));
            AppConfig.setAdditionsTotal(total);
        }
        float totalPlan = AppConfig.budget.getPlanPrice();
        float totalAdditional = AdditionAdapter.getTotal();
        float totalPackages = MainPackagesPickerFragment.totalPackagesPrice;
        float totalHardware = AppConfig.budget.getHardwarePrice();
        // The grand total is plan + additions + packages + budget hardware + hardware panel price
        // − extra charge; for example, 30 + 5 + 10 + 0 + 20 − 2 = 63.
        AppConfig.setTotal(totalPlan + totalAdditional + totalPackages + totalHardware
                + MainHardwareFragment.totalHardwarePrice - PickerDetailsFragment.extraCharge);
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String name = event.getPropertyName();
        // Changes to any other property name are ignored.
        if (name.equals("anyHD") || name.equals("anyDVR")) {
            updateAdditions();
        }
    }
}
