/*
 * Three static boolean flags, all false at start and shared process-wide.
 */
package unnamed;

public class GlobalFlags {

	public static boolean isBusy = false;
	public static boolean isPending = false;
	public static boolean isActive = false;

}
