package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.NoMoreDataException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.system.component.ComponentActivityLogEntry;
import com.ibm.sysmgt.lib.system.component.ComponentLogEntry;
import com.ibm.sysmgt.lib.system.component.ComponentLogEvent;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

/**
 * Formatter for reading the Component and Activity log.
 */
public class ComponentLogFormatter extends CommandFormatter
{
  /**
   * A component log entry is laid out as: FRU 0..11, serial 12..23, manufacturer 24..27, slot 28,
   * reserved 29..31. That is 32 bytes, so an activity entry's event starts at offset 32.
   */
  protected static final int COMPLOG_FRU_OFFSET        = 0;
  protected static final int COMPLOG_FRU_LENGTH        = 12;
  protected static final int COMPLOG_SERIALNUMBER_OFFSET  = 12;
  protected static final int COMPLOG_SERIALNUMBER_LENGTH  = 12;
  protected static final int COMPLOG_MANUFACTURERID_OFFSET = 24;
  protected static final int COMPLOG_MANUFACTURERID_LENGTH = 4;
  protected static final int COMPLOG_SLOT_OFFSET        = 28;
  protected static final int COMPLOG_RESERVED_OFFSET    = 29;
  protected static final int COMPLOG_RESERVED_LENGTH    = 3;

  /**
   * Event word 1 (at offset) holds the action in bits 31..30 and seconds in bits 5..0. Event word
   * 2 (at offset+4) holds hour, minute, month, day, a 7-bit year and the slot in bits 4..0.
   */
  protected static final int COMPEVT_ACTION_MASK        = 0xC0000000;
  protected static final int COMPEVT_ACTION_SHIFT       = 30;
  protected static final int COMPEVT_SLOT_MASK          = 0x1F;
  protected static final int COMPEVT_SLOT_SHIFT         = 0;
  protected static final int COMPEVT_SECOND_MASK        = 0x3F;
  protected static final int COMPEVT_SECOND_SHIFT       = 0;
  protected static final int COMPEVT_HOUR_MASK          = 0xF8000000;
  protected static final int COMPEVT_HOUR_SHIFT         = 27;
  protected static final int COMPEVT_MINUTE_MASK        = 0x07E00000;
  protected static final int COMPEVT_MINUTE_SHIFT       = 21;
  protected static final int COMPEVT_MONTH_MASK         = 0x001E0000;
  protected static final int COMPEVT_MONTH_SHIFT        = 17;
  protected static final int COMPEVT_DAY_MASK           = 0x0001F000;
  protected static final int COMPEVT_DAY_SHIFT          = 12;
  protected static final int COMPEVT_YEAR_MASK          = 0x00000FE0;
  protected static final int COMPEVT_YEAR_SHIFT         = 5;
  protected static final int COMPEVT_RESERVED_OFFSET    = 0;
  protected static final int COMPEVT_RESERVED_LENGTH    = 3;

  protected static final int COMPACT_EVENT_OFFSET       = 32;
  protected static final int COMPACT_ENTRY_OFFSET       = 0;
  
  /**
   * Create a command to read the component log.
   *
   * @return The byte[] of data representing the command to read the component log.
   */
  public static byte[] getComponentLogReadCmd()
  {
    return CommandFormatter.format(Commands.SPC_STAT_VPD_READ_LOG);
  }

  /**
   * Create a command to read the next entry in a resumed reading of the component log.
   *
   * @return The byte[] of data representing the command to read the next entry in the component log.
   */
  public static byte[] getComponentLogReadNextCmd()
  {
    // The leading byte (3 here, 2 for the first activity-log read) appears to choose between
    // starting a read and continuing one.
    return CommandFormatter.format((byte)3,
                                   Commands.SPC_STAT_VPD_READ_LOG,
                                   new byte[] {},
                                   0);
  }
  
  /**
   * Convert a byte[] returned from a component event log read to an object.  If this conversion cannot be completed because
   * no data is in the log, then a NoMoreDataException will be thrown.
   *
   * @param result The byte[] returned.
   * @return The ComponentLogEntry object that was parsed from the provided byte[].
   * @throws SPException When an error occurs.
   */
  public static ComponentLogEntry getComponentLogEntryFromCmd(byte[] result) throws SPException
  {
    if (CommandFormatter.validate(result))
    {
      byte[] data = CommandFormatter.getData(result);

      if (data.length == 0)
      {
        throw new NoMoreDataException();
      }

      return getComponentLogEntryFromData(data,COMPACT_ENTRY_OFFSET);
    }
    // validate is expected to throw rather than return false, so reaching this point is only
    // logged, and null is returned.
    ASMLog.error.println("UNREACHABLE STATEMENT!");
    new Exception().printStackTrace(ASMLog.error);
    return null;
    
  }

