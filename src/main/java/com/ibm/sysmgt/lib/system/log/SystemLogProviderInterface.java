package com.ibm.sysmgt.lib.system.log;

import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Vector;

/**
 * Source of system log entries. The r-prefixed reads remove the entries they return, while the
 * get-prefixed reads leave the log unchanged. The current filter is held by the provider and can
 * be set, read or cleared.
 */
public interface SystemLogProviderInterface {

	/**
	 * Reads SystemLog Entries from the beginning of the table and clears those
	 * entries. The passed in Vector contains the log entries.
	 * This Vector may be empty on entry.
	 * @return the number of log entries read and retrieved into the dst Vector
	 * @throws com.ibm.sysmgt.lib.exception.SPException if the operation failed
	 */
	public int rLogEntries(Vector dst)
		throws SPException;

	/**
	 * Get all log entries - no clear.
	 * @throws com.ibm.sysmgt.lib.exception.SPException if the operation failed
	 */
	LogEntry[] getLogEntries()
		throws SPException;

	/**
	 * Get a log entry - no clear.
	 * @throws com.ibm.sysmgt.lib.exception.SPException if the operation failed
	 */
	LogEntry getLogEntry()
		throws SPException;

	/**
	 * Read up to num log entries and clear those entries
	 * @return the number of log entries read and retrieved into the dst Vector
	 * @throws com.ibm.sysmgt.lib.exception.SPException if the operation failed
	 */
	public int rLogEntries(Vector dst, int num)
		throws SPException;

	/**
   * Read the next num log entries and clear those entries. The passed in Vector contains
   * the log entries. This Vector may be empty on entry.
   *
   * @return the number of log entries read and retrieved into the dst Vector
   * @throws com.ibm.sysmgt.lib.exception.SPException if the operation failed
   */
	public int rNextLogEntries(Vector dst, int num)
		throws SPException;

	/**
	 * Returns the next single log entry. The contract gives no null or empty-log behaviour.
	 */
	LogEntry getNextLogEntry()
		throws SPException;

	/**
   * Read the next log entries and clear those entries. The passed in Vector contains
   * the log entries. This Vector may be empty on entry.
   *
   * @return the number of log entries read and retrieved into the dst Vector
   * @throws com.ibm.sysmgt.lib.exception.SPException if the operation failed
   */
	public int rNextLogEntries(Vector dst)
		throws SPException;

  /**
   * Clear all log entries
   * @throws com.ibm.sysmgt.lib.exception.SPException if the operation failed
   */
 	public boolean clearLog()
		throws SPException;

  /**
   * Set the current filter
   */
  public void setFilter(LogEntryFilter filter);

  /**
   * Get the current filter
   */
  public LogEntryFilter getFilter();

  /**
   * Clear the filter of all of its settings
   */
  public void clearFilter();

}
