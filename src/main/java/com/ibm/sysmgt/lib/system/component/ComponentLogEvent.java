package com.ibm.sysmgt.lib.system.component;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One event of the component activity log: when a part changed, the action and the slot.
 */
public class ComponentLogEvent {

	/**
	 * Must not be null, since toString() reads its zone and time.
	 */
	protected Calendar timeStamp;
	protected byte action;
	protected byte slot;
	protected byte[] reserved;

	public ComponentLogEvent(Calendar _timeStamp, byte _action, byte _slot, byte[] _reserved) {
		timeStamp = _timeStamp;
		action = _action;
		slot = _slot;
		reserved = _reserved;
	}

	/**
	 * Time (yyyy-MM-dd HH:mm:ss), action and slot, comma separated.
	 */
	public String toString() {
		// SimpleDateFormat isn't thread-safe, so a fresh one for each call keeps toString() usable
		// from several threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formats in the calendar's own zone, so the text shows the time as stored rather than
		// moved to the local zone.
		format.setTimeZone(timeStamp.getTimeZone());
		return format.format(timeStamp.getTime()) + "," + action + "," + slot;
	}
}