  /**
   * Create a command to read the component activity log.
   *
   * @return The byte[] of data representing the command to read the component activity log.
   */
  public static byte[] getComponentActivityLogReadCmd()
  {
    return CommandFormatter.format(  (byte)2,
                                    Commands.SPC_STAT_VPD_READ_ACT_LOG,
                                    new byte[] {},
                                    0);
  }

  /**
   * Create a command to read the next entry in a resumed reading of the component activity log.
   *
   * @return The byte[] of data representing the command to read the next entry in the component activity log.
   */
  public static byte[] getComponentActivityLogReadNextCmd()
  {
    return CommandFormatter.format((byte)3,
                                   Commands.SPC_STAT_VPD_READ_ACT_LOG,
                                   new byte[] {},
                                   0);
  }
  
  /**
   * Convert a byte[] returned from a component activity log read to an object.  If this conversion cannot be completed because
   * no data is in the log, then a NoMoreDataException will be thrown.
   *
   * @param result The byte[] returned.
   * @return The ComponentActivityLogEntry object that was parsed from the provided byte[].
   * @throws SPException When an error occurs.
   */
  public static ComponentActivityLogEntry getComponentActivityLogEntryFromCmd(byte[] result) throws SPException
  {
    if (CommandFormatter.validate(result))
    {
      byte[] data = CommandFormatter.getData(result);

      if (data.length == 0)
      {
        throw new NoMoreDataException();
      }

      ComponentLogEntry entry = getComponentLogEntryFromData(data,COMPACT_ENTRY_OFFSET);
      ComponentLogEvent event = getComponentLogEventFromData(data,COMPACT_EVENT_OFFSET);
      
      return new ComponentActivityLogEntry(entry, event);
    }
    ASMLog.error.println("UNREACHABLE STATEMENT!");
    new Exception().printStackTrace(ASMLog.error);
    return null;
    
  }

  protected static ComponentLogEvent getComponentLogEventFromData(byte[] data,
                                                                  int offset) throws SPException
  {
    Calendar _timeStamp = convertLogEventTimeToCalendar(data,offset);
    byte     _action    = getActionFromComponentLogEvent(data,offset);
    byte     _slot      = getSlotFromComponentLogEvent(data,offset);
    byte[]   _reserved  = new byte[3];
    // These reserved bytes come from the start of the event's first word, so they overlap the
    // action and seconds bits.
    System.arraycopy(data,offset+COMPEVT_RESERVED_OFFSET,_reserved,0,COMPEVT_RESERVED_LENGTH);

    return new ComponentLogEvent(_timeStamp,
                                 _action,
                                 _slot,
                                 _reserved);
  }

