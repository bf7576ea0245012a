/*
 * Registers the device for push messages off the main thread. doInBackground calls registerDevice,
 * which gets a registration id from GoogleCloudMessaging and passes it to registerWithServer. That
 * method sends the id to the app server by HTTP GET and reads a JSON Success flag from the reply.
 * The id is saved through GcmRegistrar, together with the app version, only after the server
 * confirms it. Each method retries up to five times with a jittered backoff that doubles after
 * each failure.
 */
package ec.com.directv.budget.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import ec.com.directv.budget.R;
import ec.com.directv.budget.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class GcmRegisterTask extends AsyncTask<Void, Void, Void> {

    /**
     * Five tries per method. Backoff starts at 2000 plus 0 to 999 ms; with a start of 2400, for
     * example, the sleeps are 2400, 4800, 9600 and 19200 ms at most, since the fifth try never
     * sleeps.
     */
    private static final int MAX_ATTEMPTS = 5;
    private static final int BACKOFF_MILLI_SECONDS = 2000;
    private static final Random random = new Random();
    private Context context;

    public GcmRegisterTask(Context context) {
        this.context = context;
    }

    /**
     * Unwraps a JSON object sent as an escaped string: for example, a body of "{\"Success\":true}"
     * loses its backslashes, then the quotes touching the braces, leaving {"Success":true}. Throws
     * JSONException if the result is not an object or has no boolean Success.
     */
    private static boolean parseSuccess(String r) throws JSONException {
        r = r.trim().replace("\\", "").replace("\"{", "{").replace("}\"", "}");
        JSONObject json = new JSONObject(r);
        return json.getBoolean("Success");
    }

    private boolean registerWithServer(String email, String registrationId) {

        String endpoint = AppConfig.SERVER_URL;
        // The path segment is prefix_group_registrationId from AppConfig; the email argument is
        // overwritten and is not sent.
        email = AppConfig.REGISTRATION_KEY_PREFIX + "_" + AppConfig.REGISTRATION_KEY_GROUP + "_" + registrationId;
        String urlString = endpoint + "/register/" + email;

        // Register the GCM registration id on the server

        boolean registered = false;

        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {

            Log.d("GCM Register", "Attempt #" + i + " to register");

            HttpURLConnection urlConnection = null;
            try {

                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();

                    while ((inputLine = in.readLine()) != null)
                        response.append(inputLine);
                    in.close();

                    // A JSONException here, like any other exception in the try, skips the return
                    // and falls through to the backoff sleep.
                    registered = parseSuccess(response.toString());
                    if (registered) {
                        Log.d("GCM Register", context.getString(R.string.server_registered));
                        return true;
                    }
                    // Unsuccessful answer: retry at once without backoff
                    continue;

                } else {
                    urlConnection.disconnect();
                    Log.e("GCM Register", "Failed to register on attempt " + i + " HTTP Status: " + urlConnection.getResponseCode());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path out of the try, including the return true and the continue.
                if (urlConnection != null)
                    urlConnection.disconnect();
            }

            // Back off before retrying after an HTTP error or a failed request
            if (i == MAX_ATTEMPTS) break;
            try {
                Log.d("GCM Register", "Sleeping for " + backoff + " ms before retry");
                Thread.sleep(backoff);
            } catch (InterruptedException e1) {
                Log.d("GCM Register", "Thread interrupted: abort remaining retries!");
                Thread.currentThread().interrupt();
                return false;
            }
            // increase backoff exponentially
            backoff *= 2;
        }

        Log.d("GCM Register", context.getString(R.string.server_register_error, MAX_ATTEMPTS));
        return false;
    }

    /**
     * Only an IOException from GoogleCloudMessaging.register leads to a retry. Once an id is
     * obtained the loop ends whether or not the server accepted it, because registerWithServer
     * does its own retries. The id is stored only when the server confirmed it; otherwise the
     * stored preferences are left unchanged.
     */
    protected Void registerDevice(Void... params) {

        long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);

        // Retry registration with exponential backoff on I/O errors
        for (int i = 1; i <= MAX_ATTEMPTS; i++) {

            try {

                String regId = GoogleCloudMessaging.getInstance(context).register(GcmRegistrar.SENDER_ID);
                Log.i("GCM Register", "Device registered, registration ID=" + regId);

                SharedPreferences preferences = context.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
                String email = preferences.getString("correo", null);

                boolean registered = registerWithServer(email, regId);

                if (registered)
                    GcmRegistrar.storeRegistrationId(context, regId);

                break;

            } catch (IOException ex) {
                Log.e("GCM Register", "Error :" + ex.getMessage());
            }

            if (i == MAX_ATTEMPTS) break;
            try {
                Log.d("GCM Register", "Sleeping for " + backoff + " ms before retry");
                Thread.sleep(backoff);
            } catch (InterruptedException e1) {
                Log.d("GCM Register", "Thread interrupted: abort remaining retries!");
                Thread.currentThread().interrupt();
                return null;
            }
            // increase backoff exponentially
            backoff *= 2;
        }

        return null;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return registerDevice(params);
    }
}
