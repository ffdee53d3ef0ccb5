/*
 * Mutable record of one playback session: the DVR, channel, stream type and date being played,
 * their earlier values in the old fields, and UI flags such as loading, pause, recording, audio
 * and drag state. Both constructors give the same starting values: stopped, unused, not loading,
 * speed index 4, -1 for DVR id, channel, stream type and position, and an empty device name. The
 * three-argument form then sets dvrId, channel and flag. getDvrId, setDvrId, setChannel, isUsed
 * and setUsed are synchronized on this object, and every other accessor reads or writes without a
 * lock.
 */
package unnamed;

import com.dallatia.rxcam.network.SearchChannelObject;

public class PlaybackState
{

  private int channel;
  /**
   * Set only by the three-argument constructor and setFlag; otherwise 0.
   */
  private long flag;
  /**
   * Day, month and year are not set by either constructor and stay 0 until their setters run.
   */
  private int day;
  private boolean dragingTimeBar;
  private boolean loading;
  private boolean played;
  private int largeTimeCount;
  /**
   * Starts at 0 and changes only through setPlayCount.
   */
  private int playCount;
  private boolean playSearchChannelDay;
  private boolean playSuccessful;
  private boolean push;
  private String deviceName;
  private int dvrId;
  private int month;
  private boolean notOnlyShowTime;
  /**
   * The old fields hold earlier values that callers save through the setOld methods; oldDvrId,
   * oldChannel and oldStreamType start at -1, while oldDay, oldMonth and oldYear start at 0.
   */
  private int oldChannel;
  private int oldDay;
  private int oldDvrId;
  private int oldMonth;
  private int oldStreamType;
  private int oldYear;
  private boolean openAudio;
  /**
   * Null until setSearchChannelObjects runs; the setter and the getter pass the array reference
   * itself, not a copy.
   */
  private SearchChannelObject searchChannelObjects[];
  private boolean pause;
  private int position;
  /**
   * Starts at 4 in both constructors, and its setter accepts any int.
   */
  private int playSpeedIndex;
  private boolean progressDrag;
  private boolean progressDragRun;
  private boolean recording;
  /**
   * Neither constructor sets it, so it starts false.
   */
  private boolean reopen;
  private boolean stop;
  private int streamType;
  /**
   * Read and written only through synchronized methods, so a read never overlaps a write on the
   * same object.
   */
  private boolean used;
  private int year;

  /**
   * Applies the same defaults as the no-argument constructor, then overwrites three fields; for
   * example, new PlaybackState(2, 5, 1L) ends with dvrId 2, channel 5 and flag 1, while oldDvrId
   * and oldChannel stay -1.
   */
  public PlaybackState(int dvrId, int channel, long flag)
  {
    stop = true;
    played = false;
    loading = false;
    used = false;
    this.dvrId = -1;
    oldDvrId = -1;
    playSpeedIndex = 4;
    this.channel = -1;
    oldChannel = -1;
    streamType = -1;
    oldStreamType = -1;
    position = -1;
    deviceName = "";
    dragingTimeBar = false;
    openAudio = false;
    progressDrag = false;
    progressDragRun = false;
    recording = false;
    largeTimeCount = 0;
    playSearchChannelDay = false;
    playSuccessful = false;
    push = false;
    notOnlyShowTime = true;
    pause = false;
    this.dvrId = dvrId;
    this.channel = channel;
    this.flag = flag;
  }

 
  /**
   * Leaves dvrId and channel at -1 and flag at 0 until their setters run.
   */
  public PlaybackState()
  {
    stop = true;
    played = false;
    loading = false;
    used = false;
    dvrId = -1;
    oldDvrId = -1;
    playSpeedIndex = 4;
    channel = -1;
    oldChannel = -1;
    streamType = -1;
    oldStreamType = -1;
    position = -1;
    deviceName = "";
    dragingTimeBar = false;
    openAudio = false;
    progressDrag = false;
    progressDragRun = false;
    recording = false;
    largeTimeCount = 0;
    playSearchChannelDay = false;
    playSuccessful = false;
    push = false;
    notOnlyShowTime = true;
    pause = false;
  }

  public int getChannel()
  {
    return channel;
  }

  public int getDay()
  {
    return day;
  }

  public String getDeviceName()
  {
    return deviceName;
  }

  /**
   * Shares the object's monitor with setDvrId, so a read cannot interleave with a write.
   */
  public synchronized int getDvrId()
  {
    return dvrId;
  }

  public long getFlag()
  {
    return flag;
  }

  public int getLargeTimeCount()
  {
    return largeTimeCount;
  }

  public int getMonth()
  {
    return month;
  }

