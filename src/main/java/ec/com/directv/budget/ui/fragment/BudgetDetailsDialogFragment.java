/*
 * Builds a read-only details dialog for one budget. onCreateDialog inflates a layout and fills its
 * fixed plan, hardware, subtotal, prorate, first-payment and hook-up fields from budgetItem. It
 * then calls four row builders that append TextViews for prorate, packages, additions and mirrors.
 * Each table is a pair of vertical LinearLayouts, one for labels and one for right-aligned prices,
 * and each builder adds to both in the same order so the Nth label lines up with the Nth price.
 * The positive button gets a DetailsDialogClickListener that dismisses this fragment.
 */
package ec.com.directv.budget.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.data.viewmodel.Addition;
import ec.com.directv.budget.data.viewmodel.BudgetItem;
import ec.com.directv.budget.data.viewmodel.PackageItem;

import java.util.HashMap;
import java.util.List;

public class BudgetDetailsDialogFragment extends DialogFragment
{
    // The budget detailed in this dialog
    private BudgetItem budgetItem;

    /**
     * The no-argument form leaves budgetItem null, yet onCreateDialog and every row builder read
     * it, so a budget must come through the one-argument constructor before the dialog is built.
     */
    public BudgetDetailsDialogFragment() {}
    
    public BudgetDetailsDialogFragment(BudgetItem budgetItem) { this.budgetItem = budgetItem; }

    /**
     * Add the rows to the layout with the detail of the prorate.
     */

    private void addProrateRows(View v)
    {
        // additions and mirrorsPrice are iterated below without a null check, so the budget must
        // supply both; only packages may be null here.
        List<PackageItem> packages = budgetItem.getSelectedPackages();
        List<Addition> additions = budgetItem.getSelectedAdditions();
        HashMap<String, Float> mirrorsPrice = budgetItem.getMapMirrorsPrice();

        // Each monthly amount is prorated over a 30-day month: 15 proportional days on a plan
        // price of 40 give 15 * 40 / 30 = 20.
        float planProrate = budgetItem.getProportionalDays() * budgetItem.getPlanPrice() / 30;

        float hardwareProrate = budgetItem.getProportionalDays() * budgetItem.getHardwarePrice() / 30;

        // Adds up the stored amount of every mirror type; the sum is prorated below in the same
        // way as the plan price.
        float amountMultiplied = 0f;
        for(String key: mirrorsPrice.keySet())
        {
            float mirrorPriceValue = mirrorsPrice.get(key);
            // Each mirror type's price already holds price times count: 2 at 5 and 1 at 8 give 18.
            amountMultiplied = amountMultiplied + mirrorPriceValue;
        }

        float fullAdditionsPrice = 0f;

        // Only additions flagged as able to prorate count toward this total: an addition of 10
        // that can prorate and one of 6 that cannot give 10.
        for(Addition item: additions)
        {
            float addPrice = 0f;
            if(item.isAbleToProrate()) addPrice += item.getValue();
            fullAdditionsPrice += addPrice;
        }

        // Mirrors and additions are prorated like the plan: with 15 days, a mirror total of 18
        // gives 15 * 18 / 30 = 9.
        float mirrorsPriceLabel = budgetItem.getProportionalDays() * amountMultiplied / 30;
        float additionsPriceLabel = budgetItem.getProportionalDays() * fullAdditionsPrice / 30;

        // The left layout holds labels and the right holds prices; rows pair up only by insertion
        // order, so both must always receive the same number of views in the same sequence.
        LinearLayout packagesLayout = (LinearLayout) v.findViewById(R.id.layDetailProrate);
        LinearLayout packagesPriceLayout = (LinearLayout) v.findViewById(R.id.layDetailProratePrice);

        TextView txtPackage = new TextView(getActivity());
        TextView txtPackagePrice = new TextView(getActivity());

        txtPackage.setText(budgetItem.getSelectedPlan());
        txtPackagePrice.setText("$" + AppConfig.priceFormat.format(planProrate));
        txtPackagePrice.setGravity(Gravity.RIGHT);

        TextView txtTech = new TextView(getActivity());
        TextView txtTechPrice = new TextView(getActivity());

        txtTech.setText(budgetItem.getSelectedHardware());
        txtTechPrice.setText("$" + AppConfig.priceFormat.format(hardwareProrate));
        txtTechPrice.setGravity(Gravity.RIGHT);

        // The hardware header gets a single-space price cell so both columns keep the same child
        // count and the rows after it stay aligned.
        TextView lblTechHeader = new TextView(getActivity());
        TextView lblTech = new TextView(getActivity());

        lblTechHeader.setText("EQUIPOS");
        lblTech.setText(" ");
        lblTech.setGravity(Gravity.RIGHT);

        TextView lblMirrors = new TextView(getActivity());
        TextView lblMirrorsPrice = new TextView(getActivity());

        lblMirrors.setText("ADICIONALES");
        lblMirrorsPrice.setText("$" + AppConfig.priceFormat.format(mirrorsPriceLabel));
        lblMirrorsPrice.setGravity(Gravity.RIGHT);

        TextView lblAdditions = new TextView(getActivity());
        TextView lblAdditionsPrice = new TextView(getActivity());

        lblAdditions.setText("ADICIONALES");
        lblAdditionsPrice.setText("$" + AppConfig.priceFormat.format(additionsPriceLabel));
        lblAdditionsPrice.setGravity(Gravity.RIGHT);

        // The fixed rows go into both columns in matching order: plan, hardware, header, mirrors,
        // additions.
        packagesLayout.addView(txtPackage);
        packagesLayout.addView(txtTech);
        packagesLayout.addView(lblTechHeader);
        packagesLayout.addView(lblMirrors);
        packagesLayout.addView(lblAdditions);

        packagesPriceLayout.addView(txtPackagePrice);
        packagesPriceLayout.addView(txtTechPrice);
        packagesPriceLayout.addView(lblTech);
        packagesPriceLayout.addView(lblMirrorsPrice);
        packagesPriceLayout.addView(lblAdditionsPrice);

        // Package rows follow the fixed rows, with one label and one price each; a null list adds
        // nothing.
        if(packages != null)
        {
            for(PackageItem pkg: packages)
            {
                TextView txtProratePkg = new TextView(getActivity());
                TextView txtProratePkgPrice = new TextView(getActivity());

                // A partial prorate shows only the name. Otherwise the name carries the number of
                // prorated months, so 2 months reads as the name followed by "(x2)". The price is
                // the package's own prorate value and is not recomputed here.
                if(pkg.isPartialProrate())
                    txtProratePkg.setText(pkg.getName());
                else
                    txtProratePkg.setText(String.format("%s (x%s)", pkg.getName(), pkg.getProratedMonths()));
                txtProratePkgPrice.setText("$" + AppConfig.priceFormat.format(pkg.getProrate()));
                txtProratePkgPrice.setGravity(Gravity.RIGHT);

                packagesLayout.addView(txtProratePkg);
                packagesPriceLayout.addView(txtProratePkgPrice);
            }
        }
    }

