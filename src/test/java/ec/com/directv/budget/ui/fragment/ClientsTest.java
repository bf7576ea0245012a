package ec.com.directv.budget.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.Await;
import ec.com.directv.budget.R;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.ui.activity.MainActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

	private static HttpServer server;
	private MainActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(8089);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Before
	public void openMainScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		new DatabaseHelper(context).importJson(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), "UTF-8"));
		AppConfig.load(context.getResources(), context.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE));
		activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AlertDialog fillClientForm(String email) {
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.editFirstName)).setText("Ana");
		((EditText) form.findViewById(R.id.editLastName)).setText("Vera");
		((EditText) form.findViewById(R.id.editCC)).setText("1712345678");
		((EditText) form.findViewById(R.id.editPhone)).setText("0991234567");
		((EditText) form.findViewById(R.id.editEmail)).setText(email);
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return form;
	}

	private ViewGroup openClientsTab() {
		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(1));
		shadowOf(Looper.getMainLooper()).idle();
		return (ViewGroup) activity.findViewById(R.id.tblBudgets);
	}

	@Test
	public void savedQuoteIsListedOnClientsTab() {
		AlertDialog form = fillClientForm("ana@example.com");
		assertEquals(activity.getString(R.string.budget_saved), ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isShowing());
		assertEquals(1, new BudgetDao(activity).getAllBudgets().size());

		ViewGroup table = openClientsTab();
		assertEquals(1, table.getChildCount());
		assertEquals("ANA VERA", ((TextView) table.findViewById(R.id.txtClientName)).getText().toString());
		assertEquals("0991234567 | ana@example.com", ((TextView) table.findViewById(R.id.txtBudgetDetails)).getText().toString());
	}

	@Test
	public void invalidFormIsKeptOpen() {
		AlertDialog form = fillClientForm("ana.example.com");
		assertEquals(activity.getString(R.string.invalid_email_addres), ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.editFirstName)).setText("");
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(activity.getString(R.string.all_fields_required), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());
		assertTrue(new BudgetDao(activity).getAllBudgets().isEmpty());
	}

	@Test
	public void savedQuoteIsViewedMailedAndDeleted() throws Exception {
		fillClientForm("ana@example.com");
		ViewGroup table = openClientsTab();

		table.findViewById(R.id.btnZoom).performClick();
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("detalles") != null);

		Path outbox = Paths.get("target/stubs/outbox.txt");
		long before = Files.exists(outbox) ? Files.size(outbox) : 0;
		table.findViewById(R.id.btnSend).performClick();
		Await.until(() -> "Se envio cotizacion PDF a cliente".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new String(Files.readAllBytes(outbox), "UTF-8").substring((int) before).contains("ana%40example.com"));

		table.findViewById(R.id.btnTrash).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new BudgetDao(activity).getAllBudgets().isEmpty());
		assertEquals(0, table.getChildCount());
	}

	@Test
	public void unreachableMailServerIsReported() {
		fillClientForm("ana@example.com");
		ViewGroup table = openClientsTab();
		server.stop(0);
		try {
			table.findViewById(R.id.btnSend).performClick();
			Await.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("No se pudo"));
		} finally {
			try {
				server = StubServer.start(8089);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
	}
}
