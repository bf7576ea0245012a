/*
 * Starts sending the displayed budget as a report. It shows a progress dialog stored in the
 * fragment's sendDialog, then runs a ReportClient with the budget, the client and the sender
 * details from shared preferences, with the fragment as the result listener.
 */
package ec.com.directv.budget.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.data.ReportClient;

class SendClickListener implements View.OnClickListener {

	final BudgetViewFragment fragment;

	SendClickListener(BudgetViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		Activity parentActivity = fragment.getActivity();
		SharedPreferences prefs = parentActivity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);

		fragment.sendDialog = ProgressDialog.show(parentActivity, "Enviando cotizacion", "Por favor espere");
		// The dialog is stored before execute runs so that onResult can dismiss it; missing sender
		// preferences become empty strings.
		ReportClient sendMail = new ReportClient(fragment,
				fragment.budget, fragment.client,
				prefs.getString("senderName", ""),
				prefs.getString("senderCity", ""),
				prefs.getString("senderPhone", ""),
				prefs.getString("senderEmail", ""));
		sendMail.execute();
	}
}
