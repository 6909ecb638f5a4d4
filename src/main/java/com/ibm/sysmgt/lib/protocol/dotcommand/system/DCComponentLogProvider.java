/*
 * Reads the component log and the component activity log from the service processor over a
 * dot-command session. Each log starts with one "read" command for its first entry, then continues
 * with batches of "read next" commands, entriesPerRead at a time, sent together through
 * sendCommand(byte[][], SPCommException[]). The flags bFirstEntryCompLog and bFirstEntryCompActLog
 * record whether the next call must begin with the "read" command. A flag is cleared once a first
 * entry is parsed and set again only by the matching reset method, so later calls go on from where
 * the previous one stopped. A read ends when a batch comes back short (the log ran out) or the
 * caller's space is used up. Array-returning overloads wrap the Vector overloads.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.NoMoreDataException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.component.ComponentActivityLogEntry;
import com.ibm.sysmgt.lib.system.component.ComponentLogEntry;
import com.ibm.sysmgt.lib.system.component.ComponentLogProvider;
import com.ibm.util.debug.ASMLog;

import java.util.Vector;

public class DCComponentLogProvider implements ComponentLogProvider {

    public final static int DEFAULT_ENTRIES_PER_READ = 10;
    /**
     * True until a first component-log entry is read; resetComponentLog sets it back.
     */
    protected boolean bFirstEntryCompLog = true;
    protected boolean bFirstEntryCompActLog = true;
    protected DCCommSession session = null;
    /**
     * Number of "read next" commands sent per batch; also sizes the temporary arrays in the Vector
     * overloads.
     */
    protected int entriesPerRead = 0;

    public DCComponentLogProvider(DCCommSession _session) {
        session = _session;

        entriesPerRead = DEFAULT_ENTRIES_PER_READ;
    }

    public DCComponentLogProvider(DCCommSession _session, int _entriesPerRead) {
        session = _session;

        entriesPerRead = _entriesPerRead;
    }

    /**
     * Get all component log entries. Some commands may not be supported.
     */
    public int getComponentLogEntries(ComponentLogEntry[] entries) throws SPException {
        int total = 0;
        int numRead = 0;
        // Fills the array from slot 0 up to its length and returns how many slots were filled.
        int space = entries.length;
        int count = entriesPerRead;

        if (bFirstEntryCompLog) {
            // skip the first time consideration; an empty log has no first entry
            try {
                entries[0] = this.getFirstComponentLogEntry();
            } catch (NoMoreDataException nmde) {
                return 0;
            }
            space--;
            total++;
        }

        // With 25 slots and batches of 10 on a first call: the first entry leaves 24 slots. Two
        // full batches bring the total to 11, then 21, and the last batch is cut to 4, giving 25.
        // A batch that returns fewer than asked for stops the loop early.
        do {
            if (space < entriesPerRead) {
                count = space;
            }

            // The helper writes from slot total onward, so new entries follow the ones already
            // stored with no gap.
            numRead = getComponentLogEntriesHelper(entries, total, count);

            space -= numRead;
            total += numRead;
        } while (numRead >= count && space > 0);

        return total;
    }

    /**
     * Get all component log entries. Some commands may not be supported.
     */
    public int getComponentLogEntries(Vector entries) throws SPException {
        // Has no upper bound: it keeps reading full batches until one comes back short, and the
        // first entry is only read when the flag asks for it.
        entries.clear();
        int total = 0;
        int numRead = 0;

        if (bFirstEntryCompLog) {
            // skip the first time consideration; an empty log has no first entry
            try {
                entries.add(this.getFirstComponentLogEntry());
            } catch (NoMoreDataException nmde) {
                return 0;
            }
            total++;
        }

        // One buffer serves every batch because each batch is copied into the Vector before the
        // next send overwrites it.
        ComponentLogEntry[] temp = new ComponentLogEntry[entriesPerRead];

        do {
            numRead = getComponentLogEntriesHelper(temp, 0, entriesPerRead);

            for (int i = 0; i < numRead; i++) {
                entries.add(temp[i]);
            }

            total += numRead;
        } while (numRead == entriesPerRead);

        return total;
    }

    /**
     * Get specified number of component log entries. Some commands may not be supported.
     */
    public int getComponentLogEntries(Vector entries, int space) throws SPException {
        // Here space is the most entries to return, counting the first entry when one is read.
        entries.clear();
        int total = 0;
        int numRead = 0;
        int count = entriesPerRead;

        if (bFirstEntryCompLog) {
            // skip the first time consideration; an empty log has no first entry
            try {
                entries.add(this.getFirstComponentLogEntry());
            } catch (NoMoreDataException nmde) {
                return 0;
            }
            space--;
            total++;
        }

        do {
            if (space < entriesPerRead) {
                count = space;
            }

            // Sized entriesPerRead, which always fits count because count starts at entriesPerRead
            // and only shrinks.
            ComponentLogEntry[] temp = new ComponentLogEntry[entriesPerRead];

            numRead = getComponentLogEntriesHelper(temp, 0, count);

            for (int i = 0; i < numRead; i++) {
                entries.add(temp[i]);
            }

            space -= numRead;
            total += numRead;
        } while (numRead >= count && space > 0);

        return total;
    }

    /**
     * Get all component log entries. Some commands may not be supported.
     */
    public ComponentLogEntry[] getComponentLogEntries() throws SPException {
        // Copies the Vector into an array sized exactly to the number read.
        Vector entries = new Vector();
        int numRead = getComponentLogEntries(entries);
        ComponentLogEntry[] temp = new ComponentLogEntry[numRead];
        for (int i = 0; i < numRead; i++) {
            temp[i] = (ComponentLogEntry)entries.elementAt(i);
        }
        return temp;
    }

    /**
     * Get specified number of component log entries. Some commands may not be supported.
     */
    public ComponentLogEntry[] getComponentLogEntries(int count) throws SPException {
        Vector entries = new Vector();
        // count is passed as the space limit of the Vector overload.
        int numRead = getComponentLogEntries(entries, count);
        ComponentLogEntry[] temp = new ComponentLogEntry[numRead];
        for (int i = 0; i < numRead; i++) {
            temp[i] = (ComponentLogEntry)entries.elementAt(i);
        }
        return temp;
    }

    /**
     * Reset every firstTime consideration.
     */
    public void resetComponentLog() {
        // Only the component-log flag is reset, so the next component-log read starts again with
        // the "read" command.
        bFirstEntryCompLog = true;
    }

    /**
     * Get all component activity log entries. Some commands may not be supported.
     */
    public int getComponentActivityLogEntries(ComponentActivityLogEntry[] entries) throws SPException {
        // Same batching and first-entry handling as the component-log array overload, but with
        // activity-log commands and the bFirstEntryCompActLog flag.
        int total = 0;
        int numRead = 0;
        int space = entries.length;
        int count = entriesPerRead;

        if (bFirstEntryCompActLog) {
            // skip the first time consideration; an empty log has no first entry
            try {
                entries[0] = this.getFirstComponentActivityLogEntry();
            } catch (NoMoreDataException nmde) {
                return 0;
            }
            space--;
            total++;
        }

        do {
            if (space < entriesPerRead) {
                count = space;
            }

            numRead = getComponentActivityLogEntriesHelper(entries, total, count);

            space -= numRead;
            total += numRead;
        } while (numRead >= count && space > 0);

        return total;
    }

    /**
     * Get all component activity log entries. Some commands may not be supported.
     */
    public int getComponentActivityLogEntries(Vector entries) throws SPException {
        // Reads full batches until one comes back short, with no upper bound.
        entries.clear();
        int total = 0;
        int numRead = 0;

        if (bFirstEntryCompActLog) {
            // skip the first time consideration; an empty log has no first entry
            try {
                entries.add(this.getFirstComponentActivityLogEntry());
            } catch (NoMoreDataException nmde) {
                return 0;
            }
            total++;
        }

        ComponentActivityLogEntry[] temp = new ComponentActivityLogEntry[entriesPerRead];

        do {
            numRead = getComponentActivityLogEntriesHelper(temp, 0, entriesPerRead);

            for (int i = 0; i < numRead; i++) {
                entries.add(temp[i]);
            }

            total += numRead;
        } while (numRead == entriesPerRead);

        return total;
    }

    /**
     * Get specified number of component activity log entries. Some commands may not be
     * supported.
     */
    public int getComponentActivityLogEntries(Vector entries, int space) throws SPException {
        // space caps the total returned, counting the first entry when one is read.
        entries.clear();
        int total = 0;
        int numRead = 0;
        int count = entriesPerRead;

        if (bFirstEntryCompActLog) {
            // skip the first time consideration; an empty log has no first entry
            try {
                entries.add(this.getFirstComponentActivityLogEntry());
            } catch (NoMoreDataException nmde) {
                return 0;
            }
            space--;
            total++;
        }

        do {
            if (space < entriesPerRead) {
                count = space;
            }

            ComponentActivityLogEntry[] temp = new ComponentActivityLogEntry[entriesPerRead];

            numRead = getComponentActivityLogEntriesHelper(temp, 0, count);

            for (int i = 0; i < numRead; i++) {
                entries.add(temp[i]);
            }

            space -= numRead;
            total += numRead;
        } while (numRead >= count && space > 0);

        return total;
    }

    /**
     * Get all component activity log entries. Some commands may not be supported.
     */
    public ComponentActivityLogEntry[] getComponentActivityLogEntries() throws SPException {
        Vector entries = new Vector();
        // Wraps the unbounded Vector overload and copies the result into an exactly sized array.
        int numRead = getComponentActivityLogEntries(entries);
        ComponentActivityLogEntry[] temp = new ComponentActivityLogEntry[numRead];
        for (int i = 0; i < numRead; i++) {
            temp[i] = (ComponentActivityLogEntry)entries.elementAt(i);
        }
        return temp;
    }

    /**
     * Get specified number of component activity log entries. Some commands may not be
     * supported.
     */
    public ComponentActivityLogEntry[] getComponentActivityLogEntries(int count) throws SPException {
        Vector entries = new Vector();
        int numRead = getComponentActivityLogEntries(entries, count);
        ComponentActivityLogEntry[] temp = new ComponentActivityLogEntry[numRead];
        for (int i = 0; i < numRead; i++) {
            temp[i] = (ComponentActivityLogEntry)entries.elementAt(i);
        }
        return temp;
    }

    /**
     * Reset every firstTime consideration.
     */
    public void resetComponentActivityLog() {
        // Leaves the component-log flag untouched.
        bFirstEntryCompActLog = true;
    }

    // Helper Functions
    protected int getComponentLogEntriesHelper(ComponentLogEntry[] entries, int offset, int count)
            throws SPException {
        // Every slot gets the same "read next" packet, and the whole batch goes out in one send.
        // Responses are then parsed from cmd[i], and any failure for slot i shows up in exc[i].
        byte[] tmp = ComponentLogFormatter.getComponentLogReadNextCmd();
        byte[][] cmd = new byte[count][];
        for (int i = 0; i < count; i++) {
            cmd[i] = tmp;
        }

        SPCommException[] exc = new SPCommException[count];
        session.getBase().sendCommand(cmd, exc);

        int i = 0;
        // Slots are checked in order: the first failed command throws its exception, but entries
        // before it are already stored. A NoMoreDataException ends the batch, so asking for 10
        // when 3 entries remain returns 3.
        for (i = 0; i < count; i++) {
            if (null != exc[i]) {
                throw exc[i];
            }

            try {
                entries[i + offset] = ComponentLogFormatter.getComponentLogEntryFromCmd(cmd[i]);
            } catch (NoMoreDataException nmde) {
                ASMLog.info.println("DCComponentLogProvider.getComponentLogEntries() Caught: "
                                    + nmde);
                break;
            }
        }

        // i is the number of entries written starting at offset.
        return i;
    }

    protected ComponentLogEntry getFirstComponentLogEntry() throws SPException {
        // The flag is cleared only after the first entry parses, so an empty log leaves it set and
        // the next call tries the "read" command again.
        byte[] cmd = ComponentLogFormatter.getComponentLogReadCmd();
        ComponentLogEntry entry = ComponentLogFormatter.getComponentLogEntryFromCmd(session.getBase()
                .sendCommand(cmd));
        bFirstEntryCompLog = false;

        return entry;
    }

    protected int getComponentActivityLogEntriesHelper(ComponentActivityLogEntry[] entries, int offset,
                                                       int count) throws SPException {
        // Same batch send and stop rules as the component-log helper, using the activity-log "read
        // next" command and parser.
        byte[] tmp = ComponentLogFormatter.getComponentActivityLogReadNextCmd();
        byte[][] cmd = new byte[count][];
        for (int i = 0; i < count; i++) {
            cmd[i] = tmp;
        }

        SPCommException[] exc = new SPCommException[count];
        session.getBase().sendCommand(cmd, exc);

        int i = 0;
        for (i = 0; i < count; i++) {
            if (null != exc[i]) {
                throw exc[i];
            }

            try {
                entries[i + offset] = ComponentLogFormatter.getComponentActivityLogEntryFromCmd(cmd[i]);
            } catch (NoMoreDataException nmde) {
                ASMLog.info.println("DCComponentActivityLogProvider.getComponentActivityLogEntries() "
                                    + "Caught: " + nmde);
                break;
            }
        }

        return i;
    }

    protected ComponentActivityLogEntry getFirstComponentActivityLogEntry() throws SPException {
        // Clears the activity-log flag only once a first entry parses, so an empty activity log is
        // retried with the "read" command next time.
        byte[] cmd = ComponentLogFormatter.getComponentActivityLogReadCmd();
        ComponentActivityLogEntry entry = ComponentLogFormatter.getComponentActivityLogEntryFromCmd(session.getBase()
                .sendCommand(cmd));
        bFirstEntryCompActLog = false;

        return entry;
    }
}