  public int getOldChannel()
  {
    return oldChannel;
  }

  public int getOldDay()
  {
    return oldDay;
  }

  public int getOldDvrId()
  {
    return oldDvrId;
  }

  public int getOldMonth()
  {
    return oldMonth;
  }

  public int getOldStreamType()
  {
    return oldStreamType;
  }

  public int getOldYear()
  {
    return oldYear;
  }

  public int getPlayCount()
  {
    return playCount;
  }

  public int getPlaySpeedIndex()
  {
    return playSpeedIndex;
  }

  public int getPosition()
  {
    return position;
  }

  public SearchChannelObject[] getSearchChannelObjects()
  {
    return searchChannelObjects;
  }

  public int getStreamType()
  {
    return streamType;
  }

  public int getYear()
  {
    return year;
  }

  public boolean isDragingTimeBar()
  {
    return dragingTimeBar;
  }

  public boolean isLoading()
  {
    return loading;
  }

  public boolean isNotOnlyShowTime()
  {
    return notOnlyShowTime;
  }

  public boolean isOpenAudio()
  {
    return openAudio;
  }

  public boolean isPause()
  {
    return pause;
  }

  public boolean isPlaySearchChannelDay()
  {
    return playSearchChannelDay;
  }

  public boolean isPlaySuccessful()
  {
    return playSuccessful;
  }

  public boolean isPlayed()
  {
    return played;
  }

  public boolean isProgressDrag()
  {
    return progressDrag;
  }

  public boolean isProgressDragRun()
  {
    return progressDragRun;
  }

  public boolean isPush()
  {
    return push;
  }

  public boolean isRecording()
  {
    return recording;
  }

  public boolean isReopen()
  {
    return reopen;
  }

  public boolean isStop()
  {
    return stop;
  }

  public synchronized boolean isUsed()
  {
    return used;
  }

  /**
   * Takes the object's lock, but getChannel reads without it.
   */
  public synchronized void setChannel(int i)
  {
    channel = i;
  }

  public void setDay(int i)
  {
    day = i;
  }

  public void setDeviceName(String s)
  {
    deviceName = s;
  }

  public void setDragingTimeBar(boolean flag)
  {
    dragingTimeBar = flag;
  }

  public synchronized void setDvrId(int i)
  {
    dvrId = i;
  }

  public void setFlag(long l)
  {
    flag = l;
  }

  public void setLargeTimeCount(int i)
  {
    largeTimeCount = i;
  }

  public void setLoading(boolean flag)
  {
    loading = flag;
  }

  public void setMonth(int i)
  {
    month = i;
  }

  public void setNotOnlyShowTime(boolean flag)
  {
    notOnlyShowTime = flag;
  }

  public void setOldChannel(int i)
  {
    oldChannel = i;
  }

  public void setOldDay(int i)
  {
    oldDay = i;
  }

  public void setOldDvrId(int i)
  {
    oldDvrId = i;
  }

  public void setOldMonth(int i)
  {
    oldMonth = i;
  }

  public void setOldStreamType(int i)
  {
    oldStreamType = i;
  }

  public void setOldYear(int i)
  {
    oldYear = i;
  }

  public void setOpenAudio(boolean flag)
  {
    openAudio = flag;
  }

  public void setPause(boolean flag)
  {
    pause = flag;
  }

  public void setPlayCount(int i)
  {
    playCount = i;
  }

  public void setPlaySearchChannelDay(boolean flag)
  {
    playSearchChannelDay = flag;
  }

  public void setPlaySpeedIndex(int i)
  {
    playSpeedIndex = i;
  }

  public void setPlaySuccessful(boolean flag)
  {
    playSuccessful = flag;
  }

  public void setPlayed(boolean flag)
  {
    played = flag;
  }

  public void setPosition(int i)
  {
    position = i;
  }

  public void setProgressDrag(boolean flag)
  {
    progressDrag = flag;
  }

  public void setProgressDragRun(boolean flag)
  {
    progressDragRun = flag;
  }

  public void setPush(boolean flag)
  {
    push = flag;
  }

  public void setRecording(boolean flag)
  {
    recording = flag;
  }

  public void setReopen(boolean flag)
  {
    reopen = flag;
  }

  public void setSearchChannelObjects(SearchChannelObject asearchchannelobject[])
  {
    searchChannelObjects = asearchchannelobject;
  }

  public void setStop(boolean flag)
  {
    stop = flag;
  }

  public void setStreamType(int i)
  {
    streamType = i;
  }

  public synchronized void setUsed(boolean flag)
  {
    used = flag;
  }

  public void setYear(int i)
  {
    year = i;
  }
}
