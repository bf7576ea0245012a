/*
 * Exercises the main screen's menu items and controls on the stub catalogue that
 * TestApp.openMainScreen imports: sender details, client type, payment type, the promotions and
 * package dialogs, logout and the session timeout. Most tests click a menu item, idle the main
 * looper so the dialog it opens is shown, then act on the latest dialog. Values read back through
 * AppConfig and the shared preferences show what each choice changed.
 */
package ec.com.directv.budget.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.R;
import ec.com.directv.budget.TestApp;
import ec.com.directv.budget.services.TimeoutService;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private MainActivity activity;

	@Before
	public void openMainScreen() throws Exception {
		activity = TestApp.openMainScreen();
	}

	/**
	 * Clicks the item and runs pending main-thread work, after which the dialog it opened is the
	 * latest one.
	 */
	private AlertDialog open(int menuItem) {
		shadowOf(activity).clickMenuItem(menuItem);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void senderDetailsAreStoredAndShownAgain() {
		AlertDialog dialog = open(R.id.menu_signature);
		((EditText) dialog.findViewById(R.id.editSenderName)).setText("Luis");
		((EditText) dialog.findViewById(R.id.editSenderEmail)).setText("luis@");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(activity.getString(R.string.invalid_email_addres), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.editSenderEmail)).setText("");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(activity.getString(R.string.sender_info_saved), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// Reopening the dialog fills it from what was saved.
		assertEquals("Luis", ((EditText) open(R.id.menu_signature).findViewById(R.id.editSenderName)).getText().toString());
	}

	@Test
	public void platinumClientGetsPlatinumPrices() {
		AlertDialog dialog = open(R.id.action_client_type);
		// Choosing a client type closes the dialog at once and switches the prices: platinum is
		// option 2, and the stub catalogue's list price for the ORO plan becomes 58.41.
		dialog.findViewById(R.id.radioPlatino).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, AppConfig.getCustomerOptionId());
		assertEquals(58.41f, activity.budgetDao.getListPriceByName("ORO"), 0.001f);
	}

	@Test
	public void paymentTypeChangesHookUp() {
		// The first payment type carries a hook-up of 30; the second, option 47, carries 35.
		assertEquals(30f, AppConfig.getHookUpPrice(), 0.001f);
		Spinner payment = (Spinner) activity.findViewById(R.id.paymentTypeSelector);
		payment.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(47, AppConfig.getPaymentOptionId());
		assertEquals(35f, AppConfig.getHookUpPrice(), 0.001f);
	}

	@Test
	public void promotionsOpenWithTheirDetails() {
		// The preview only starts DialogPromotionsActivity, so the test builds that activity from
		// the started intent.
		activity.findViewById(R.id.promo_preview).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		DialogPromotionsActivity promotions = Robolectric.buildActivity(DialogPromotionsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup table = (ViewGroup) promotions.findViewById(R.id.tblPromotions);
		// The promotions table's first row holds a frame with one view per promotion; the stub
		// catalogue has two.
		ViewGroup frame = (ViewGroup) ((ViewGroup) table.getChildAt(0)).getChildAt(0);
		assertEquals(2, frame.getChildCount());
		// Clicking the second promotion's title shows its details in the main title.
		frame.getChildAt(1).findViewById(R.id.txtPubTitle).performClick();
		assertEquals("Segundo equipo con descuento", ((TextView) promotions.findViewById(R.id.txtPromoMainTitle)).getText().toString());
	}

	@Test
	public void packageNameOpensItsChannels() {
		ViewGroup packs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listPacks)).getChildAt(0);
		// listPacks wraps its rows in one container; the second child of row 1 is the package
		// name, whose click starts DialogPackageActivity.
		ViewGroup row = (ViewGroup) packs.getChildAt(1);
		row.getChildAt(1).performClick();
		// That start goes through the application, so the next intent is read from the
		// application's shadow, not the activity's.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		DialogPackageActivity dialog = Robolectric.buildActivity(DialogPackageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PAQUETE FUTBOL", ((TextView) dialog.findViewById(R.id.txtDlgPackTitle)).getText().toString());
		assertTrue(((ViewGroup) dialog.findViewById(R.id.tblDlgPack)).getChildCount() > 0);
		dialog.findViewById(R.id.btnOk).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void logoutForgetsTheUser() {
		// Seeds a username so the logout has something to remove.
		activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString("username", "vendedor").commit();
		shadowOf(activity).clickMenuItem(R.id.action_logout);
		assertFalse(activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE).contains("username"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sessionEndsAfterTheTimeout() {
		SharedPreferences prefs = activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
		prefs.edit().putString("username", "vendedor").commit();
		// Starting the service writes lastLogin and ends the session SESSION_TIMEOUT later.
		Robolectric.buildService(TimeoutService.class).create().startCommand(0, 1);
		assertTrue(prefs.contains("lastLogin"));
		// One second before the timeout the user is still logged in; the last second ends the
		// session, clears both keys and finishes the main screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.SESSION_TIMEOUT - 1000));
		assertTrue(prefs.contains("username"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(prefs.contains("username"));
		assertFalse(prefs.contains("lastLogin"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void timeoutOnTheLoginFormKeepsTheForm() throws Exception {
		// Clearing MainActivity's static activity field leaves the timeout no main screen to
		// finish, only the login form.
		Field mainScreen = MainActivity.class.getDeclaredField("activity");
		mainScreen.setAccessible(true);
		mainScreen.set(null, null); // no main screen in this process
		SharedPreferences prefs = activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE);
		// A lastLogin one second old makes the timeout run out during the idle below.
		prefs.edit().putLong("lastLogin", System.currentTimeMillis() - 1000).commit();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// The service is built from the intent that LoginActivity itself started.
		Robolectric.buildService(TimeoutService.class, shadowOf(login).getNextStartedService()).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AppConfig.SESSION_TIMEOUT));
		assertFalse(prefs.contains("lastLogin"));
		// The timeout clears lastLogin but leaves the login form open with its button in place.
		assertFalse(login.isFinishing());
		assertTrue(login.findViewById(R.id.btnEnter) != null);
	}
}
