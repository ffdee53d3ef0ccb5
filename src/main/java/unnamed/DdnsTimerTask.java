/*
 * Timer task tagged with a mutable DDNS id, which TimerTaskManager compares ignoring case to find
 * and cancel tasks.
 */
package unnamed;

import java.util.TimerTask;

public class DdnsTimerTask extends TimerTask{
	private String ddnsid;
	
	public DdnsTimerTask(String ddnsid) {
		super();
		this.ddnsid = ddnsid;
	}
	
	public String getDdnsid() {
		return ddnsid;
	}

	public void setDdnsid(String ddnsid) {
		this.ddnsid = ddnsid;
	}

	@Override
	public void run() {
	}

}
