/*
 * Keeps a list of DdnsTimerTask objects so they can be found and cancelled by DDNS id. getInstance
 * creates one shared instance on first use under a class lock, and the public constructor can also
 * make separate ones. clearTimerTask and removeTimerTask both cancel a task before dropping it
 * from the list; the list operations themselves take no lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TimerTaskManager {

	private static TimerTaskManager instance = null;
	
	private List timerTasks = new ArrayList();
	
	public TimerTaskManager() {
		super();
		timerTasks.clear();
	}

	public synchronized static TimerTaskManager getInstance() {
		if (instance == null) {
			instance = new TimerTaskManager();
		}
		
		return instance;
	}
	
	/**
	 * 清空定时器任务
	 */
	public void clearTimerTask() {
	    // Cancels each task before the list is emptied, so none of them runs again even after this
	    // manager lets go of it.
	    int timerTasksSize = timerTasks.size();
	    for(int i=0; i<timerTasksSize; i++) {
	    	((DdnsTimerTask)timerTasks.get(i)).cancel();
        }
	    timerTasks.clear();
    }
	
	/**
	 * 插入定时任务
	 */
	public void insertTimerTask(DdnsTimerTask timerTask) {
		//加入定时器
		if(timerTask != null) {
		    // DdnsTimerTask does not override equals, so contains compares identity, and two tasks
		    // with the same id can both be added.
		    if(timerTasks.contains(timerTask) == false) {
			    timerTasks.add(timerTask);
		    }
		}
    }
	
	/**
	 * 是否存在该定时任务
	 */
	public boolean isTimerTaskExist(String ddnsid) {
		boolean exist = false;
		
		int timerTasksSize = timerTasks.size();
        for(int i=0; i<timerTasksSize; i++) {
        	// Ids are compared ignoring case; a null ddnsid argument throws NullPointerException.
        	if (ddnsid.equalsIgnoreCase(((DdnsTimerTask)timerTasks.get(i)).getDdnsid())) {
        		exist = true;
        		break;
        	}
        }
		
		return exist;
	}
	
	/**
	 * 删除定时任务
	 */
	public void removeTimerTask(String ddnsid) {
		DdnsTimerTask ddnsTimerTask = null;
		
		int timerTasksSize = timerTasks.size();
        // Walks from the end so removing index i does not shift entries still to be visited; every
        // task with a matching id is cancelled and removed, not just the first.
        for(int i=timerTasksSize-1; i>=0; i--) {
        	ddnsTimerTask = (DdnsTimerTask)timerTasks.get(i);
        	if (ddnsid.equalsIgnoreCase(ddnsTimerTask.getDdnsid())) {
        		ddnsTimerTask.cancel();
        		timerTasks.remove(i);
        	}
        }
	}
}
