package ec.com.directv.budget;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.ui.activity.MainActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.StubServer;

/**
 * What the tests share: the stub server, the main screen opened on the stub catalogue, and its
 * client form.
 */
public final class TestApp {

	/** Runs the stub server, on the port that server_url names, around a test class. */
	public static class Server extends ExternalResource {
		private HttpServer server;

		@Override
		protected void before() throws IOException {
			start();
		}

		@Override
		protected void after() {
			stop();
		}

		public void start() throws IOException {
			server = StubServer.start(8089);
		}

		public void stop() {
			server.stop(0);
		}
	}

	/** Loads the settings as LoginActivity does before it opens the main screen. */
	public static void loadSettings() {
		Context context = RuntimeEnvironment.getApplication();
		AppConfig.load(context.getResources(), context.getSharedPreferences(AppConfig.PREFERENCES_NAME, Context.MODE_PRIVATE));
	}

	/** Imports the stub catalogue as the update does, then opens the main screen on it. */
	public static MainActivity openMainScreen() throws Exception {
		new DatabaseHelper(RuntimeEnvironment.getApplication())
				.importJson(new String(Files.readAllBytes(Paths.get("stubs/server/catalogue.json")), "UTF-8"));
		loadSettings();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the main screen's client form and fills it for a client with this email, unsaved. */
	public static AlertDialog fillClientForm(MainActivity activity, String email) {
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.editFirstName)).setText("Ana");
		((EditText) form.findViewById(R.id.editLastName)).setText("Vera");
		((EditText) form.findViewById(R.id.editCC)).setText("1712345678");
		((EditText) form.findViewById(R.id.editPhone)).setText("0991234567");
		((EditText) form.findViewById(R.id.editEmail)).setText(email);
		return form;
	}
}
