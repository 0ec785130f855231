/*
 * Holds one notification definition; the constructor parses the flag and turns an "HH:mm" time
 * into milliseconds past midnight, e.g. "07:30" gives 7*3600000+30*60000 = 27000000.
 */
package com.drabelor.union;

import java.io.Serializable;

public class NotificationItem implements Serializable{
	public static final long serialVersionUID = 1L;
	public int flag;
	public long time;
	public String condition;
	public String title;
	public String content;
	public NotificationItem(String flag, String time, String condition, String title, String content) {
		this.flag = Integer.parseInt(flag);
		// "HH:mm" 转换为毫秒
		this.time = Integer.parseInt(time.substring(0, 2))*60*60*1000+Integer.parseInt(time.substring(3, 5))*60*1000;
		this.condition = condition;
		this.title = title;
		this.content = content;
	}
}
