/*
 * Stand-in for the DVR network SDK (libRSIOSNet and its P2P libraries) and for the DVRs it reaches:
 * the DVRs are described by stubs/dvr/resources/dvr-data.json. This class holds that data, the
 * open sessions (one per dvrId, the key the app hands to login) and the answers to login; it
 * answers through MobileAPI.update the way the SDK does, on its own thread.
 */
package stub;

import com.dallatia.rxcam.MobileAPI;
import com.dallatia.rxcam.network.UserRightParam;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StubDvr {
	public static final int LOGIN_SUCCESS = 101;
	public static final int NO_USER = 103;
	public static final int WRONG_PASSWORD = 104;
	public static final int OVER_MAX_USER = 108;
	public static final int CONNECT_FAIL = 2;

	/** One DVR of the data file, with the settings it keeps while the process runs. */
	public static class Dvr {
		public final JSONObject data;
		public final String name;
		public final String address;
		public final int port;
		public final List<String> channelNames = new ArrayList<String>();

		Dvr(JSONObject data) {
			this.data = data;
			name = data.optString("name");
			address = data.optString("address");
			port = data.optInt("port");
			JSONArray channels = data.optJSONArray("channels");
			for (int i = 0; channels != null && i < channels.length(); i++) {
				channelNames.add(channels.optString(i));
			}
		}

		public boolean hasId(String id) {
			return id != null && id.length() > 0
					&& (id.equals(data.optString("ddnsId")) || id.equals(data.optString("p2pId")));
		}

		public JSONObject user(String userName) {
			JSONArray users = data.optJSONArray("users");
			for (int i = 0; users != null && i < users.length(); i++) {
				if (users.optJSONObject(i).optString("name").equals(userName)) {
					return users.optJSONObject(i);
				}
			}
			return null;
		}
	}

	/** What the app asked for in its last login of one dvrId, and where that led. */
	public static class Session {
		public Dvr dvr;
		public JSONObject user;
		public String[] login;
		public int loginType;
		public long flag;
		public boolean open;
	}

	private static List<Dvr> dvrs;
	private static final Map<Integer, Session> sessions = new ConcurrentHashMap<Integer, Session>();
	private static ScheduledExecutorService sdkThread;

	public static synchronized List<Dvr> dvrs() {
		if (dvrs == null) {
			dvrs = new ArrayList<Dvr>();
			try {
				InputStream in = StubDvr.class.getResourceAsStream("/dvr-data.json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("dvrs");
				for (int i = 0; i < list.length(); i++) {
					dvrs.add(new Dvr(list.getJSONObject(i)));
				}
			} catch (Exception e) {
				throw new IllegalStateException("dvr-data.json can't be read", e);
			}
		}
		return dvrs;
	}

	/** Forgets every session and every change made to the DVRs (for a new run). */
	public static synchronized void reset() {
		sessions.clear();
		dvrs = null;
		if (sdkThread != null) {
			sdkThread.shutdownNow();
			sdkThread = null;
		}
	}

	public static Dvr byAddress(String address, int port) {
		for (Dvr dvr : dvrs()) {
			if (dvr.address.equals(address) && dvr.port == port) {
				return dvr;
			}
		}
		return null;
	}

	public static Dvr byId(String id) {
		for (Dvr dvr : dvrs()) {
			if (dvr.hasId(id)) {
				return dvr;
			}
		}
		return null;
	}

	public static Dvr byName(String name) {
		for (Dvr dvr : dvrs()) {
			if (dvr.name.equals(name)) {
				return dvr;
			}
		}
		return null;
	}

	/** The open session of a dvrId, or null when it isn't logged in. */
	public static Session session(int dvrId) {
		Session session = sessions.get(dvrId);
		return session != null && session.open ? session : null;
	}

	private static synchronized ScheduledExecutorService sdkThread() {
		if (sdkThread == null) {
			sdkThread = Executors.newSingleThreadScheduledExecutor();
		}
		return sdkThread;
	}

	/** Sends update(type, code, status, dvrId, channel, flag) from the SDK's thread after delayMs. */
	public static void later(long delayMs, final int type, final int code, final int status, final int dvrId,
			final int channel, final long flag) {
		schedule(delayMs, new Runnable() {
			public void run() {
				MobileAPI.update(type, code, status, dvrId, channel, flag);
			}
		});
	}

	public static void schedule(long delayMs, Runnable task) {
		sdkThread().schedule(task, delayMs, TimeUnit.MILLISECONDS);
	}

	/** login(String[]{ip, port, user, password}, dvrId, loginType, p2pType, flag). */
	public static int login(String[] login, int dvrId, int loginType, int p2pType, long flag) {
		Session session = new Session();
		session.login = login;
		session.loginType = loginType;
		session.flag = flag;
		sessions.put(dvrId, session);
		later(50, 0, check(session), 0, dvrId, 0, flag);
		return 0;
	}

	private static int check(Session session) {
		String[] login = session.login;
		Dvr dvr;
		if (session.loginType == 1) {
			dvr = byId(login[0]);
		} else {
			int port;
			try {
				port = Integer.parseInt(login[1]);
			} catch (NumberFormatException e) {
				return CONNECT_FAIL;
			}
			dvr = byAddress(login[0], port);
		}
		if (dvr == null) {
			return CONNECT_FAIL;
		}
		JSONObject user = dvr.user(login[2]);
		if (user == null) {
			return NO_USER;
		}
		if (!user.optString("password").equals(login[3].trim())) {
			return WRONG_PASSWORD;
		}
		int maxUsers = dvr.data.optInt("maxUsers");
		if (maxUsers > 0 && users(dvr) >= maxUsers) {
			return OVER_MAX_USER;
		}
		session.dvr = dvr;
		session.user = user;
		session.open = true;
		return LOGIN_SUCCESS;
	}

	/** How many open sessions a DVR has (its "maxUsers" in the data file limits them). */
	private static int users(Dvr dvr) {
		int open = 0;
		for (Session session : sessions.values()) {
			if (session.open && session.dvr == dvr) {
				open++;
			}
		}
		return open;
	}

	/** Points the session at another address; a real address logs in again with the last flag. */
	public static int resetIPAndPort(int dvrId, String ip, int port) {
		Session session = sessions.get(dvrId);
		if (session == null) {
			return -1;
		}
		if (port < 0) {
			return 0;
		}
		session.open = false;
		session.login = new String[] { ip, String.valueOf(port), session.login[2], session.login[3] };
		session.loginType = byId(ip) != null ? 1 : 0;
		later(50, 0, check(session), 0, dvrId, 0, session.flag);
		return 0;
	}

	/**
	 * The DVR drops the connection of a dvrId and the SDK logs in again on its own, with what the app gave it and the same
	 * flag (a DVR whose user data changed meanwhile rejects it). False when the SDK holds no connection of that dvrId.
	 */
	public static boolean reconnect(int dvrId) {
		Session session = sessions.get(dvrId);
		if (session == null) {
			return false;
		}
		session.open = false;
		later(50, 0, check(session), 0, dvrId, 0, session.flag);
		return true;
	}

	public static int loginOut(int dvrId) {
		return sessions.remove(dvrId) != null ? 0 : -1;
	}

	public static void destroy() {
		sessions.clear();
	}

	public static int getChannelNum(int dvrId) {
		Session session = session(dvrId);
		return session == null ? -1 : session.dvr.channelNames.size();
	}

	public static String getP2PId(int dvrId) {
		Session session = session(dvrId);
		if (session == null || !session.dvr.data.has("p2pId")) {
			return null;
		}
		return session.dvr.data.optString("p2pId");
	}

	public static int getDeviceType(int dvrId) {
		Session session = session(dvrId);
		return session == null ? -1 : session.dvr.data.optInt("deviceType");
	}

	/** Fills the user's rights from the data file: each key is a field of UserRightParam. */
	public static int getUserRight(int dvrId, UserRightParam param) {
		Session session = session(dvrId);
		if (session == null || param == null) {
			return -1;
		}
		JSONObject rights = session.user.optJSONObject("rights");
		try {
			for (Iterator<String> keys = rights.keys(); keys.hasNext();) {
				String key = keys.next();
				Field field = UserRightParam.class.getField(key);
				if (field.getType() == long.class) {
					field.setLong(param, rights.getLong(key));
				} else {
					field.setInt(param, rights.getInt(key));
				}
			}
		} catch (Exception e) {
			return -1;
		}
		return 0;
	}

	public static int init() {
		return 0;
	}

	public static void setNativeMediaMode(int mode) {
	}

	public static int initP2P(String configDir, int type) {
		return 0;
	}

	public static void releaseP2P(int type) {
	}
}
