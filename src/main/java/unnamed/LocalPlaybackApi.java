/*
 * Forwards local-file playback control to MobileAPI: start from a string, pause, resume, single
 * step, seek, fast-forward, mute and stop, plus reads of the current time and range. Unlike
 * DeviceApi, it keeps api in an instance field that its public constructor fills. getInstance
 * returns one shared object, but other code can still construct more.
 */
package unnamed;

import com.dallatia.rxcam.MobileAPI;
import com.dallatia.rxcam.network.DataReceiverInterface;

import java.util.ArrayList;

public class LocalPlaybackApi {

	private static LocalPlaybackApi instance = null;
	public MobileAPI api = null;
	private DataReceiverInterface dataUpdater = null;
	
	public LocalPlaybackApi(){
		if (this.api==null) {
			this.api = MobileAPI.getInstance();
		}
	}
	
	public static synchronized LocalPlaybackApi getInstance() {
		if (instance == null) {
			instance = new LocalPlaybackApi();
		}
		return instance;
	}

	public ArrayList getLocalRange() {
		return api.getLocalRange();
	}

	public long getLocalTime() {
		return api.getLocalTime();
	}

	public int localPlayFF(int arg1) {
		return api.localPlayFF(arg1);
	}

	public void localPlayMute(int arg1) {
		api.localPlayMute(arg1);
	}

	public int localPlayPause() {
		return api.localPause();
	}

	public int localPlayResume() {
		return api.localResume();
	}

	public int localPlayStep() {
		return api.localStep();
	}

	public int localSeek(long arg1) {
		return api.localSeek(arg1);
	}

	public int localStart(String arg1) {
		return api.localStart(arg1);
	}

	/**
	 * Stops audio before stopping local playback and returns only the localStop result.
	 */
	public int localStop() {
		api.audioStop();
		return api.localStop();
	}
	/**
	 * Keeps the first non-null receiver and re-registers it on later calls; a null argument with
	 * nothing stored only prints to stderr.
	 */
	public void setDataUpdater(DataReceiverInterface data_updater){
		if (this.dataUpdater == null) {
			this.dataUpdater = data_updater;
			
		}
		if (this.dataUpdater != null)
			this.api.setDataUpdater(this.dataUpdater);
		else
			System.err.println("DataReceiverInterface is null");
	}
}
