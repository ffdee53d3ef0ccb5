/*
 * Keeps one SQLite database of devices (dvr_usr), favorite channels (channelinfo), snapshots
 * (images) and recordings (videos), and maps its rows to DeviceInfo, MediaItem and ChannelItem
 * objects. getInstance opens the database through EquipmentDbHelper and caches the manager only
 * when the open succeeded. destroy closes the database and helper and clears the cached instance,
 * so the next getInstance opens it again. The picture and video loaders read flat rows and pass
 * them to progressMediaInfoData, which nests them by device and then by date. Writers escape some
 * strings with AppUtils.sqliteEscape and inline them, and bind the rest as arguments.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DvrDbManager
{
  /**
   * Cached manager. Only getInstance sets it, and only after the open succeeded. destroy clears
   * it.
   */
  private static DvrDbManager instance = null;
  /**
   * Stays null when opening failed and is null after destroy. Most methods use it without a check,
   * so callers need a manager whose open succeeded.
   */
  private SQLiteDatabase db = null;
  private SQLiteOpenHelper dbHelper = null;
  /**
   * Used for resource strings, the failure toast, restoring the database copy and device login.
   * destroy clears it.
   */
  private Context context;

  private DvrDbManager(Context context)
  {
    this.context = context;
    try
    {
      // The database directory is set up from the context before the helper is built, but only
      // when it has not been set yet.
      if (AppPaths.getEyehomedbdir() == null)
        AppUtils.initDBPath(this.context);
      this.dbHelper = new EquipmentDbHelper(this.context);
      // getWritableDatabase may create or upgrade the file. A SQLiteException from it lands in the
      // catch below.
      this.db = this.dbHelper.getWritableDatabase();
    }
    catch (SQLiteException e)
    {
      e.printStackTrace();
      // On failure db stays null and getInstance does not cache the instance.
      Toast.makeText(this.context, "open database failed", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Scans the list in order and compares each child's name exactly. progressMediaInfoData uses it
   * to find an existing date child.
   */
  private boolean checkListChildExist(List children, String name)
  {
    for (MediaItem child : (List<MediaItem>) children)
    {
      if (name.equals(child.getName()))
        return true;
    }
    return false;
  }

  /**
   * Scans the list in order and compares each group's device name exactly. It tells
   * progressMediaInfoData whether to start a new group.
   */
  private boolean checkListGroupExist(List groups, String deviceName)
  {
    for (DeviceGroup group : (List<DeviceGroup>) groups)
    {
      if (deviceName.equals(group.getDeviceName()))
        return true;
    }
    return false;
  }

  /**
   * Returns the text before the first dot, so "a_b_c_1.jpg" gives "a_b_c_1". With no dot, indexOf
   * gives -1, substring throws, and the result is "".
   */
  private String getDateStr(String fileName)
  {
    int dotIndex = fileName.indexOf(".");
    String dateStr = "";
    try
    {
      dateStr = fileName.substring(0, dotIndex);
    }
    catch (Exception e)
    {
    }
    return dateStr;
  }

  /**
   * Synchronized, so concurrent first calls cannot build two cached managers. A manager whose db
   * is null is returned but not cached, so a later call tries the open again.
   */
  public static synchronized DvrDbManager getInstance(Context context)
  {
    if (instance == null)
    {
      DvrDbManager manager = new DvrDbManager(context);
      if (manager.db == null)
        return manager;
      instance = manager;
    }
    return instance;
  }

  /**
   * Joins the first three underscore fields with hyphens: "a_b_c_1" gives "a-b-c". Input with
   * fewer than three fields, such as the "" from getDateStr, throws
   * ArrayIndexOutOfBoundsException.
   */
  private String getListChildName(String dateStr)
  {
    String[] parts = dateStr.split("_");
    return parts[0] + "-" + parts[1] + "-" + parts[2];
  }

  /**
   * Needs a dot and at least six underscore fields before it. "a_b_c_d_e_f.jpg" gives "a-b-c
   * d:e:f", with two spaces between the date and time parts. Other input throws, which the loaders
   * catch.
   */
  private String getMeidaName(String fileName)
  {
    String[] parts = fileName.substring(0, fileName.indexOf(".")).split("_");
    return parts[0] + "-" + parts[1] + "-" + parts[2] + "  " + parts[3] + ":" + parts[4] + ":" + parts[5];
  }

  // Groups media entries by device and, within a device, by date; the input is expected to be sorted by device name.
  private List progressMediaInfoData(List mediaInfos)
  {
    ArrayList groups = new ArrayList();
    MediaItem mediaItem = null;
    DeviceGroup deviceGroup = null;
    // deviceGroup and mediaItem hold the last group and the last child created. A row for an
    // already seen device is added to the last group, so a device's rows must be contiguous.
    for (ChannelItem channelItem : (List<ChannelItem>) mediaInfos)
    {
      if (!checkListGroupExist(groups, channelItem.getDeviceName()))
      {
        // The first row of a device creates its group and its first date child at once.
        deviceGroup = new DeviceGroup(channelItem.getDeviceName());
        String dateStr = getDateStr(channelItem.getImageName());
        mediaItem = new MediaItem(channelItem.getDeviceName(), getListChildName(dateStr), channelItem.getChannel(), channelItem.getImageName());
        deviceGroup.getListChilds().add(mediaItem);
        mediaItem.getMediaInfoList().add(channelItem);
        groups.add(deviceGroup);
      }
      else
      {
        String childName = getListChildName(getDateStr(channelItem.getImageName()));
        // Only the current group's children are checked. Example for device D with images
        // a_b_c_1.jpg, a_b_c_2.jpg and a_b_d_1.jpg: the first row creates child "a-b-c", the
        // second finds it, and the third creates "a-b-d".
        if (!checkListChildExist(deviceGroup.getListChilds(), childName))
        {
          mediaItem = new MediaItem(channelItem.getDeviceName(), childName, channelItem.getChannel(), channelItem.getImageName());
          deviceGroup.getListChilds().add(mediaItem);
        }
        // The row goes to the child created last, not to the one found by the check. Rows of one
        // date must therefore also be contiguous.
        mediaItem.getMediaInfoList().add(channelItem);
      }
    }
    return groups;
  }

  /**
   * Any exception from the probe query, whether a missing table or a null db, is reported as
   * false.
   */
  public boolean checkDBTableExist()
  {
    boolean exists;
    try
    {
      Cursor cursor = this.db.rawQuery("select * from dvr_usr ", null);
      if (cursor != null)
        cursor.close();
      exists = true;
    }
    catch (Exception e)
    {
      exists = false;
    }
    return exists;
  }

  /**
   * Removes the device row and its channelinfo rows. Its images and videos rows are left in place.
   */
  public void delDevice(String deviceName)
  {
    String escapedName = AppUtils.sqliteEscape(deviceName);
    this.db.execSQL("delete from dvr_usr where devicename='" + escapedName + "'");
    this.db.execSQL("delete from channelinfo where devicename='" + escapedName + "'");
  }

  public void deleteAllFavorites(String deviceName)
  {
    String escapedName = AppUtils.sqliteEscape(deviceName);
    this.db.execSQL("delete from channelinfo where devicename='" + escapedName + "'");
  }

  public void deleteFavorite(String deviceName, int channel)
  {
    String escapedName = AppUtils.sqliteEscape(deviceName);
    // The channel is compared with the chnum column as written by saveFavorite.
    this.db.execSQL("delete from channelinfo where devicename='" + escapedName + "' and chnum=" + channel);
  }

  public void deletePicture(String deviceName, String imageName)
  {
    String escapedName = AppUtils.sqliteEscape(deviceName);
    // The device name is escaped and inlined, while the image name is bound as an argument.
    this.db.execSQL("delete from images where devicename='" + escapedName + "' and imagename=?", new Object[] { String.valueOf(imageName) });
  }

  public void deleteRecord(String deviceName, String videoName)
  {
    String escapedName = AppUtils.sqliteEscape(deviceName);
    this.db.execSQL("delete from videos where devicename='" + escapedName + "' and videoname=?", new Object[] { String.valueOf(videoName) });
  }

  /**
   * Closes the database before its helper and clears the static instance and context. Any later
   * call on this object fails on the null fields.
   */
  public void destroy()
  {
    if (this.db != null)
    {
      this.db.close();
      this.db = null;
    }
    if (this.dbHelper != null)
    {
      this.dbHelper.close();
      this.dbHelper = null;
    }
    if (instance != null)
      instance = null;
    if (this.context != null)
      this.context = null;
  }

  /**
   * Returns null, not an empty array, when the query fails or there are no rows. With a null db
   * the message is printed, rawQuery throws, and null is returned.
   */
  public DeviceInfo[] getAllDevices()
  {
    DeviceInfo[] devices = null;
    if (this.db == null)
      System.err.println("DB invalid status");
    Cursor cursor;
    try
    {
      cursor = this.db.rawQuery("select * from dvr_usr ", null);
      if (cursor == null)
        return devices;
    }
    catch (Exception e)
    {
      return devices;
    }
    if (cursor.getCount() == 0)
    {
      cursor.close();
    }
    else
    {
      devices = new DeviceInfo[cursor.getCount()];
      // Only the name and channel count are found by column name. The other fields are read by
      // position: 0 id, 2 ip, 3 port, 4 user, 5 password, 7 ddnsid, 8 ddns flag, 9 push id, 10
      // push-used flag. This matches the value order used by the inserts.
      int nameIndex = cursor.getColumnIndex("devicename");
      int channelNumIndex = cursor.getColumnIndex("chnum");
      int index = 0;
      while (cursor.moveToNext())
      {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDvrId(cursor.getInt(0));
        deviceInfo.setDeviceName(cursor.getString(nameIndex));
        deviceInfo.setDeviceIP(cursor.getString(2));
        deviceInfo.setDevicePort(cursor.getInt(3));
        deviceInfo.setUsrName(cursor.getString(4));
        deviceInfo.setUsrPassword(cursor.getString(5));
        deviceInfo.setChannelNum(cursor.getInt(channelNumIndex));
        deviceInfo.setDdnsid(cursor.getString(7));
        int useDdnsId = cursor.getInt(8);
        deviceInfo.setPushId(cursor.getString(9));
        // The p2p type comes from the push id string, not from the ddnsid column.
        deviceInfo.setP2pType(AppUtils.checkDDNSIDType(deviceInfo.getPushId()));
        if (cursor.getInt(10) == 1)
          deviceInfo.setUsedPush(true);
        else
          deviceInfo.setUsedPush(false);
        if (useDdnsId == 1)
          deviceInfo.setUseDDNSid(true);
        else
          deviceInfo.setUseDDNSid(false);
        devices[index] = deviceInfo;
        index++;
      }
      cursor.close();
    }
    return devices;
  }

  /**
   * Returns -1 when the query fails or no row matches. Otherwise it returns the id of the last
   * matching row, so with duplicate names the later row wins.
   */
  public int getDBid(String deviceName)
  {
    int id = -1;
    String escapedName = AppUtils.sqliteEscape(deviceName);
    Cursor cursor;
    try
    {
      cursor = this.db.rawQuery("select * from dvr_usr where devicename='" + escapedName + "'", null);
      if (cursor == null)
        return id;
    }
    catch (Exception e)
    {
      return id;
    }
    if (cursor.getCount() == 0)
    {
      cursor.close();
    }
    else
    {
      id = 0;
      while (cursor.moveToNext())
        id = cursor.getInt(0);
      cursor.close();
    }
    return id;
  }

  /**
   * Maps columns the same way as getAllDevices, but returns an empty list instead of null when
   * nothing can be read.
   */
  public List getDeviceList()
  {
    ArrayList devices = new ArrayList();
    if (this.db == null)
      System.err.println("DB invalid status");
    Cursor cursor;
    try
    {
      cursor = this.db.rawQuery("select * from dvr_usr ", null);
      if (cursor == null)
        return devices;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return devices;
    }
    if (cursor.getCount() == 0)
    {
      cursor.close();
    }
    else
    {
      int nameIndex = cursor.getColumnIndex("devicename");
      int channelNumIndex = cursor.getColumnIndex("chnum");
      while (cursor.moveToNext())
      {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDvrId(cursor.getInt(0));
        deviceInfo.setDeviceName(cursor.getString(nameIndex));
        deviceInfo.setDeviceIP(cursor.getString(2));
        deviceInfo.setDevicePort(cursor.getInt(3));
        deviceInfo.setUsrName(cursor.getString(4));
        deviceInfo.setUsrPassword(cursor.getString(5));
        deviceInfo.setChannelNum(cursor.getInt(channelNumIndex));
        deviceInfo.setDdnsid(cursor.getString(7));
        int useDdnsId = cursor.getInt(8);
        deviceInfo.setPushId(cursor.getString(9));
        deviceInfo.setP2pType(AppUtils.checkDDNSIDType(deviceInfo.getPushId()));
        if (cursor.getInt(10) == 1)
          deviceInfo.setUsedPush(true);
        else
          deviceInfo.setUsedPush(false);
        if (useDdnsId == 1)
          deviceInfo.setUseDDNSid(true);
        else
          deviceInfo.setUseDDNSid(false);
        devices.add(deviceInfo);
      }
      cursor.close();
    }
    return devices;
  }

  public SQLiteDatabase getSqlDB()
  {
    return this.db;
  }

  public void insertEyeHomeDevice(String deviceName, String deviceIp, int devicePort, String ddnsId, String userName, String password, int channelNum, int useDdnsId, String pushId)
  {
    String escapedName = AppUtils.sqliteEscape(deviceName);
    String escapedPassword = AppUtils.sqliteEscape(password);
    // The name, user and password are escaped and inlined. Port, channel count and the DDNS flag
    // are inlined as quoted literals, while ip, ddnsid and push id are bound. The final push-used
    // column starts at '0'.
    String sql = "insert into dvr_usr values(null,'" + escapedName + "',?,'" + devicePort + "','" + AppUtils.sqliteEscape(userName) + "','" + escapedPassword + "','" + channelNum + "',?,'" + useDdnsId + "',?,'0'); ";
    // String.valueOf on a null reference gives "null", so a null argument is stored as the text
    // "null".
    Object[] bindArgs = new Object[] { String.valueOf(deviceIp), String.valueOf(ddnsId), String.valueOf(pushId) };
    try
    {
      this.db.execSQL(sql, bindArgs);
    }
    catch (Exception e)
    {
      // The database file may be missing or outdated; restore it and retry once.
      AppUtils.copyDatabase(this.context, true);
      // The retry runs only once, and a second failure propagates to the caller.
      this.db.execSQL(sql, bindArgs);
    }
  }

  /**
   * For each device, looks for a row with the same name, port, user, password, DDNS flag and
   * address, and inserts only when none is found. It then queries again to copy the stored id into
   * the DeviceInfo, and logs in only the newly inserted devices.
   */
  public void insertEyeHomeDevices(List devices)
  {
    if ((devices == null) || (devices.size() == 0))
      return;
    int size = devices.size();
    for (int i = 0; i < size; i++)
    {
      DeviceInfo deviceInfo = (DeviceInfo)devices.get(i);
      String useDdnsId = "0";
      if (deviceInfo.isUseDDNSid())
        useDdnsId = "1";
      String usedPush = "0";
      if (deviceInfo.isUsedPush())
        usedPush = "1";
      String[] selectionArgs = new String[6];
      selectionArgs[0] = deviceInfo.getDeviceName();
      selectionArgs[1] = String.valueOf(deviceInfo.getDevicePort());
      selectionArgs[2] = deviceInfo.getUsrName();
      selectionArgs[3] = deviceInfo.getUsrPassword();
      selectionArgs[4] = useDdnsId;
      // The sixth argument matches the address in use: the DDNS id when the flag is set, otherwise
      // the ip.
      if (deviceInfo.isUseDDNSid())
        selectionArgs[5] = deviceInfo.getDdnsid();
      else
        selectionArgs[5] = deviceInfo.getDeviceIP();
      StringBuffer query = new StringBuffer();
      query.append("select * from dvr_usr where devicename= ? ");
      query.append("and deviceport= ? and usrname = ? and usrpwd = ? and useddnsid= ? ");
      if (deviceInfo.isUseDDNSid())
        query.append("and ddnsid = ? ");
      else
        query.append("and deviceip = ? ");
      Cursor existingCursor = this.db.rawQuery(query.toString(), selectionArgs);
      int alreadyExists;
      // A null cursor counts as an existing device, so no insert happens.
      if ((existingCursor != null) && (existingCursor.getCount() == 0))
      {
        this.db.execSQL("insert into dvr_usr values(null,?,?,'" + deviceInfo.getDevicePort() + "',?,?,'" + deviceInfo.getChannelNum() + "',?,'" + useDdnsId + "',?,'" + usedPush + "'); ",
            new Object[] { String.valueOf(deviceInfo.getDeviceName()), String.valueOf(deviceInfo.getDeviceIP()), String.valueOf(deviceInfo.getUsrName()), String.valueOf(deviceInfo.getUsrPassword()), String.valueOf(deviceInfo.getDdnsid()), String.valueOf(deviceInfo.getPushId()) });
        alreadyExists = 0;
      }
      else
      {
        alreadyExists = 1;
      }
      if (existingCursor != null)
        existingCursor.close();
      Cursor insertedCursor = this.db.rawQuery(query.toString(), selectionArgs);
      // The id is copied back only when exactly one row matches. With duplicate rows, dvrId keeps
      // its previous value.
      if ((insertedCursor != null) && (1 == insertedCursor.getCount()))
      {
        insertedCursor.moveToNext();
        deviceInfo.setDvrId(insertedCursor.getInt(0));
      }
      // Login runs after the id has been set, so the DeviceInfo passed in carries its database id.
      if (alreadyExists == 0)
        AppUtils.loginDevices(deviceInfo, this.context);
      if (insertedCursor != null)
        insertedCursor.close();
    }
  }

  /**
   * count(*) always returns one row, and the result is true when that count is one or more.
   */
  public boolean isDeviceNameDuplicate(String deviceName)
  {
    String sql = "select count(*) from dvr_usr where devicename='" + AppUtils.sqliteEscape(deviceName) + "'";
    Cursor cursor = this.db.rawQuery(sql, null);
    if ((cursor != null) && (cursor.getCount() >= 1))
    {
      cursor.moveToFirst();
      if (cursor.getInt(0) >= 1)
      {
        cursor.close();
        return true;
      }
    }
    if (cursor != null)
      cursor.close();
    return false;
  }

  public boolean isFavorite(String deviceName, int channel)
  {
    boolean favorite = false;
    Cursor cursor = null;
    try
    {
      String escapedName = AppUtils.sqliteEscape(deviceName);
      // Matches only rows whose favorite column is 1. saveFavorite writes that value.
      cursor = this.db.rawQuery("select * from channelinfo where devicename='" + escapedName + "' and favorite=1 and chnum=" + channel, null);
      if ((cursor != null) && (cursor.getCount() > 0))
        favorite = true;
    }
    catch (Exception e)
    {
      favorite = false;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return favorite;
  }

  /**
   * Returns null for null input. Every device gets a group, even one without channelinfo rows. Its
   * children are generated channel items whose favorite flag is copied from matching rows.
   */
  public List loadAllChannelInFavorite(DeviceInfo[] devices)
  {
    List groups = new ArrayList();
    if (devices == null)
      return null;
    for (DeviceInfo deviceInfo : devices)
    {
      String deviceName = deviceInfo.getDeviceName();
      int channelNum = deviceInfo.getChannelNum();
      DeviceGroup deviceGroup = new DeviceGroup(deviceName);
      // Items are numbered by their 0-based channel index, which is the value saveFavorite stores
      // in chnum.
      List channels = loadChannelInfo(deviceName, channelNum);
      if ((channels != null) && (channels.size() > 0))
        deviceGroup.getListChilds().addAll(channels);
      groups.add(deviceGroup);
      Cursor cursor = this.db.rawQuery("select devicename, chnum, favorite from channelinfo where devicename='" + AppUtils.sqliteEscape(deviceName) + "'", null);
      if (cursor == null)
        continue;
      if (cursor.getCount() == 0)
      {
        cursor.close();
        continue;
      }
      while (cursor.moveToNext())
      {
        String rowDeviceName = cursor.getString(0);
        int channel = cursor.getInt(1);
        int favoriteFlag = cursor.getInt(2);
        for (MediaItem mediaItem : (List<MediaItem>) channels)
        {
          // A row updates an item only when both the device name and the channel index match. With
          // duplicate rows, the last one read sets the flag.
          if (mediaItem.getDeviceName().equals(rowDeviceName) && (mediaItem.getChannel() == channel))
            mediaItem.setFavoriteFlag(favoriteFlag);
        }
      }
      cursor.close();
    }
    return groups;
  }

  /**
   * Each name is a string resource, a space and a two-digit 1-based number: index 0 gives "01",
   * index 9 gives "10". A count of zero or less gives an empty list.
   */
  public List loadChannelInfo(String deviceName, int channelCount)
  {
    ArrayList channels = new ArrayList();
    for (int i = 0; i < channelCount; i++)
    {
      String channelName;
      // Indexes below 9 show numbers 1 to 9, which get a leading zero.
      if (i < 9)
        channelName = this.context.getString(2131492899) + " 0" + (i + 1);
      else
        channelName = this.context.getString(2131492899) + " " + (i + 1);
      channels.add(new MediaItem(deviceName, channelName, i, null));
    }
    return channels;
  }

  /**
   * Returns null for null input. Only rows with favorite equal to 1 are kept, and each name is
   * prefixed with the device name and a hyphen: channel 11 of device D shows as D-, the label,
   * then " 12".
   */
  public List loadFavoriteChannels(DeviceInfo[] devices)
  {
    if (devices == null)
      return null;
    ArrayList favorites = new ArrayList();
    for (DeviceInfo deviceInfo : devices)
    {
      String deviceName = deviceInfo.getDeviceName();
      Cursor cursor = this.db.rawQuery("select chnum, favorite from channelinfo where devicename='" + AppUtils.sqliteEscape(deviceName) + "'", null);
      if (cursor == null)
        continue;
      if (cursor.getCount() == 0)
      {
        cursor.close();
        continue;
      }
      while (cursor.moveToNext())
      {
        int channel = cursor.getInt(0);
        if (cursor.getInt(1) != 1)
          continue;
        String channelName;
        if (channel < 9)
          channelName = deviceName + "-" + this.context.getString(2131492899) + " 0" + (channel + 1);
        else
          channelName = deviceName + "-" + this.context.getString(2131492899) + " " + (channel + 1);
        favorites.add(new MediaItem(deviceName, channelName, channel, null));
      }
      cursor.close();
    }
    return favorites;
  }

  public List loadLocalVideoData()
  {
    ArrayList mediaInfos = new ArrayList();
    Cursor cursor = null;
    try
    {
      // GROUP BY collapses duplicate device and video pairs. The image name and channel come from
      // one of the grouped rows.
      cursor = this.db.rawQuery("select devicename,videoname,imagename,channel from videos group by devicename,videoname", null);
      // Returns null instead of an empty list when nothing is stored. Any exception, such as a bad
      // image name in getMeidaName, also returns null, and finally still closes the cursor.
      if ((cursor == null) || (cursor.getCount() == 0))
        return null;
      while (cursor.moveToNext())
      {
        String deviceName = cursor.getString(0);
        String videoName = cursor.getString(1);
        String imageName = cursor.getString(2);
        int channel = cursor.getInt(3);
        // The display name is built from the image name, and the video name is kept alongside it.
        mediaInfos.add(new ChannelItem(deviceName, channel, getMeidaName(imageName), imageName, videoName));
      }
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    // Grouping runs after the cursor is closed, working only on the collected list.
    return progressMediaInfoData(mediaInfos);
  }

  public List loadPictureData()
  {
    ArrayList mediaInfos = new ArrayList();
    Cursor cursor = null;
    try
    {
      // GROUP BY collapses duplicate device and image pairs, so each picture is listed once.
      cursor = this.db.rawQuery("select devicename,imagename,channel from images group by devicename,imagename", null);
      if ((cursor == null) || (cursor.getCount() == 0))
        return null;
      while (cursor.moveToNext())
      {
        String deviceName = cursor.getString(0);
        String imageName = cursor.getString(1);
        int channel = cursor.getInt(2);
        // Pictures have no video, so an empty string is passed in its place.
        mediaInfos.add(new ChannelItem(deviceName, channel, getMeidaName(imageName), imageName, ""));
      }
    }
    catch (Exception e)
    {
      return null;
    }
    finally
    {
      if (cursor != null)
        cursor.close();
    }
    return progressMediaInfoData(mediaInfos);
  }

  public void saveFavorite(String deviceName, int channel)
  {
    String escapedName = AppUtils.sqliteEscape(deviceName);
    // The channel number is written into two columns, followed by seven empty columns and favorite
    // '1'. Calling it twice adds a second row, and deleteFavorite removes every row for that
    // channel.
    this.db.execSQL("insert into channelinfo values(null,'" + escapedName + "', '" + channel + "', '" + channel + "', '','','','','','','1');");
  }

  public void savePicture(String deviceName, int channel, String imageName)
  {
    String channelStr = "";
    // The stored channel is 1-based: channel 0 gives "1". A negative channel is stored as an empty
    // string.
    if (channel >= 0)
      channelStr = "" + (channel + 1);
    String sql = "insert into images values(null, '" + AppUtils.sqliteEscape(deviceName) + "', '" + channelStr + "', ?)";
    this.db.execSQL(sql, new Object[] { String.valueOf(imageName) });
  }

  public void saveRecord(String deviceName, int channel, String imageName, String videoName)
  {
    // The channel is stored 1-based with no check for negatives, so -1 is stored as "0".
    String sql = "insert into videos values(null, '" + AppUtils.sqliteEscape(deviceName) + "', '" + (channel + 1) + "', ?, ?)";
    this.db.execSQL(sql, new Object[] { String.valueOf(imageName), String.valueOf(videoName) });
  }

  /**
   * The row is chosen by its id column, as returned by getDBid or read into DeviceInfo.
   */
  public void updataDevPushID(String pushId, int id)
  {
    String sql = "update dvr_usr set pushid=? where id='" + id + "'";
    this.db.execSQL(sql, new Object[] { String.valueOf(pushId) });
  }

  public void updataPasswd(String password, int id)
  {
    this.db.execSQL("update dvr_usr set usrpwd=? where id='" + id + "'", new Object[] { String.valueOf(password) });
  }

  /**
   * Moves every images row from the old device name to the new one, so pictures stay listed under
   * a renamed device.
   */
  public void updataPictureName(String newDeviceName, String oldDeviceName)
  {
    String sql = "update images set devicename=? where devicename=?";
    this.db.execSQL(sql, new Object[] { String.valueOf(newDeviceName), String.valueOf(oldDeviceName) });
  }

  /**
   * Moves every videos row from the old device name to the new one, so recordings stay listed
   * under a renamed device.
   */
  public void updataVideoName(String newDeviceName, String oldDeviceName)
  {
    String sql = "update videos set devicename=? where devicename=?";
    this.db.execSQL(sql, new Object[] { String.valueOf(newDeviceName), String.valueOf(oldDeviceName) });
  }

  /**
   * Rewrites every column except id and the push-used flag for the given id. The name, user and
   * password are escaped and inlined, while ip, ddnsid and push id are bound.
   */
  public void updateEyeHomeDevice(String deviceName, String deviceIp, int devicePort, String ddnsId, String userName, String password, int channelNum, int useDdnsId, String pushId, int id)
  {
    String escapedName = AppUtils.sqliteEscape(deviceName);
    String escapedPassword = AppUtils.sqliteEscape(password);
    String sql = "update dvr_usr set devicename='" + escapedName + "',deviceip=?,deviceport='" + devicePort + "',ddnsid=?,usrname='" + AppUtils.sqliteEscape(userName) + "',usrpwd='" + escapedPassword + "'" + ",chnum=" + channelNum + "," + "useddnsid=" + useDdnsId + "," + "pushid=? where id='" + id + "'";
    this.db.execSQL(sql, new Object[] { String.valueOf(deviceIp), String.valueOf(ddnsId), String.valueOf(pushId) });
  }

  public void updateFavorite(String newDeviceName, String oldDeviceName)
  {
    // Both names are escaped and inlined, and every channelinfo row of the old name is moved to
    // the new one.
    String sql = "update channelinfo set devicename='" + AppUtils.sqliteEscape(newDeviceName) + "' where devicename='" + AppUtils.sqliteEscape(oldDeviceName) + "'";
    this.db.execSQL(sql);
  }
}
