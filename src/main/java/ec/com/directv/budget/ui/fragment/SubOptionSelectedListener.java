/*
 * Handles a hardware choice. It records the choice in PickerDetailsFragment's static state, looks
 * up the hook-up and list prices, and shows the plan's video and audio channel counts. It then
 * recomputes promotions, the HD and DVR flags, the totals and the hook-up total in AppConfig.
 * Order matters: the hardware price and name go into AppConfig.budget before the other fragments'
 * totals are refreshed and the grand total is computed. calculateHookUps also runs before
 * MainHardwareFragment.totalHookUp is read.
 */
package ec.com.directv.budget.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.data.model.Product;
import ec.com.directv.budget.data.model.PromotionPrice;
import ec.com.directv.budget.ui.adapter.AdditionAdapter;

class SubOptionSelectedListener implements AdapterView.OnItemSelectedListener {

	final PickerDetailsFragment fragment;

	SubOptionSelectedListener(PickerDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

		PickerDetailsFragment.selectedSubOptionItem = parent.getItemAtPosition(pos);	

		if (PickerDetailsFragment.selectedSubOptionItem != null) {

			PickerDetailsFragment.selectedHardware = PickerDetailsFragment.selectedSubOptionItem.toString();
			
			PickerDetailsFragment.hookUpPrice = PickerDetailsFragment.budgetData.getHookUpPrice(PickerDetailsFragment.selectedHardware, PickerDetailsFragment.selectedPlan);
			fragment.hardwarePrice = PickerDetailsFragment.budgetData.getListPriceByName(PickerDetailsFragment.selectedHardware);

			Product hardware = PickerDetailsFragment.budgetData.getProductByName(PickerDetailsFragment.selectedHardware);
			// The channel counts depend only on the plan: index 0 is video and index 1 is audio.
			int[] channelCount = PickerDetailsFragment.budgetData.countChannelsByProduct(PickerDetailsFragment.selectedPlan);
			fragment.videoCountView.setText("" + channelCount[0]);
			fragment.audioCountView.setText("" + channelCount[1]);

			// Same promotion sum as in OptionSelectedListener, but with this hardware; both
			// listeners overwrite the shared extraCharge.
			PickerDetailsFragment.extraCharge = 0.0f;
			if (fragment.optionsSpinner.getSelectedItem() != null) {
				Product salesPlan = PickerDetailsFragment.budgetData.getProductByName(fragment.optionsSpinner.getSelectedItem().toString());
				for (PromotionPrice promo : PickerDetailsFragment.budgetData.getProductPromotions(salesPlan.getId(), hardware.getId()))
					PickerDetailsFragment.extraCharge += promo.getPrice();
			}

			AppConfig.budget.setHardwarePrice(fragment.hardwarePrice);
			AppConfig.budget.setHardwareHookUp(PickerDetailsFragment.hookUpPrice);

			// The flags come from substrings with a leading space; for example, "Decoder HD DVR"
			// sets both, while a name that starts with "HD" sets neither.
			PickerDetailsFragment.hasHd = PickerDetailsFragment.selectedHardware.contains(" HD");
			PickerDetailsFragment.hasDvr = PickerDetailsFragment.selectedHardware.contains(" DVR");
			AppConfig.setHd(PickerDetailsFragment.hasHd);
	    	AppConfig.setDvr(PickerDetailsFragment.hasDvr);

			// Salvar datos seleccionados en el modelo de la app
			AppConfig.budget.setSelectedHardware(PickerDetailsFragment.selectedHardware);
	    	AppConfig.setHardwareName(PickerDetailsFragment.selectedHardware);
			MainHardwareFragment.updateTotals();
			MainPackagesPickerFragment.updateTotalPrice();
			AppConfig.setTotal(AppConfig.budget.getPlanPrice() + AdditionAdapter.getTotal() + MainPackagesPickerFragment.totalPackagesPrice + AppConfig.budget.getHardwarePrice() + MainHardwareFragment.totalHardwarePrice - PickerDetailsFragment.extraCharge );

			MainHardwareFragment.calculateHookUps(fragment.getActivity());
			
			// The total hook-up is this hardware's hook-up plus the extra hardware hook-ups; for
			// example, 30 + 15 = 45.
			float totalHookUpPrice = PickerDetailsFragment.hookUpPrice + MainHardwareFragment.totalHookUp;
			AppConfig.budget.setTotalHookUp(totalHookUpPrice);
				
			AppConfig.setTotalHookUp(totalHookUpPrice);
			
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
