/*
 * Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), which is not served to this
 * build. Only the members the app calls are here. A registration gives a token made on this
 * machine, one per sender id, kept for the life of the process together with the app's context,
 * so that a message for a token can be handed to the app as the GCM RECEIVE intent.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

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
}
