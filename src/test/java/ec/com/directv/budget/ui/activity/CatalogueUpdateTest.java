/*
 * Drives MainActivity's catalogue update against the stub server that runs for the whole class on
 * port 8089. A start with UPDATE_DB set asks whether to update, and the answer decides whether the
 * catalogue is downloaded and imported. One test stops the server mid-flow to check the error path
 * and restarts it in finally, so later tests in the class still reach it. Another checks that the
 * device's registration reaches the server's registration log.
 */
package ec.com.directv.budget.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import ec.com.directv.budget.R;
import ec.com.directv.budget.TestApp;
import ec.com.directv.budget.dao.BudgetDao;
import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.gcm.GcmRegistrar;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import ec.com.directv.budget.Await;

@RunWith(RobolectricTestRunner.class)
public class CatalogueUpdateTest {

	@ClassRule
	public static final TestApp.Server server = new TestApp.Server();


	@Before
	public void loadSettings() {
		TestApp.loadSettings();
	}

	/** Waits for the update check that MainActivity runs after a login and returns its dialog. */
	static AlertDialog awaitUpdateAnswer(MainActivity activity) {
		// Advances the main looper's virtual clock by 1.6 seconds so the delayed check is posted
		// and run, then polls until its progress dialog closes; the latest dialog is then the
		// answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Await.until(() -> !activity.progressDialog.isShowing());
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void loginDownloadsAndImportsTheCatalogue() {
		// The UPDATE_DB extra, as a login sets it, makes the main screen check the catalogue
		// version after it starts.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("UPDATE_DB", true)).setup().get();
		AlertDialog question = awaitUpdateAnswer(activity);
		assertEquals(activity.getString(R.string.db_not_up_to_date), shadowOf(question).getMessage());

		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Await.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.db_updated), ShadowToast.getTextOfLatestToast());
		// The stub catalogue carries transmission id 1 and three products of type 3.
		assertEquals(1, new DatabaseHelper(activity).getTransmission().getId());
		assertEquals(3, new BudgetDao(activity).getProductsByType(3).size());

		// A second check right after the import finds the stored version current, so it reports up
		// to date instead of asking.
		activity.refreshDatabase();
		Await.until(() -> !activity.progressDialog.isShowing());
		assertEquals(activity.getString(R.string.db_up_to_date),
				shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
	}

	@Test
	public void serverLostDuringTheDownloadIsReported() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("UPDATE_DB", true)).setup().get();
		AlertDialog question = awaitUpdateAnswer(activity);
		// Stopped after the question is shown but before it is answered, so only the download
		// fails.
		server.stop();
		try {
			question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Await.until(() -> ShadowToast.getLatestToast() != null);
		} finally {
			server.start();
		}
		assertEquals(activity.getString(R.string.db_update_error), ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.progressDialog.isShowing());
		// A failed download must leave no transmission stored.
		assertTrue(new DatabaseHelper(activity).getTransmission() == null);
	}

	@Test
	public void declinedUpdateImportsNothing() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("UPDATE_DB", true)).setup().get();
		// Declining is followed by idling so any work the answer posted would have run before the
		// check.
		awaitUpdateAnswer(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new DatabaseHelper(activity).getTransmission() == null);
	}

	@Test
	public void deviceRegistersWithTheServer() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Registration runs in the background: polls until a registration id is stored, then looks
		// for it in the file the stub server writes under target/stubs.
		Await.until(() -> !GcmRegistrar.getRegistrationId(activity).equals(""));
		String id = GcmRegistrar.getRegistrationId(activity);
		assertTrue(new String(Files.readAllBytes(Paths.get("target/stubs/registrations.txt")), "UTF-8").contains(id));
	}
}
