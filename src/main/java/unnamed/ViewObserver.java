/*
 * Callbacks that ViewNotifier invokes: one for channel commands, one for channel info updates.
 */
package unnamed;

public abstract interface ViewObserver{
	
	public abstract void viewUpdate(int channel, int command, long param);
	
	public abstract void viewInfoUpdate(int channel, int infoType, int param1, int param2, int param3, long param4);
}
