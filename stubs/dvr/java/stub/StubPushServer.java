/*
 * Stand-in for the push registration server (/tpns/apns.php): keeps the tokens and device-id mappings.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class StubPushServer implements HttpHandler {
	public void handle(HttpExchange exchange) throws IOException {
		StubServers.reply(exchange, 404, new byte[0]);
	}
}
