/*
 * Asks the server whether newer data exists and tells the calling screen the answer.
 * doInBackground fetches a JSON reply from AppConfig.UPDATE_URL, reads its "quantity" and
 * "version" into fields, and compares the version with the id of the transmission stored in the
 * database. onPostExecute then reads the same fields on the UI thread and sends either
 * "up_to_date" or an "update;..." text to the context, which must implement ResultListener. The
 * fields are the only channel between the two phases, so they must be set before doInBackground
 * returns.
 */
package ec.com.directv.budget.data;

import android.content.Context;
import android.os.AsyncTask;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.codec.ResultListener;
import ec.com.directv.budget.data.model.Quantity;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCheckTask extends AsyncTask<Void, Void, Void> {
	
	private Context context;
	/**
	 * Number of pieces the update has; 0 is the signal for "nothing to fetch", so every path that
	 * skips the update leaves or sets it to 0.
	 */
	private int quantity;
	private int version;
	
	public UpdateCheckTask(Context context) {
		this.context = context;
		quantity = 0;
		version = 0;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return checkForUpdate(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showResult(result);
	}
	
	// Sends a request to the server asking for a new update
	protected Void checkForUpdate(Void... params) {
		
		String responseText = null;
		HttpClient client = new DefaultHttpClient();
		HttpGet request = new HttpGet(AppConfig.UPDATE_URL);
		BasicResponseHandler responseHandler = new BasicResponseHandler();
		JSONObject json;
		
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		// Null when no transmission is stored yet; in that case any update the server reports is
		// offered.
		Quantity currentPackage = dbHelper.getTransmission();
		
		try {
			responseText = client.execute(request, responseHandler);
		} catch (IOException e) {
			// On a network failure quantity keeps its initial 0, so the listener still hears
			// "up_to_date".
			return null;
		}
		
		try {
			json = new JSONObject(responseText);
			quantity = json.getInt("quantity");
			version = json.getInt("version");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(currentPackage != null) {
			// Example: stored id 7 with server version 7 gives quantity 0 (up to date); server
			// version 8 keeps the update.
			if(currentPackage.getId() >= version) {
				quantity = 0; // quantity = 0 means that we don't need to look for the update
			}
		}
	    
	    return null;
	}
	
	// Sends the result of the required task to the interested parties
	protected void showResult(Void result) {
	    super.onPostExecute(result);
	    
	    // The cast throws ClassCastException if the context does not implement ResultListener.
	    ResultListener rl = (ResultListener)context;
	    if(quantity == 0) {
	    	rl.onResult("up_to_date");
	    } else {
	    	// Example: quantity 12 and version 8 give "update;12;8".
	    	rl.onResult("update;" + quantity + ";" + version);
	    }
	}
}
