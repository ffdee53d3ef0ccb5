/*
 * Relogs one device, looked up by dvr id, on a worker thread. It keeps setting stop until any
 * running login clears its running flag, checking once a second. It then clears stop and calls
 * deviceLogin.
 */
package unnamed;

class DeviceReloginThread extends Thread
{
     final DeviceManager manager;
     final int             dvrId;

    DeviceReloginThread(DeviceManager manager, int dvrId)
    {
        this.manager = manager;
        this.dvrId = dvrId;
    }
    
    @Override
    public void run()
    {
        // The device must still be in the list, because the result is used without a null check.
        DeviceInfo deviceInfo = this.manager.getEyeHomeDeviceByDvrID(this.dvrId);
        while (deviceInfo.isLoginThreadRunning())
        {
            deviceInfo.setLoginThreadStop(true);
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e)
            {
                ;
            }
        }

        deviceInfo.setLoginThreadStop(false);
        this.manager.deviceLogin(deviceInfo);
    }
}
