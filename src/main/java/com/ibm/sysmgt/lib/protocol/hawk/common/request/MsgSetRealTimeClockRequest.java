package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

import java.util.Calendar;
import java.util.Date;

/**
 * Sets the real time clock inside the service processor.
 */
public class MsgSetRealTimeClockRequest extends HawkCmd {

    protected Calendar _rtc;

    public static final int MAX_RTC_LENGTH = 4;
    /**
     * Times are sent as seconds counted from midnight at the start of 1 Jan 1990 in the default
     * time zone.
     */
    private  static final int HAWK_EPOCH_YEAR = 1990; //  Epoch for Hawk
    private  static final int HAWK_EPOCH_MONTH = 0; // Jan
    private  static final int HAWK_EPOCH_DATE = 1;  // 1st

    private Calendar hawkEpoch;

    public MsgSetRealTimeClockRequest(Calendar rtc)
    {
        super();

        // The epoch is built per instance so it follows this JVM's default time zone.
        this.hawkEpoch = Calendar.getInstance();

        initHawkEpoch();

        setCmdLength( (byte)0x05);
        setCmdType((byte)0x85);     // SetRealTimeClock
        setRTC( rtc );
        setResponseType((byte)1);
        setIsReadFlag(false);

    }


    private void initHawkEpoch()
    {
        // The time fields and MILLISECOND are cleared so the epoch falls at midnight.
        hawkEpoch.set( HAWK_EPOCH_YEAR, HAWK_EPOCH_MONTH, HAWK_EPOCH_DATE, 0, 0, 0);
        hawkEpoch.set( Calendar.MILLISECOND, 0);
    }


    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */
    public byte[] flattenCommandData() {

        // A time before the epoch gives a negative count, and a time past 2058 overflows the int.
        byte[] rtc_bytes = getHawkTime( getRTC() );  // seconds since the Hawk epoch as bytes
        _cmd_data = new byte[ MAX_RTC_LENGTH ];
        // The copy assumes convertIntToMSBBytes returns at most MAX_RTC_LENGTH bytes.
        System.arraycopy( rtc_bytes, 0, _cmd_data, 0, rtc_bytes.length);
        // pad out remaining bytes with zero if any
        for( int i = rtc_bytes.length ; i < MAX_RTC_LENGTH ; i++ ) _cmd_data[ i] = 0;

        // All four bytes of the MSB-first count are sent; e.g. a count of 0x12345678 is sent
        // as 12 34 56 78.

        return _cmd_data;
    }
    // sets the new RTC object
    protected void setRTC(Calendar rtc){
        _rtc = rtc;
    }

    // gets the new RTC object
    public Calendar getRTC(){
        return _rtc;
    }

    private byte[] getHawkTime(Calendar realTime)
    {
        byte[] retVal = UtilityFormatter.convertIntToMSBBytes( getSecondsSinceHawkEpoch(realTime) );
        return retVal;
    }

    private int getSecondsSinceHawkEpoch(Calendar setTime)
    {
        Date epochDate = this.hawkEpoch.getTime();
        Date setDate = setTime.getTime();

        ASMLog.verbose.println("###################################################");
        ASMLog.verbose.println("Epoch Year    : " + this.hawkEpoch.get( Calendar.YEAR));
        ASMLog.verbose.println("Epoch Month   : " + this.hawkEpoch.get( Calendar.MONTH));
        ASMLog.verbose.println("Epoch Date    : " + this.hawkEpoch.get( Calendar.DATE));
        ASMLog.verbose.println("Year to set   : " + setTime.get( Calendar.YEAR));
        ASMLog.verbose.println("Month to set  : " + setTime.get( Calendar.MONTH));
        ASMLog.verbose.println("Date to set   : " + setTime.get( Calendar.DATE));
        ASMLog.verbose.println("Hour to set   : " + setTime.get( Calendar.HOUR));
        ASMLog.verbose.println("Minute to set : " + setTime.get( Calendar.MINUTE));
        ASMLog.verbose.println("Second to set : " + setTime.get( Calendar.SECOND));

        ASMLog.verbose.println("Time since regular epoch: " + setDate.getTime() );
        ASMLog.verbose.println("Time until hwk since reg: " + epochDate.getTime() );
        ASMLog.verbose.println("###################################################");

        ASMLog.verbose.println("MsgSetRealTimeClock.getSecondsSinceHawkEpoch(): "
                        + "seconds since Hawk epoch = " +
                        ( int ) ( ( setDate.getTime() - epochDate.getTime() ) / 1000  ) );

        // Integer division drops the partial second, e.g. 1500 ms gives 1.
        return ( int ) ( ( setDate.getTime() - epochDate.getTime() ) / 1000  );
    }
}
