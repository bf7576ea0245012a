/*
 * Builds one MirrorFragment per mirror product, keeps the units chosen in each, and computes
 * hardware prices and hook-up costs. The results go to static fields and AppConfig.budget, where
 * the date and package fragments read them. onCreateView loads weights, list prices, first-unit
 * and extra-unit hook-up prices per payment option, and maximum units from BudgetDao.
 * onValueChange caps the total units and recomputes everything. A "selectedTechnology" event hides
 * mirrors that the technology or plan does not allow. The static helpers iterate mirrorItems, so
 * onCreateView must have run before them.
 */
package ec.com.directv.budget.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.model.NamedEntry;
import ec.com.directv.budget.data.model.Product;
import ec.com.directv.budget.data.model.ProductPrice;
import ec.com.directv.budget.ui.adapter.AdditionAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainHardwareFragment extends Fragment implements NumberPicker.OnValueChangeListener , PropertyChangeListener {

    /**
     * Sum of units times list price over all mirrors; rebuilt by updateTotals and read by other
     * fragments' grand totals.
     */
    public static float totalHardwarePrice;
    /**
     * Units per mirror label; replaced with a new map on each updateTotals.
     */
    public static HashMap<String, Integer> mirrorCounts;
    public static HashMap<String, Float> mirrorPrices;
    /**
     * Hook-up cost per mirror label; replaced on each calculateHookUps.
     */
    public static HashMap<String, Float> mirrorHookUps;
    public static float totalHookUp;
    /**
     * Limit on total units: onValueChange rejects any total above maxMirrors - 1 = 9, and
     * applyTechnology clamps a single mirror to 9.
     */
    public static int maxMirrors = 10;
    /**
     * Filled in onCreateView; static so updateTotals and calculateHookUps can run without an
     * instance.
     */
    private static List<MirrorFragment> mirrorItems;
    private BudgetDao dataSource;

    /**
     * Computes each mirror's hook-up cost for the current payment option and selected plan, then
     * sums them into totalHookUp. The first three units use the first-unit price and any further
     * units use the extra-unit price. Promotion adjustments from BudgetDao are subtracted for both
     * groups. gold is true when the mirror is the selected hardware.
     */
    public static void calculateHookUps(Context context) {
        SparseArray<List<ProductPrice>> extraUnitPrices;
        float planPriceFirst;
        float promotionDiscount;
        boolean gold;
        totalHookUp = 0;
        mirrorHookUps = new HashMap<>();
        for (MirrorFragment mirrorItem : mirrorItems) {
            int units = mirrorItem.getUnits();
            SparseArray<List<ProductPrice>> firstUnitsPrices = mirrorItem.viewModel.getFirstUnitsPrices();
            extraUnitPrices = mirrorItem.viewModel.getExtraUnitPrices();
            // Both price lists are keyed by payment option id; only the entry whose getIdProduct2
            // equals the selected plan id is used.
            List<ProductPrice> planPricesFirst = firstUnitsPrices.get(AppConfig.getPaymentOptionId());
            List<ProductPrice> planPricesLast = extraUnitPrices.get(AppConfig.getPaymentOptionId());

            planPriceFirst = 0;
            promotionDiscount = 0;
            gold = mirrorItem.viewModel.getLabel().equals(AppConfig.budget.getSelectedHardware());
            for (ProductPrice planPrice : planPricesFirst) {
                if (planPrice.getIdProduct2() == PickerDetailsFragment.selectedPlanId) {
                    planPriceFirst = planPrice.getPrice();
                    // If units are greater than 3, promos must be applied to the first 3
                    int promotionUnits = units > 3 ? 3 : units;
                    promotionDiscount = BudgetDao.getPromotionAdjustment(context, planPrice.getId(), promotionUnits, gold);
                    // Only the first matching entry counts.
                    break;
                }
            }

            float planPriceLast = 0;
            for (ProductPrice planPrice : planPricesLast) {
                if (planPrice.getIdProduct2() == PickerDetailsFragment.selectedPlanId) {
                    planPriceLast = planPrice.getPrice();
                    // Units beyond the third get the extra-unit promotion
                    int promotionUnits = units > 3 ? units - 3 : 0;
                    promotionDiscount += BudgetDao.getPromotionAdjustment(context, planPrice.getId(), promotionUnits, gold);
                    break;
                }
            }
            // Example: 5 units, first price 20, extra price 10 gives 3 * 20 + 2 * 10 = 80. With no
            // extra price (0), all units use the first price: 5 * 20 = 100.
            float mirrorHookUp = planPriceFirst * units;
            if (units > 3 && planPriceLast!=0) {
                mirrorHookUp = 3*planPriceFirst + (units - 3) * planPriceLast;
            }
            // The discount is subtracted only from a positive cost, so a mirror with no matching
            // price stays at 0.
            if (mirrorHookUp>0) {
                mirrorHookUp -= promotionDiscount;
            }
            mirrorHookUps.put(mirrorItem.viewModel.getLabel(), mirrorHookUp);
            totalHookUp += mirrorHookUp;
        }
        AppConfig.budget.setMapMirrorsHookUp(mirrorHookUps);
    }

    /**
     * Shows a mirror only when all of these hold: it has a nonzero unit limit, its weight does not
     * exceed the technology product's weight, and it is not a DVR mirror unless the plan allows
     * DVR. Hidden mirrors are reset to 0 units. Totals and hook-ups are then recomputed.
     */
    private void applyTechnology(String technology) {
        int weight = dataSource.getProductByName(technology).getWeight();
        boolean dvrAllowed = false;
        // With no plan selected, dvrAllowed stays false, so every mirror whose label contains
        // "DVR" is hidden.
        if (AppConfig.budget.getSelectedPlan() != null) {
            Product product = dataSource.getProductByName(AppConfig.budget.getSelectedPlan());
            dvrAllowed = product.getAllowsDvrService();
        }
        for (MirrorFragment mirrorItem : mirrorItems) {
            if (mirrorItem.getMaxUnits() != 0 && mirrorItem.getWeight() <= weight && (dvrAllowed || !mirrorItem.viewModel.getLabel().contains("DVR"))) {
                mirrorItem.setPickerVisibility(View.VISIBLE);
                if (mirrorItem.getUnits() > maxMirrors - 1) {
                    mirrorItem.setUnits(maxMirrors - 1);
                }
            } else {
                mirrorItem.setPickerVisibility(View.GONE);
                mirrorItem.setUnits(0);
            }
        }
        updateTotals();
        calculateHookUps(getActivity());
    }

    /**
     * Rebuilds the unit and price maps from the current picker values and publishes them to
     * AppConfig.budget.
     */
    public static void updateTotals() {
        int units;
        float price;
        totalHardwarePrice = 0;
        mirrorCounts = new HashMap<>();
        mirrorPrices = new HashMap<>();
        for (MirrorFragment mirrorItem : mirrorItems) {
            units = mirrorItem.getUnits();
            price = units * mirrorItem.viewModel.getPrice();
            mirrorCounts.put(mirrorItem.viewModel.getLabel(), units);
            mirrorPrices.put(mirrorItem.viewModel.getLabel(), price);
            totalHardwarePrice += price;
        }
        AppConfig.budget.setMapMirrors(mirrorCounts);
        AppConfig.budget.setMapMirrorsPrice(mirrorPrices);
    }

    /**
     * Sums the current units over all mirrors; onValueChange compares this with the limit.
     */
    public int countMirrors() {
        int total = 0;
        for (MirrorFragment mirrorItem : mirrorItems) {
            total += mirrorItem.getUnits();
        }
        return total;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a themed clone gives the pickers AppBaseTheme's styling whatever the
        // container's theme.
        LayoutInflater themeInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppBaseTheme));
        View rootView = themeInflater.inflate(R.layout.main_hardware_fragment, container, false);
        List<Product> mirrors = dataSource.getProductsByType(5);
        List<Product> parentMirrors = new ArrayList<>();
        HashMap<String, Integer> mirrorWeights = new HashMap<>();

        for (Product mirror : mirrors) {
            // Each listed product is paired with the product named "<name> MIRROR". The maps below
            // are keyed by that paired name, but the weight comes from the listed product.
            Product parentMirror = dataSource.getProductByName(mirror.getName() + " MIRROR");
            parentMirrors.add(parentMirror);
            mirrorWeights.put(parentMirror.getName(), mirror.getWeight());
        }

        HashMap<String, Float> listPrices = new HashMap<>();
        for (Product mirror : parentMirrors) {
            float currentPrice = dataSource.getListPriceByProductId(mirror.getId());
            listPrices.put(mirror.getName(), currentPrice);
        }

        List<NamedEntry> paymentOptions = dataSource.getPaymentOptions();

        HashMap<String, SparseArray<List<ProductPrice>>> firstUnitsPricesByName = new HashMap<>();
        for (Product mirror : parentMirrors) {
            SparseArray<List<ProductPrice>> pricesByPaymentOption = new SparseArray<>();
            for (NamedEntry paymentOption : paymentOptions) {
                List<ProductPrice> currentHardwarePrices = dataSource.getHookUpsByProductAndPayment(mirror.getId(), paymentOption.getId());
                pricesByPaymentOption.put(paymentOption.getId(), currentHardwarePrices);
            }
            firstUnitsPricesByName.put(mirror.getName(), pricesByPaymentOption);
        }

        HashMap<String, SparseArray<List<ProductPrice>>> extraUnitPricesByName = new HashMap<>();
        for (Product mirror : parentMirrors) {
            SparseArray<List<ProductPrice>> pricesByPaymentOption = new SparseArray<>();
            for (NamedEntry paymentOption : paymentOptions) {
                // Extra-unit prices come from the product whose name adds the " 4ta Unidad"
                // suffix; calculateHookUps applies them beyond the third unit.
                List<ProductPrice> currentHookUpPrices = dataSource.getHookUpsByProductName(mirror.getName() + " 4ta Unidad", paymentOption.getId());
                pricesByPaymentOption.put(paymentOption.getId(), currentHookUpPrices);
            }
            extraUnitPricesByName.put(mirror.getName(), pricesByPaymentOption);
        }

        HashMap<String, Integer> maxMirrorUnits = new HashMap<>();
        for (Product mirror : parentMirrors) {
            int units = dataSource.getMaxUnits(mirror.getId());
            maxMirrorUnits.put(mirror.getName(), units);
        }

        if (rootView != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Replaced on each view creation, so the static helpers always work on the mirrors of
            // the latest view.
            mirrorItems = new ArrayList<>();
            for (Product mirror : parentMirrors) {
                String mirrorName = mirror.getName();
                float currentPrice = listPrices.get(mirrorName);
                MirrorFragment mirrorFragment = MirrorFragment.newInstance(mirrorName, currentPrice, firstUnitsPricesByName.get(mirrorName), extraUnitPricesByName.get(mirrorName), mirrorWeights.get(mirrorName), maxMirrorUnits.get(mirrorName), MainHardwareFragment.this);
                mirrorItems.add(mirrorFragment);
                if (fragmentManager!=null) {
                    // Each mirror gets its own transaction. commit() is asynchronous, so the
                    // MirrorFragment views may not exist yet when this method returns.
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.mainLayMirrors, mirrorFragment);
                    fragmentTransaction.commit();
                }
            }
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.addPropertyChangeListener(this);
        dataSource = new BudgetDao(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppConfig.removePropertyChangeListener(this);
    }

    /**
     * The picker already shows newVal when this runs, so countMirrors includes it. Example: with 9
     * units in total, raising one more gives 10 > 9, and the picker is set back to oldVal.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if(countMirrors()>maxMirrors-1) {
            picker.setValue(oldVal);
        } else {
            updateTotals();
            calculateHookUps(getActivity());
            AppConfig.setTotal(AppConfig.budget.getPlanPrice() + AdditionAdapter.getTotal() + MainPackagesPickerFragment.totalPackagesPrice + AppConfig.budget.getHardwarePrice() + totalHardwarePrice - PickerDetailsFragment.extraCharge);
            // The total hook-up adds the base hardware hook-up from the budget to the mirrors'
            // hook-ups.
            float totalHardwareHookUps = AppConfig.budget.getHardwareHookUp() + totalHookUp;
            AppConfig.budget.setTotalHookUp(totalHardwareHookUps);
            AppConfig.setTotalHookUp(totalHardwareHookUps);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        // The new value is converted to text before the name check; only "selectedTechnology" uses
        // it, as the technology product name.
        String value = evt.getNewValue().toString();
        if (property.equals("selectedTechnology")) {
            applyTechnology(value);
        }
    }
}
