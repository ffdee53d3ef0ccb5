/*
 * Part of the host: starts the HTTP stand-ins of the servers the app talks to, on this machine
 * (127.0.0.1), at the ports that src/main/assets/program.properties points the app at.
 */
package stub;

public class StubServers {
	private static boolean started;

	public static synchronized void start() {
		if (started) {
			return;
		}
		started = true;
	}
}
