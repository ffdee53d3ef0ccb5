/*
 * Logs one device in again on a background thread and reports back to the channel activity. It
 * waits for the device's earlier login thread to end, logs in through the device manager, then
 * posts message 600 with the device name and channel.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.dallatia.rxcam.activity.ChannelSetActivity;

public class DeviceLoginThread3 extends Thread {
    final ChannelSetActivity activity;
    final int channel;
    final DeviceInfo device;
    final String deviceName;

    public DeviceLoginThread3(ChannelSetActivity activity, DeviceInfo device, String string, int channel) {
        this.activity = activity;
        this.device = device;
        this.deviceName = string;
        this.channel = channel;
    }

    @Override
    public void run() {
        // Stop any running login thread of this device before logging in again.
        while (this.device.isLoginThreadRunning()) {
            this.device.setLoginThreadStop(true);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
        // Reset here because the loop above left the flag true after the old thread ended.
        this.device.setLoginThreadStop(false);
        ChannelSetActivity.getDeviceManager(this.activity).deviceLogin(this.device);
        if (ChannelSetActivity.getAddDevHandler(this.activity) != null) {
            Message message = ChannelSetActivity.getAddDevHandler(this.activity).obtainMessage();
            message.what = 600;
            Bundle bundle = new Bundle();
            bundle.putString("deviceName", this.deviceName);
            bundle.putInt("channel", this.channel);
            message.setData(bundle);
            ChannelSetActivity.getAddDevHandler(this.activity).sendMessage(message);
        }
    }
}
