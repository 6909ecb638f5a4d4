/*
 * Reads the service processor's event log as H8LogEntry objects through the session's HawkCmdBase,
 * sending read commands in small batches, and can clear the log. All reads funnel through
 * getReadLogResponses, which splits a count into batches for getReadLogResponsesHelper. The
 * firstRead flag is shared across calls: while false, the next batch opens with
 * AlertReadLogRequest and starts at the beginning; while true, batches send only
 * MsgReadNextLogRequest; reaching the last entry sets it false again.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.exception.UninitializedLogException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgClearLogRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertReadLogResponse;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.sysmgt.lib.system.log.LogEntryFilter;
import com.ibm.sysmgt.lib.system.log.SystemLogProviderInterface;

public class HawkSystemLogProvider
    implements SystemLogProviderInterface
{

    public HawkSystemLogProvider(HawkCommSession _session) throws CmdUnsupportedException {
        session = _session;
        base = (HawkCmdBase) session.getCommProvider();
    }

    /**
     * Reads from the start of the log with up to 125 read requests; an empty log gives a
     * zero-length array.
     */
    public LogEntry[] getLogEntries() throws SPException {
        java.util.Vector entryVector = new java.util.Vector();
        int count = rLogEntries(entryVector);
        H8LogEntry entries[] = new H8LogEntry[count];
        for (int i = 0; i < count; i++) {
            entries[i] = (H8LogEntry) entryVector.elementAt(i);
        }
        return entries;
    }

    public int rLogEntries(java.util.Vector v) throws SPException {
        // Resetting the flag makes this read begin at the start of the log instead of continuing
        // an earlier one.
        firstRead = false;
        rLogEntries(v, 125);
        return v.size();
    }

    /**
     * Does not reset firstRead, so it returns the first entry when no read is in progress and the
     * next one otherwise; it returns null when the end is reached or the entry is filtered out.
     */
    public LogEntry getLogEntry() throws SPException {
        java.util.Vector entryVector = new java.util.Vector();
        H8LogEntry entry = null;
        rLogEntries(entryVector, 1);
        if (entryVector.size() > 0) {
            entry = (H8LogEntry) entryVector.elementAt(0);
        }
        return entry;

    }

    public void clearFilter() {
        filter = null;
    }

    public int rNextLogEntries(java.util.Vector v, int nr) throws SPException {
        // firstRead is true only while a read is in progress, so calling this before any read, or
        // after the end was reached, throws.
        if (false == firstRead) {
            throw new UninitializedLogException();
        }
        int numRead = getReadLogResponses(v, nr);
        return numRead;
    }

    public int rNextLogEntries(java.util.Vector v) throws SPException {
        if (false == firstRead) {
            throw new UninitializedLogException();
        }
        return getReadLogResponses(v, 125);
    }

    public int rLogEntries(java.util.Vector v, int nr) throws SPException {
        int numRead = getReadLogResponses(v, nr);
        return numRead;
    }

    public LogEntry getNextLogEntry() throws SPException {
        java.util.Vector entryVector = new java.util.Vector();
        com.ibm.sysmgt.lib.protocol.hawk.common.system.H8LogEntry entry = null;
        // Setting the flag first lets the check in rNextLogEntries pass and keeps the helper on
        // MsgReadNextLogRequest.
        firstRead = true;
        rNextLogEntries(entryVector, 1);
        if (entryVector.size() > 0) {
            entry = (com.ibm.sysmgt.lib.protocol.hawk.common.system.H8LogEntry) entryVector.elementAt(0);
        }
        return entry;
    }

    public boolean clearLog() throws SPException {
        MsgClearLogRequest request = new MsgClearLogRequest();
        base.sendCommand(request);
        return true;
    }

    public void setFilter(LogEntryFilter _filter) {
        filter = _filter;
    }

    public LogEntryFilter getFilter() {
        return filter;
    }

    /**
     * nr counts read requests, not returned entries, since filtered entries still use a request.
     * With a batch size of min(MAX_BULK_SEND_SIZE, nr) = 2 and nr = 125, the loop runs 63 batches
     * (i = 0, 2, ..., 124), so up to 126 requests; nr = 0 sends nothing. The result is v.size(),
     * so entries that v already held are counted too.
     */
    protected int getReadLogResponses(java.util.Vector v, int nr) throws SPException {
        int i = 0;
        boolean areMore = true;
        int numToSend = MAX_BULK_SEND_SIZE;
        if (nr < numToSend) {
            numToSend = nr;
        }
        for (i = 0; i < nr; i += numToSend) {
            if (areMore) {
                areMore = getReadLogResponsesHelper(v, numToSend);
            } else {
                break;
            }
        }
        return v.size();
    }

    protected boolean getReadLogResponsesHelper(java.util.Vector vec, int numToSend) throws SPException {
        int areMore = 1;
        com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd[] cmdList = new com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd[numToSend];
        com.ibm.sysmgt.lib.exception.SPCommException[] e = new com.ibm.sysmgt.lib.exception.SPCommException[numToSend];
        com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd cmd = getReadLogRequestCommand(false);
        int i = 0;
        for (i = 0; i < numToSend; i++) {
            cmdList[i] = cmd;
            e[i] = null;
        }
        if (false == firstRead) {
            firstRead = true;
            cmdList[0] = getReadLogRequestCommand(true);
        }
        byte[][] result = new byte[numToSend][];
        // Slots whose command failed get an exception in e and are skipped below without ending
        // the read.
        result = base.sendCommand(cmdList, e);
        int j = 0;
        for (j = 0; j < numToSend; j++) {
            if (e[j] == null) {
                H8LogEntry entry = new H8LogEntry(getReadLogResponseCommand(result[j]), session);
                // The end marker is not added, later results in this batch are dropped, and the
                // next read restarts from the beginning.
                if (entry.isLastEntry()) {
                    areMore = 0;
                    firstRead = false;
                    break;
                }
                if ( (filter == null) || (filter.entryMatches(entry))) {
                    vec.addElement(entry);
                }
            }
        }
        return areMore != 0;
    }

    protected AlertReadLogResponse getReadLogResponseCommand(byte[] rawBytes) {
        try {
            return new AlertReadLogResponse(rawBytes);
        }
        catch (CmdInvalidException cie) {
            return null;
        }
    }

    protected com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd getReadLogRequestCommand(boolean isFirst) {
        if (isFirst) {
            return new com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertReadLogRequest();
        }
        return new com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgReadNextLogRequest();
    }

    //~ instance variables ///////////////////////////////////////////////////////
    private HawkCommSession session;
    private HawkCmdBase base;
    private boolean firstRead = false;
    private LogEntryFilter filter = null;

    protected int MAX_BULK_SEND_SIZE = 2;

}
