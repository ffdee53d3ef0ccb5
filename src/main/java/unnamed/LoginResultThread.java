/*
 * Reports a successful login one second later, off the handler's thread. It posts 604 to the
 * manager's deviceHandler with the status in arg1 and the dvr id in arg2, and the device is marked
 * logged in there.
 */
package unnamed;

import android.os.Message;

class LoginResultThread extends Thread
{
     final MessageHandler   handler;
     final int             dvrId;

     final DeviceManager     manager;
     final int             netStatus;
    
    LoginResultThread(MessageHandler handler, DeviceManager manager, int dvrId, int status)
    {
        this.handler = handler;
        this.manager = manager;
        this.dvrId = dvrId;
        this.netStatus = status;
    }
    
    @Override
    public void run()
    {
        manager.getEyeHomeDeviceByDvrID(dvrId);
        
        try
        {
            // The one-second pause runs on this thread, so the handler's looper is not blocked.
            Thread.sleep(1000L);
        }
        catch (InterruptedException e)
        {
            ;
        }
        
        if (this.manager.addDevHandler != null)
        {
        }
        
        if (manager.deviceHandler != null)
        {
            Message message = manager.deviceHandler.obtainMessage();
            message.what = 604;
            message.arg1 = netStatus;
            message.arg2 = dvrId;
            manager.deviceHandler.sendMessage(message);
        }
        
        // Thread.run with no Runnable target does nothing.
        super.run();
    }
}
