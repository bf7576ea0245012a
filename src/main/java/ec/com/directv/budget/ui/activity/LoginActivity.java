/*
 * Decides at start-up whether a saved session is still valid, then either goes straight to
 * MainActivity or shows the login form, and receives the login result through onResult. Session
 * state lives in the shared preferences file as username and lastLogin, plus the static
 * elapsedSinceLogin. A successful login stores the username, starts TimeoutService and opens
 * MainActivity with UPDATE_DB, so that activity runs its database check.
 */
package ec.com.directv.budget.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.codec.ResultListener;
import ec.com.directv.budget.services.TimeoutService;

import java.util.GregorianCalendar;

public class LoginActivity extends Activity implements ResultListener {

    /**
     * Milliseconds already counted against the session; the timeout check in onCreate subtracts it
     * from SESSION_TIMEOUT, and it resets to 0 when the session expires.
     */
    public static long elapsedSinceLogin = 0;

    ProgressDialog progressDialog;

    /**
     * Set by LoginClickListener before the login task runs, so onResult can save the name that was
     * checked.
     */
    String username;

    private View.OnClickListener loginClickListener = new LoginClickListener(this);

    @Override
    public void onResult(String result) {
        // Only the exact string "true" counts as success; any other value is treated as rejected.
        if (result.equals("true")) {
            Toast.makeText(this, "Credenciales validadas", Toast.LENGTH_SHORT).show();
            SharedPreferences sp = getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("username", username);
            editor.commit();

            Intent timeoutService = new Intent(getApplicationContext(), TimeoutService.class);
            startService(timeoutService);

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("UPDATE_DB", true);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Credenciales no validadas", Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed in both branches; it is created in LoginClickListener, so
        // onResult relies on a click having come first.
        progressDialog.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);

        AppConfig.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Cargar valores de las preferencias
        AppConfig.load(getResources(), sp);

        if (sp.contains("lastLogin")) {
            long lastLogin = sp.getLong("lastLogin", 0);
            GregorianCalendar currentTimeCal = new GregorianCalendar();
            long currentTime = currentTimeCal.getTimeInMillis();
            // Example: with SESSION_TIMEOUT 60000 and elapsedSinceLogin 0, a lastLogin 70000 ms
            // old clears username and lastLogin, while one 20000 ms old sets elapsedSinceLogin to
            // 20000 and restarts TimeoutService.
            if ((currentTime - lastLogin) >= (AppConfig.SESSION_TIMEOUT - elapsedSinceLogin)) {
                elapsedSinceLogin = 0;
                SharedPreferences.Editor editor = getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE).edit
                        ();
                editor.remove("lastLogin");
                editor.remove("username");
                editor.commit();
            } else {
                elapsedSinceLogin = currentTime - lastLogin;
                Intent timeoutService = new Intent(getApplicationContext(), TimeoutService.class);
                startService(timeoutService);
            }
        }

        // getSharedPreferences returns the same instance for one name, so a username removed just
        // above is already absent here.
        if (sp.contains("username")) {
            // With a stored username no layout is set; this activity only opens MainActivity.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        } else {

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.login_activity);

            Button btnEnter = (Button) findViewById(R.id.btnEnter);
            btnEnter.setOnClickListener(loginClickListener);
        }
    }

}
