/*
 * Checks that BudgetLoadTask, given a version and a part count, fetches each part of a
 * transmission from TRANSMISSION_URL, asks again for a part whose request fails, joins the parts
 * back into the original JSON and records the version in the database. A local HttpServer serves a
 * gzipped, Base64-encoded catalogue split in two, and fails the first request for part 2.
 */
package ec.com.directv.budget.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.sun.net.httpserver.HttpServer;

import ec.com.directv.budget.AppConfig;
import ec.com.directv.budget.Await;
import ec.com.directv.budget.codec.ResultListener;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BudgetLoadTaskTest {

	/**
	 * The task's context and its result sink are one object, so the task can be built from it
	 * alone; result stays null until onResult runs, which Await polls for.
	 */
	static class Listener extends ContextWrapper implements ResultListener {
		String result;

		Listener(Context base) {
			super(base);
		}

		@Override
		public void onResult(String result) {
			this.result = result;
		}
	}

	@Test
	public void failedPartIsFetchedAgainUntilAllArrive() throws Exception {
		String json = "{\"version\":7,\"Products\":[]}";
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(json.getBytes(StandardCharsets.UTF_8));
		}
		String text = Base64.getEncoder().encodeToString(bytes.toByteArray());
		// Split at character 10 so neither part decodes alone; the task has to join both before
		// unzipping.
		String[] parts = {text.substring(0, 10), text.substring(10)};
		AtomicInteger secondPartCalls = new AtomicInteger();

		// Port 0 lets the system pick a free port, which is read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/part/", exchange -> {
			// The path is /part/ followed by the part number, so skipping the six characters of
			// "/part/" leaves the number, counted from 1.
			int i = Integer.parseInt(exchange.getRequestURI().getPath().substring(6));
			boolean fail = i == 2 && secondPartCalls.incrementAndGet() == 1;
			// Each part comes back as a quoted JSON string whose content is an object holding the
			// part text under data.
			byte[] body = ("\"{\\\"data\\\":\\\"" + parts[i - 1] + "\\\"}\"").getBytes(StandardCharsets.UTF_8);
			// A length of -1 sends the 500 with no body.
			exchange.sendResponseHeaders(fail ? 500 : 200, fail ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (!fail)
					out.write(body);
			}
		});
		server.start();
		try {
			// TRANSMISSION_URL is static, so this value stays set after the test.
			AppConfig.TRANSMISSION_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/part/";
			Listener listener = new Listener(RuntimeEnvironment.getApplication());
			// The arguments 7 and 2 match the version inside the JSON and the number of parts.
			new BudgetLoadTask(listener).execute(7, 2);
			Await.until(() -> listener.result != null);
			// A result means both parts arrived; two calls for part 2 show the failed one was
			// asked for again.
			assertEquals(json, listener.result);
			assertEquals(2, secondPartCalls.get());
			assertEquals(7, new DatabaseHelper(listener).getTransmission().getId());
		} finally {
			server.stop(0);
		}
	}
}