  public static Calendar convertLogEventTimeToCalendar(byte[] raw,int offset)
  {
    // Fields the event does not carry, such as milliseconds, keep the current time's values.
    Calendar result = Calendar.getInstance();
    // The cast back to int keeps all 32 bits, so the action bits may make the value negative.
    // Seconds only use the low 6 bits, so this does no harm.
    int      data   = (int)NetworkByteOrder.ReadULONG(raw,offset);
    int      temp   = data;

    temp &= COMPEVT_SECOND_MASK;
    temp >>= COMPEVT_SECOND_SHIFT;
    result.set(Calendar.SECOND,temp);
    ASMLog.verbose.println("ComponentLogFormatter.convertLogEventTimeToCalendar() Seconds: " + temp);

    data = (int)NetworkByteOrder.ReadULONG(raw,4+offset);
    temp = data;

    temp &= COMPEVT_HOUR_MASK;
    // The unsigned shift is needed because hour sits in the sign bit's word. Example: 0xB8000000
    // gives 23.
    temp >>>= COMPEVT_HOUR_SHIFT;
    result.set(Calendar.HOUR_OF_DAY,temp);
    ASMLog.verbose.println("ComponentLogFormatter.convertLogEventTimeToCalendar() Hour: " + temp);

    temp  = data;
    temp &= COMPEVT_MINUTE_MASK;
    temp >>= COMPEVT_MINUTE_SHIFT;
    result.set(Calendar.MINUTE,temp);
    ASMLog.verbose.println("ComponentLogFormatter.convertLogEventTimeToCalendar() Minutes: " + temp);

    temp  = data;
    temp &= COMPEVT_MONTH_MASK;
    temp >>= COMPEVT_MONTH_SHIFT;
    // Example: a month field of 3 is set as Calendar.MARCH (2).
    result.set(Calendar.MONTH,temp - 1); // Calendar months are zero-based
    ASMLog.verbose.println("ComponentLogFormatter.convertLogEventTimeToCalendar() Month: " + temp);

    temp  = data;
    temp &= COMPEVT_DAY_MASK;
    temp >>= COMPEVT_DAY_SHIFT;
    result.set(Calendar.DAY_OF_MONTH,temp);
    ASMLog.verbose.println("ComponentLogFormatter.convertLogEventTimeToCalendar() Day of Month: " + temp);

    temp  = data;
    temp &= COMPEVT_YEAR_MASK;
    temp >>= COMPEVT_YEAR_SHIFT;
    ASMLog.verbose.println("ComponentLogFormatter.convertLogEventTimeToCalendar() year before adjust: " + temp);

    int year = temp;

    // Two-digit year window: 90..99 means 1990s and anything else means 2000 onward. Example: 5
    // becomes 2005 and 95 becomes 1995.
    if ((90 <= year) && (year <= 99))
    {
      year += 1900;
    }
    else
    {
      year += 2000;
    }

    result.set(Calendar.YEAR,year);
    return result;
  }

  protected static byte getSlotFromComponentLogEntry(byte[] data, int offset) throws SPException
  {
    byte temp = data[offset+COMPLOG_SLOT_OFFSET];
    // Arithmetic shift on a signed byte: a raw slot byte of 0x80 or higher gives a negative
    // result.
    temp >>= 3;  // The first 3 bits are garbage
    return temp;
  }

  protected static byte getSlotFromComponentLogEvent(byte[] data, int offset) throws SPException
  {
    int temp = (int)NetworkByteOrder.ReadULONG(data,offset+4);
    temp &= COMPEVT_SLOT_MASK;
    temp >>= COMPEVT_SLOT_SHIFT;
    return (byte)temp;
  }

  protected static byte getActionFromComponentLogEvent(byte[] data, int offset) throws SPException
  {
    int temp = (int)NetworkByteOrder.ReadULONG(data,offset);
    temp &= COMPEVT_ACTION_MASK;
    temp >>>= COMPEVT_ACTION_SHIFT;
    return (byte)temp;
  }

  protected static ComponentLogEntry getComponentLogEntryFromData(byte[] data,
                                                                  int offset) throws SPException
  {
    String _fruNumber = null;
    String _serialNumber = null;
    String _manufactureId = null;
    // The entry keeps the raw slot byte; it is not shifted as in getSlotFromComponentLogEntry.
    byte _slot = data[offset+COMPLOG_SLOT_OFFSET];
    byte[] _reserved = new byte[3];
    System.arraycopy(data,
                     offset+COMPLOG_RESERVED_OFFSET,
                     _reserved,
                     0,
                     COMPLOG_RESERVED_LENGTH);

    try
    {
      // Fields are fixed width and are not trimmed, so trailing padding stays in the strings.
      _fruNumber = new String(data,
                              offset+COMPLOG_FRU_OFFSET,
                              COMPLOG_FRU_LENGTH,
                              "ASCII");
      _serialNumber = new String(data,
                                 offset+COMPLOG_SERIALNUMBER_OFFSET,
                                 COMPLOG_SERIALNUMBER_LENGTH,
                                 "ASCII");
      _manufactureId = new String(data,
                                  offset+COMPLOG_MANUFACTURERID_OFFSET,
                                  COMPLOG_MANUFACTURERID_LENGTH,
                                  "ASCII");
    }
    catch (UnsupportedEncodingException uee)
    {
      // If the encoding is unsupported, the strings that are not yet read stay null and are passed
      // on as null.
      ASMLog.warning.println("ComponentLogFormatter.getComponentLogEntryFromCmd() Caught "+uee);
    }

    return new ComponentLogEntry(_fruNumber,
                                 _serialNumber,
                                 _manufactureId,
                                 _slot,
                                 _reserved);
    
  }
}
