/*
 * Decodes one raw BladeCenter log record into a LogEntry. The constructor reads fixed fields at
 * set offsets, converts the timestamp against BLADE_EPOCH, and splits the tail into a message
 * string and raw error bytes. Two static maps, built once when the class loads, turn the record's
 * two bit masks into text. getLoggingSource and getNature look up those maps by the mask written
 * as hex, while getSeverity tests the low bits of the second mask directly.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.bladecenter;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.StringHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class BladeCenterLogEntry extends LogEntry
{

    public static String SRC_BLADE = "BLADE";
    public static String SRC_SWITCH = "SWITCH";
    public static String SRC_EXTERNAL = "EXTERNAL";
    public static String SRC_SP = "SERVPROC";

    public static long LOG_M2_INFO = 0x1;
    public static long LOG_M2_WARN = 0x2;
    public static long LOG_M2_ERROR = 0x4;

    public static String [] natureString = {"AUTH", "ENV", "SWITCH", "ENET",
                                    "RS", "PARTS", "BACKUP", "STATE", "LOCAL", "FLASH"};
    public static long LOG_M2_AUTH = 0x10;
    public static long LOG_M2_ENV = 0x20;
    public static long LOG_M2_SWITCH = 0x40;
    public static long LOG_M2_ENET = 0x80;
    public static long LOG_M2_RS = 0x100;
    public static long LOG_M2_PARTS = 0x200;
    public static long LOG_M2_BACKUP = 0x400;
    public static long LOG_M2_STATE = 0x800;
    public static long LOG_M2_LOCAL = 0x1000;
    public static long LOG_M2_FLASH = 0x2000;

    /**
     * Keys are the lowercase hex text of a single bit, so a lookup only matches a mask equal to
     * one of the bits entered below.
     */
    public static HashMap sources;
    public static HashMap nature;

    static {
        sources = new HashMap();
        long mask = 0x01;
        // Bits 0x1 through 0x2000 map to BLADE 1 through BLADE 14; for example, bay 3 gets mask
        // 0x4 and key "4".
        for (int bay = 1; bay < 15; bay++) {
            String key = Long.toHexString(mask);
            String value = SRC_BLADE+" "+bay;
            sources.put(key, value);
            mask <<= 1;
        }

        mask = 0x4000000;
        // Bits 0x4000000 through 0x20000000 map to SWITCH 1 through SWITCH 4.
        for (int bay = 1; bay < 5; bay++) {
            String key = Long.toHexString(mask);
            String value = SRC_SWITCH+" "+bay;
            sources.put(key, value);
            mask <<= 1;
        }

        sources.put(Long.toHexString(0x40000000), SRC_EXTERNAL);
        sources.put(Long.toHexString(0x80000000L), SRC_SP);

        nature = new HashMap();
        mask = 0x10;
        // Pairs natureString in order with bits 0x10 through 0x2000, so the array order must stay
        // in step with the LOG_M2_ constants.
        for (int n = 0; n < 10; n++) {
            String key = Long.toHexString(mask);
            String value = natureString[n];
            nature.put(key, value);
            mask <<= 1;
        }
    }

    private static Calendar epochCalendar = Calendar.getInstance();
    static {
        epochCalendar.set(1990, 0, 1, 0, 0, 0);
    }

    /**
     * Computed once when the class loads, from a calendar in the default time zone.
     */
    public static final Date BLADE_EPOCH = epochCalendar.getTime();

    protected long mask1;
    protected long mask2;
    protected String serialNumber; //12
    protected String name;
    protected String uuid;
    protected String textData;
    protected byte[] errorData;

    public BladeCenterLogEntry(byte[] cmd, SPClock clock)
    {
        super(cmd);

        serialNumber = name = uuid = textData = null;
        errorData = null;

        // The length word at bytes 0-1 later caps how far the text and error data are read.
        this.errorDataLength = NetworkByteOrder.ReadUSHORT(cmd, 0);

        this.mask1 = NetworkByteOrder.ReadULONG(cmd, 4);
        String hexMask = Long.toHexString(this.mask1);
        this.mask2 = NetworkByteOrder.ReadULONG(cmd, 8);
        hexMask = Long.toHexString(this.mask2);

        long timeStamp = NetworkByteOrder.ReadULONG(cmd, 12);
        // The timestamp counts seconds from BLADE_EPOCH; for example, 86400 gives a time one day
        // after it.
        long eTime = (timeStamp * 1000) + BLADE_EPOCH.getTime();
        Date dateStamp = new Date(eTime);

        // Account for daylight saving time
        TimeZone tz = TimeZone.getDefault();
        if (tz.inDaylightTime(dateStamp)) {
            // The zone's DST savings are subtracted, as the entry's own date is in daylight time.
            dateStamp = new Date(eTime - tz.getDSTSavings());
        }
        this.time = Calendar.getInstance();
        this.time.setTime(dateStamp);

        try {
            // Bytes 16-27; if the record is shorter than 28 bytes this throws and the serial
            // number becomes empty.
            this.serialNumber = new String(cmd, 16, 12, "ASCII");
        }
        catch (Exception e) {
            this.serialNumber = "";
        }

        int strLength = 0;
        // The name field is at most 16 bytes from offset 28 and ends early at a zero byte or at
        // the end of the array.
        for (int i = 28; (i < cmd.length) && (cmd[i] != 0) && (strLength < 16); i++) {
            strLength++;
        }

        try {
            this.name = new String(cmd, 28, strLength, "ASCII");
        }
        catch (Exception e) {
            this.name = "";
        }

        int pos = 44;
        try {
            this.uuid = new String(cmd, pos, 16, "ASCII");
        }
        catch (Exception e) {
            this.uuid = "";
        }

        pos += 16;

        // Text and error data start at offset 60 and stop at the smaller of the length word and
        // the array length.
        int end = Math.min(this.errorDataLength, cmd.length);
        if (end <= pos) {
            this.textData = "";
            this.errorData = new byte[0];
            return;
        }

        // find the first null byte - may not have one
        int nullTerm = -1;
        // This stops at the first zero byte in the range, so zeros inside the error data do not
        // pull it into the message.
        for (int i = pos; i < end; i++)
        {
          if (cmd[i] == 0) {
            nullTerm = i;
            break;
          }
        }

        int endOfString = nullTerm;

        if (endOfString == -1) {
          endOfString = end;
        }

        byte[] messageData = new byte[endOfString - pos];
        System.arraycopy(cmd, pos, messageData, 0, endOfString - pos);
        this.textData = StringHelper.toPrintableString(messageData);

        // With end 70 and a zero at 69, no bytes follow it, so errorData stays null; a zero at 65
        // instead gives text from bytes 60-64 and errorData from bytes 66-69.
        if ((nullTerm != -1) && (nullTerm + 1 >= end)) {
          return;
        }

        if (nullTerm > -1) {
          pos = nullTerm + 1;
        }

        // With no zero byte, pos is still 60, so errorData holds the same bytes as the text.
        int length = end - pos;
        this.errorData = new byte[length];
        System.arraycopy(cmd, pos, this.errorData, 0, length);
    }

    public String getSerialNumber()
    {
        return this.serialNumber;
    }

    public String getName()
    {
        return this.name;
    }

    public String getUUID()
    {
        return this.uuid;
    }

    public String getMessageString()
    {
        return this.textData;
    }

    public byte[] getRawErrorData()
    {
        return this.errorData;
    }

    public byte getSeverity()
    {
        // WARN is tested first, so a mask with both WARN and ERROR reports 'W'; a mask with
        // neither bit reports 'I'.
        if ((this.mask2 & LOG_M2_WARN) == LOG_M2_WARN) {
            return (byte)'W';
        }

        if ((this.mask2 & LOG_M2_ERROR) == LOG_M2_ERROR) {
            return (byte)'E';
        }

        return (byte)'I';
    }

    public String getLoggingSource() {
        // Returns null when mask1 has no bit set or more than one bit set, since only single bits
        // were mapped.
        return (String)sources.get(Long.toHexString(this.mask1));
    }

    public String getNature() {
        // The int literal widens to a long with all high bits set, so only the three low bits are
        // cleared; for example, 0x22 becomes 0x20, giving ENV.
        long mask = this.mask2 & 0xFFFFFFF8;
        return (String)nature.get(Long.toHexString(mask));
    }

    public String getHexString()
        throws DataInvalidException
    {
        // Returns null whenever there are no error bytes, whether errorData is null or empty.
        if ((this.errorData != null) && (this.errorData.length > 0)) {
            return StringHelper.toPrintableString(this.errorData);
        }
        return null;
    }
}
