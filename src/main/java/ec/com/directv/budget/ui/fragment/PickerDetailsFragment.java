/*
 * Hosts the plan and hardware spinners of the budget picker. The current choice is kept in static
 * fields that other fragments and the two spinner listeners read and write. onCreateView fills the
 * plan spinner from products of type 3 and keeps type 5 products as hardware for
 * OptionSelectedListener. Selections then flow through that listener and SubOptionSelectedListener
 * into AppConfig.
 */
package ec.com.directv.budget.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.model.Product;

import java.util.ArrayList;
import java.util.List;

public class PickerDetailsFragment extends Fragment {

	/**
	 * This field is static and reassigned in every onCreate, so it holds the DAO of the most
	 * recently created instance; onCreate runs before onCreateView, so the listeners find it set.
	 */
	static BudgetDao budgetData;

	Spinner optionsSpinner;
	Spinner subOptionsSpinner;
	TextView videoCountView;
	TextView audioCountView;
	List<Product> hardware;

	public float planPrice;
	public float hardwarePrice;
	/**
	 * Sum of the promotion prices for the current plan and hardware; both listeners recompute it
	 * and subtract it from the total.
	 */
	public static float extraCharge;

	public static String selectedPlan;
	public static int selectedPlanId;
	public static String selectedHardware;

	public static float hookUpPrice;

	/**
	 * These selections are static, so they outlive any single fragment instance and are shared
	 * across all of them.
	 */
	static Object selectedOptionItem;
	static Object selectedSubOptionItem;
	public static boolean hasHd;
	public static boolean hasDvr;

	/**
	 * Does nothing until hardware is selected; it also needs selectedPlan and budgetData set.
	 */
	public static void refreshHookUp() {
		if (selectedHardware != null) {
			hookUpPrice = budgetData.getHookUpPrice(selectedHardware, selectedPlan);
			AppConfig.budget.setHardwareHookUp(hookUpPrice);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.main_picker_details_fragment, container, false);
		if (v != null) {

			
			videoCountView = (TextView)v.findViewById(R.id.videoCount);
			audioCountView = (TextView)v.findViewById(R.id.audioCount);

			optionsSpinner = (Spinner)v.findViewById(R.id.spinnerOptions);
			subOptionsSpinner = (Spinner)v.findViewById(R.id.spinnerSubOptions);
			optionsSpinner.setOnItemSelectedListener(new OptionSelectedListener(this));
			subOptionsSpinner.setOnItemSelectedListener(new SubOptionSelectedListener(this));

			FragmentActivity activity = this.getActivity();
			if (activity != null) {
				// This separate DAO only loads the spinner lists; the listeners use the static
				// budgetData.
				BudgetDao data = new BudgetDao(activity);
				// Product type 3 fills the plan spinner; type 5 products are kept in hardware for
				// the hardware spinner, which OptionSelectedListener fills.
				List<Product> plans = data.getProductsByType(3);
				List<String> options = new ArrayList<String>();
				for (Product product : plans) {
					options.add(product.getName());
				}

				hardware = data.getProductsByType(5);
				// Creating adapter for spinner
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this.getActivity(), android.R.layout.simple_spinner_item, options);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				optionsSpinner.setAdapter(dataAdapter);
			}

		}

		return v;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		budgetData = new BudgetDao(this.getActivity());

	}

	/**
	 * Changing the position fires OptionSelectedListener through the spinner's selection callback.
	 */
	public void selectOption(int position) {
		optionsSpinner.setSelection(position);
	}

}
