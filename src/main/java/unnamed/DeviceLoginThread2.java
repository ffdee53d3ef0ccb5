/*
 * Runs one device login on its own thread. It first makes any login already running for the device
 * give up, then calls deviceLogin.
 */
package unnamed;

class DeviceLoginThread2 extends Thread
{
     final DeviceManager manager;
     final DeviceInfo device;

    DeviceLoginThread2(DeviceManager manager, DeviceInfo device)
    {
        this.manager = manager;
        this.device = device;
    }
    
    @Override
    public void run()
    {
        while (this.device.isLoginThreadRunning())
        {
            // Setting stop makes a running deviceLogin DDNS loop return -1 and clear the running
            // flag, which ends this wait.
            this.device.setLoginThreadStop(true);
            try
            {
                Thread.sleep(1000L);
            }
            catch (InterruptedException e)
            {
                ;
            }
        }

        this.device.setLoginThreadStop(false);
        int result = this.manager.deviceLogin(this.device);
        // Only -1 clears the logged-in flag here.
        if (result == -1)
        {
            this.device.setLogined(false);
        }
    }
}
