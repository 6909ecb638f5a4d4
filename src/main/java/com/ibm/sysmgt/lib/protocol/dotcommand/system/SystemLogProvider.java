package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.exception.UninitializedLogException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.sysmgt.lib.system.log.LogEntryFilter;
import com.ibm.sysmgt.lib.system.log.SystemLogProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.Vector;

/**
 * Provide access to the System Log. This class provides methods for
 * retrieving log entries as well as navigating throught the log. 
 * <p>
 * Entries can be retrieved individually or in groups. Beyond retrieval 
 * the SystemLogProvider is passed commands to retrieve the first batch
 * of entries, subsequent entries, all the entries, and all the entries
 * up to a specified amount. 
 */
public class SystemLogProvider implements SystemLogProviderInterface
{

  /**
   * Every command goes through spComm; the session is only kept so a caller-supplied one and the
   * built one share the same base.
   */
  private SPCmdBase     spComm;
  private DCCommSession session;
  private SPClock       clock;
  /**
   * Set whenever a read starts at the head of the log and cleared when a read hits the end;
   * rNextLogEntries refuses to run while it is false.
   */
  private boolean firstRead = false;
  /**
   * Null means no filtering; a non-null filter is applied to every entry read afterwards,
   * including the rest of a read already under way.
   */
  private LogEntryFilter filter = null;
  /**
   * Size of one bulk send. A read-all loop asks for this many entries per round trip until the log
   * ends.
   */
  protected final static int MAX_MULTI_SEND = 35;
  private final static int RECURSION_COUNT_START = 0;

  public SystemLogProvider(SPCmdBase _spComm)
  {
    session = new DCCommSession(_spComm);
    spComm  = _spComm;
    clock   = new SPClock(_spComm);
  }

  public SystemLogProvider(DCCommSession _session)
  {
    session = _session;
    spComm  = session.getBase();
    clock   = new SPClock(spComm);
  }

  /**
   * The command that reads the first entry of the log (readFirst) or the next one.
   */
  protected byte[] getReadEntryCmd(boolean readFirst)
  {
    return SystemLogFormatter.getPOSTReadEntry(readFirst);
  }

  /**
   * The entry a read reply holds, or null when the log has no more entries.
   */
  protected LogEntry getEntryFromCmd(byte[] cmd, SPClock clock)
          throws CmdMismatchException
  {
    return SystemLogFormatter.getPOSTReadEntry(cmd, clock);
  }

  protected byte[] getClearLogCmd()
  {
    return SystemLogFormatter.getClearLogCmd();
  }

  /**
   * Reads the whole log from its first entry, 35 commands per round trip, and returns how many
   * entries passed the filter.
   */
  public int rLogEntries(Vector entries)
          throws SPException
  {
      return logEntriesHelper(entries, MAX_MULTI_SEND, true, true);
  }

  /**
   *  Adds log entries to the Vector and returns the number read. When readFirst is set,
   * the FIRST command is passed to the system to start reading at the beginning of the log
   * @param numSends - The number of read commands to send in one bulk send
   *
   * @return  The number of entries added to the Vector
   */
  protected int logEntriesHelper(Vector entries, int numSends, boolean readFirst,
                                 boolean readAll) throws SPException {
      return logEntriesHelper(entries, numSends, readFirst, readAll, RECURSION_COUNT_START);
   }

