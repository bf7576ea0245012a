/*
 * Saves quotes for clients through the main screen's client form and checks them on the clients
 * tab, whose table lists one tile per saved budget with buttons to view, mail and delete it. The
 * stub server runs for the whole class because mailing a quote goes through it. One test stops it
 * to check the failure toast and restarts it in finally. Each test starts from
 * TestApp.openMainScreen on the stub catalogue.
 */
package ec.com.directv.budget.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.Await;
import ec.com.directv.budget.R;
import ec.com.directv.budget.TestApp;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.ui.activity.MainActivity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ClientsTest {

	@ClassRule
	public static final TestApp.Server server = new TestApp.Server();
	private MainActivity activity;


	@Before
	public void openMainScreen() throws Exception {
		activity = TestApp.openMainScreen();
	}

	/**
	 * Fills the form through TestApp and submits it; the dialog is returned so tests can check
	 * whether it stayed open.
	 */
	private AlertDialog fillClientForm(String email) {
		AlertDialog form = TestApp.fillClientForm(activity, email);
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return form;
	}

	private ViewGroup openClientsTab() {
		// Tab 1 is the clients tab; idling lets its fragment build the table.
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
		// The name is shown upper-cased, and the details line joins phone and email with a bar.
		assertEquals("ANA VERA", ((TextView) table.findViewById(R.id.txtClientName)).getText().toString());
		assertEquals("0991234567 | ana@example.com", ((TextView) table.findViewById(R.id.txtBudgetDetails)).getText().toString());
		// Kept to check below that reopening the tab replaces this tile rather than reusing it.
		Fragment firstTile = activity.getSupportFragmentManager().findFragmentById(R.id.frag030);

		activity.getActionBar().selectTab(activity.getActionBar().getTabAt(0));
		shadowOf(Looper.getMainLooper()).idle();
		PickerDetailsFragment picker = (PickerDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("detailsFragment");
		// Changing the plan before the second save makes that quote differ from the first.
		picker.optionsSpinner.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("$" + AppConfig.priceFormat.format(AppConfig.getBasePrice()), ((TextView) activity.findViewById(R.id.txtMonthly)).getText().toString());
		fillClientForm("ana.vera@example.com");
		table = openClientsTab();
		// With two budgets the table's first row holds a container with one tile each, the newest
		// second.
		ViewGroup tiles = (ViewGroup) ((ViewGroup) table.getChildAt(0)).getChildAt(0);
		assertEquals(2, tiles.getChildCount());
		assertFalse(firstTile.isAdded());
		assertEquals("0991234567 | ana.vera@example.com", ((TextView) tiles.getChildAt(1).findViewById(R.id.txtBudgetDetails)).getText().toString());
	}

	@Test
	public void invalidFormIsKeptOpen() {
		// The email has no @, so the form fails on it first; blanking the first name then shows
		// that the required-field check also keeps the form open.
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
		// Only what this send adds to the outbox is checked, since earlier tests in the run may
		// already have written to it.
		long before = Files.exists(outbox) ? Files.size(outbox) : 0;
		table.findViewById(R.id.btnSend).performClick();
		Await.until(() -> "Se envio cotizacion PDF a cliente".equals(ShadowToast.getTextOfLatestToast()));
		// The stub logs the request URL-encoded, so the client's address appears with its @ as
		// %40.
		assertTrue(new String(Files.readAllBytes(outbox), "UTF-8").substring((int) before).contains("ana%40example.com"));

		table.findViewById(R.id.btnTrash).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new BudgetDao(activity).getAllBudgets().isEmpty());
		assertEquals(0, table.getChildCount());
	}

	@Test
	public void rebuiltMainScreenStartsAfreshWithoutTheOpenDetails() {
		// A separate main screen is built here so recreate can be driven through its controller.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		activity = main.get();
		fillClientForm("ana@example.com");
		openClientsTab().findViewById(R.id.btnZoom).performClick();
		// After recreate the open details fragment is not restored, and the plans view with its
		// switcher is back.
		main.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(main.get().getSupportFragmentManager().findFragmentByTag("detalles"));
		assertTrue(main.get().findViewById(R.id.imgSwitcher) != null);
	}

	@Test
	public void unreachableMailServerIsReported() throws Exception {
		fillClientForm("ana@example.com");
		ViewGroup table = openClientsTab();
		server.stop();
		try {
			table.findViewById(R.id.btnSend).performClick();
			// Polls for a toast that begins with "No se pudo", the failure message, since the send
			// cannot reach the stopped server.
			Await.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("No se pudo"));
		} finally {
			server.start();
		}
	}
}
