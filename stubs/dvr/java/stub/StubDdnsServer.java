/*
 * Stand-in for the DDNS lookup server (/queryinfo.php?DevID=), answering from dvr-data.json.
 * A DVR whose "ddnsId" is the asked id is answered with its address and port (RemoteIP, LocalIP,
 * MediaPort) and channel count; any other id gets <result>Error: not found</result>. Like the
 * real server, the reply is a UTF-8 byte order mark and then the XML, sent without a charset.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;

public class StubDdnsServer implements HttpHandler {
	public void handle(HttpExchange exchange) throws IOException {
		if (!exchange.getRequestURI().getPath().equals("/queryinfo.php")) {
			StubServers.reply(exchange, 404, new byte[0]);
			return;
		}
		String id = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("DevID=")) {
				id = URLDecoder.decode(pair.substring(6), "UTF-8");
			}
		}
		String body = "<result>Error: not found</result>";
		for (StubDvr.Dvr dvr : StubDvr.dvrs()) {
			if (id.length() > 0 && id.equals(dvr.data.optString("ddnsId"))) {
				body = "<result>OK</result><DevID>" + id + "</DevID><RemoteIP>" + dvr.address + "</RemoteIP><LocalIP>"
						+ dvr.address + "</LocalIP><MediaPort>" + dvr.port + "</MediaPort><ChannelNum>"
						+ dvr.channelNames.size() + "</ChannelNum>";
			}
		}
		byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DDNS>" + body + "</DDNS>").getBytes("UTF-8");
		byte[] reply = new byte[xml.length + 3];
		reply[0] = (byte) 0xEF;
		reply[1] = (byte) 0xBB;
		reply[2] = (byte) 0xBF;
		System.arraycopy(xml, 0, reply, 3, xml.length);
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		StubServers.reply(exchange, 200, reply);
	}
}
