/*
 * Logs in through LoginActivity's form against the stub server and checks the outcome: the toast,
 * whether MainActivity is started with UPDATE_DB set, the stored username and the start of
 * TimeoutService. Two tests seed the shared preferences with a username and a lastLogin time, to
 * check that a recent login skips the form and an old one shows it.
 */
package ec.com.directv.budget.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.Await;
import ec.com.directv.budget.R;
import ec.com.directv.budget.TestApp;
import ec.com.directv.budget.services.TimeoutService;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@ClassRule
	public static final TestApp.Server server = new TestApp.Server();


	/**
	 * Fills and submits the form, then polls for the toast, because the credential check answers
	 * asynchronously.
	 */
	private LoginActivity logIn(String user, String password) {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((TextView) activity.findViewById(R.id.txtUsername)).setText(user);
		((TextView) activity.findViewById(R.id.txtPassword)).setText(password);
		activity.findViewById(R.id.btnEnter).performClick();
		Await.until(() -> ShadowToast.getLatestToast() != null);
		return activity;
	}

	@Test
	public void knownUserOpensMainScreenWithUpdate() {
		LoginActivity activity = logIn("vendedor", "clave123");
		assertEquals("Credenciales validadas", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("UPDATE_DB", false));
		assertEquals("vendedor", activity.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE)
				.getString("username", null));
		// A successful login also starts TimeoutService, which ends the session later.
		assertEquals(TimeoutService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRejected() {
		LoginActivity activity = logIn("vendedor", "otra");
		assertEquals("Credenciales no validadas", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void passwordWithSpaceAndSlashIsChecked() {
		// A space and a slash in the password must still validate, so they have to reach the stub
		// server unchanged.
		logIn("maria", "mi clave/2024");
		assertEquals("Credenciales validadas", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void storedSessionSkipsTheForm() {
		// The first activity only gives access to the preferences; the session is seeded before
		// the second one is created.
		Robolectric.setupActivity(LoginActivity.class).getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE)
				.edit().putString("username", "vendedor").putLong("lastLogin", System.currentTimeMillis()).commit();
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		// With a recent lastLogin the form is never laid out, so its button is absent, and
		// MainActivity is started at once.
		assertNull(activity.findViewById(R.id.btnEnter));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void expiredSessionShowsTheForm() {
		Robolectric.setupActivity(LoginActivity.class).getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE)
				.edit().putString("username", "vendedor").putLong("lastLogin", 0).commit();
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		assertTrue(activity.findViewById(R.id.btnEnter) != null);
	}
}