   /**
    * One round of a bulk read that recurses until the end of the log or until the requested count
    * is met. With readAll false and numSends 10, a round that keeps 6 asks for 4 more in the next
    * round. Each round is one stack frame, so a very long log or a strict filter means deep
    * recursion.
    */
   private int logEntriesHelper(Vector entries, int numSends, boolean readFirst,
                                 boolean readAll, int recursionCounter)
          throws SPException
  {

    ASMLog.verbose.println("LIB - SYS -- SystemLogProvider.logEntriesHelper: Entering recursion number "+
                            recursionCounter+" oflogEntriesHelper for "+numSends+" entries");

    int retVal = 0;
    // failures[i] pairs with allSends[i]; a non-null slot marks that single send as failed, and
    // the other replies are still parsed.
    SPCommException[] failures = new SPCommException[numSends];
    byte[][] allSends = new byte[numSends][];

    byte[] cmd = null;
    LogEntry logEntry = null;
    if (readFirst) {
        // Only slot 0 carries the FIRST form of the read command. Every later slot reuses one
        // shared array with the next-entry form, so the whole batch walks forward from the head of
        // the log.
        cmd = getReadEntryCmd(true);
        allSends[0] = cmd;
        cmd = getReadEntryCmd(false);
        for (int i = 1; i < numSends; i++) {
            allSends[i] = cmd;
        }
        firstRead = true;
    }
    else {
        cmd = getReadEntryCmd(false);
        for (int i = 0; i < numSends; i++) {
            allSends[i] = cmd;
        }
    }

    // The replies are written back into allSends, so after this call each slot holds a response
    // instead of a command.
    spComm.sendCommand(allSends, failures);

    //Since a filter could cause an entry to be discarded, and because of bulkSends
    //the number of new entries added to the Vector
    //may not be equivalent to the number of successfully processed sends
    int n = 0;
    for (int i = 0; i < allSends.length; i++) {
        if (null == failures[i]) {
            // Null here means the log has no more entries. That stops this round and, since
            // logEntry stays null, stops any further recursion too.
            logEntry = getEntryFromCmd(allSends[i], clock);
            if (null != logEntry)
            {
                if ((filter == null) || filter.entryMatches(logEntry))
                {
                    //There's either no filter or this entry passed filtering
                    entries.addElement(logEntry);
                    n++;
                }
            } else if (null == logEntry) {
                ASMLog.verbose.println("LIB - SYS -- SystemLogProvider.logEntriesHelper: Found last log entry during iteration number "+ i+" of recursion "+recursionCounter+" of logEntriesHelper!");
                // Clearing this makes a later rNextLogEntries throw until a read starts at the
                // head of the log again.
                firstRead = false;
                break;
            }
        } else {
                // A failed send is logged and skipped. It is not counted and not retried, and the
                // loop goes on to the next reply.
                ASMLog.warning.println("LIB - SYS -- Bulk sendcommand caught SPCommException: "+failures[i]);
        }
    }

    //If the end of the log was not reached and more entries are wanted then
    //send more commands, and pass in the number of log entries still needed
    if ((null != logEntry)&& (readAll || numSends != n)) {
        if (!readAll) {
            // Only the shortfall (failed sends and filtered-out entries) is asked for; the next
            // round does the same until the count is met or the log ends.
            int findUntilRequested = numSends - n;
            retVal = n+logEntriesHelper(entries, findUntilRequested, false, false, recursionCounter+1);
        } else {
            retVal = n+logEntriesHelper(entries, numSends, false, true, recursionCounter+1);
        }
    } else {
        retVal = n;
    }

    ASMLog.verbose.println("LIB - SYS -- SystemLogProvider.logEntriesHelper: found "+n+" log entries during recursion "+recursionCounter);
    if (RECURSION_COUNT_START == recursionCounter) {
        ASMLog.verbose.println("LIB - SYS -- SystemLogProvider.logEntriesHelper: returning "+retVal+ " total log entries");
    }

    return retVal;
  }

  /**
   *  Retrieves all the entries in the log, starting at tje first log entry.
   *  This method passes a FIRST command to the system
   *
   * @return  an array of SPLogEntry that contains all the log entries
   * @exception  SPCommException  communication failure
   * @exception  SPUnsopportedFunctionException  unsupported System Log
   */
  public LogEntry[] getLogEntries()
          throws SPException
  {

    Vector entryVector = new Vector();

    int count = rLogEntries(entryVector);

    LogEntry[] entries = new LogEntry[count];

    for (int i = 0; i < count; i++)
    {

      entries[i] = (LogEntry) entryVector.elementAt(i);

    }

    return entries;

  }

  /**
   * Reads log entries from system management processor. This method
   * returns the first entries in the log.  This method passes in the first
   * command to get the contents of the log.
   *
   * @exception  SPCommException  communication failure
   * @exception  SPUnsopportedFunctionException  unsupported System Log
   *
   *
   * @return  The logEntries value
   */
  public int rLogEntries(Vector entries, int count)
          throws SPException
  {
    return logEntriesHelper(entries, count, true, false);
  }


