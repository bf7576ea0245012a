/*
 * Stand-in for the app's remote servers (login, catalogue updates, device registration, quote
 * mailing), to be run on this machine. Plain JDK, no libraries. Paths are relative to the working
 * directory, which must be the repository root.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * Endpoints:
 * GET /login/{user}_{password}, each percent-encoded, answers {"success":1} when "user:password"
 * is a line of users.txt, else {"success":0}.
 * GET /update answers {"quantity":N,"version":V}: N parts, V the "version" field of catalogue.json.
 * GET /part/{i} answers part i (1..N) of the Base64 text of the gzipped catalogue, as a JSON
 * string literal holding {"data":"..."}.
 * GET /register/{key} appends the key to target/stubs/registrations.txt, answers {"Success":true}.
 * POST /report appends the body and a separator line to target/stubs/outbox.txt, answers
 * {"Success":true}.
 */
public class StubServer {

	static final Path USERS = Paths.get("stubs/server/users.txt");
	static final Path CATALOGUE = Paths.get("stubs/server/catalogue.json");
	static final Path REGISTRATIONS = Paths.get("target/stubs/registrations.txt");
	static final Path OUTBOX = Paths.get("target/stubs/outbox.txt");
	/** Characters of Base64 text per part. */
	static final int PART_SIZE = 1024;

	private static final Pattern VERSION = Pattern.compile("\"version\"\\s*:\\s*(\\d+)");

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port);
		System.out.println("Stub server on http://127.0.0.1:" + port);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String method = exchange.getRequestMethod();
			if (path.startsWith("/login/"))
				send(exchange, 200, "{\"success\":" + (isUser(path.substring(7)) ? 1 : 0) + "}");
			else if (path.equals("/update"))
				send(exchange, 200, "{\"quantity\":" + parts().size() + ",\"version\":" + version() + "}");
			else if (path.startsWith("/part/"))
				sendPart(exchange, path.substring(6));
			else if (path.startsWith("/register")) {
				append(REGISTRATIONS, path.substring(path.lastIndexOf('/') + 1) + "\n");
				send(exchange, 200, "{\"Success\":true}");
			} else if (path.equals("/report") && method.equals("POST")) {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				append(OUTBOX, body + "\n----------\n");
				send(exchange, 200, "{\"Success\":true}");
			} else
				send(exchange, 404, "{\"error\":\"not found\"}");
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
		}
	}

	/** The login segment is "user_password"; each "user:password" line is compared in that form. */
	static boolean isUser(String segment) throws IOException {
		for (String line : Files.readAllLines(USERS, StandardCharsets.UTF_8)) {
			int colon = line.indexOf(':');
			if (!line.startsWith("#") && colon > 0 && segment.equals(line.substring(0, colon) + "_" + line.substring(colon + 1).trim()))
				return true;
		}
		return false;
	}

	static int version() throws IOException {
		Matcher m = VERSION.matcher(new String(Files.readAllBytes(CATALOGUE), StandardCharsets.UTF_8));
		return m.find() ? Integer.parseInt(m.group(1)) : 1;
	}

	/** The catalogue gzipped, Base64 encoded and cut into PART_SIZE pieces. */
	static List<String> parts() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(Files.readAllBytes(CATALOGUE));
		}
		String text = Base64.getEncoder().encodeToString(bytes.toByteArray());
		List<String> parts = new ArrayList<>();
		for (int i = 0; i < text.length(); i += PART_SIZE)
			parts.add(text.substring(i, Math.min(text.length(), i + PART_SIZE)));
		return parts;
	}

	/** BudgetLoadTask drops the outer quotes and every backslash, then reads "data". */
	private static void sendPart(HttpExchange exchange, String number) throws IOException {
		List<String> parts = parts();
		int i;
		try {
			i = Integer.parseInt(number);
		} catch (NumberFormatException e) {
			i = 0;
		}
		if (i < 1 || i > parts.size())
			send(exchange, 404, "{\"error\":\"no such part\"}");
		else
			send(exchange, 200, "\"{\\\"data\\\":\\\"" + parts.get(i - 1) + "\\\"}\"");
	}

	private static synchronized void append(Path file, String text) throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
