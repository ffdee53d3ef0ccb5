/*
 * Mutable, serializable record of one remote device. It holds the address and ports, account
 * credentials, channel count, DDNS and peer-to-peer settings, push settings, login state and
 * connection counters, each with a plain getter and setter. Only some accessors are synchronized
 * on the instance, such as those for the name, address, port, user name, password, DDNS id and
 * login flag.
 */
package unnamed;

import com.dallatia.rxcam.network.UserRightParam;

import java.io.Serializable;

/**
 * 设备数据类
 */

public class DeviceInfo implements Serializable , Cloneable {
	private int dvrId=0;    //设备序号
	private String deviceName="";//设备名称
	private String deviceIP="";//设备IP地址
	private int devicePort=0;//端口
	private int p2pLocalPort=0;
	private String usrName="";//用户名
	private String usrPassword="";//密码
	private int channelNum = 0;//一共多少个通道
	private String ddnsid="";
	/**
	 * Starts false. Only the value is stored here; nothing in this class chooses between ddnsid
	 * and deviceIP based on it.
	 */
	private boolean useDDNSid=false;
	/**
	 * Read and written through the synchronized isLogined and setLogined, so an update made under
	 * the lock is seen by other threads using those methods.
	 */
	private boolean logined=false;
	private int loginType=0;
	private int connectCount=0;//连接次数
	private int deviceType=0;
	/**
	 * -1 is the starting value for this field and for the other status, type, start and mapping
	 * fields below, which sets it apart from a zero a setter may store.
	 */
	private int connectStatus=-1;
	/**
	 * Null until setUsrRight is called.
	 */
	private UserRightParam usrRight=null;
	private int p2pType=-1;
	private boolean usedPush=false;
	private String pushId="";
	private int connectionStart=-1;
	private int portMapping=-1;
	private int p2pConnectStatus=-1;
	private boolean loginThreadRunning=false;
	private boolean loginThreadStop=false;
	private boolean resetPort=false;

	private long flag=0;


	/**
	 * Made public, and returns Object.clone's field-by-field copy. Primitives become independent,
	 * but the String and UserRightParam references are shared with the source.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Synchronized on this instance, as are the name, address, port, credential, DDNS and login
	 * accessors. A call here waits while any of those runs on another thread.
	 */
	public synchronized int getChannelNum() {
		return channelNum;
	}

	public int getConnectCount() {
		return connectCount;
	}

	public int getConnectStatus() {
		return connectStatus;
	}

	public int getConnectionStart() {
		return connectionStart;
	}

	public synchronized String getDdnsid() {
		return ddnsid;
	}

	public synchronized String getDeviceIP() {
		return deviceIP;
	}

	public synchronized String getDeviceName() {
		return deviceName;
	}

	public synchronized int getDevicePort() {
		return devicePort;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public int getDvrId() {
		return dvrId;
	}

	public long getFlag() {
		return flag;
	}

	public int getLoginType() {
		return loginType;
	}

	public int getP2pConnectStatus() {
		return p2pConnectStatus;
	}

	public int getP2pLocalPort() {
		return p2pLocalPort;
	}

	public int getP2pType() {
		return p2pType;
	}

	public int getPortMapping() {
		return portMapping;
	}

	public String getPushId() {
		return pushId;
	}

	public synchronized String getUsrName() {
		return usrName;
	}

	public synchronized String getUsrPassword() {
		return usrPassword;
	}

	public UserRightParam getUsrRight() {
		return usrRight;
	}

	public boolean isLoginThreadRunning() {
		return loginThreadRunning;
	}

	public boolean isLoginThreadStop() {
		return loginThreadStop;
	}

	public synchronized boolean isLogined() {
		return logined;
	}

	public boolean isResetPort() {
		return resetPort;
	}

	public synchronized boolean isUseDDNSid() {
		return useDDNSid;
	}

	public boolean isUsedPush() {
		return usedPush;
	}

	public void setChannelNum(int channelNum) {
		this.channelNum = channelNum;
	}

	public void setConnectCount(int connectCount) {
		this.connectCount = connectCount;
	}

	public void setConnectStatus(int connectStatus) {
		this.connectStatus = connectStatus;
	}

	public void setConnectionStart(int connectionStart) {
		this.connectionStart = connectionStart;
	}

	public synchronized void setDdnsid(String ddnsid) {
		this.ddnsid = ddnsid;
	}

	public synchronized void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}

	public synchronized void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public synchronized void setDevicePort(int devicePort) {
		this.devicePort = devicePort;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public void setDvrId(int dvrId) {
		this.dvrId = dvrId;
	}

	/**
	 * Stores the whole 64-bit value as given; no bits are interpreted here.
	 */
	public void setFlag(long flag) {
		this.flag = flag;
	}

	public void setLoginThreadRunning(boolean loginThreadRunning) {
		this.loginThreadRunning = loginThreadRunning;
	}

	public void setLoginThreadStop(boolean loginThreadStop) {
		this.loginThreadStop = loginThreadStop;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public synchronized void setLogined(boolean logined) {
		this.logined = logined;
	}

	public void setP2pConnectStatus(int p2pConnectStatus) {
		this.p2pConnectStatus = p2pConnectStatus;
	}

	public void setP2pLocalPort(int p2pLocalPort) {
		this.p2pLocalPort = p2pLocalPort;
	}

	public void setP2pType(int p2pType) {
		this.p2pType = p2pType;
	}

	public void setPortMapping(int portMapping) {
		this.portMapping = portMapping;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public void setResetPort(boolean resetPort) {
		this.resetPort = resetPort;
	}

	public synchronized void setUseDDNSid(boolean useDDNSid) {
		this.useDDNSid = useDDNSid;
	}

	public void setUsedPush(boolean usedPush) {
		this.usedPush = usedPush;
	}

	public synchronized void setUsrName(String usrName) {
		this.usrName = usrName;
	}

	public synchronized void setUsrPassword(String usrPassword) {
		this.usrPassword = usrPassword;
	}

	/**
	 * Stores the reference as given, so later changes to that UserRightParam object show through
	 * this record and through any clone of it.
	 */
	public void setUsrRight(UserRightParam usrRight) {
		this.usrRight = usrRight;
	}



}
