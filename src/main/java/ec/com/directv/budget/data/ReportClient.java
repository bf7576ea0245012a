/*
 * Nine form fields are gathered once, on the caller's thread, by the constructor; execute then
 * runs doInBackground on a worker thread, which only sends them, and onPostExecute hands the text
 * back on the main thread. Every failed send, whether a network error or a rejected status, ends
 * as an empty string rather than an exception.
 */
package ec.com.directv.budget.data;

import android.os.AsyncTask;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.data.model.Budget;
import ec.com.directv.budget.data.model.Client;
import ec.com.directv.budget.ui.fragment.BudgetViewFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts a saved budget, its client and the sender's details to the report service, which mails
 * it to the client, and hands the server's answer, or an empty string on failure, to the fragment.
 */
public class ReportClient extends AsyncTask<Void, Void, String> {

	private final BudgetViewFragment fragment;
	/**
	 * Filled in full by the constructor and only read afterwards, in the order the fields are
	 * added.
	 */
	private final List<NameValuePair> fields = new ArrayList<NameValuePair>();

	public ReportClient(BudgetViewFragment fragment, Budget budget, Client client, String senderName,
			String senderCity, String senderPhone, String senderEmail) {
		this.fragment = fragment;
		fields.add(new BasicNameValuePair("firstName", client.getFirstName()));
		fields.add(new BasicNameValuePair("lastName", client.getLastName()));
		fields.add(new BasicNameValuePair("email", client.getEmail()));
		fields.add(new BasicNameValuePair("phone", client.getPhoneNumber()));
		fields.add(new BasicNameValuePair("senderName", senderName));
		fields.add(new BasicNameValuePair("senderCity", senderCity));
		fields.add(new BasicNameValuePair("senderPhone", senderPhone));
		fields.add(new BasicNameValuePair("senderEmail", senderEmail));
		// The whole budget goes as a single field holding its JSON text.
		fields.add(new BasicNameValuePair("budget", budget.getJson()));
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost request = new HttpPost(AppConfig.REPORT_URL);
			request.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
			// BasicResponseHandler returns the body only for a status below 300 and otherwise
			// throws HttpResponseException, an IOException, so a rejected request also reaches the
			// catch.
			return client.execute(request, new BasicResponseHandler());
		} catch (IOException e) {
			return "";
		} finally {
			// Runs on success and failure alike; each task builds its own client, so shutting its
			// connections down affects no other send.
			client.getConnectionManager().shutdown();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		// Called on the main thread, so the fragment may touch its views here.
		fragment.onResult(result);
	}
}
