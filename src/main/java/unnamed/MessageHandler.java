/*
 * Handles the manager's internal status codes on the handler's looper, turning each into device
 * state changes, SDK logouts or new threads. 601 starts LoginResultThread, which posts 604 a
 * second later. 604 marks the device logged in, reads its channel count, push id and device type
 * from the SDK, and reports to addDevHandler. 609 starts a relogin thread. 602, 605 and 611 mark a
 * known device logged out with status -1, and some cases also stop its login and log it out in the
 * SDK while keeping it in the list. The manager is held weakly, so messages arriving after it is
 * collected are dropped.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MessageHandler extends Handler
{

    WeakReference managerRef;
    
    public MessageHandler(DeviceManager manager)
    {
        this.managerRef = new WeakReference(manager);
    }

    @Override
    public void handleMessage(Message message)
    {
        final DeviceManager manager = (DeviceManager)managerRef.get();
        if (manager != null)
        {
            switch (message.what)
            {
                // The dvr id comes from arg2 and the status from arg1.
                case 601: {
                    (new LoginResultThread(this, manager, message.arg2, message.arg1)).start();
                    return;
                }
                case 602: {
                    DeviceInfo deviceInfo = manager.getEyeHomeDeviceByDvrID(message.arg2);
                    // Credential and max-user errors stop any login loop (running false, stop
                    // true) and log the device out in the SDK, keeping it in the list.
                    if (deviceInfo != null && (message.arg1 == NetMessageCode.NetMsgLoginPasswordError.getValue() || message.arg1 == NetMessageCode.NetMsgLoginNoRight.getValue()
                            || message.arg1 == NetMessageCode.NetMsgLoginNoUserName.getValue() || message.arg1 == NetMessageCode.NetMsgOverMaxUser.getValue())) {
                        deviceInfo.setLoginThreadRunning(false);
                        deviceInfo.setLoginThreadStop(true);
                        manager.deviceLogout(deviceInfo.getDvrId(), deviceInfo.isUseDDNSid(), deviceInfo.getP2pType(), deviceInfo.getDdnsid(), false);
                    }

                    if (deviceInfo != null) {
                        deviceInfo.setLogined(false);
                        deviceInfo.setConnectStatus(-1);
                    }
                    break;
                }
                case 604: {
                    DeviceInfo deviceInfo = manager.getEyeHomeDeviceByDvrID(message.arg2);
                    if (deviceInfo != null) {
                        deviceInfo.setLogined(true);
                        deviceInfo.setConnectStatus(message.arg1);
                        // The channel count is read only while still 0, and stays 0 when the SDK
                        // returns 0 or less.
                        if (deviceInfo.getChannelNum() == 0) {
                            int channelNum = manager.netSdk.getChannelNum(message.arg2);
                            if (channelNum > 0) {
                                deviceInfo.setChannelNum(channelNum);
                            }
                        }

                        // Devices on plain IP, and DDNS devices of type 0, read their P2P id from
                        // the SDK. A changed id is stored as the push id and saved, so
                        // onCreateCallBack can match it later.
                        if (!deviceInfo.isUseDDNSid() || deviceInfo.isUseDDNSid() && deviceInfo.getP2pType() == 0) {
                            String p2pId = manager.netSdk.getP2PId(message.arg2);
                            if (p2pId != null && !p2pId.equals(deviceInfo.getPushId())) {
                                deviceInfo.setPushId(p2pId);
                                // DDNS devices keep the P2P type set in deviceLogin.
                                if (!deviceInfo.isUseDDNSid()) {
                                    // as when the device is loaded from the database
                                    deviceInfo.setP2pType(AppUtils.checkDDNSIDType(p2pId));
                                }
                                manager.deviceDatabase.updataDevPushID(p2pId, message.arg2);
                            }
                        }

                        deviceInfo.setDeviceType(manager.netSdk.getDeviceType(message.arg2));
                        if (manager.addDevHandler != null) {
                            Message addDevMessage = manager.addDevHandler.obtainMessage();
                            addDevMessage.what = 601;
                            addDevMessage.arg2 = message.arg2;
                            Bundle bundle = new Bundle();
                            bundle.putInt("res", 1);
                            addDevMessage.setData(bundle);
                            manager.addDevHandler.sendMessage(addDevMessage);
                        }
                    }
                    break;
                }

                case 605: {
                    // With a playHandler, the event is forwarded as 125. Without one, the device's
                    // login is stopped and it is logged out in the SDK. Either way it ends up
                    // marked logged out.
                    if (manager.playHandler != null) {
                        Message playMessage = manager.playHandler.obtainMessage();
                        playMessage.what = 125;
                        playMessage.arg1 = message.arg2;
                        manager.playHandler.sendMessage(playMessage);
                    }

                    DeviceInfo deviceInfo = manager.getEyeHomeDeviceByDvrID(message.arg2);
                    if (manager.playHandler == null && deviceInfo != null) {
                        deviceInfo.setLoginThreadRunning(false);
                        deviceInfo.setLoginThreadStop(true);
                        manager.deviceLogout(deviceInfo.getDvrId(), deviceInfo.isUseDDNSid(), deviceInfo.getP2pType(), deviceInfo.getDdnsid(), false);
                    }

                    if (deviceInfo != null) {
                        deviceInfo.setLogined(false);
                        deviceInfo.setConnectStatus(-1);
                    }
                    break;
                }
                // Here arg1 carries the dvr id, unlike the other codes, which use arg2.
                case 609: {
                    manager.loginDevAgainByDvrId(message.arg1);
                    break;
                }
                // Always stops and logs out a known device, keeping it in the list.
                case 611: {
                    DeviceInfo deviceInfo = manager.getEyeHomeDeviceByDvrID(message.arg2);
                    if (deviceInfo != null) {
                        deviceInfo.setLoginThreadRunning(false);
                        deviceInfo.setLoginThreadStop(true);
                        manager.deviceLogout(deviceInfo.getDvrId(), deviceInfo.isUseDDNSid(), deviceInfo.getP2pType(), deviceInfo.getDdnsid(), false);
                    }

                    if (deviceInfo != null) {
                        deviceInfo.setLogined(false);
                        deviceInfo.setConnectStatus(-1);
                    }
                    break;
                }

            }
        }
    }

}
