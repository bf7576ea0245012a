/*
 * Runs the main screen: two action-bar tabs for plans and saved clients, an options menu that
 * opens dialogs for client data, sender signature, client type and promotions, and the database
 * update flow. refreshDatabase starts UpdateCheckTask. Its answer returns through onResult, which
 * either reports that the data is current, asks whether to update, or imports the received JSON
 * and relaunches the app. propertyChange recomputes the hook-up cost whenever the quote's payment
 * type changes. The static activity field lets logout run from other classes once onCreate has
 * stored an instance.
 */
package ec.com.directv.budget.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Toast;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.codec.ResultListener;
import ec.com.directv.budget.codec.SessionState;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.data.UpdateCheckTask;
import ec.com.directv.budget.data.model.ProductPrice;
import ec.com.directv.budget.data.viewmodel.BudgetItem;
import ec.com.directv.budget.gcm.GcmRegisterTask;
import ec.com.directv.budget.gcm.GcmRegistrar;
import ec.com.directv.budget.ui.FragmentTabListener;
import ec.com.directv.budget.ui.fragment.BudgetListFragment;
import ec.com.directv.budget.ui.fragment.MainFragment;
import ec.com.directv.budget.ui.fragment.MainHardwareFragment;
import ec.com.directv.budget.ui.fragment.MainPickerFragment;
import ec.com.directv.budget.ui.fragment.PickerDetailsFragment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;

public class MainActivity extends FragmentActivity implements ResultListener, PropertyChangeListener {

    /**
     * Set in onCreate and read by the static logout; it holds the most recently created
     * MainActivity.
     */
    private static Activity activity;

    /**
     * Created in refreshDatabase and dismissed in onResult, so the update result must arrive after
     * refreshDatabase has run.
     */
    ProgressDialog progressDialog;

    /**
     * Also handed to AppConfig through setDao, and used by propertyChange to look up hook-up
     * prices.
     */
    BudgetDao budgetDao;

    private MainFragment planFragment;

    private BudgetListFragment clientFragment;

    /**
     * Kept as a field so ClientFormShowListener can reach the built dialog and its Save button.
     */
    AlertDialog clientFormDialog;

    /**
     * Kept as a field so ClientTypeCheckListener can dismiss it after a choice is saved.
     */
    AlertDialog clientTypeDialog;

    /**
     * One listener shared by the client type radio buttons; it saves the choice and closes
     * clientTypeDialog.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new ClientTypeCheckListener(this);

    AlertDialog signatureDialog;

    /**
     * Removes only the username. lastLogin stays, so LoginActivity still applies its timeout
     * check, but without a username it shows the login form. Needs onCreate to have run first,
     * since activity is null until then.
     */
    public static void logout() {
        SharedPreferences sp = activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("username");
        editor.commit();
        activity.finish();
    }

    /**
     * Starts the quote being built over, keeping the stored catalogue.
     */
    static void resetData() {
        AppConfig.budget = new BudgetItem();
    }

    private void showMainLayout() {
        setContentView(R.layout.activity_main);
    }

