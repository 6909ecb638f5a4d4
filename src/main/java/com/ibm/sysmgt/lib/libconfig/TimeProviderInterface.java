package com.ibm.sysmgt.lib.libconfig;

import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Reads and sets the service processor's clock, its offset from GMT and its daylight saving flag.
 */
public interface TimeProviderInterface {

    Calendar getTimeAndDate() throws SPException;

    /** Sets the GMT offset from the calendar's time zone, then the date and time. */
    boolean setTimeAndDate(Calendar c) throws SPException;

    /** Sets only the hour and minute. */
    boolean setTime(Calendar c) throws SPException;

    /** Sets only the year, month and day. */
    boolean setDate(Calendar c) throws SPException;

    boolean getSPDSTAdjust() throws SPException;

    boolean setSPDSTAdjust(boolean bAdjust) throws SPException;

    /** The offset as hours.minutes, e.g. -5.30. */
    double getSPGMTOffset() throws SPException;

    /**
     * The setters take no hours.minutes value, so a reading of -5.30 (5.5 hours behind GMT) can't
     * go back through the whole-hours form.
     */
    boolean setSPGMTOffset(TimeZone tz) throws SPException;

    /** The offset in whole hours. */
    boolean setSPGMTOffset(int offset) throws SPException;

}
