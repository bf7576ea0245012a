package ec.com.directv.budget.gcm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import ec.com.directv.budget.AppConfig;

/**
 * Class for tracking registration status of Google Cloud Messaging.
 */
public final class GcmRegistrar {

    /**
     * Sender id used for GCM registration.
     */
    public static final String SENDER_ID = AppConfig.GCM_SENDER_ID;
    /**
     * Log tag only; it does not change how registration behaves.
     */
    private static final String TAG = "Skyvista.Planner.GCM";

    /**
     * Gets the current registration id for application on GCM service.
     *
     * @param context application's context.
     * @return registration id, or empty string if the registration is not
     * complete or the app version changed.
     */
    public static String getRegistrationId(final Context context) {
        final SharedPreferences prefs = context
                .getSharedPreferences(AppConfig.PREFERENCES_NAME,
                        Context.MODE_PRIVATE);
        String registrationId = prefs
                .getString("registration_id", "");
        // An empty id means none has been stored; it returns at once, so the version check is
        // skipped.
        if (registrationId.equals("")) {
            Log.i(TAG,
                    "Quenor registration not found");
            return registrationId;
        }
        // check if app was updated; if so, it must clear the registration id
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt(
                "appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "Quenor app version changed.");
            registrationId = "";
        }
        return registrationId;
    }

    /**
     * Stores the registration id and app versionCode in the
     * application's shared preferences.
     *
     * @param context        application's context.
     * @param registrationId registration id
     */
    public static void storeRegistrationId(final Context context,
                                           final String registrationId) {
        final SharedPreferences prefs = context
                .getSharedPreferences(AppConfig.PREFERENCES_NAME,
                        Context.MODE_PRIVATE);
        // The version is saved with the id so getRegistrationId can reject the id after an app
        // update.
        final int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving registrationId on app version " + appVersion);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", registrationId);
        editor.putInt("appVersion", appVersion);
        // commit() writes synchronously; this call runs on the background registration thread.
        editor.commit();
    }

    /**
     * Checks if Google Play Services are available and ready to use.
     *
     * @param context         Context to be used for the verification; must be an
     *                        Activity when the error dialog is shown.
     * @param showErrorDialog Whether to display the error dialog (if any).
     * @return True if Google Play Services is available or false otherwise.
     */
    public static boolean checkPlayServices(Context context, boolean showErrorDialog) {

        boolean playServicesEnabled = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (resultCode != ConnectionResult.SUCCESS) {

            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {

                if (showErrorDialog) {
                    // The cast fails unless context is an Activity whenever showErrorDialog is
                    // true; 9000 is the request code handed back to that Activity.
                    Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context,
                            9000);
                    errorDialog.show();
                }

            } else {
                Log.i(TAG, "This device is not supported.");
            }

            // Any result other than SUCCESS gives false, whether or not the error could be
            // recovered.
            playServicesEnabled = false;

        }

        return playServicesEnabled;

    }

    /**
     * Checks if Google Play Services are available and ready to use.
     *
     * @param context Context to be used for the verification.
     * @return True if Google Play Services is available or false otherwise.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        return checkPlayServices(context, false);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Any update that changes versionCode makes the stored registration id stale.
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

}
