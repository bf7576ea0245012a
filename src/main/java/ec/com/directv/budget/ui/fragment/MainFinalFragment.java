/*
 * Shows the final quote: monthly price, first payment, prorate and installation amount. The prices
 * are recomputed from AppConfig whenever its totals change. On "totalListPrice" or
 * "totalAdditions", updatePrices writes the monthly, prorating and first-payment values into
 * AppConfig.budget and displays them. "totalHookUp" refreshes only the installation label. The
 * listener lives from onCreateView to onDestroyView.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.ui.adapter.AdditionAdapter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class MainFinalFragment extends Fragment implements PropertyChangeListener{

    /**
     * Recomputes the monthly, prorating and first-payment values in AppConfig.budget and then
     * renders them. It reads the view without a null check, so it must run only while the view
     * exists.
     */
    private void updatePrices() {
        View rootView = getView();
        TextView txtMonthly = (TextView) rootView.findViewById(R.id.txtMonthly);
        TextView txtMonthlyAgain = (TextView) rootView.findViewById(R.id.txtMonthlyAgain);
        TextView txtFirstPayment = (TextView) rootView.findViewById(R.id.txtFirstPayment);
        TextView txtFinalProrate = (TextView) rootView.findViewById(R.id.txtFinalProrate);

        AppConfig.budget.setMonthlyPrice(AppConfig.getBasePrice());
        // The prorating value adds the additions' prorate base to the base price.
        AppConfig.budget.setProratingValue(AppConfig.getBasePrice()+AdditionAdapter.getProrateBase());
        // The first payment is the base price plus the prorate stored by
        // MainDatePickerFragment.updateTotal, e.g. 50 + 25 = 75.
        AppConfig.budget.setFirstPaymentPrice(AppConfig.getBasePrice() + AppConfig.budget.getProrate());
        txtMonthly.setText("$" + AppConfig.priceFormat.format(AppConfig.budget.getMonthlyPrice()));
        txtMonthlyAgain.setText("MENSUAL: $" + AppConfig.priceFormat.format(AppConfig.budget.getMonthlyPrice()));
        txtFirstPayment.setText("PRIMER PAGO: $" + AppConfig.priceFormat.format(AppConfig.budget.getFirstPaymentPrice()));

        txtFinalProrate.setText("PRORRATEO: $" + AppConfig.priceFormat.format(AppConfig.budget.getProrate()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on every view creation and unregisters when the view is destroyed, so events
        // arrive only while the view exists.
        AppConfig.addPropertyChangeListener(this);
        View rootView = inflater.inflate(R.layout.main_final_fragment, container, false);
        if (rootView != null) {
            LinearLayout layFinal = (LinearLayout)rootView.findViewById(R.id.layoutFinal);
            layFinal.setOnClickListener(new FinalFragmentClickListener(this));
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onCreateView, so repeated view
        // creation does not leave duplicate listeners.
        AppConfig.removePropertyChangeListener(this);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();
        if (property.equals("totalListPrice") || property.equals("totalAdditions")) {
            updatePrices();
        }
        // Checked independently of the price branch; an installation change updates only its own
        // label from AppConfig.getHookUpPrice().
        if (property.equals("totalHookUp")) {
            TextView txtHookUp = (TextView) getView().findViewById(R.id.txtHookUp);
            txtHookUp.setText("INSTALACION: $" + AppConfig.priceFormat.format(AppConfig.getHookUpPrice()));
        }
    }
}
