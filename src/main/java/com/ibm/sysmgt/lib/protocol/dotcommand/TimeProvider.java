/*
 * Implements the time settings interface by sending clock, time-zone and daylight-saving dot
 * commands through the SPCmdBase taken from a DCCommSession, with TimeFormatter building and
 * parsing each payload. setTime and setDate read the SP clock with getTimeAndDate, replace only
 * the time or date fields, and write everything back through setTimeAndDate, which first pushes
 * the Calendar's time zone to the SP. Every SPException is logged and rethrown, except failures of
 * that time-zone update, which are only logged.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.TimeProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeProvider implements TimeProviderInterface
{
    private SPCmdBase spComm;

    /**
     * Creates a new instance
     */
    public TimeProvider( DCCommSession session )
    {
        // Only the command base is kept; every method sends straight through it.
        spComm = session.getBase();
    }

    // Returns a Calendar object for get-time-and-date
    public Calendar getTimeAndDate() throws SPException
    {
        try
        {
            byte[] cmd = TimeFormatter.getSPCurrentTimeCmd();

            CommandFormatter.printCmdOn( ASMLog.verbose, cmd );
            cmd = spComm.sendCommand( cmd );
            // A reply for another command is still caught by getSPCurrentTimeFromCmd, which throws
            // CmdMismatchException.
            CommandFormatter.validate( cmd );

            // The SPClock constructor runs after the clock reply arrives and sends its own
            // time-zone query, so each read takes two round trips.
            return ( TimeFormatter.getSPCurrentTimeFromCmd( cmd,
                     new SPClock( spComm ) ) );
        }
        catch ( SPException spe )
        {
            ASMLog.error.println(
                     "TimeProvider::getTimeProviderAndDate() failed with exception = "
                     + spe );
            throw spe;
        }
    }

    /* Parses the returned command. returns true on success, false on failure. */
    public boolean setTimeAndDate( Calendar c ) throws SPException
    {
        TimeZone tz = c.getTimeZone();

        try
        {
            // The zone is sent before the clock; a false result or an SPException here is only
            // logged and the clock is set regardless.
            if ( setSPGMTOffset( tz ) )
            {
                ASMLog.verbose.println( "TimeProvider::setTimeAndDate(): "
                         + "SUCCESSFULLY set GMT offset prior to setting time/date" );
            }
            else
            {
                ASMLog.verbose.println( "TimeProvider::setTimeAndDate(): "
                         + "FAILED to set GMT offset prior to setting time/date" );
            }
        }
        catch ( SPException spe )
        {
            ASMLog.info.println( "TimeProvider::setTimeAndDate(): "
                     + "Management Hardware does not support get/set of GMT offset" );
        }

        try
        {
            // The bytes come from c's fields in c's own time zone, the same zone whose offset was
            // just sent.
            byte[] cmd = TimeFormatter.getSPCurrentTimeCmd( c,
                     new SPClock( spComm ) );

            cmd = spComm.sendCommand( cmd );

            // The caller gets the validation result; an SPException is logged and rethrown.
            return ( CommandFormatter.validate( cmd ) );
        }
        catch ( SPException spe )
        {
            ASMLog.error.println(
                     "TimeProvider::setTimeProviderAndDate() failed with exception = "
                     + spe );
            throw spe;
        }
    }

    // set-time: uses set time and date with the current date and the incoming hour and minute
    public boolean setTime( Calendar c ) throws SPException
    {
        Calendar currentCal = getTimeAndDate();

        // The five-argument set leaves seconds and milliseconds as read from the SP: SP at
        // 10:15:42 with c at 08:30 writes 08:30:42.
        currentCal.set( currentCal.get( Calendar.YEAR ),
                 currentCal.get( Calendar.MONTH ),
                 currentCal.get( Calendar.DAY_OF_MONTH ),
                 c.get( Calendar.HOUR_OF_DAY ), c.get( Calendar.MINUTE ) );

        return setTimeAndDate( currentCal );
    }

    public boolean setDate( Calendar c ) throws SPException
    {
        Calendar currentCal = getTimeAndDate();

        // Hour, minute and second stay as read from the SP clock; only year, month and day come
        // from c.
        currentCal.set( c.get( Calendar.YEAR ), c.get( Calendar.MONTH ),
                 c.get( Calendar.DAY_OF_MONTH ) );

        return setTimeAndDate( currentCal );
    }

    public boolean getSPDSTAdjust() throws SPException
    {
        try
        {
            byte[] cmd = TimeFormatter.getSPDaylightSavingsAdjustCmd();

            cmd = spComm.sendCommand( cmd );

            if ( CommandFormatter.validate( cmd ) )
            {
                return ( TimeFormatter.getSPDaylightSavingsAdjustFromCmd( cmd ) );
            }
        }
        catch ( SPException spe )
        {
            ASMLog.error.println(
                     "TimeProvider::getSPDSTAdjust() failed with exception = "
                     + spe );
            throw spe;
        }

        // Reached only when the reply fails validation, returning false.
        return ( false );
    }

    public boolean setSPDSTAdjust( boolean bAdjust ) throws SPException
    {
        try
        {
            byte[] cmd = TimeFormatter.getSPDaylightSavingsAdjustCmd( bAdjust );

            cmd = spComm.sendCommand( cmd );

            return ( CommandFormatter.validate( cmd ) );
        }
        catch ( SPException spe )
        {
            ASMLog.error.println(
                     "TimeProvider::setSPDSTAdjust() failed with exception = "
                     + spe );
            throw spe;
        }
    }

    public double getSPGMTOffset() throws SPException
    {
        try
        {
            byte[] cmd = TimeFormatter.getGMTOffsetCmd();

            cmd = spComm.sendCommand( cmd );
            if ( CommandFormatter.validate( cmd ) )
            {
                return ( TimeFormatter.getGMTOffsetFromCmd( cmd ) );
            }

        }
        catch ( SPException spe )
        {
            ASMLog.error.println(
                     "TimeProvider::getSPGMTOffset() failed with exception = "
                     + spe );
            throw spe;
        }

        // Reached only when the reply fails validation, returning 0.0.
        return ( 0.0 );
    }

    public boolean setSPGMTOffset( TimeZone tz ) throws SPException
    {
        try
        {
            byte[] cmd = TimeFormatter.getGMTOffsetCmd( tz );

            cmd = spComm.sendCommand( cmd );

            return ( CommandFormatter.validate( cmd ) );
        }
        catch ( SPException spe )
        {
            ASMLog.error.println(
                     "TimeProvider::setSPGMTOffset() failed with exception = "
                     + spe );
            throw spe;
        }
    }

    public boolean setSPGMTOffset( int offset ) throws SPException
    {
        String strOffset;

        // Whole hours only, the sign coming from the number itself: -8 becomes "GMT-8:00", a raw
        // offset of -28,800,000 ms sent as -800.
        if ( offset >= 0 )
        {
            strOffset = "GMT+" + offset + ":00";
        }
        else
        {
            strOffset = "GMT" + offset + ":00";
        }
        // TimeZone.getTimeZone returns GMT for an ID it cannot parse, so an out-of-range hour
        // sends a zero offset.
        TimeZone tz = TimeZone.getTimeZone( strOffset );
        return setSPGMTOffset( tz );

    }
}
