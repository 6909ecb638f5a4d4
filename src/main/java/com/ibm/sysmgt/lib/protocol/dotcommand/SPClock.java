/*
 * Converts between java.util.Calendar values and the seven-byte SP clock record: two-digit year,
 * one-based month, day of month, day of week, hour, minute, second. The constructor sends a
 * time-zone query through the given SPCmdBase and derives offsets, but the reported zone is
 * discarded. TimeFormatter calls getBytes when building a set-clock command and getCalendar when
 * parsing a clock reply, and TimeProvider builds a fresh SPClock for each, so every conversion
 * costs one extra round trip.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Calendar;

public class SPClock
{
    /**
     * Calendar field ids indexed by byte position; both conversions read it from index 2 onward,
     * since positions 0 and 1 are converted by hand. It is public and mutable, so a change affects
     * both directions.
     */
    public static int[] timeValues = { Calendar.YEAR, Calendar.MONTH,
                                       Calendar.DAY_OF_MONTH, Calendar.DAY_OF_WEEK,
                                       Calendar.HOUR_OF_DAY, Calendar.MINUTE,
                                       Calendar.SECOND };

    protected SPCmdBase spComm;

    protected long spOffset;

    protected long localOffset;

    protected long conversionOffset; // in milliseconds

    public SPClock( SPCmdBase spcom )
    {
        double timezone = 0.0;

        spComm = spcom;
        // A failed query falls back to a zero offset rather than propagating, so construction
        // never throws SPException.
        try
        {
            byte[] cmd = TimeFormatter.getGMTOffsetCmd();

            cmd = spComm.sendCommand( cmd );
            if ( CommandFormatter.validate( cmd ) )
            {
                timezone = TimeFormatter.getGMTOffsetFromCmd( cmd );
            }
        }
        catch ( SPException spe )
        {
            timezone = 0.0;
        }

        // the offset reported by the SP is not applied
        timezone = 0.0;

        // With timezone forced to 0.0, hour and min are 0, so spOffset is 0 and conversionOffset
        // equals the local zone's raw offset, for example 3,600,000 ms in a zone one hour east of
        // GMT.
        int hour = ( int )timezone;
        int min = ( int )( ( timezone - hour ) * 100 );

        spOffset = ( hour * 60 + min ) * 60 * 1000;

        Calendar c = Calendar.getInstance();

        localOffset = c.get( Calendar.ZONE_OFFSET );
        conversionOffset = localOffset - spOffset;
    }

    public byte[] getBytes( Calendar c )
    {
        byte[] result = new byte[7];
        // Only two digits survive: a year ending in 07 is sent as 7, and getCalendar rebuilds the
        // century.
        int year = c.get( Calendar.YEAR ) % 100;

        result[0] = ( byte )year;
        // Calendar.MONTH counts from 0, so January goes out as 1.
        result[1] = ( byte )( c.get( Calendar.MONTH ) + 1 );

        for ( int i = 2; i < 7; i++ )
        {
            // Copies day of month, day of week (Calendar numbering, Sunday = 1), hour 0-23, minute
            // and second, each small enough for a byte.
            result[i] = ( byte )c.get( timeValues[i] );
        }

        return result;
    }

    public Calendar getCalendar( byte[] bytes )
    {
        // Starts from the current time, so fields not set below, such as milliseconds and the time
        // zone, keep the local current values.
        Calendar result = Calendar.getInstance();
        int year;

        year = ( int )bytes[0];

        // Values below 90 are read as 2000-2089 and the rest as 1990-2027 range of the 1900s: 5
        // gives 5 + 2000 and 95 gives 95 + 1900.
        if ( bytes[0] < 90 )
        {
            year += 2000;
        }
        else
        {
            year += 1900;
        }

        result.set( Calendar.YEAR, year );
        // Converts the one-based month back to Calendar's zero-based numbering, undoing the +1 in
        // getBytes.
        result.set( Calendar.MONTH, bytes[1] - 1 );
        result.set( Calendar.DAY_OF_MONTH, bytes[2] );

        // byte 3 holds the day of week, which is not set back
        for ( int i = 4; i < 7; i++ )
        {
            result.set( timeValues[i], bytes[i] );
        }

        return result;
    }
}
