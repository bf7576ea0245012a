/*
 * Reacts to a payment-type spinner selection by storing the matching payment option id. It then
 * recomputes the combined hook-up price into both the budget and AppConfig.
 */
package ec.com.directv.budget.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.ui.fragment.MainHardwareFragment;
import ec.com.directv.budget.ui.fragment.PickerDetailsFragment;

class PaymentTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    PaymentTypeSelectedListener(MainActivity activity){
        this.activity = activity;
    }

    /**
     * @summary Reacción al seleccionar una forma de pago en la lista desplegable; recalcula el costo de instalación
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item != null) {
            // Id 46 is the default; any item whose text contains "TARJETA" selects 47 instead.
            int paymentOptionId = 46;
            if (item.toString().contains("TARJETA"))
                paymentOptionId = 47;
            AppConfig.setPaymentOption(paymentOptionId);
            PickerDetailsFragment.refreshHookUp();
            MainHardwareFragment.calculateHookUps(activity);
            // The total is the details picker's hook-up price plus the hardware panel's hook-up
            // sum, both read after the two refresh calls above.
            float price = PickerDetailsFragment.hookUpPrice + MainHardwareFragment.totalHookUp;
            AppConfig.budget.setTotalHookUp(price);
            AppConfig.setTotalHookUp(price);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
