package unnamed;

/**
 * One recording segment of a day on the time bar: its record type (1, 2, 4 or 8) and its start
 * and end, also as seconds since midnight.
 */
public class VideoSegment {
	private int type;
	private int startHour;
	private int startMin;
	private int startSec;
	private int endHour;
	private int endMin;
	private int endSec;
	private int startSeconds;
	private int endSeconds;

	public VideoSegment(int type, int startHour, int startMin, int startSec, int endHour,
			int endMin, int endSec, int startSeconds, int endSeconds) {
		this.type = type;
		this.startHour = startHour;
		this.startMin = startMin;
		this.startSec = startSec;
		this.endHour = endHour;
		this.endMin = endMin;
		this.endSec = endSec;
		this.startSeconds = startSeconds;
		this.endSeconds = endSeconds;
	}

	public int getType() {
		return type;
	}

	public int getStartSeconds() {
		return startSeconds;
	}

	public int getEndSeconds() {
		return endSeconds;
	}
}
