/*
 * Starts a login when the enter button is pressed. It shows the progress dialog that
 * LoginActivity.onResult later dismisses, stores the typed username on the activity and runs
 * LoginTask with the username and password.
 */
package ec.com.directv.budget.ui.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import ec.com.directv.budget.R;
import ec.com.directv.budget.data.LoginTask;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.progressDialog = ProgressDialog.show(activity, "Verificando credenciales", "Por favor espere");
        activity.progressDialog.show();

        TextView txtUsername = (TextView) activity.findViewById(R.id.txtUsername);
        TextView txtPassword = (TextView) activity.findViewById(R.id.txtPassword);
        String password;

        // The username is kept on the activity because onResult receives only the result string.
        activity.username = txtUsername.getText().toString();
        password = txtPassword.getText().toString();

        new LoginTask(activity).execute(activity.username, password);
    }
}
