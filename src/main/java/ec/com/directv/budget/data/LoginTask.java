/*
 * Sends a login request to a remote service off the main thread and hands the outcome back to
 * LoginActivity. doInBackground builds a GET request from the first two string arguments.
 * onPostExecute then passes the outcome to LoginActivity.onResult as "true" or "false", or as an
 * empty string when the request itself failed.
 */
package ec.com.directv.budget.data;

import android.net.Uri;
import android.os.AsyncTask;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.ui.activity.LoginActivity;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<String, Void, Boolean> {

    private LoginActivity loginActivity;

    public LoginTask(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    protected Boolean login(String... credentials) {
        HttpClient httpClient = new DefaultHttpClient();
        // The first two arguments are percent-encoded, joined with an underscore and appended as one
        // path segment: arguments a and b/c give LOGIN_URL/a_b%2Fc.
        HttpGet httpGet = new HttpGet(AppConfig.LOGIN_URL + "/" + Uri.encode(credentials[0]) + "_" + Uri.encode(credentials[1]));
        BasicResponseHandler responseHandler = new BasicResponseHandler();
        String response;
        Boolean result = null;
        Boolean success;
        try {
            // BasicResponseHandler returns the body only for a status below 300 and throws
            // HttpResponseException, an IOException, otherwise. An error status therefore also
            // returns null here.
            response = httpClient.execute(httpGet, responseHandler);
        } catch(IOException e) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(response);
            // Only a numeric success field equal to 1 counts as success. A missing field, a
            // non-numeric value or a body that is not JSON gives false.
            success = json.getInt("success") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
        }
        result = success;
        return result;
    }

    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        // null marks a failed request; it is sent as an empty string so the activity can tell it
        // apart from "false".
        if(result == null)
            loginActivity.onResult("");
        else
            loginActivity.onResult(result.toString());
    }

    @Override
    protected Boolean doInBackground(String... credentials) {
        return login(credentials);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }
}