  /**
   * Adds the next specified number of log entries to the Vector and returns the number read.
   * Assumes that the log is currently pointing to a valid place to read the next nth number of entries
   * using the cursor.
   *
   * @exception  SPCommException  communication failure
   * @exception  SPUnsopportedFunctionException  unsupported System Log
   *
   */
  public int rNextLogEntries(Vector entries, int count)
          throws SPException
  {

    if(!firstRead)
      throw(new UninitializedLogException());
    else
      return logEntriesHelper(entries, count, false, false);
  }


  /**
   * Reads the first entry in the log. This could be used in conjunction with
   * getNextLogEntry() to make simple looping through log entries easier.
   * This method passes in the FIRST command to read the log.
   *
   * @exception  SPCommException  communication failure
   * @exception  SPUnsopportedFunctionException  unsupported System Log
   */
  public LogEntry getLogEntry()
          throws SPException
  {
    Vector entryVector = new Vector();
    LogEntry entry = null;

    // Asks for one entry starting at FIRST. With a filter set, reading goes on past entries that
    // do not match until one does.
    rLogEntries(entryVector, 1);
    if (entryVector.size() > 0)
      entry = (LogEntry)entryVector.elementAt(0);

    // Null when the log is empty or nothing matched.
    return entry;
  }


  /**
   * Reads the next entry in the log. This could be used in conjunction with
   * getLogEntry() to make simple looping through log entries easier.
   *
   * @exception  SPCommException  communication failure
   * @exception  SPUnsopportedFunctionException  unsupported System Log
   */
  public LogEntry getNextLogEntry()
          throws SPException
  {
    Vector entryVector = new Vector();
    LogEntry entry = null;

    // Forcing this flag lets the call go ahead even after the end of the log was reached or before
    // any FIRST read, so the check in rNextLogEntries never fires from here.
    firstRead = true;
    rNextLogEntries(entryVector, 1);
    if (entryVector.size() > 0)
      entry = (LogEntry)entryVector.elementAt(0);

    return entry;
  }


  /**
   * Reads ALL entries in the log. This could be used in conjunction with
   * getLogEntry() to make simple looping through log entries easier.
   * This method assumes that the log is pointing to a valid entry in the log
   * whether it be the front, middle, or the end.
   *
   * @return  The logEntries value
   * @exception  SPCommException  communication failure
   * @exception  SPUnsopportedFunctionException  unsupported System Log
   */
  public int rNextLogEntries(Vector entries)
          throws SPException
  {
    // Reads from the current cursor to the end of the log in batches of 35.
    if(!firstRead)
	    throw(new UninitializedLogException());
    else
      return logEntriesHelper(entries, MAX_MULTI_SEND, false, true);
  }


  /**
   * Empties the firmware system log.
   *
   * @exception  SPCommException  communication failure
   * @exception  SPUnsopportedFunctionException  unsupported System Log
   */
  public boolean clearLog()
          throws SPException
  {

    byte cmd[] = getClearLogCmd();

    // The reply replaces the command bytes; validate decides success from the reply alone.
    cmd = spComm.sendCommand(cmd);

    return ( CommandFormatter.validate(cmd) );
  }


  /**
  * Set the filter to use when reading log entries.  Any future reads using
  * this SystemLogProvider will use this filtering.  When filtering, the entry
  * must TOTALLY MATCH the filter criteria for inclusion in the Vector.
  *
  * @param _filter the LogEntryFilter to use.
  */
  public void setFilter(LogEntryFilter _filter)
  {
    filter = _filter;
  }

  /**
  * returns the LogEntryFilter object that is being used to filter entries,
  * or null if none is active
  *
  * @return the LogEntryFilter object that is being used to filter entries,
  * or null if none is active
  */
  public LogEntryFilter getFilter()
  {
    return(filter);
  }

  /**
  * Removes the LogEntryFilter, subsequently passing all log entries
  * through SystemLogProvider.
  */
  public void clearFilter()
  {
    filter = null;
  }
}
