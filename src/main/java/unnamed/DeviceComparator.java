/*
 * Orders DeviceInfo objects by ascending dvr id; DeviceManager uses it to sort its device list on
 * insert and in getAllDevices.
 */
package unnamed;

import java.util.Comparator;

class DeviceComparator implements Comparator
{
    
     final DeviceManager owner;

    DeviceComparator(DeviceManager manager)
    {
        this.owner = manager;
    }
    
    @Override
    public int compare(Object first, Object second)
    {
        DeviceInfo firstDevice = (DeviceInfo)first;
        DeviceInfo secondDevice = (DeviceInfo)second;
        return this.compare(firstDevice, secondDevice);
    }
    
    public int compare(DeviceInfo first, DeviceInfo second)
    {
        // Subtracting the ids gives the sign of the order; for example, ids 3 and 7 give -4, so 3
        // sorts first.
        return first.getDvrId() - second.getDvrId();
    }
}
