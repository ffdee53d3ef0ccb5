/*
 * Stand-in for the push registration server (/tpns/apns.php) that the app's GCM push path talks
 * to, at the `pushserver` address of program.properties. It keeps the clients (GCM tokens) and the
 * mappings from device ids to tokens that the app registers, and answers plain GETs:
 *   cmd=reg_client&token=..&appid=..&dev=0&imei=..  -> "Client registered" (or "Client updated")
 *   cmd=reg_mapping&token=..&uid=..&appid=..&imei=.. -> "Mapping registered" (or "Mapping updated");
 *       "error: Cannot found device or client" when the token is no registered client or the id
 *       is no device of the stand-in DVRs (a p2pId or ddnsId of dvr-data.json)
 *   cmd=unreg_mapping&uid=..&token=..&appid=..&imei=.. -> "Mapping unregistered successfully";
 *       "error: Cannot found device or client" when there is no such mapping
 * Anything else gets 400 "error: unknown command".
 * alarm(uid, ...) is what the server does when a device raises an alarm: it sends the message
 * {uid, event_type, event_time} through GCM (the GoogleCloudMessaging stand-in's send) to each
 * token mapped to that device id, and to no other; a run calls it. The mappings stay here, so the
 * GCM stand-in needs no view of them, as with the real services. reset() forgets all (TestApp).
 */
package stub;

import android.os.Bundle;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubPushServer implements HttpHandler {
	private static final String NOT_FOUND = "error: Cannot found device or client";

	/** Registered clients (GCM tokens). */
	private static final Set<String> clients = new HashSet<String>();
	/** Tokens mapped to each device id. */
	private static final Map<String, Set<String>> mappings = new HashMap<String, Set<String>>();

	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		String answer;
		synchronized (StubPushServer.class) {
			answer = answer(exchange.getRequestURI().getPath(), q);
		}
		StubServers.reply(exchange, answer.startsWith("error: unknown") ? 400 : 200, answer.getBytes("UTF-8"));
	}

	private static String answer(String path, Map<String, String> q) {
		String cmd = q.get("cmd");
		String token = q.get("token");
		String uid = q.get("uid");
		if (!"/tpns/apns.php".equals(path) || cmd == null) {
			return "error: unknown command";
		}
		if (cmd.equals("reg_client")) {
			return clients.add(token) ? "Client registered" : "Client updated";
		}
		if (cmd.equals("reg_mapping")) {
			if (!clients.contains(token) || StubDvr.byId(uid) == null) {
				return NOT_FOUND;
			}
			Set<String> tokens = mappings.get(uid);
			if (tokens == null) {
				tokens = new HashSet<String>();
				mappings.put(uid, tokens);
			}
			return tokens.add(token) ? "Mapping registered" : "Mapping updated";
		}
		if (cmd.equals("unreg_mapping")) {
			Set<String> tokens = mappings.get(uid);
			if (tokens == null || !tokens.remove(token)) {
				return NOT_FOUND;
			}
			return "Mapping unregistered successfully";
		}
		return "error: unknown command";
	}

	/**
	 * An alarm of device uid: event_type (channel << 8) | alarm type, event_time in epoch seconds,
	 * sent through GCM to the tokens mapped to uid. Returns how many were delivered.
	 */
	public static int alarm(String uid, int channel, int alarmType, long eventTime) {
		List<String> tokens;
		synchronized (StubPushServer.class) {
			tokens = new ArrayList<String>(mappings.containsKey(uid) ? mappings.get(uid) : new HashSet<String>());
		}
		Bundle data = new Bundle();
		data.putString("uid", uid);
		data.putString("event_type", String.valueOf((channel << 8) | alarmType));
		data.putString("event_time", String.valueOf(eventTime));
		int delivered = 0;
		for (String token : tokens) {
			if (GoogleCloudMessaging.send(token, data)) {
				delivered++;
			}
		}
		return delivered;
	}

	/** The device ids that have a token mapped to them. */
	public static synchronized Set<String> mappedIds() {
		Set<String> ids = new HashSet<String>();
		for (Map.Entry<String, Set<String>> entry : mappings.entrySet()) {
			if (!entry.getValue().isEmpty()) {
				ids.add(entry.getKey());
			}
		}
		return ids;
	}

	public static synchronized void reset() {
		clients.clear();
		mappings.clear();
	}
}
