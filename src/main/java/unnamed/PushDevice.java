/*
 * Links a device name to a push id and a company id, with a delete flag. The four-argument
 * constructor takes the flag from its last argument; the three-argument one leaves it false. The
 * flag is also public, so it can change without setmDelFlag.
 */
package unnamed;

public class PushDevice
{
  private String companyId;
  public boolean delFlag;
  private String deviceName;
  private String pushId;

  public PushDevice(String deviceName, String pushId, String companyId, boolean flag)
  {
    delFlag = false;
    this.deviceName = deviceName;
    this.pushId = pushId;
    this.companyId = companyId;
    delFlag = flag;
  }

  public PushDevice(String deviceName, String pushId, String companyId)
  {
    delFlag = false;
    this.deviceName = deviceName;
    this.pushId = pushId;
    this.companyId = companyId;
  }

  public String getmCompanyId()
  {
    return companyId;
  }

  public String getmDeviceName()
  {
    return deviceName;
  }

  public String getmPushId()
  {
    return pushId;
  }

  public boolean ismDelFlag()
  {
    return delFlag;
  }

  public void setmCompanyId(String s)
  {
    companyId = s;
  }

  public void setmDelFlag(boolean flag)
  {
    delFlag = flag;
  }

  public void setmDeviceName(String s)
  {
    deviceName = s;
  }

  public void setmPushId(String s)
  {
    pushId = s;
  }
}
