/*
 * Stand-in for the update server: serves the version file and what the update downloads from its own folder.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class StubUpdateServer implements HttpHandler {
	public void handle(HttpExchange exchange) throws IOException {
		StubServers.reply(exchange, 404, new byte[0]);
	}
}
