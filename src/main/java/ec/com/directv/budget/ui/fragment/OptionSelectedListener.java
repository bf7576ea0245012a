/*
 * Handles a plan choice in PickerDetailsFragment's plan spinner. It records the plan in shared
 * static state and looks up the plan's price, unit limit and promotions. It writes the plan price,
 * the plan name and a recomputed total into AppConfig. It then sets the plan icon and refills the
 * hardware spinner, leaving out DVR hardware when the plan does not allow DVR service. Hardware
 * choices are handled separately by SubOptionSelectedListener.
 */
package ec.com.directv.budget.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.data.model.Product;
import ec.com.directv.budget.data.model.PromotionPrice;
import ec.com.directv.budget.ui.adapter.AdditionAdapter;

import java.util.ArrayList;
import java.util.List;

class OptionSelectedListener implements AdapterView.OnItemSelectedListener {

	final PickerDetailsFragment fragment;

	OptionSelectedListener(PickerDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		PickerDetailsFragment.selectedOptionItem = parent.getItemAtPosition(pos);	

		if (PickerDetailsFragment.selectedOptionItem != null) {
			PickerDetailsFragment.selectedPlan = PickerDetailsFragment.selectedOptionItem.toString();
			// Products are looked up by display name, so each plan name in the spinner must match
			// a product name known to the DAO.
			Product selectedProduct = PickerDetailsFragment.budgetData.getProductByName(PickerDetailsFragment.selectedPlan);
			PickerDetailsFragment.selectedPlanId = selectedProduct.getId();
			fragment.planPrice = PickerDetailsFragment.budgetData.getListPriceByName(PickerDetailsFragment.selectedPlan);
			MainHardwareFragment.maxMirrors = PickerDetailsFragment.budgetData.getMaxUnits(PickerDetailsFragment.selectedPlanId);

			// extraCharge is reset, then summed from the promotions for this plan and the
			// currently selected hardware; with no hardware selected it stays at 0.
			PickerDetailsFragment.extraCharge = 0.0f;
			if (fragment.subOptionsSpinner.getSelectedItem() != null) {
				Product subOption = PickerDetailsFragment.budgetData.getProductByName(fragment.subOptionsSpinner.getSelectedItem().toString());
				for (PromotionPrice promo : PickerDetailsFragment.budgetData.getProductPromotions(selectedProduct.getId(), subOption.getId()))
					PickerDetailsFragment.extraCharge += promo.getPrice();
			}
			
			{
				AppConfig.budget.setPlanPrice(fragment.planPrice);
				AppConfig.budget.setSelectedPlan(PickerDetailsFragment.selectedPlan);
				
				AppConfig.setPlanName(PickerDetailsFragment.selectedPlan);
				// Promotions are subtracted from the total; for example, plan 40 + additions 5 +
				// packages 10 + hardware 20 + extra hardware 15 - promotions 8 gives 82.
				AppConfig.setTotal(AppConfig.budget.getPlanPrice() + AdditionAdapter.getTotal() + MainPackagesPickerFragment.totalPackagesPrice + AppConfig.budget.getHardwarePrice() + MainHardwareFragment.totalHardwarePrice - PickerDetailsFragment.extraCharge );
			}

			ImageView imgPackIcon = (ImageView)fragment.getView().findViewById(R.id.imgPackIcon);

			// Icons are chosen by exact plan name; any other name keeps the current icon.
			if (PickerDetailsFragment.selectedPlan.equals("ORO"))
				imgPackIcon.setImageResource(R.drawable.gold_128);
			else if (PickerDetailsFragment.selectedPlan.equals("PLATA"))
				imgPackIcon.setImageResource(R.drawable.silver_128);
			else if (PickerDetailsFragment.selectedPlan.equals("BRONCE"))
				imgPackIcon.setImageResource(R.drawable.bronze_128);
			

			List<String> hardwareNames = new ArrayList<String>();
			for (Product product : fragment.hardware) {

				String productName = product.getName();

				// DVR filtering works on the product name: without DVR service, any hardware whose
				// name contains "DVR" is left out.
				if (selectedProduct.getAllowsDvrService())
					hardwareNames.add(product.getName());
				else {
					if (!productName.contains("DVR"))
						hardwareNames.add(product.getName());
				}
			}

			// Creating adapter for spinner
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(fragment.getActivity(), android.R.layout.simple_spinner_item, hardwareNames);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Replacing the adapter limits the hardware choices to those allowed for the newly
			// selected plan.
			fragment.subOptionsSpinner.setAdapter(dataAdapter);
			
			if (AppConfig.budget.getSelectedHardware() != null) {
				// This logs the hardware stored in the budget, which at this point can still be
				// the one picked under the previous plan.
				AppConfig.trackEvent("selectedTechnology", null, AppConfig.budget.getSelectedHardware());
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