    private void addMirrorRows(View v)
    {
        // All three maps are keyed by the same mirror type name. The price and hook-up maps are
        // expected to hold a value for every key whose count is nonzero.
        HashMap<String, Integer> mirrors = budgetItem.getMapMirrors();
        HashMap<String, Float> mirrorsPrice = budgetItem.getMapMirrorsPrice();
        HashMap<String, Float> mirrorsHookUp = budgetItem.getMapMirrorsHookUp();

        if(mirrors != null)
        {
            LinearLayout layTblMirrorsDetails = (LinearLayout) v.findViewById(R.id.layDetailsMirrors);
            LinearLayout priceTblMirrorsDetails = (LinearLayout) v.findViewById(R.id.layMirrorsPrice);
            LinearLayout layTblMirrorsHookUp = (LinearLayout) v.findViewById(R.id.layDetailsMirrorsHU);
            LinearLayout priceTblMirrorsHookUp = (LinearLayout) v.findViewById(R.id.layMirrorsHUPrice);

            TextView txtMirrorDetails1, txtMirrorDetails2, txtMirrorDetails3, txtMirrorDetails4;

            // Types with a count of 0 are skipped. Each other type adds the same label, its count,
            // a space and the key, to both the price table and the hook-up table, each paired with
            // its own amount from the matching map.
            for(String key: mirrors.keySet())
            {
                if(mirrors.get(key) != 0)
                {
                    txtMirrorDetails1 = new TextView(getActivity());
                    txtMirrorDetails2 = new TextView(getActivity());
                    txtMirrorDetails3 = new TextView(getActivity());
                    txtMirrorDetails4 = new TextView(getActivity());

                    txtMirrorDetails1.setText(mirrors.get(key) + " " + key);
                    txtMirrorDetails2.setText(mirrors.get(key)  + " " + key);
                    txtMirrorDetails3.setText("$" + AppConfig.priceFormat.format(mirrorsPrice.get(key)));
                    txtMirrorDetails3.setGravity(Gravity.RIGHT);
                    txtMirrorDetails4.setText("$" + AppConfig.priceFormat.format(mirrorsHookUp.get(key)));
                    txtMirrorDetails4.setGravity(Gravity.RIGHT);

                    layTblMirrorsDetails.addView(txtMirrorDetails1);
                    priceTblMirrorsDetails.addView(txtMirrorDetails3);
                    layTblMirrorsHookUp.addView(txtMirrorDetails2);
                    priceTblMirrorsHookUp.addView(txtMirrorDetails4);
                }
            }
        }
    }

