/*
 * Singleton that holds the in-memory device list, logs devices in through the netSdk and turns
 * connection callbacks into Handler messages. Each login runs deviceLogin on a worker thread.
 * Results arrive through onCreateCallBack for P2P connections and through viewInfoUpdate for login
 * status. Those results are passed on to addDevHandler, playHandler or the internal
 * MessageHandler, which acts on them. Two per-device flags let a new login cancel one in progress:
 * loginThreadRunning and loginThreadStop. A timestamp flag set per attempt lets status reports be
 * matched to the latest login. Callers get the instance, fill the list, then start logins; the UI
 * handlers can be set at any time and are optional.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.example.gooanliansdk.GooLinkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceManager implements GooLinkClient.GooLinkCallBack, ViewObserver
{
    private static final String TAG = DeviceManager.class.getSimpleName();
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static DeviceManager instance = null;
    DvrDbManager deviceDatabase;
    /**
     * Kept ordered by dvr id by insertDevice and getAllDevices; insertDevices and removals do not
     * re-sort it.
     */
    private List devices;
    private Context context;
    public DeviceApi netSdk;
    /**
     * Optional receiver for connect and login progress; while null, those progress messages are
     * skipped.
     */
    Handler addDevHandler;
    /**
     * Internal MessageHandler that turns status codes into follow-up work such as result threads,
     * logouts and relogins.
     */
    Handler deviceHandler;
    /**
     * Optional receiver of code 125 for credential errors and for code 605.
     */
    Handler playHandler;
    Comparator deviceComparator;

    private DeviceManager(Context context)
    {
        devices = new ArrayList();
        netSdk = null;
        addDevHandler = null;
        deviceHandler = null;
        playHandler = null;
        deviceComparator = new DeviceComparator(this);
        // Only a non-null context is stored; the database lookup below receives the argument as
        // given.
        if (context != null)
        {
            this.context = context;
        }

        netSdk = DeviceApi.getInstance();
        netSdk.init();
        if (deviceDatabase == null)
        {
            deviceDatabase = DvrDbManager.getInstance(context);
        }

        // The handler holds this manager weakly. Registering with the dispatcher routes login
        // status reports into viewInfoUpdate.
        deviceHandler = new MessageHandler(this);
        DeviceDataDispatcher.getInstance().registerObserver(this);
    }

    /**
     * True when no device with this dvr id remains in the list. The login paths use it to drop
     * work for a device removed in the meantime.
     */
    private boolean checkDeviceIsDel(int dvrID)
    {
        DeviceInfo deviceInfo = this.getEyeHomeDeviceByDvrID(dvrID);
        return deviceInfo == null;
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore it.
     */
    public static synchronized DeviceManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DeviceManager(context);
        }

        return instance;
    }

    /**
     * Runs the relogin on a new thread because deviceLogin can sleep and block for a long time.
     */
    final void loginDevAgainByDvrId(int dvrId)
    {
        (new DeviceReloginThread(this, dvrId)).start();
    }

    public synchronized void deleteAllDevices()
    {
        this.devices.clear();
    }

    /**
     * Removes the device by equals only; it does not log the device out in the SDK.
     */
    public synchronized void deleteDevices(DeviceInfo deviceInfo)
    {
        this.devices.remove(deviceInfo);
    }

    /**
     * Blocking login for one device. It returns the SDK result, or -1 when the info is null, a
     * stop was requested while waiting on DDNS, or the device left the list. Both thread classes
     * call it off the main thread.
     */
    public int deviceLogin(DeviceInfo deviceInfo)
    {
        if (deviceInfo != null)
        {
            Message message;
            String ddnsid = deviceInfo.getDdnsid();
            String deviceIP = deviceInfo.getDeviceIP();
            int devicePort = deviceInfo.getDevicePort();
            // Both stay 0 for a device that does not use a DDNS id, so it logs in by its stored IP
            // and port with login type 0.
            int ddnsType = 0;
            int loginType = 0;

            // 发 login connecting
            if (this.addDevHandler != null)
            {
                // Code 602 with NetMsgConnectStart tells addDevHandler that connecting has begun
                // for this dvr id, before any network work.
                message = this.addDevHandler.obtainMessage();
                message.what = 602;
                message.arg1 = NetMessageCode.NetMsgConnectStart.getValue();
                message.arg2 = deviceInfo.getDvrId();
                this.addDevHandler.sendMessage(message);
            }

            // With resetPort pending, the SDK entry is first pointed at loopback with port -1; the
            // new address is applied further down.
            if (deviceInfo.isResetPort() && deviceInfo.isUseDDNSid())
            {
                this.netSdk.resetIPAndPort(deviceInfo.getDvrId(), "127.0.0.1", -1);
            }

            // Marks a login in progress. The login threads wait on this flag and set stop to
            // cancel it. The connect counter used by viewInfoUpdate restarts at 0 for each
            // attempt.
            deviceInfo.setLoginThreadRunning(true);
            deviceInfo.setConnectCount(0);
            if (deviceInfo.isUseDDNSid())
            {
                deviceInfo.setP2pType(AppUtils.checkDDNSIDType(deviceInfo.getDdnsid()));
                // A derived type of 0 takes the DDNS query path below; any other type logs in
                // through the id itself with login type 1.
                ddnsType = AppUtils.checkDDNSIDType(deviceInfo.getDdnsid());
                deviceInfo.setP2pType(ddnsType);
                if (deviceInfo.getP2pType() == 0)
                {
                    DdnsQuery ddnsQuery = new DdnsQuery();
                    ArrayList queryResult = ddnsQuery.getQueryResult(ddnsid);

                    // Retries about once a second, using two 500 ms sleeps, until the query
                    // returns an address, the device is deleted, or a stop is requested. Each
                    // retry reports a fail and then a fresh start to addDevHandler.
                    while (true)
                    {
                        if (this.checkDeviceIsDel(deviceInfo.getDvrId()))
                        {
                            // Breaking out for a deleted device leads to the deletion check after
                            // this block, which returns -1.
                            break;
                        }

                        if (deviceInfo.isLoginThreadStop())
                        {
                            // Clearing running ends the wait of the thread that asked for the
                            // stop, so it can start its own login.
                            deviceInfo.setLoginThreadRunning(false);
                            deviceInfo.setLoginThreadStop(false);
                            return -1;
                        }

                        if (queryResult != null)
                        {
                            // The query result carries the address at index 0 and the port, as a
                            // string, at index 1.
                            deviceIP = (String)queryResult.get(0);
                            devicePort = Integer.parseInt((String)queryResult.get(1));
                            break;
                        }

                        try
                        {
                            Thread.sleep(500L);
                        }
                        catch (InterruptedException e)
                        {
                            ;
                        }

                        if (this.addDevHandler != null)
                        {
                            message = this.addDevHandler.obtainMessage();
                            message.what = 602;
                            message.arg1 = NetMessageCode.NetMsgConnectFail.getValue();
                            message.arg2 = deviceInfo.getDvrId();
                            this.addDevHandler.sendMessage(message);
                        }

                        try
                        {
                            Thread.sleep(500L);
                        }
                        catch (InterruptedException e)
                        {
                            ;
                        }

                        if (this.addDevHandler != null)
                        {
                            message = this.addDevHandler.obtainMessage();
                            message.what = 602;
                            message.arg1 = NetMessageCode.NetMsgConnectStart.getValue();
                            message.arg2 = deviceInfo.getDvrId();
                            this.addDevHandler.sendMessage(message);
                        }

                        // The loop top checks the new result on the next pass.
                        queryResult = ddnsQuery.getQueryResult(ddnsid);
                    }
                }

                // For example, a DDNS id of nonzero type uses the id string as the address with
                // login type 1, while type 0 uses the IP and port from the query.
                if (deviceInfo.isUseDDNSid() && deviceInfo.getP2pType() != 0)
                {
                    loginType = 1;
                    deviceIP = ddnsid;
                }
                else
                {
                    loginType = 0;
                }
            }

            deviceInfo.setLoginType(loginType);
            // Address, port as text, user name and password, in the order loginDevice takes them.
            String[] userInfo = new String[]{deviceIP, String.valueOf(devicePort), deviceInfo.getUsrName(), deviceInfo.getUsrPassword()};
            if (userInfo[3] == null)
            {
                // A null password is sent as a single space.
                userInfo[3] = " ";
            }

            // Covers a deletion during the DDNS wait as well as one before it. Here stop is left
            // true, unlike the cancel path above.
            if (this.checkDeviceIsDel(deviceInfo.getDvrId()))
            {
                deviceInfo.setLoginThreadRunning(false);
                deviceInfo.setLoginThreadStop(true);
                return -1;
            }
            else
            {
                if (this.addDevHandler != null)
                {
                    message = this.addDevHandler.obtainMessage();
                    message.what = 602;
                    message.arg1 = NetMessageCode.NetMsgConnectStart.getValue();
                    message.arg2 = deviceInfo.getDvrId();
                    this.addDevHandler.sendMessage(message);
                }

                int result = 0;
                // A pending reset for a DDNS device of nonzero type only re-addresses the existing
                // SDK entry and clears the reset flag, with no new login call.
                if (deviceInfo.isResetPort() && deviceInfo.isUseDDNSid() && deviceInfo.getP2pType() != 0)
                {
                    result = this.netSdk.resetIPAndPort(deviceInfo.getDvrId(), userInfo[0], devicePort);
                    deviceInfo.setResetPort(false);
                }
                else
                {
                    // The timestamp goes to the SDK with the login. viewInfoUpdate drops reports
                    // whose flag differs, so results of an older attempt are ignored.
                    deviceInfo.setFlag(System.currentTimeMillis());
                    result = this.netSdk.loginDevice(userInfo[0], userInfo[1], userInfo[2], userInfo[3], ddnsid, loginType, deviceInfo.getDvrId(), ddnsType, deviceInfo.getFlag());
                }

                // Running is cleared once the SDK call returns; the logged-in flag is set later by
                // the 604 handling in MessageHandler.
                deviceInfo.setLoginThreadRunning(false);
                return result;
            }
        }

        return -1;
    }

    /**
     * Only dvrId and removeFromList affect the result. The list removal happens under the lock;
     * the SDK logout runs after the lock is released.
     */
    public void deviceLogout(int dvrId, boolean useDDNSid, int p2pType, String ddnsid, boolean removeFromList)
    {
        if (removeFromList)
        {
            synchronized (this)
            {
                int position = this.getEyeHomeDeviceInPos(dvrId);
                if (position >= 0)
                {
                    this.devices.remove(position);
                }
            }
        }

        if (this.netSdk != null)
        {
            this.netSdk.logoutDevice(dvrId);
        }
    }

    public void deviceLogout(DeviceInfo deviceInfo)
    {
        // Skips devices no longer in the list. Both login flags are cleared after the SDK logout,
        // so a later login does not wait or stop.
        if (this.netSdk != null && deviceInfo != null && !this.checkDeviceIsDel(deviceInfo.getDvrId()))
        {
            this.netSdk.logoutDevice(deviceInfo.getDvrId());
            if (deviceInfo.isUseDDNSid() && deviceInfo.getP2pType() == 2)
            {
                ;
            }

            deviceInfo.setLoginThreadRunning(false);
            deviceInfo.setLoginThreadStop(false);
        }
    }

    /**
     * Sorts the stored list in place, then copies it. Returns null, not an empty array, when there
     * are no devices.
     */
    public synchronized DeviceInfo[] getAllDevices()
    {
        DeviceInfo[] result = null;
        int size = this.devices.size();
        if (size > 0)
        {
            Collections.sort(this.devices, this.deviceComparator);
            result = new DeviceInfo[size];

            for(int index = 0; index < size; ++index)
            {
                result[index] = (DeviceInfo)this.devices.get(index);
            }
        }

        return result;
    }

    /**
     * Linear scan that returns the first match. Devices with a null DDNS id are skipped, and a
     * null argument matches nothing.
     */
    public DeviceInfo getEyeHomeDeviceByDDNSID(String ddnsid)
    {
        DeviceInfo found = null;
        int size = this.devices.size();

        for(int index = 0; index < size; ++index)
        {
            DeviceInfo device = (DeviceInfo)this.devices.get(index);
            if (device.getDdnsid() != null && device.getDdnsid().equals(ddnsid))
            {
                found = device;
                break;
            }
        }

        return found;
    }

    /**
     * Expects every stored device to have a non-null name, since equals is called on it.
     */
    public DeviceInfo getEyeHomeDeviceByDevName(String deviceName)
    {
        DeviceInfo found = null;
        int size = this.devices.size();

        for(int index = 0; index < size; ++index)
        {
            DeviceInfo device = (DeviceInfo)this.devices.get(index);
            if (device.getDeviceName().equals(deviceName))
            {
                found = device;
                break;
            }
        }

        return found;
    }

    /**
     * The only synchronized lookup; checkDeviceIsDel and MessageHandler go through it.
     */
    public synchronized DeviceInfo getEyeHomeDeviceByDvrID(int dvrId)
    {
        DeviceInfo found = null;
        int size = this.devices.size();

        for(int index = 0; index < size; ++index)
        {
            DeviceInfo device = (DeviceInfo)this.devices.get(index);
            if (device.getDvrId() == dvrId)
            {
                found = device;
                break;
            }
        }

        return found;
    }

    /**
     * onCreateCallBack matches its uid against this push id. MessageHandler fills the push id from
     * the SDK after a login.
     */
    public DeviceInfo getEyeHomeDeviceByPushID(String pushId)
    {
        DeviceInfo found = null;
        int size = this.devices.size();

        for(int index = 0; index < size; ++index)
        {
            DeviceInfo device = (DeviceInfo)this.devices.get(index);
            if (device.getPushId() != null && device.getPushId().equals(pushId))
            {
                found = device;
                break;
            }
        }

        return found;
    }

    /**
     * Returns the index in the current list order, or -1. deviceLogout calls it while holding the
     * lock so the index stays valid for the removal.
     */
    public int getEyeHomeDeviceInPos(int dvrId)
    {
        int size = this.devices.size();

        for(int index = 0; index < size; ++index)
        {
            if (((DeviceInfo)this.devices.get(index)).getDvrId() == dvrId)
            {
                return index;
            }
        }

        return -1;
    }

    /**
     * Appends and then re-sorts, so the list stays ordered by dvr id; null is ignored.
     */
    public synchronized void insertDevice(DeviceInfo deviceInfo)
    {
        if (deviceInfo != null)
        {
            this.devices.add(deviceInfo);
            Collections.sort(this.devices, this.deviceComparator);
        }
    }

    /**
     * Replaces the whole list, and a null array leaves it unchanged. The new entries stay in array
     * order until insertDevice or getAllDevices sorts them.
     */
    public synchronized void insertDevices(DeviceInfo[] deviceInfos)
    {
        if (deviceInfos != null)
        {
            this.devices.clear();

            for(int index = 0; index < deviceInfos.length; ++index)
            {
                this.devices.add(deviceInfos[index]);
            }
        }
    }

    /**
     * Starts one DeviceLoginThread2 per device, so all logins run in parallel and this method
     * returns at once.
     */
    public void loginAllDev(Context context)
    {
        int size = this.devices.size();
        if (size > 0)
        {
            for(int index = 0; index < size; ++index)
            {
                DeviceInfo device = (DeviceInfo)this.devices.get(index);
                (new DeviceLoginThread2(this, device)).start();
            }
        }

    }

    /**
     * Logs out each device in the SDK without touching the list, then empties the list in one
     * locked step.
     */
    public void logoutAllDevices()
    {
        int size = this.devices.size();
        if (size > 0)
        {
            for(int index = 0; index < size; ++index)
            {
                DeviceInfo device = (DeviceInfo)this.devices.get(index);
                this.deviceLogout(device.getDvrId(), device.isUseDDNSid(), device.getP2pType(), device.getDdnsid(), false);
            }

            synchronized (this)
            {
                this.devices.clear();
            }
        }

    }

    /**
     * Keeps the list but resets each device to logged out with zero channels. A later 604 then
     * reads the channel count again. Each device is reported to addDevHandler as 601 with its dvr
     * id.
     */
    public void logoutAllDevicesNoDel()
    {
        int size = this.devices.size();
        if (size > 0)
        {
            for(int index = 0; index < size; ++index)
            {
                DeviceInfo device = (DeviceInfo)this.devices.get(index);
                if (this.netSdk != null)
                {
                    this.netSdk.logoutDevice(device.getDvrId());
                }

                device.setLogined(false);
                device.setChannelNum(0);
                if (this.addDevHandler != null)
                {
                    Message message = this.addDevHandler.obtainMessage();
                    message.what = 601;
                    message.arg2 = device.getDvrId();
                    this.addDevHandler.sendMessage(message);
                }
            }
        }

    }

    // 连接P2P
    @Override
    public void onCreateCallBack(String uid, int localPort, int connectType)   // uid -- push id
    {
        // Receives the outcome of a P2P connection. An unknown uid has its client session
        // destroyed.
        DeviceInfo deviceInfo = this.getEyeHomeDeviceByPushID(uid);
        if (deviceInfo != null)
        {
            // Both values positive means connected. Type 1 maps to the direct status and type 2 to
            // relay. A device not yet logged in then logs in to loopback at the local port, with
            // login type 0 and DDNS type 2.
            if (localPort > 0 && connectType > 0)
            {
                if (connectType == 1)
                {
                    deviceInfo.setP2pConnectStatus(NetMessageCode.NetTypeP2P.getValue());
                }

                if (connectType == 2)
                {
                    deviceInfo.setP2pConnectStatus(NetMessageCode.NetTypeP2PRelay.getValue());
                }

                deviceInfo.setP2pLocalPort(localPort);  // 本地端口
                if (!deviceInfo.isLogined())
                {
                    deviceInfo.setFlag(System.currentTimeMillis());
                    this.netSdk.loginDevice("127.0.0.1", String.valueOf(localPort), deviceInfo.getUsrName(), deviceInfo.getUsrPassword(), deviceInfo.getDdnsid(), 0, deviceInfo.getDvrId(), 2, deviceInfo.getFlag());
                }
            }
            else
            {
                // On failure, a requested stop ends here with both flags cleared. Otherwise a fail
                // is reported, and after 500 ms a relogin, code 609, is queued if the device still
                // exists.
                if (deviceInfo.isLoginThreadStop())
                {
                    deviceInfo.setLoginThreadRunning(false);
                    deviceInfo.setLoginThreadStop(false);
                    return;
                }

                if (this.addDevHandler != null)
                {
                    Message failMessage = this.addDevHandler.obtainMessage();
                    failMessage.what = 602;
                    failMessage.arg1 = NetMessageCode.NetMsgConnectFail.getValue();
                    failMessage.arg2 = deviceInfo.getDvrId();
                    this.addDevHandler.sendMessage(failMessage);
                }

                try
                {
                    Thread.sleep(500L);
                }
                catch (InterruptedException e)
                {
                    ;
                }

                if (!this.checkDeviceIsDel(deviceInfo.getDvrId()) && this.deviceHandler != null)
                {
                    Message reloginMessage = this.deviceHandler.obtainMessage();
                    reloginMessage.what = 609;
                    reloginMessage.arg1 = deviceInfo.getDvrId();
                    this.deviceHandler.sendMessage(reloginMessage);
                }
            }

            // Running is cleared on both the connected and the retry paths.
            deviceInfo.setLoginThreadRunning(false);
        }
        else
        {
            GooLinkClient.destroyByUID(uid);
        }

    }

    public void setAddDevHandler(Handler handler)
    {
        this.addDevHandler = handler;
    }

    public void setPlayHandler(Handler handler)
    {
        this.playHandler = handler;
    }

    @Override
    public void viewInfoUpdate(int infoType, int netStatus, int subType, int dvrId, int extraValue, long flag)
    {
        // Only infoType 0 is acted on. Reports for deleted devices, or carrying a flag from an
        // older login attempt, are dropped.
        if (infoType != 0)
        {
            ;
        }
        else if (!this.checkDeviceIsDel(dvrId))
        {
            DeviceInfo deviceInfo = this.getEyeHomeDeviceByDvrID(dvrId);
            if (deviceInfo != null && deviceInfo.getFlag() == flag)
            {
                // Success resets the retry count and hands off to deviceHandler as 601, which
                // starts LoginResultThread for this dvr id.
                if (netStatus == NetMessageCode.NetMsgLoginSuccess.getValue())
                {
                    if (deviceInfo != null)
                    {
                        deviceInfo.setConnectCount(0);
                    }

                    deviceInfo.setConnectStatus(netStatus);
                    if (this.deviceHandler != null)
                    {
                        Message successMessage = this.deviceHandler.obtainMessage();
                        successMessage.what = 601;
                        successMessage.arg2 = dvrId;
                        this.deviceHandler.sendMessage(successMessage);
                    }
                }
                else
                {
                    // Credential errors (wrong password, no right, no user name) are also sent to
                    // playHandler as 125.
                    if ((netStatus == NetMessageCode.NetMsgLoginPasswordError.getValue() || netStatus == NetMessageCode.NetMsgLoginNoRight.getValue() || netStatus == NetMessageCode.NetMsgLoginNoUserName.getValue()) && this.playHandler != null)
                    {
                        Message playMessage = this.playHandler.obtainMessage();
                        playMessage.what = 125;
                        playMessage.arg1 = dvrId;
                        this.playHandler.sendMessage(playMessage);
                    }

                    // A set addDevHandler receives every failure status, and those listed below
                    // carry close=true. Without one, only credential and max-user errors reach
                    // deviceHandler as 602, where the device is logged out.
                    if (this.addDevHandler != null)
                    {
                        Message addDevMessage = this.addDevHandler.obtainMessage();
                        addDevMessage.what = 602;
                        addDevMessage.arg1 = netStatus;
                        addDevMessage.arg2 = dvrId;
                        if (netStatus == NetMessageCode.NetMsgLoginPasswordError.getValue() || netStatus == NetMessageCode.NetMsgLoginNoRight.getValue() || netStatus == NetMessageCode.NetMsgLoginNoUserName.getValue() || netStatus == NetMessageCode.NetMsgLoginFail.getValue() || netStatus == NetMessageCode.NetMsgOverMaxUser.getValue() || netStatus == NetMessageCode.NetMsgConnectFail.getValue() || netStatus == NetMessageCode.NetMsgConnectStart.getValue())
                        {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("close", true);
                            addDevMessage.setData(bundle);
                        }

                        this.addDevHandler.sendMessage(addDevMessage);
                    }
                    else if (this.deviceHandler != null && (netStatus == NetMessageCode.NetMsgLoginPasswordError.getValue() || netStatus == NetMessageCode.NetMsgLoginNoRight.getValue() || netStatus == NetMessageCode.NetMsgLoginNoUserName.getValue() || netStatus == NetMessageCode.NetMsgOverMaxUser.getValue()))
                    {
                        Message errorMessage = this.deviceHandler.obtainMessage();
                        errorMessage.what = 602;
                        errorMessage.arg1 = netStatus;
                        errorMessage.arg2 = dvrId;
                        this.deviceHandler.sendMessage(errorMessage);
                    }

                    deviceInfo.setLogined(false);
                    deviceInfo.setConnectStatus(netStatus);

                    // For DDNS devices, connect and login failures are counted. Counts 0 to 9 are
                    // incremented; the eleventh failure finds 10, sets resetPort, zeroes the count
                    // and queues a relogin.
                    if (deviceInfo != null && deviceInfo.isUseDDNSid() && (netStatus == NetMessageCode.NetMsgConnectFail.getValue() || netStatus == NetMessageCode.NetMsgLoginFail.getValue()))
                    {
                        int connectCount = deviceInfo.getConnectCount();
                        if (connectCount == 10)
                        {
                            deviceInfo.setResetPort(true);
                            deviceInfo.setConnectCount(0);
                            if (this.deviceHandler != null)
                            {
                                Message reloginMessage = this.deviceHandler.obtainMessage();
                                reloginMessage.what = 609;
                                reloginMessage.arg1 = dvrId;
                                this.deviceHandler.sendMessage(reloginMessage);
                            }
                        }
                        else
                        {
                            ++connectCount;
                            deviceInfo.setConnectCount(connectCount);
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing; only viewInfoUpdate acts on dispatcher reports.
     */
    @Override
    public void viewUpdate(int viewType, int extraValue, long flag)
    {
        ;
    }
}
