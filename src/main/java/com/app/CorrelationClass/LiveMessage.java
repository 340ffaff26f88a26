/*
 * Holds one live-stream chat message (text, sender nickname and send time), filling in the current
 * time on first read when no send time was set.
 */
package com.app.CorrelationClass;

import java.util.Calendar;

/**  
 * @Description:  TODO(直播消息)
 */
public class LiveMessage {
	
	private String MsgContent;
	private String SendTime;
	
	private String Group;
	private String SendTime1;
	public String getSendTime1() {
		return SendTime1;
	}

	public void setSendTime1(String sendTime1) {
		SendTime1 = sendTime1;
	}

	public String getFromNick() {
		return FromNick;
	}

	public void setFromNick(String fromNick) {
		FromNick = fromNick;
	}

	private String FromNick;
	
	public String getSendTime() {
		
		// With no time set, the current local time is stored and kept for later reads; minutes and
		// seconds are zero-padded but the hour is not, so 09:05:07 comes out as "9:05:07".
		if (SendTime==null) {
			Calendar c=Calendar.getInstance();
			String hour=c.get(Calendar.HOUR_OF_DAY)+"";
			String min=c.get(Calendar.MINUTE)+"";
			String sou=c.get(Calendar.SECOND)+"";
			if(min.length()<2)
			{
				min="0"+min;
			}
			if(sou.length()<2)
			{
				sou="0"+sou;
			}
			
			SendTime=hour+":"+min+":"+sou;
		}	
		return SendTime;
	}
	public void setSendTime(String sendTime) {
		SendTime = sendTime;
	}
	public String getMsgContent() {
		return MsgContent;
	}
	public void setMsgContent(String msgContent) {
		MsgContent = msgContent;
	}
	

}
