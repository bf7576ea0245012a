/*
 * The single test starts the stub server on port 8089, logs in with a wrong and then a right
 * password, accepts the update offer, follows the relaunch into the main screen and then opens
 * each screen and dialog in turn, writing a numbered PNG at each step. Login, update and save
 * report back from background tasks, so each step waits on the main looper through Await before
 * reading toasts or dialogs.
 */
package ec.com.directv.budget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import ec.com.directv.budget.ui.activity.LoginActivity;
import ec.com.directv.budget.ui.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/**
 * The start: runs the app in Robolectric against the stub server as a user would, and writes a
 * screenshot of each screen it reaches to target/screenshots/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartApp {

	/**
	 * Numbers the files so they sort in capture order: the third shot is written as 03-name.png.
	 */
	private int shots;

	/**
	 * Idles the looper first so pending layout and posted work run before drawing; Math.max keeps
	 * the bitmap at least 1 by 1, since createBitmap rejects a zero width or height from a view
	 * not yet laid out.
	 */
	private void shoot(String name, View view) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		File dir = new File("target/screenshots");
		dir.mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot " + file);
	}

	private void shoot(String name, Activity activity) throws Exception {
		shoot(name, activity.getWindow().getDecorView());
	}

	private void shoot(String name, Dialog dialog) throws Exception {
		shoot(name, dialog.getWindow().getDecorView());
	}

	/**
	 * Null until a toast is shown after the last reset, which is what the waits test for.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Robolectric records the started activity without launching it, so the test builds the next
	 * screen from this intent.
	 */
	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private LoginActivity logIn(String user, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.txtUsername)).setText(user);
		((TextView) login.findViewById(R.id.txtPassword)).setText(password);
		// Cleared before the click so the wait sees this attempt's toast and not the one left by
		// the previous login.
		ShadowToast.reset();
		login.findViewById(R.id.btnEnter).performClick();
		Await.until(() -> toast() != null);
		System.out.println(user + " / " + password + ": " + toast());
		return login;
	}

	@Test
	public void run() throws Exception {
		HttpServer server = StubServer.start(8089);
		try {
			LoginActivity rejected = logIn("vendedor", "equivocada");
			shoot("login-rejected", rejected);

			LoginActivity login = logIn("vendedor", "clave123");
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next(login)).setup().get();
			// Advances the main looper's clock by 1.6 seconds so work the main screen posts with a
			// delay gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
			// The update check's progress dialog shows first; the question follows it.
			Await.until(() -> ShadowAlertDialog.getLatestDialog() != null && !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog)
					&& ShadowAlertDialog.getLatestDialog().isShowing());
			// The latest dialog that is showing and is not the progress dialog, as the wait above
			// required.
			AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			shoot("update-question", question);
			ShadowToast.reset();
			question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Await.until(() -> toast() != null);
			System.out.println("update: " + toast());

			// The import restarts the app from its launch activity, which opens the main screen.
			LoginActivity relaunch = Robolectric.buildActivity(LoginActivity.class, next(main)).setup().get();
			// The relaunched login screen starts the main screen itself, so its next intent is
			// built here.
			main = Robolectric.buildActivity(MainActivity.class, next(relaunch)).setup().get();
			shoot("plans", main);
			main.findViewById(R.id.imgSwitcher).performClick();
			shoot("channels", main);
			main.findViewById(R.id.imgSwitcher).performClick();
			// Each menu dialog is shot and dismissed before the next opens, so getLatestDialog
			// points at the right one.
			shadowOf(main).clickMenuItem(R.id.menu_signature);
			shoot("signature", ShadowDialog.getLatestDialog());
			ShadowDialog.getLatestDialog().dismiss();
			shadowOf(main).clickMenuItem(R.id.action_client_type);
			shoot("client-type", ShadowDialog.getLatestDialog());
			ShadowDialog.getLatestDialog().dismiss();

			AlertDialog form = TestApp.fillClientForm(main, "ana@example.com");
			shoot("client-form", form);
			form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			System.out.println("save: " + toast());

			// Tab index 1 is the second tab.
			main.getActionBar().selectTab(main.getActionBar().getTabAt(1));
			shoot("clients", main);

			main.findViewById(R.id.btnZoom).performClick();
			shoot("quote-details", ShadowDialog.getLatestDialog());
		} finally {
			// Runs even when a step fails, freeing port 8089 at once without waiting for exchanges
			// in progress.
			server.stop(0);
		}
	}
}
