package ec.com.directv.budget;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import ec.com.directv.budget.data.DatabaseHelper;
import ec.com.directv.budget.ui.activity.MainActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/**
 * What the tests share: the stub server, and the main screen opened on the stub catalogue.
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
}
