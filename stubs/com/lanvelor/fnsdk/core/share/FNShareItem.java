package com.lanvelor.fnsdk.core.share;

/**
 * Stand-in for the channel SDK's share item; shareTo is the target it went to.
 */
public class FNShareItem {
	public String title;
	public String desc;
	public String link;
	public String thumbPath;
	public String imagePath;
	public String text;
	public String shareTo;
}
