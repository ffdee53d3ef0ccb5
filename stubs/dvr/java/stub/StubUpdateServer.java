/*
 * Stand-in for the update server: serves the version file and what the update downloads from its own folder,
 * stubs/dvr/update/ (the request path is the file's path in that folder; a missing file is a 404). In the
 * version file, "{server}" stands for this server's own address, so the download it names reaches it.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class StubUpdateServer implements HttpHandler {
	public static final File FOLDER = new File("stubs/dvr/update");

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		File file = new File(FOLDER, path);
		if (path.contains("..") || !file.isFile()) {
			StubServers.reply(exchange, 404, new byte[0]);
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		if (path.endsWith(".xml")) {
			String server = "http://" + exchange.getRequestHeaders().getFirst("Host");
			body = new String(body, "UTF-8").replace("{server}", server).getBytes("UTF-8");
		}
		StubServers.reply(exchange, 200, body);
	}
}
