package com.ibm.sysmgt.lib.system.component;

/**
 * One entry of the component activity log: a component log entry and the event that happened to
 * that part.
 */
public class ComponentActivityLogEntry {

	protected ComponentLogEntry entry;
	protected ComponentLogEvent event;

	public ComponentActivityLogEntry(ComponentLogEntry _entry, ComponentLogEvent _event) {
		entry = _entry;
		event = _event;
	}

	/**
	 * The entry, then the event, comma separated.
	 */
	public String toString() {
		// Each part prints by its own toString(). A null part prints as "null" and doesn't throw.
		return entry + "," + event;
	}
}
