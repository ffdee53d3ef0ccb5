/*
 * Passes view updates to registered ViewObserver objects: notifyViewData calls viewUpdate on each,
 * and notifyViewInfo calls viewInfoUpdate, in registration order. Registering ignores null and
 * duplicates, and both registering and unregistering lock the observer list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ViewNotifier {
    List observers = new ArrayList();
    
    public void notifyViewData(int channel, int command, long param) {
        // The observers are copied first, so an observer removed during the loop does not shift
        // the others.
        List snapshot = new ArrayList(this.observers);
        for (int i = 0; i < snapshot.size(); i++) {
            ((ViewObserver)snapshot.get(i)).viewUpdate(channel, command, param);
        }
    }
    
    public void notifyViewInfo(int channel, int where, int param1, int param2, int param3, long param4) {
        // Uses the same snapshot as notifyViewData, and the copy is made without taking the
        // observer lock.
        List snapshot = new ArrayList(this.observers);
        for (int i = 0; i < snapshot.size(); i++) {
            ((ViewObserver)snapshot.get(i)).viewInfoUpdate(channel, where, param1, param2, param3, param4);
        }
    }
    
    public void registerObserver(ViewObserver observer) {
        if (observer != null) {
            synchronized (this.observers) {
                if (!this.observers.contains(observer)) {
                    this.observers.add(observer);
                }
            }
        }
    }
    
    /**
     * Removes the entry that indexOf finds by equals; since registering skips duplicates, there is
     * at most one.
     */
    public void unRegisterObserver(ViewObserver observer) {
        if (observer != null) {
            int i = 0;
            synchronized (this.observers) {
                i = this.observers.indexOf(observer);
                if (i != -1) {
                    this.observers.remove(i);
                }
            }
        }
    }
    
}
