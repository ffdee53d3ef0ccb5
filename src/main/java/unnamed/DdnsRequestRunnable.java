package unnamed;

import java.io.IOException;

/**
 * Sends the DDNS query's request on its own thread. On a network error the response stays null,
 * which the query reads as a failure.
 */
class DdnsRequestRunnable implements Runnable {
	final DdnsQuery query;

	DdnsRequestRunnable(DdnsQuery query) {
		this.query = query;
	}

	public void run() {
		try {
			query.response = query.httpClient.execute(query.request);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
