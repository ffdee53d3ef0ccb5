/*
 * Holds an English name and a Chinese name as a pair; the constructor sets both, and each can then
 * be replaced on its own.
 */
package unnamed;

public class BilingualName {

	private String enName;
	private String zhName;
	
	public BilingualName(String eName, String zName) {
		this.enName = eName;
		this.zhName = zName;
	}

	public String getEnName() {
		return enName;
	}

	public String getZhName() {
		return zhName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public void setZhName(String zhName) {
		this.zhName = zhName;
	}
	
}
