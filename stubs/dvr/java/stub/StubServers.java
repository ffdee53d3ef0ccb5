/*
 * Part of the host: starts the HTTP stand-ins of the servers the app talks to, on this machine
 * (127.0.0.1), at the ports that src/main/assets/program.properties points the app at: the DDNS
 * lookup server (StubDdnsServer), the update server (StubUpdateServer) and the push registration
 * server (StubPushServer).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Properties;

public class StubServers {
	private static boolean started;

	public static synchronized void start() {
		if (started) {
			return;
		}
		Properties settings = new Properties();
		try {
			FileInputStream in = new FileInputStream("src/main/assets/program.properties");
			settings.load(in);
			in.close();
			serve(settings.getProperty("ddnsserver"), new StubDdnsServer());
			serve(settings.getProperty("updateurl"), new StubUpdateServer());
			serve("http://" + settings.getProperty("pushserver"), new StubPushServer());
		} catch (IOException e) {
			throw new IllegalStateException("stand-in servers can't start", e);
		}
		started = true;
	}

	private static void serve(String url, HttpHandler handler) throws IOException {
		URI uri = URI.create(url);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext("/", handler);
		server.start();
	}

	/** Sends a reply with the given status and body. */
	public static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
