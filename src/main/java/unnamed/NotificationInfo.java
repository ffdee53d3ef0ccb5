/*
 * Value object that pairs a notification service with a message text, a type and a code, all set
 * by the constructor.
 */
package unnamed;

import com.dallatia.rxcam.service.NotificationService;

public class NotificationInfo {
	final NotificationService service;
	public int type;
	public int code;
	public String content;

	public NotificationInfo(NotificationService service, String content,
			int type, int code) {
		this.service = service;
		this.content = content;
		this.type = type;
		this.code = code;
	}
}