    private void addAdditionRows(View v)
    {
        List<Addition> additions = budgetItem.getSelectedAdditions();
        // Lists every selected addition at its full value, whether or not it counts toward the
        // prorate; a null list leaves the table empty.
        if(additions != null)
        {
            LinearLayout layTableAdditions = (LinearLayout) v.findViewById(R.id.layDetailsAdditions);
            LinearLayout layTableAdditionsPrice = (LinearLayout) v.findViewById(R.id.layAdditionsPrice);

            for(Addition item: additions)
            {
                TextView lblFullAddition = new TextView(getActivity());
                TextView lblFullAdditionPrice = new TextView(getActivity());

                lblFullAddition.setText(item.getTitle());
                lblFullAdditionPrice.setText("$" + AppConfig.priceFormat.format(item.getValue()));
                lblFullAdditionPrice.setGravity(Gravity.RIGHT);

                layTableAdditions.addView(lblFullAddition);
                layTableAdditionsPrice.addView(lblFullAdditionPrice);
            }
        }
    }

    private void addPackageRows(View v)
    {
        // Lists each selected package at its full price, while the prorate table shows each
        // package's prorated amount instead.
        List<PackageItem> packages = budgetItem.getSelectedPackages();
        if(packages != null)
        {
            LinearLayout layTablePackages = (LinearLayout) v.findViewById(R.id.layDetailPackages);
            LinearLayout layTablePackagesPrice = (LinearLayout) v.findViewById(R.id.layPackagesPrice);

            for(PackageItem pkg: packages)
            {
                TextView txtItem = new TextView(getActivity());
                TextView txtItemPrice = new TextView(getActivity());

                txtItem.setText(pkg.getName());
                txtItemPrice.setText("$" + AppConfig.priceFormat.format(pkg.getPrice()));
                txtItemPrice.setGravity(Gravity.RIGHT);

                layTablePackages.addView(txtItem);
                layTablePackagesPrice.addView(txtItemPrice);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_details_fragment, null);

        // If inflation returns null, the builder still creates a dialog, but it has no view, title
        // or button.
        if (v != null)
        {
            // These totals are read straight from budgetItem and are not recomputed; only the
            // prorate breakdown rows compute values in this class.
            TextView txtPlan = (TextView) v.findViewById(R.id.txtDetailsPlan);
            txtPlan.setText(budgetItem.getSelectedPlan());
            TextView txtPlanPrice = (TextView) v.findViewById(R.id.txtPlanPrice);
            txtPlanPrice.setText("$" + AppConfig.priceFormat.format(budgetItem.getPlanPrice()));

            TextView txtTech = (TextView) v.findViewById(R.id.txtDetailsTech);
            txtTech.setText(budgetItem.getSelectedHardware());
            TextView txtTechPrice = (TextView) v.findViewById(R.id.txtTechPrice);
            txtTechPrice.setText("$" + AppConfig.priceFormat.format(budgetItem.getHardwarePrice()));

            TextView txtSubTotal1 = (TextView) v.findViewById(R.id.txtSubtotal1);
            txtSubTotal1.setText("$" + AppConfig.priceFormat.format(budgetItem.getMonthlyPrice()));

            TextView txtProrateDays = (TextView) v.findViewById(R.id.txtProportional);
            txtProrateDays.setText(String.valueOf(budgetItem.getProportionalDays()));

            TextView txtProrate = (TextView) v.findViewById(R.id.txtDetailsProrate);
            txtProrate.setText("$" + AppConfig.priceFormat.format(budgetItem.getProrate()));

            TextView txtFirstPay = (TextView) v.findViewById(R.id.txtDetailsFirstPay);
            txtFirstPay.setText("$" + AppConfig.priceFormat.format(budgetItem.getFirstPaymentPrice()));

            TextView txtFullTech = (TextView) v.findViewById(R.id.txtHookUpTechPrice);
            txtFullTech.setText("$" + AppConfig.priceFormat.format(budgetItem.getHardwareHookUp()));

            TextView txtTotalHU = (TextView) v.findViewById(R.id.txtDetailsHookUp);
            txtTotalHU.setText("$" + AppConfig.priceFormat.format(budgetItem.getTotalHookUp()));

            // Each builder appends to its own pair of column layouts inside v, so their call order
            // does not change any table.
            addProrateRows(v);
            addPackageRows(v);
            addAdditionRows(v);
            addMirrorRows(v);

            // Create the dialog and return it
            builder.setView(v).setCancelable(true).setTitle("Detalles")
                    .setPositiveButton("Aceptar", new DetailsDialogClickListener(this));
        }

        // The created dialog is shown by this fragment, and the positive button's dismiss closes
        // both.
        return builder.create();
    }
}
