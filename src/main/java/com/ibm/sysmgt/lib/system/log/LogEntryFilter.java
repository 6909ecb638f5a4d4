package com.ibm.sysmgt.lib.system.log;

/**
 * Chooses the log entries a SystemLogProviderInterface hands out.
 */
public interface LogEntryFilter {

	/**
	 * True when the entry is to be kept.
	 */
	public boolean entryMatches(LogEntry entry);

}
