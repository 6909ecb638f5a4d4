package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.bladecenter.BladeCenterLogProviderInterface;
import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;
import com.ibm.sysmgt.lib.protocol.dotcommand.system.SystemLogProvider;
import com.ibm.sysmgt.lib.system.log.LogEntry;

/**
 * Reads the management module's log the way SystemLogProvider reads a service processor's: a
 * first read, then read-next until an empty reply, each reply one BladeCenterLogEntry.
 */
public class BladeCenterLogProvider extends SystemLogProvider
	implements BladeCenterLogProviderInterface
{
	public BladeCenterLogProvider(DCCommSession _session)
	{
		super(_session);
	}

	/**
	 * The read and the parse both use BladeCenterLogFormatter's POST entry format, so they must
	 * change together.
	 */
	protected byte[] getReadEntryCmd(boolean readFirst)
	{
		return BladeCenterLogFormatter.readPOSTEntry(readFirst);
	}

	protected LogEntry getEntryFromCmd(byte[] cmd, SPClock clock)
		throws CmdMismatchException
	{
		return BladeCenterLogFormatter.getPOSTReadEntry(cmd, clock);
	}

	/**
	 * The clear command also comes from BladeCenterLogFormatter, so it clears the management
	 * module's log.
	 */
	protected byte[] getClearLogCmd()
	{
		return BladeCenterLogFormatter.getClearLogCmd();
	}
}
