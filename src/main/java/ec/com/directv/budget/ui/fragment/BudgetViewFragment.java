/*
 * Shows one saved budget as a card with the request day and month, the client's name, the payment
 * option name and the client's contact line, plus zoom, send and delete buttons. newInstance looks
 * up the payment option and client through the DAO and parses the budget JSON into a BudgetItem
 * for the zoom dialog. It then stores the display strings in the arguments Bundle, and
 * onCreateView copies them into the text views. The button listeners read this fragment's fields
 * directly. Sending stores a progress dialog in sendDialog, and the report client later calls
 * onResult, which closes it and shows the outcome.
 */
package ec.com.directv.budget.ui.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import ec.com.directv.budget.R;
import ec.com.directv.budget.codec.ResultListener;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.model.Budget;
import ec.com.directv.budget.data.model.Client;
import ec.com.directv.budget.data.model.NamedEntry;
import ec.com.directv.budget.data.viewmodel.BudgetItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class BudgetViewFragment extends Fragment implements ResultListener {

	/**
	 * Create the fragment only through this method: budgetData, budget, client and budgetItem are
	 * set only here, and the listeners read them directly. The DAO lookups and the JSON parsing
	 * run on the calling thread.
	 */
	public static BudgetViewFragment newInstance(Budget budget, BudgetDao dao) {

		BudgetViewFragment frag = new BudgetViewFragment();
		frag.budgetData = dao;
		frag.budget = budget;

		Gson gson = new Gson();
		frag.budgetItem = gson.fromJson(frag.budget.getJson(), BudgetItem.class);

		// The capacity is only a sizing hint; five strings are stored.
		Bundle args = new Bundle(5);

		NamedEntry paymentOption = dao.getPaymentOption(budget.getIdPaymentOption());
		dao.getCustomerType(budget.getIdCustomerType());
		frag.client = dao.getClient(budget.getIdClient());

		// GregorianCalendar counts months from zero, so a stored month of 2 gives March.
		Calendar requestDate = new GregorianCalendar(budget.getRequestDateYear(), budget.getRequestDateMonth(), budget.getRequestDateDay());
		// MMM gives the abbreviated month name in the device's default locale.
		SimpleDateFormat format = new SimpleDateFormat("MMM");

		args.putString(BudgetViewFragment.EXTRA_BUDGET_DAY, String.valueOf(requestDate.get(Calendar.DAY_OF_MONTH)));
		// Month shows as abbreviated name plus two-digit year, e.g. 2014 gives 14 and 2005 gives 05.
		args.putString(BudgetViewFragment.EXTRA_BUDGET_MONTH, format.format(requestDate.getTime()) + "/" + String.format("%02d", budget.getRequestDateYear() % 100));
		// The owner line is the first and last name joined by one space, then upper-cased.
		args.putString(BudgetViewFragment.EXTRA_BUDGET_OWNER, (frag.client.getFirstName() + " " + frag.client.getLastName()).toUpperCase());
		args.putString(BudgetViewFragment.EXTRA_BUDGET_TITLE, paymentOption.getName());
		// The details line joins phone and email with " | ".
		args.putString(BudgetViewFragment.EXTRA_BUDGET_DETAILS, frag.client.getPhoneNumber() + " | " + frag.client.getEmail());

		frag.setArguments(args);

		return frag;
	}

	final static String EXTRA_BUDGET_DAY = "EXTRA_BUDGET_DAY";
	final static String EXTRA_BUDGET_MONTH = "EXTRA_BUDGET_MONTH";
	final static String EXTRA_BUDGET_OWNER = "EXTRA_BUDGET_OWNER";
	final static String EXTRA_BUDGET_TITLE = "EXTRA_BUDGET_TITLE";
	final static String EXTRA_BUDGET_DETAILS = "EXTRA_BUDGET_DETAILS";

	BudgetDao budgetData;
	Budget budget;
	Client client;
	BudgetItem budgetItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.view_budget_fragment, container, false);
		Bundle args = getArguments();

		// If there are no arguments, the inflated layout is returned without its texts filled and
		// with no button listeners.
		if (v != null && args != null) {

			TextView budgetDay = (TextView)v.findViewById(R.id.txtBudgetDay);
			TextView budgetMonth = (TextView)v.findViewById(R.id.textBudgetMonth);
			TextView clientName = (TextView)v.findViewById(R.id.txtClientName);
			TextView budgetTitle = (TextView)v.findViewById(R.id.txtBudgetTitle);
			TextView budgetDetails = (TextView)v.findViewById(R.id.txtBudgetDetails);

			budgetDay.setText(args.getString(BudgetViewFragment.EXTRA_BUDGET_DAY));
			budgetMonth.setText(args.getString(BudgetViewFragment.EXTRA_BUDGET_MONTH));
			clientName.setText(args.getString(BudgetViewFragment.EXTRA_BUDGET_OWNER));
			budgetTitle.setText(args.getString(BudgetViewFragment.EXTRA_BUDGET_TITLE));
			budgetDetails.setText(args.getString(BudgetViewFragment.EXTRA_BUDGET_DETAILS));

			ImageButton btnZoom = (ImageButton)v.findViewById(R.id.btnZoom);
			btnZoom.setOnClickListener(new ZoomClickListener(this));

			ImageButton btnSend = (ImageButton)v.findViewById(R.id.btnSend);
			btnSend.setOnClickListener(new SendClickListener(this));

			ImageButton btnTrash = (ImageButton)v.findViewById(R.id.btnTrash);
			btnTrash.setOnClickListener(new TrashClickListener(this));
		}

		return v;
	}

	@Override
	public void onResult(String result) {
		
		// SendClickListener sets sendDialog before it starts the report request, so this callback
		// expects that a send was started from this fragment.
		sendDialog.dismiss();

		String text;
		// Any response that contains "Success" anywhere counts as sent; every other response gets
		// the server failure message.
		if (result.contains("Success"))
			text = "Se envio cotizacion PDF a cliente";
		else
			text = "No se pudo contactar correctamente al servidor de Northwind, intente mas tarde";

		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	// Makes finalize reachable for the dialog listeners of this package.
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Progress dialog shown while a report is being sent; SendClickListener writes it and onResult
	 * dismisses it.
	 */
	ProgressDialog sendDialog;
}
