package com.lanvelor.fnsdk.core;

/**
 * Stand-in for the channel SDK's build ids; a test may set them.
 */
public class FNInfo {
	public static String syChannel = "";
	public static String rawFNPid = "";
	public static String rawFNPTag = "";
	public static String fnPid = "";

	public static String getSYChannel() {
		return syChannel;
	}

	public static String getRawFNPid() {
		return rawFNPid;
	}

	public static String getRawFNPTag() {
		return rawFNPTag;
	}

	public static String getFNPid() {
		return fnPid;
	}
}
