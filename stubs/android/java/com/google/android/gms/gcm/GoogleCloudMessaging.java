/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), which is not served to this
 * build. The members the app calls: getInstance, register (gives a token made on this machine, one
 * per sender id, the same on every later call) and getMessageType. Beside them, what the GCM
 * service itself does: send(token, data), the call a push server makes (here StubPushServer, which
 * keeps which tokens are mapped to which device id and sends to those alone), hands the data to the
 * app holding that token as the intent com.google.android.c2dm.intent.RECEIVE, the app's package as
 * its category, as GCM delivers a message; a token not given out here gets nothing. reset() is for
 * the host: a fresh phone, with no tokens.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GoogleCloudMessaging {

	/** Message type of an ordinary downstream message. */
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	/** Action of the intent that carries a message to the app. */
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	private static GoogleCloudMessaging instance;

	private final Context context;

	/** Registration token by sender id. */
	private final Map<String, String> tokens = new HashMap<String, String>();

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new GoogleCloudMessaging(app != null ? app : context);
		}
		return instance;
	}

	/** Returns this app's token for the sender, made on the first call and the same after. */
	public synchronized String register(String senderId) throws IOException {
		String token = tokens.get(senderId);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(senderId, token);
		}
		return token;
	}

	/**
	 * The type of a received GCM intent: its "message_type" extra, and an ordinary message when
	 * that is absent. Null for an intent that is not a GCM message.
	 */
	public String getMessageType(Intent intent) {
		if (intent == null || !ACTION_RECEIVE.equals(intent.getAction())) {
			return null;
		}
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}

	/**
	 * Delivers a message's data to the app that holds the token, as the RECEIVE intent. False when
	 * no app here holds that token.
	 */
	public static boolean send(String token, Bundle data) {
		GoogleCloudMessaging gcm;
		synchronized (GoogleCloudMessaging.class) {
			gcm = instance;
		}
		if (gcm == null) {
			return false;
		}
		synchronized (gcm) {
			if (!gcm.tokens.containsValue(token)) {
				return false;
			}
		}
		Context app = gcm.context;
		Intent intent = new Intent(ACTION_RECEIVE);
		intent.addCategory(app.getPackageName());
		intent.setPackage(app.getPackageName());
		intent.putExtras(data);
		app.sendBroadcast(intent);
		return true;
	}

	/** Forgets the tokens given out (a fresh phone). */
	public static synchronized void reset() {
		instance = null;
	}
}
