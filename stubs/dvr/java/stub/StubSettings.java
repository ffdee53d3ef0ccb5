/*
 * Stand-in for the DVR SDK: a DVR's settings (remote configuration) and user accounts. Called by ShadowMobileAPI.
 * Each DVR keeps its settings in its entry of dvr-data.json ("settings", "info", "users"; the keys of an entry
 * name the properties of the app's data class). As with the SDK, init<X>Parameter fetches a part of the
 * settings from the DVR for the session, get<X>Parameter hands it out as new objects, set<X>Parameter writes
 * them to the DVR (1 = done, -1 = refused). The DVR gives its settings only to a user with setting rights
 * (rights.UserSetRight not 0) and takes no changes while its settings are "readOnly". Users written here
 * replace the DVR's accounts: StubDvr's next login checks the new names, passwords and rights.
 */
package stub;

import com.dallatia.rxcam.network.ChannelParam;
import com.dallatia.rxcam.network.DeviceProperty;
import com.dallatia.rxcam.network.UserRightParam;
import com.dallatia.rxcam.viewdata.ConfInfoData;
import com.dallatia.rxcam.viewdata.ConfLiveData;
import com.dallatia.rxcam.viewdata.ConfLiveOsdSetData;
import com.dallatia.rxcam.viewdata.ConfMainStreamData;
import com.dallatia.rxcam.viewdata.ConfNetworkData;
import com.dallatia.rxcam.viewdata.ConfScheduleData;
import com.dallatia.rxcam.viewdata.ConfSubStreamData;
import com.dallatia.rxcam.viewdata.ConfUserData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubSettings {
	/** The parts of the settings that each session has fetched with init<X>Parameter. */
	private static final Map<StubDvr.Session, Set<String>> fetched = Collections
			.synchronizedMap(new WeakHashMap<StubDvr.Session, Set<String>>());

	/** The open session of dvrId when its user may see the DVR's settings, else null. */
	private static StubDvr.Session allowed(int dvrId) {
		StubDvr.Session session = StubDvr.session(dvrId);
		if (session == null || session.dvr.data.optJSONObject("settings") == null) {
			return null;
		}
		JSONObject rights = session.user.optJSONObject("rights");
		return rights != null && rights.optLong("UserSetRight") != 0 ? session : null;
	}

	private static Object part(StubDvr.Session session, String part) {
		if (part.equals("info") || part.equals("users")) {
			return session.dvr.data.opt(part);
		}
		return session.dvr.data.optJSONObject("settings").opt(part);
	}

	private static int init(int dvrId, String part) {
		StubDvr.Session session = allowed(dvrId);
		if (session == null || part(session, part) == null) {
			return -1;
		}
		synchronized (fetched) {
			if (!fetched.containsKey(session)) {
				fetched.put(session, new HashSet<String>());
			}
			fetched.get(session).add(part);
		}
		return 0;
	}

	/** The part as the DVR keeps it, once init fetched it for this session; else null. */
	private static Object get(int dvrId, String part) {
		StubDvr.Session session = allowed(dvrId);
		Set<String> parts = session == null ? null : fetched.get(session);
		return parts != null && parts.contains(part) ? part(session, part) : null;
	}

	/** The settings to change, or null when the DVR refuses changes from this session. */
	private static JSONObject writable(int dvrId) {
		StubDvr.Session session = allowed(dvrId);
		if (session == null || session.dvr.data.optJSONObject("settings").optBoolean("readOnly")) {
			return null;
		}
		return session.dvr.data.optJSONObject("settings");
	}

	private static String property(String key) {
		return Character.toUpperCase(key.charAt(0)) + key.substring(1);
	}

	/** Fills bean from an entry: ints, text (or IPv4 addresses when ip) as bytes, lists of ints. */
	@SuppressWarnings("unchecked")
	static <T> T bean(JSONObject entry, T bean, boolean ip) {
		for (Iterator<String> keys = entry.keys(); keys.hasNext();) {
			String key = keys.next();
			try {
				Method getter = bean.getClass().getMethod("get" + property(key));
				if (getter.getReturnType() == List.class) {
					List<Integer> list = (List<Integer>) getter.invoke(bean);
					JSONArray values = entry.getJSONArray(key);
					for (int i = 0; i < values.length(); i++) {
						list.add(values.getInt(i));
					}
				} else if (getter.getReturnType() == byte[].class) {
					String text = entry.getString(key);
					bean.getClass().getMethod("set" + property(key), byte[].class).invoke(bean,
							ip ? InetAddress.getByName(text).getAddress() : text.getBytes(UTF_8));
				} else {
					bean.getClass().getMethod("set" + property(key), int.class).invoke(bean, entry.getInt(key));
				}
			} catch (Exception e) {
				throw new IllegalStateException("dvr-data.json: " + key, e);
			}
		}
		return bean;
	}

	/** The bean's values under the keys of the DVR's entry; throws on a value the DVR can't take. */
	static JSONObject entry(Object bean, JSONObject like, boolean ip) throws Exception {
		JSONObject entry = new JSONObject();
		for (Iterator<String> keys = like.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = bean.getClass().getMethod("get" + property(key)).invoke(bean);
			if (value instanceof List) {
				value = new JSONArray((List<?>) value);
			} else if (value instanceof byte[]) {
				value = ip ? InetAddress.getByAddress((byte[]) value).getHostAddress() : new String((byte[]) value, UTF_8);
			}
			entry.put(key, value);
		}
		return entry;
	}

	private static ArrayList<Object> list(Object stored, Class<?> type) {
		if (stored == null) {
			return null;
		}
		ArrayList<Object> list = new ArrayList<Object>();
		JSONArray entries = (JSONArray) stored;
		for (int i = 0; i < entries.length(); i++) {
			try {
				list.add(bean(entries.getJSONObject(i), type.newInstance(), false));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return list;
	}

	/** One entry per channel, keyed as the DVR keeps them; the DVR takes exactly as many as it has. */
	private static JSONArray entries(List<?> beans, JSONArray stored) throws Exception {
		if (beans.size() != stored.length()) {
			throw new IllegalArgumentException("one entry per channel");
		}
		JSONArray entries = new JSONArray();
		for (int i = 0; i < beans.size(); i++) {
			entries.put(entry(beans.get(i), stored.getJSONObject(i), false));
		}
		return entries;
	}

	private static int setList(int dvrId, String part, List<?> beans) {
		JSONObject settings = writable(dvrId);
		if (settings == null || beans == null) {
			return -1;
		}
		try {
			settings.put(part, entries(beans, settings.getJSONArray(part)));
			return 1;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int checkPasswordRight(int deviceHandle, String password) {
		return -1;
	}

	public static byte[] getChannelName(int channelId) {
		return null;
	}

	public static int initSubStreamParameter(int deviceHandle) {
		return init(deviceHandle, "subStream");
	}

	public static int initMainStreamParameter(int deviceHandle) {
		return init(deviceHandle, "mainStream");
	}

	public static int initLiveParameter(int arg0) {
		return init(arg0, "live");
	}

	public static int initInfoParameter(int arg0) {
		return init(arg0, "info");
	}

	public static int initNetworkParameter(int arg0) {
		return init(arg0, "network");
	}

	public static int initScheduleParameter(int arg0) {
		return init(arg0, "schedule");
	}

	public static int initUserParameter(int arg0) {
		return init(arg0, "users");
	}

	public static ArrayList getSubStreamParameter(int arg0) {
		return list(get(arg0, "subStream"), ConfSubStreamData.class);
	}

	public static ArrayList getMainStreamParameter(int arg0) {
		return list(get(arg0, "mainStream"), ConfMainStreamData.class);
	}

	public static ConfLiveOsdSetData getConfLiveOsdSetData(int arg0) {
		JSONObject live = (JSONObject) get(arg0, "live");
		return live == null ? null : bean(live.optJSONObject("osd"), new ConfLiveOsdSetData(), false);
	}

	/** The DVR's info, named as the DVR is named. */
	public static ConfInfoData getInfoParameter(int arg0) {
		JSONObject info = (JSONObject) get(arg0, "info");
		if (info == null) {
			return null;
		}
		ConfInfoData data = bean(info, new ConfInfoData(), false);
		data.setDeviceName(StubDvr.session(arg0).dvr.name.getBytes(UTF_8));
		return data;
	}

	public static ConfNetworkData getNetworkParameter(int arg0) {
		JSONObject network = (JSONObject) get(arg0, "network");
		return network == null ? null : bean(network, new ConfNetworkData(), true);
	}

	public static ArrayList getScheduleParameter(int arg0) {
		return list(get(arg0, "schedule"), ConfScheduleData.class);
	}

	/** The DVR's accounts: name, the two switches and the rights (the password is not handed out). */
	public static ArrayList getUserParameter(int arg0) {
		JSONArray users = (JSONArray) get(arg0, "users");
		if (users == null) {
			return null;
		}
		ArrayList<ConfUserData> list = new ArrayList<ConfUserData>();
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			ConfUserData data = new ConfUserData();
			data.setUserName(user.optString("name").getBytes(UTF_8));
			data.setHaveSwitch(user.optInt("haveSwitch"));
			data.setHaveUser(user.optInt("haveUser"));
			UserRightParam rights = new UserRightParam();
			JSONObject given = user.optJSONObject("rights");
			for (Field field : UserRightParam.class.getFields()) {
				try {
					if (field.getType() == long.class) {
						field.setLong(rights, given.optLong(field.getName()));
					} else if (field.getType() == int.class) {
						field.setInt(rights, given.optInt(field.getName()));
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
			data.setUserRights(rights);
			list.add(data);
		}
		return list;
	}

	/** Channel names stay the DVR's own; the OSD position, preview and times are taken. */
	public static ArrayList getConfLiveDataList(int arg0) {
		JSONObject live = (JSONObject) get(arg0, "live");
		if (live == null) {
			return null;
		}
		ArrayList<Object> list = list(live.optJSONArray("channels"), ConfLiveData.class);
		List<String> names = StubDvr.session(arg0).dvr.channelNames;
		for (int i = 0; i < list.size() && i < names.size(); i++) {
			((ConfLiveData) list.get(i)).setChannelName(names.get(i).getBytes(UTF_8));
		}
		return list;
	}

	public static int setLiveParameter(int arg0, ArrayList arg1, ConfLiveOsdSetData arg2) {
		JSONObject settings = writable(arg0);
		if (settings == null || arg1 == null || arg2 == null) {
			return -1;
		}
		try {
			JSONObject live = settings.getJSONObject("live");
			settings.put("live", new JSONObject().put("osd", entry(arg2, live.getJSONObject("osd"), false))
					.put("channels", entries(arg1, live.getJSONArray("channels"))));
			return 1;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int setSubStreamParameter(int arg0, ArrayList arg1) {
		return setList(arg0, "subStream", arg1);
	}

	public static int setMainStreamParameter(int arg0, ArrayList arg1) {
		return setList(arg0, "mainStream", arg1);
	}

	public static int setNetworkParameter(int arg0, ConfNetworkData arg1) {
		JSONObject settings = writable(arg0);
		if (settings == null || arg1 == null) {
			return -1;
		}
		try {
			settings.put("network", entry(arg1, settings.getJSONObject("network"), true));
			return 1;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int setScheduleParameter(int arg0, ArrayList arg1) {
		return setList(arg0, "schedule", arg1);
	}

	/**
	 * Replaces the DVR's accounts, one per entry in the DVR's order: a new name, a new password (when one was
	 * given) and new rights hold from the next login on.
	 */
	public static int setUserParameter(int arg0, ArrayList arg1) {
		StubDvr.Session session = writable(arg0) == null ? null : StubDvr.session(arg0);
		if (session == null || arg1 == null) {
			return -1;
		}
		JSONArray users = session.dvr.data.optJSONArray("users");
		if (arg1.size() != users.length()) {
			return -1;
		}
		try {
			JSONArray changed = new JSONArray();
			for (int i = 0; i < arg1.size(); i++) {
				ConfUserData data = (ConfUserData) arg1.get(i);
				JSONObject user = new JSONObject(users.getJSONObject(i).toString());
				user.put("name", new String(data.getUserName(), UTF_8).trim());
				if (data.getPassword() != null) {
					user.put("password", new String(data.getPassword(), UTF_8));
				}
				user.put("haveSwitch", data.getHaveSwitch());
				user.put("haveUser", data.getHaveUser());
				JSONObject rights = new JSONObject();
				for (Field field : UserRightParam.class.getFields()) {
					if (field.getType() == long.class || field.getType() == int.class) {
						rights.put(field.getName(), field.get(data.getUserRights()));
					}
				}
				user.put("rights", rights);
				changed.put(user);
			}
			session.dvr.data.put("users", changed);
			return 1;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int getParam(int deviceHandle, int channelId, ChannelParam channelParam) {
		return -1;
	}

	public static int setParam(int deviceHandle, int channelId, ChannelParam channelParam) {
		return -1;
	}

	public static int getDeviceProperty(int deviceHadnle, DeviceProperty deviceProperty) {
		return -1;
	}

	public static int checkDeviceProductName(int i) {
		return -1;
	}

	/** 3: the DVR keeps the preview and record times per channel; others: one setting for the device. */
	public static int getUiType(int deviceHandle) {
		StubDvr.Session session = StubDvr.session(deviceHandle);
		JSONObject settings = session == null ? null : session.dvr.data.optJSONObject("settings");
		return settings == null ? -1 : settings.optInt("uiType", -1);
	}

	public static int isAdmin(int deviceHandle) {
		return -1;
	}

	public static int resetUserPassword(int deviceHandle, String newPassword) {
		return -1;
	}
}
