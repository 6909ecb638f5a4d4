/*
 * Static helpers that build and parse the SP clock, time-zone and daylight-saving dot commands
 * through CommandFormatter. Clock payloads are converted by an SPClock; the time-zone payload is a
 * signed 16-bit little-endian number equal to hours times 100 plus minutes, so +5:30 travels as
 * 530. The clock and zone parsers check the reply's command id first and throw
 * CmdMismatchException for any other command.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.exception.CmdMismatchException;
import com.ibm.sysmgt.lib.exception.SPDataException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.util.debug.ASMLog;

import java.util.Calendar;
import java.util.TimeZone;

public class TimeFormatter extends CommandFormatter
{
    public static byte[] getSPCurrentTimeCmd()
    {
        return ( CommandFormatter.format( Commands.SPC_SP_CLOCK ) );
    }

    public static byte[] getSPCurrentTimeCmd( Calendar c, SPClock clock )
    {
        byte[] data = clock.getBytes( c );

        return ( CommandFormatter.format( Commands.SPC_SP_CLOCK, data, data.length ) );
    }

    public static Calendar getSPCurrentTimeFromCmd( byte[] cmd, SPClock clock )
             throws SPException
    {
        // A reply to a different command is rejected before its payload is read, so getCalendar
        // never sees foreign data.
        if ( !CommandFormatter.sameCommand( Commands.SPC_SP_CLOCK, cmd ) )
        {
            throw new CmdMismatchException( Commands.SPC_SP_CLOCK );
        }

        // The payload handed to getCalendar must hold at least the seven clock bytes, since it
        // reads indexes 0 through 6.
        byte[] data = CommandFormatter.getData( cmd );

        return ( clock.getCalendar( data ) );
    }

    // the GMTOffset is a double; does not take daylights savings into account
    public static byte[] getGMTOffsetCmd()
    {
        return ( CommandFormatter.format( Commands.SPC_SP_TIMEZONE ) );
    }

    public static byte[] getGMTOffsetCmd( TimeZone tz )
    {
        // getRawOffset excludes daylight saving, matching the note above about the GMT offset.
        int offset = tz.getRawOffset();

        // Rounding keeps the product from falling just short of a whole number; +5:30 becomes 5.30
        // and then 530.
        offset = ( int )Math.round( translateMillisecondsToDouble( offset ) * 100 );

        byte[] data = new byte[2];

        // Shifting left then right by 8 returns the same int, so the byte cast alone keeps the low
        // 8 bits; -500 (0xFE0C) gives 0x0C here and 0xFE below.
        data[0] = ( byte )( ( offset << 8 ) >> 8 ); // lsb
        data[1] = ( byte )( offset >> 8 ); // msb
        return ( CommandFormatter.format( Commands.SPC_SP_TIMEZONE, data, data.length ) );
    }

    public static double getGMTOffsetFromCmd( byte[] cmd ) throws CmdMismatchException
    {
        if ( !CommandFormatter.sameCommand( Commands.SPC_SP_TIMEZONE, cmd ) )
        {
            throw new CmdMismatchException( "not an SPC_SP_TIMEZONE cmd" );
        }

        byte data[] = CommandFormatter.getData( cmd );
        // The signed high byte sign-extends and its shifted low 8 bits are zero, so XOR with the
        // unsigned low byte acts as OR: 0xFE and 0x0C give -512 ^ 12 = -500, returned as -5.00.
        double temp = ( ( data[1] << 8 ) ^ ( data[0] & 0xff ) ) / 100.0;

        return ( temp );
    }

    // this function takes an integer that represents milliseconds,
    // and converts it to the form that the getGMTOffsetCmd needs
    public static double translateMillisecondsToDouble( int ms )
    {
        // Integer division truncates toward zero, so hour and min share the sign: -12,600,000 ms
        // gives -3 and -30, returned as -3.30.
        int hour = ms / ( 60 * 60 * 1000 );
        int min = ( ms - hour * ( 60 * 60 * 1000 ) ) / ( 60 * 1000 );

        return ( hour + min / 100.0 );
    }

    // reverses translateMillisecondsToDouble
    public static int translateDoubleToMilliseconds( double offset )
    {
        // For 2.0, hour is 2 and min 0, giving 7,200,000 ms.
        int hour = ( int )offset;
        int min = ( int )( offset * 100 - hour * 100 );

        return ( ( hour * 60 + min ) * 60 * 1000 );
    }

    public static byte[] getSPDaylightSavingsAdjustCmd()
    {
        return ( CommandFormatter.format( Commands.SPC_SP_DAYLIGHT_SAVINGS ) );
    }

    public static byte[] getSPDaylightSavingsAdjustCmd( boolean bAdjust )
    {
        return ( CommandFormatter.format( Commands.SPC_SP_DAYLIGHT_SAVINGS, bAdjust ) );
    }

    public static boolean getSPDaylightSavingsAdjustFromCmd( byte[] data ) throws SPDataException
    {
        boolean result = false;

        // Any SPException from decoding is logged and turns into false instead of reaching the
        // caller.
        try
        {
            result = CommandFormatter.getBooleanDataFromSLIM( data );
        }
        catch ( SPException spde )
        {
            ASMLog.error.println( "SPTimeFormatter::getSPDaylightSavingsAdjustFromCmd threw exception "
            + spde );
        }

        return ( result );
    }
}
