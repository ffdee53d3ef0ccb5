/*
 * Stand-in for the DDNS lookup server (/queryinfo.php?DevID=), answering from dvr-data.json.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

public class StubDdnsServer implements HttpHandler {
	public void handle(HttpExchange exchange) throws IOException {
		StubServers.reply(exchange, 404, new byte[0]);
	}
}
