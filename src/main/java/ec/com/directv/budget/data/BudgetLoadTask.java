package ec.com.directv.budget.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.codec.GzipDecoder;
import ec.com.directv.budget.codec.ResultListener;
import ec.com.directv.budget.data.model.Quantity;
import ec.com.directv.budget.data.model.Transmission;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Downloads a budget sent in numbered parts and hands the decoded text to the context. Parameters
 * are the transmission id then the part count; the context must implement ResultListener or
 * delivery throws ClassCastException.
 */
public class BudgetLoadTask extends AsyncTask<Integer, Integer, String> {

	private static final int MAX_ATTEMPTS = 5;
	private static final int RETRY_DELAY_MILLI_SECONDS = 1000;
	private Context context;
	
	public BudgetLoadTask(Context context) {
		this.context = context;	
	}

	@Override
	protected String doInBackground(Integer... params) {
		return fetchBudget(params);
	}

	@Override
	protected void onPostExecute(String result) {
		deliverResult(result);
	}
	
	// Uses an HTTP Client to request the budget data from the server
	protected String fetchBudget(Integer... params) {
		String content = null;
		HttpClient client = new DefaultHttpClient();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		
		// Fewer than two parameters throws ArrayIndexOutOfBoundsException here, before anything is
		// stored.
		int idTransmission = params[0];
		int quantity = params[1];
		
		// Let's delete the previous transmission stored in the database (if any)
		Quantity oldQuantity = dbHelper.getTransmission();
		
		// Only one stored quantity record is kept, so the old one is removed before the new one is
		// added.
		if(oldQuantity != null) {
			dbHelper.deleteTransmission(oldQuantity);
		}
		
		// Let's store this transmission in the database
		Quantity newQuantity = new Quantity();
		newQuantity.setId(idTransmission);
		newQuantity.setQuantity(quantity);
		dbHelper.insertTransmission(newQuantity);
		dbHelper.deleteTransmissionPieces();
		
		// Keep requesting the missing parts until all of them have been received, in at most
		// MAX_ATTEMPTS rounds with a pause before each new round
		int attempts = 0;
	    do {
	    	if(attempts > 0)
	    		SystemClock.sleep(RETRY_DELAY_MILLI_SECONDS);
	    	
	    	// Parts are numbered from 1 to quantity inclusive, matching the number appended to the
	    	// part URL. A quantity of zero makes this loop do nothing.
	    	for(int i = 1; i <= quantity; i++) {
	    		
	    		Transmission t = dbHelper.loadTransmissionPiece(i);
	    		// A null row means this part was never attempted, so it is inserted below rather
	    		// than updated.
	    		boolean firstTime = t == null;
	    	
	    		if(!firstTime && t.isReceived()) {
	    			continue; // We already got this transmission
	    		}
	    	
	    		HttpGet request = new HttpGet(AppConfig.TRANSMISSION_URL + i); 
	    		BasicResponseHandler responseHandler = new BasicResponseHandler();

	    		if(firstTime) {
	    			t = new Transmission();
	    			t.setId(i);
	    			t.setIdTransmission(idTransmission);
	    		}
	    		
	    		try {
	    			content = client.execute(request, responseHandler);
	    			// The response arrives as a quoted JSON string, so the outer quotes are cut
	    			// and escape backslashes removed before parsing. A response shorter than two
	    			// characters throws and counts as a failed part.
	    			content = content.substring(1,content.length()-1); // let's clean embedded string
	    			content = content.replace("\\",""); 
	    			JSONObject json = new JSONObject(content);
	    			t.setReceived(true);
	    			t.setData(json.getString("data"));
	    		} catch (Exception e) {
	    			t.setReceived(false);
	    			t.setData("");
	    		}
    		
	    		if(firstTime) {
	    			dbHelper.insertTransmissionPiece(t); // add
	    		} else {
	    			dbHelper.updateTransmissionPiece(t); // update
	    		}
	    	}
	    } while(!dbHelper.isComplete() && ++attempts < MAX_ATTEMPTS);
	    
	    try {
	    	content = dbHelper.getTransmissionData();
	    	content = GzipDecoder.decode(content);
	    } catch (Exception e) {
	    	e.printStackTrace();
	    	// Missing or undecodable data: the listener gets an empty text, and no transmission is
	    	// stored, so the next check offers the update again.
	    	content = "";
	    	dbHelper.deleteTransmission(newQuantity);
	    }
	    
	    client.getConnectionManager().shutdown();
	    return content;
	}
	
	// Sends the result of the required task to the interested parties
	protected void deliverResult(String result) {
		super.onPostExecute(result);
		// Runs on the main thread after the download, so the listener may touch the interface.
		ResultListener rl = (ResultListener)context;
		rl.onResult(result);
	}
}