    private void checkGcmRegistration() {
        // Check if Google Play Services is available
        if (GcmRegistrar.isPlayServicesAvailable(this)) {
            // Obtiene el registration id
            final String regId = GcmRegistrar.getRegistrationId(this);
            // An empty registration id means none is stored yet, so a background GcmRegisterTask
            // is started; without Play Services nothing is done. It runs on the thread pool, so
            // its retry pauses hold back none of the other tasks.
            if (regId.equals("")) {
                // Registrarse
                GcmRegisterTask registerTask = new GcmRegisterTask(this);
                registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

    }

    /**
     * Shows a progress dialog and starts the database update check.
     */
    final void refreshDatabase() {
        progressDialog = new ProgressDialog(this, R.style.DarkDialog);
        progressDialog.setTitle(R.string.db_update_search);
        progressDialog.setMessage(this.getString(R.string.please_wait));
        progressDialog.show();

        // The task reports back through onResult, which closes this progress dialog.
        UpdateCheckTask updateTask = new UpdateCheckTask(MainActivity.this);
        updateTask.execute();
    }

    private void showSignatureDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DarkDialog);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.save, new IgnoreClickListener(this));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new IgnoreClickListener(this));
        dialogBuilder.setTitle(R.string.sender_info);

        LayoutInflater inflater = getLayoutInflater();
        View formLayout = inflater.inflate(R.layout.dialog_signature, null);

        dialogBuilder.setView(formLayout);
        signatureDialog = dialogBuilder.create();

        // The width 250 is in pixels and is set on the window before the dialog is shown.
        signatureDialog.getWindow().setLayout(250, WindowManager.LayoutParams.WRAP_CONTENT);

        signatureDialog.setOnShowListener(new SenderInfoShowListener(this));

        signatureDialog.show();
    }

    private void showClientTypeDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DarkDialog);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setNegativeButton(android.R.string.cancel, new IgnoreClickListener(this));
        dialogBuilder.setTitle("Tipo de Cliente");

        LayoutInflater inflater = getLayoutInflater();
        View formLayout = inflater.inflate(R.layout.dialog_client_type_selection, null);

        dialogBuilder.setView(formLayout);
        clientTypeDialog = dialogBuilder.create();

        clientTypeDialog.setOnShowListener(new ClientTypeShowListener(this));

        clientTypeDialog.show();
    }

    private void showClientFormDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DarkDialog);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.save, new IgnoreClickListener(this));
        dialogBuilder.setNegativeButton(android.R.string.cancel, new DialogNoOpListener(this));
        dialogBuilder.setTitle(R.string.client_info);

        LayoutInflater inflater = getLayoutInflater();
        View formLayout = inflater.inflate(R.layout.dialog_client_form, null);

        dialogBuilder.setView(formLayout);
        clientFormDialog = dialogBuilder.create();

        clientFormDialog.getWindow().setLayout(250, WindowManager.LayoutParams.WRAP_CONTENT);

        // Once the dialog is shown, ClientFormShowListener replaces the Save button's click
        // handling with ClientFormClickListener. From then on IgnoreClickListener no longer runs
        // for that button, and pressing Save no longer closes the dialog by itself.
        clientFormDialog.setOnShowListener(new ClientFormShowListener(this));

        clientFormDialog.show();
    }

    public boolean isValidEmail(String email) {
        String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailPattern);
        return pattern.matcher(email).matches();
    }

    @Override
    public void onResult(String result) {

        // Three kinds of result arrive: the literal up_to_date, a text starting with update that
        // carries the part count and version separated by semicolons, or anything else, which is
        // taken as the JSON to import.
        if (result.equals("up_to_date")) {

            progressDialog.dismiss();

            AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(MainActivity.this, R.style.DarkDialog);
            alertDlgBuilder.setTitle(R.string.app_name).setMessage(R.string.db_up_to_date).setPositiveButton(android
                    .R.string.ok, null);
            alertDlgBuilder.create().show();
        } else if (result.startsWith("update")) {

            progressDialog.dismiss();

            // Example: "update;3;5" gives quantity 3 and version 5; fewer than three parts or
            // non-numeric values throw here.
            String[] parameters = result.split(";");

            int quantity = Integer.parseInt(parameters[1]);
            int version = Integer.parseInt(parameters[2]);

            AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(MainActivity.this, R.style.DarkDialog);
            // No runs ResetDataClickListener, while OK passes both values to DbUpdateClickListener.
            alertDlgBuilder.setTitle(R.string.app_name).setMessage(R.string.db_not_up_to_date).setNegativeButton
                    (android.R.string.no, new ResetDataClickListener(this)).setPositiveButton(android.R.string.ok,
                    new DbUpdateClickListener(this, version, quantity));
            alertDlgBuilder.create().show();
        } else {
            try {
                DatabaseHelper db = new DatabaseHelper(this);
                // A failing import jumps to the catch blocks below, which log the error, close the
                // progress dialog and tell the user; the notification cancel and the restart are
                // skipped.
                db.importJson(result);

                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Clears the notification posted under id 1.
                nm.cancel(1);

                // Cerrar diálogo
                progressDialog.dismiss();
                Toast.makeText(this, R.string.db_updated, Toast.LENGTH_SHORT).show();

                Context context = getBaseContext();
                if (context != null) {
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        // Starting the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP reloads
                        // the screens on the imported data; if any of the null checks fails, the
                        // restart is silently skipped.
                        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showImportError();
            } catch (IOException e) {
                e.printStackTrace();
                showImportError();
            } catch (Exception ex) {
                Log.v("DTV", String.valueOf(ex.getMessage()));
                showImportError();
            }
        }
    }

    private void showImportError() {
        progressDialog.dismiss();
        Toast.makeText(this, R.string.db_update_error, Toast.LENGTH_LONG).show();
    }

    public void refreshClientList() {
        // clientFragment is created in onCreate only when the action bar exists, so this needs
        // that case.
        clientFragment.showBudgets();
    }

    @Override
    public void onBackPressed() {
        // Boton atras deshabilitado
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This runs only for configuration changes that the activity declares it handles itself;
        // the layout is then inflated again instead of the activity being recreated.
        super.onConfigurationChanged(newConfig);
        // En caso de que cambie de orientacion, volver a cargar el layout
        // desde cero
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: the screens below are built anew, and restored copies
        // would stand beside them without the data they were created with.
        super.onCreate(null);

        showMainLayout();

        checkGcmRegistration();

        // The static activity must be set before anything can call logout.
        activity = this;

        budgetDao = new BudgetDao(this);

        AppConfig.init(this);

        AppConfig.setDao(budgetDao);

        Drawable bgnd = getResources().getDrawable(R.drawable.header_bgnd);

        ActionBar actionBar = getActionBar();

        if (actionBar != null) {
            // Existing tabs are cleared first so that only the two tabs below exist; each tab's
            // tag holds the layout id of its fragment.
            actionBar.removeAllTabs();
            planFragment = new MainFragment();
            clientFragment = new BudgetListFragment();

            ActionBar.Tab planTab = actionBar.newTab().setText("Planes");
            planTab.setTabListener(new FragmentTabListener(planFragment, this));
            planTab.setTag(R.layout.main_fragment);
            actionBar.addTab(planTab);
            ActionBar.Tab clientTab = actionBar.newTab().setText("Clientes");
            clientTab.setTabListener(new FragmentTabListener(clientFragment, this));
            clientTab.setTag(R.layout.budget_list_fragment);
            actionBar.addTab(clientTab);

            // The tabs become visible only once this navigation mode is set.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

            actionBar.setBackgroundDrawable(bgnd);
        }

        // LoginActivity sets UPDATE_DB after a successful login. The update check is then posted
        // through RefreshRunnable to run 1500 ms later, after the layout and tabs are in place.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("UPDATE_DB")) {
            new Handler().postDelayed(new RefreshRunnable(this), 1500);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The payment type spinner is the menu item's action view; both null checks cover a menu
        // or action view that lacks it.
        MenuItem miPaymentType = menu.findItem(R.id.menu_payment_type);
        if (miPaymentType != null) {
            Spinner spinnerPaymentType = (Spinner) miPaymentType.getActionView();
            if (spinnerPaymentType != null) {
                spinnerPaymentType.setOnItemSelectedListener(new PaymentTypeSelectedListener(this));
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Volver a abrir la pantalla de login un segundo despues
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm opens LoginActivity one second after this activity is destroyed. RTC does
        // not wake a sleeping device, so the alarm fires when the device is next awake.
        PendingIntent intent = PendingIntent.getActivity
                (this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_IMMUTABLE);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + (1 * 1000), intent);

        SessionState.setActive(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home starts MainActivity again with FLAG_ACTIVITY_CLEAR_TOP, clearing activities
                // above it.
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.menu_refresh:
                refreshDatabase();
                break;
            case R.id.menu_new:
                // The new-quote action looks up the fragPicker fragment through planFragment and
                // calls showDetails on it, so the plan tab's fragment must already be attached.
                MainPickerFragment fragment = (MainPickerFragment) planFragment.getFragmentManager()
                        .findFragmentById(R.id.fragPicker);
                fragment.showDetails();
                break;
            case R.id.menu_save:
                showClientFormDialog();
                break;
            case R.id.menu_signature:
                showSignatureDialog();
                break;
            case R.id.action_client_type:
                showClientTypeDialog();
                break;
            case R.id.action_promos:
                startActivity(new Intent(this, DialogPromotionsActivity.class));
                break;
            case R.id.action_logout:
                logout();
            default:
                break;
        }

        // Returns true for every id, including unknown ones, so no item falls through to default
        // handling.
        return true;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Revisar si el tipo de seleccion de pago del quote se ha actualizado
        if (event.getPropertyName().equals("selectedPaymentType")) {

            // Only selectedPaymentType events reach this point; any other property change is
            // ignored.
            List<ProductPrice> hookups = budgetDao.getHookUpsByProductName(AppConfig.budget
                    .getSelectedHardware(), AppConfig.getPaymentOptionId());

            // Example: if the hook-ups for this hardware and payment type cost 20 for plan 1 and
            // 35 for plan 2, and plan 2 is selected, selectedHookUp is 35; with no match it stays
            // 0.
            float selectedHookUp = 0;
            for (ProductPrice hookUp : hookups) {
                if (hookUp.getIdProduct2() == PickerDetailsFragment.selectedPlanId) {
                    selectedHookUp = hookUp.getPrice();
                    break;
                }
            }

            AppConfig.setDao(budgetDao);

            AppConfig.budget.setHardwareHookUp(selectedHookUp);

            AppConfig.refreshHardware(AppConfig.budget.getSelectedHardware());

            MainHardwareFragment.calculateHookUps(this);

            // The total adds the hardware hook-up set above to MainHardwareFragment.totalHookUp as
            // read after calculateHookUps, e.g. 35 plus 15 gives 50.
            float totalHookUp = AppConfig.budget.getHardwareHookUp() + MainHardwareFragment
                    .totalHookUp;

            AppConfig.budget.setTotalHookUp(totalHookUp);

            // Asignar instalacion total
            AppConfig.setTotalHookUp(totalHookUp);
        }
    }
}
