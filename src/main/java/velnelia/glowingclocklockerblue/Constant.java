/*
 * Holds one public static string, which can be reassigned because it is not final.
 */
package velnelia.glowingclocklockerblue;

public class Constant {
	public static String LOCK_STATUS = "LockUnlock";
}
