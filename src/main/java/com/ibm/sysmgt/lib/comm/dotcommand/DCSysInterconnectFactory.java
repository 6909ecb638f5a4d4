/*
 * Reads the service processor's table of devices on its RS485 bus and hands out a communication
 * provider for a chosen device. getBusMembers fills the inherited devices array and caches it. It
 * first tries the extended 27.1 read, repeats read-next while each response flags more entries,
 * and falls back to the plain 27 read when the extended command is unsupported. Each 27.1 response
 * is a short byte header followed by records of zero-terminated strings whose meaning depends only
 * on their position; the parse methods turn these records into DeviceTableEntry objects. Lookup by
 * UUID or by slot loads the table on demand, lookup by index uses whatever table is already
 * cached, and every provider handed out shares the gateway session.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.comm.CommProvider;
import com.ibm.sysmgt.lib.comm.MachineTypeModel;
import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.comm.SysInterconnectFactory;
import com.ibm.sysmgt.lib.comm.hawk.HawkRS485Base;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.DestinationInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;
import com.ibm.util.debug.Dump;

import java.util.Iterator;
import java.util.Vector;

/**
 *  <b><code>DCSysInterconnectFactory</code></b> provides selected contents of 
 *  an SP's table of known devices connected via a bus, and access to 
 *  <code>CommProvider</code>s that can be used to communicate with these 
 *  devices.<br>
 *
 */
public class DCSysInterconnectFactory extends SysInterconnectFactory
{
  // revision 2 offsets
  protected static final int REV_2_MIN_LENGTH_DATA      =  4;
  /**
   * Revision 2 responses carry no field counts in their header, so the parser uses these fixed
   * sizes instead: 3 header bytes before the first record and 6 fields per record.
   */
  protected static final int REV_2_NUM_HEADERFIELDS     =  3;
  protected static final int REV_2_NUM_DEVDESCFIELDS    =  6;
  /**
   * Byte position of the device count in a revision 2 response.
   */
  protected static final int REV_2_OFFSET_DEVICECOUNT   =  2;

  // revision x offsets
  protected static final int MIN_LENGTH_DATA            =  1;
  /**
   * Byte positions within the header of a revision 3 or later 27.1 response; byte 1 gives the
   * number of header bytes, so device records start that many bytes into the response.
   */
  protected static final int OFFSET_REVISION            =  0;
  protected static final int REV_X_RAW_OFFSET_HEADERFIELDS    =  1;
  protected static final int REV_X_RAW_OFFSET_DEVDESCFIELDS   =  2;
  protected static final int REV_X_RAW_OFFSET_DEVICECOUNT     =  3;
  /**
   * Byte 4 is zero when the SP has further entries to return through read-next; any other value
   * ends the read loop in getBusMembers.
   */
  protected static final int REV_X_RAW_OFFSET_MORE_ENTRIES    =  4;



  //device description offsets
  protected static final int DEVREC_OFFSET_SYSTEMNAME     =  0;
  /**
   * These are field ordinals within one device record, not byte offsets: the parser counts
   * zero-terminated strings and matches the count against them. Ordinals 3 and 4 are handled by
   * the REV_2 and REV_3 constants below, and ordinal 9 has no constant, so it falls to the
   * switch's default.
   */
  protected static final int DEVREC_OFFSET_FRU            =  1;
  protected static final int DEVREC_OFFSET_SERIALNUMBER   =  2;
  /**
   * The box ID at ordinal 5 is applied to an entry only when that record's SP type parses to 4.
   */
  protected static final int DEVREC_OFFSET_BOXID          =  5;
  protected static final int DEVREC_OFFSET_SLOT           =  6;
  /**
   * Width and daughter card type are parsed as hex and narrowed to a byte.
   */
  protected static final int DEVREC_OFFSET_WIDTH          =  7;
  protected static final int DEVREC_OFFSET_DAUGHTERTYPE   =  8;
  /**
   * The type/model field is used only when it is exactly 7 characters long, split 4 + 3.
   */
  protected static final int DEVREC_OFFSET_TYPEMODEL      = 10;
  protected static final int DEVREC_OFFSET_SYSTEMSERIALNUMBER =  11;

  // revision 2 SP record offset                    
  protected static final int REV_2_OFFSET_SPTYPE  = 3;
  /**
   * In a revision 2 record ordinal 3 holds the SP type and ordinal 4 the UUID. The switch uses
   * these revision 2 constants as its case labels and checks the revision to decide which variable
   * receives the string.
   */
  protected static final int REV_2_OFFSET_UUID    = 4;

  // revision 3 SP record offset
  protected static final int REV_3_OFFSET_UUID    = 3;
  /**
   * From revision 3 the two are swapped: UUID at ordinal 3, SP type at ordinal 4.
   */
  protected static final int REV_3_OFFSET_SPTYPE  = 4;


  /**
   * the base that is used to communicate with the SP
   */
  protected SPCmdBase gatewayBase = null;

  /**
   * Session handed to every provider this factory creates and used for the fallback 27 read; 27.1
   * commands go through gatewayBase directly.
   */
  protected DCCommSession gatewaySession = null;

  /**
   * for seeing what this SP supports
   */
  protected SupportedCommands supported = null;

  /**
   * Wraps the base in a new DCCommSession and fetches its supported-command set once. do27_1Read
   * checks that stored set, so it reflects what the SP reported at construction time.
   */
  public DCSysInterconnectFactory(SPCmdBase _base)
  {
    super();
    this.gatewayBase = _base;
    this.gatewaySession = new DCCommSession(_base);
    this.supported = this.gatewaySession.getSupportedCommands();
  }


   /**
    * Reuses an existing session and takes the base from it, so gatewayBase is the session's own
    * base.
    */
   public DCSysInterconnectFactory(DCCommSession _session)
   {
     super();
     this.gatewayBase = _session.getBase();
     this.gatewaySession = _session;
     this.supported = this.gatewaySession.getSupportedCommands();
   }


  /**
   * returns a <code>CommProvider</code> that communicates with the 
   * <code>DeviceTableEntry</code> at the specified index in the <code>
   * devices</code> array
   *
   */
  public CommProvider getSysInterconnectBaseForIndex(int index)
    throws SPException
  {
    // Does not load the table itself, so getBusMembers or a UUID or slot lookup must have run
    // first. Until then devices is null and any index fails with DestinationInvalidException.
    if ( null == this.devices || index < 0 || index >= this.devices.length)
      {
        throw new DestinationInvalidException("didn't find a device with that index");
      }

    // SP type 4 gets a HawkRS485Base; every other type gets a DCRS485Base.
    int targetType = this.devices[index].getSPType();
    if (targetType == 4) // HAWK
      {
        return new HawkRS485Base(this.gatewaySession,
                                 this.devices[index], 
                                 HawkRS485Base.SEND_BY_UNKNOWN);
      }
    else
      {
        return new DCRS485Base(this.gatewaySession,
                               this.devices[index]);
      }

  }


  /**
   * returns a <code>CommProvider</code> that communicates with the 
   * <code>DeviceTableEntry</code> whose UUID is equal to the parm.
   *
   */
  public CommProvider getSysInterconnectBaseForUUID(String uuid)
    throws SPException
  {
    // Loads the table only if nothing is cached yet. A device added to the bus after the first
    // load is not found until getBusMembers(true) is called.
    getBusMembers(false);
    if ( null != this.devices )
      {
        for (int i = 0; i < this.devices.length; i++)
          {
            String devUUID = this.devices[i].getUUID();
            // The comparison ignores case, and the first matching entry wins. A null uuid argument
            // never matches, because equalsIgnoreCase(null) is false, so it ends in the exception
            // below.
            if ( null != devUUID && devUUID.equalsIgnoreCase(uuid) )
              {
                // found a match
                int targetType = this.devices[i].getSPType();
                if (targetType == 4) // HAWK
                  {
                    return new HawkRS485Base(this.gatewaySession,
                                             this.devices[i], 
                                             (byte) 1);
                  }
                else
                  {
                    return new DCRS485Base(this.gatewaySession,
                                           this.devices[i]);
                  }
              }
          }
      }
    // Reached when the table is null, empty, or has no entry with this UUID.
    throw new DestinationInvalidException("didn't find a device with that UUID");
  }


  /**
   * returns a <code>CommProvider</code> that communicates with the 
   * <code>DeviceTableEntry</code> that has slotNumber == parm.
   *
   */
  public CommProvider getSysInterconnectBaseForSlot(int slot)
    throws SPException
  {
    // -1 is the SLOT_UNKNOWN value named in the log message; it is rejected up front with
    // DataInvalidException instead of being searched for.
    if (-1 == slot)
      {
        ASMLog.error.println("LIB - COMM.DC -- " +
                             "DCSysInterconnectFactory.getSysInterconnectBaseForSlot()" +
                             " input parm = SLOT_UNKNOWN.");
        throw new DataInvalidException("invalid target slot.");
      }

    getBusMembers(false);
    if ( null != this.devices )
      {
        for (int i = 0; i < this.devices.length; i++)
          {
            // The first entry with an equal slot number wins. Slot numbers come from the hex slot
            // field, so a field of "0A" in the response matches slot 10 here.
            if ( this.devices[i].getSlotNumber() == slot)
              {
                // found a match
                int targetType = this.devices[i].getSPType();
                if (targetType == 4) // HAWK
                  {
                    // The byte passed here is 3 (by slot), while the UUID lookup passes 1 (by UUID)
                    // and the index lookup lets HawkRS485Base choose from what the entry holds.
                    return new HawkRS485Base(this.gatewaySession,
                                             this.devices[i], 
                                             (byte) 3);
                  }
                else
                  {
                    return new DCRS485Base(this.gatewaySession,
                                           this.devices[i]);
                  }
              }
          }
      }
    throw new DestinationInvalidException("didn't find a device with that slot number");
  }


  /**
   * Returns the cached table unless it is null or bRefresh is true. The returned array is the
   * cached field itself.
   */
  public DeviceTableEntry[] getBusMembers(boolean bRefresh)
    throws SPException
  {
    if (null == this.devices || bRefresh)
      {
        try
          {
            // Entries from every 27.1 response are gathered here because the total count is not
            // known until the last response reports that no more follow.
            Vector entries = new Vector();
            byte[] raw = do27_1Read();
            // The first response comes from the plain 27.1 read and each later one from read-next.
            // parse27_1Read appends to entries and returns whether byte 4 asked for another read.
            // A revision 2 response never sets that flag, so it is read only once.
            boolean bMoreEntries = parse27_1Read(raw, entries);
            while (bMoreEntries)
              {
                raw = do27_1ReadNext();
                bMoreEntries = parse27_1Read(raw, entries);
              }
            ASMLog.verbose.println("LIB - COMM.DC -- DCSysInterconnectFactory.getBusMembers() " +
                                   "number of entries = " + entries.size());
            // The array is sized to the collected total and filled in response order. The previous
            // table is replaced only after every read and parse has succeeded.
            this.devices = new DeviceTableEntry[entries.size()];
            Iterator iterator = entries.iterator();
            int i = 0;
            while (iterator.hasNext())
              {
                this.devices[i++] = (DeviceTableEntry)iterator.next();
              }
          }
        catch (CmdUnsupportedException cux)
          {
            // SP doesn't support 27.1 reads
            ASMLog.warning.println("DCSysInterconnectFactory.getBusMembers() reverting to 27 Read");
            // CmdUnsupportedException comes from do27_1Read when the SP lacks the extended
            // command, or from parsing a response whose revision is 0 or 1. Entries gathered from
            // earlier responses are dropped, and the whole table is rebuilt from the plain 27
            // read, whose entries carry only name, FRU and serial number.
            this.devices = parse27Read(do27Read(this.gatewaySession));
          }
      }
    return this.devices;
  }


  protected byte[] do27_1Read()
    throws SPException
  {
    // Throwing CmdUnsupportedException here is what sends getBusMembers to its 27 fallback.
    if (!this.supported.isSupportedCommand(Commands.SPC_RS485_EXTENDED_SP_ACCESS))
      {
        throw new CmdUnsupportedException(
"This SP does not support 27.1 reads. ");
      }

    // RS485CommandFormatter builds the request and reduces the reply to the 27.1 payload that
    // parse27_1Read expects.
    byte[] result = this.gatewayBase.sendCommand(RS485CommandFormatter.get27_1ReadCommand());
    return RS485CommandFormatter.get27_1ResultsFromCommand(result);

  }


  protected byte[] do27_1ReadNext()
    throws SPException
  {
    // There is no support check here because this is only reached after do27_1Read succeeded and a
    // response flagged more entries.
    byte[] result = this.gatewayBase.sendCommand(RS485CommandFormatter.get27_1ReadNextCommand());
    return RS485CommandFormatter.get27_1ResultsFromCommand(result);
  }



  /**
   * Parses one 27.1 response and appends one DeviceTableEntry per device record to entries.
   * Returns true only when a revision 3 or later header flags more data.
   */
  protected static boolean parse27_1Read(byte[] raw,
                                         Vector entries)
    throws SPException
  {
    String logPrefix = "LIB - COMM -- " + "DCSysInterconnectFactory.parse27_1Read()";
    ASMLog.verbose.println(logPrefix);

    // An empty response has no revision byte, so it is rejected before anything is read.
    if (1 > raw.length)
      {
        ASMLog.error.println(logPrefix + " invalid results length = " + raw.length);
        throw new DataInvalidException("not enough data");
      }

    // first byte = revision
    short revision = IntelByteBuffer.ReadUCHAR(raw, 0);
    ASMLog.info.println(logPrefix + " revision = " + revision);


    int numHeaderFields = 0;
    int numDeviceDescriptorFields = 0;
    int numDevices = 0;
    int devRecOffsetSPType = REV_3_OFFSET_SPTYPE;
    int devRecOffsetUUID = REV_3_OFFSET_UUID;

    boolean bMoreEntries = false;

    // Revision 2 uses fixed sizes. Revision 0 or 1 throws CmdUnsupportedException, which
    // getBusMembers treats as a signal to use the 27 read. Revision 3 and above read the sizes
    // from the header.
    if (2 == revision)
      {
        // technically not supported
        numHeaderFields       = REV_2_NUM_HEADERFIELDS;
        numDeviceDescriptorFields   = REV_2_NUM_DEVDESCFIELDS;
        numDevices        = raw[REV_2_OFFSET_DEVICECOUNT];
        devRecOffsetUUID = REV_2_OFFSET_UUID;
        devRecOffsetSPType = REV_2_OFFSET_SPTYPE;
        ASMLog.warning.println(logPrefix + " revision 2 is technically unsupported.");
      }
    else if (revision < 3)
      {
        throw new CmdUnsupportedException(
"27.1 dotcommand returned message with revision " + revision +
", which is less than the required (3)");
      }
    else
      {
        // first byte = revision
        // second byte = num header fields
        // third byte = num device fields
        // fourth byte = num devices
        // fifth byte = 0 if more, otherwise no more
        numHeaderFields = IntelByteBuffer.ReadUCHAR(raw, REV_X_RAW_OFFSET_HEADERFIELDS);
        numDeviceDescriptorFields = IntelByteBuffer.ReadUCHAR(raw, REV_X_RAW_OFFSET_DEVDESCFIELDS);
        numDevices = IntelByteBuffer.ReadUCHAR(raw, REV_X_RAW_OFFSET_DEVICECOUNT);

        // A zero at byte 4 means another read-next is needed: a byte value of 0 gives true and 1
        // gives false.
        bMoreEntries = raw[REV_X_RAW_OFFSET_MORE_ENTRIES] == 0 ? true : false;

      }

    ASMLog.verbose.println("\trevision = " + revision);
    ASMLog.verbose.println("\tNumber of header fields = " + numHeaderFields);
    ASMLog.verbose.println("\tNumber of description fields = " + numDeviceDescriptorFields);
    ASMLog.verbose.println("\tNumber of devices = " + numDevices);
    ASMLog.verbose.println("\tMore entries to read = " + bMoreEntries);

    // Record parsing starts at byte offset numHeaderFields, so the header-field count doubles as
    // the header length in bytes. With 5 header fields, the first record's name begins at byte 5,
    // just after the revision, the three counts and the more-entries byte.
    DeviceTableEntry[] table = new DeviceTableEntry[numDevices];

    // skip over the header fields
    int offset = numHeaderFields;

    // the fields
    String name = null;
    String fru = null;
    String serialNumber = null;
    String uuid = null;
    String spTypeString     = null;
    String boxIDString      = null;
    String slotString       = null;
    String widthString      = null;
    String daughterTypeString   = null;
    String typeModelString    = null;
    String systemSerialNumber   = null;
    DeviceTableEntry entry  = null;

    // used in flipping through the fields
    String tmp = null;

    // we'll use recordOffset to find the ones we're interested in
    int recordOffset;

    try
      {
        for (int i = 0; i < numDevices; i++)
          {
            ASMLog.verbose.println("device " + i + ":");

            // We may not get all the parms for this SP.
            // For parms that don't get set, use empty string; later 
            // we'll ignore empty strings.
            name = "";
            // Resetting every field for each device keeps one record's values from leaking into
            // the next record when that record has fewer fields.
            fru = "";
            serialNumber = "";
            uuid = "";
            spTypeString     = "";
            boxIDString      = "";
            slotString       = "";
            widthString      = "";
            daughterTypeString   = "";
            typeModelString    = "";
            systemSerialNumber   = "";

            // go through the device description fields
            for (recordOffset = 0;
                 recordOffset < numDeviceDescriptorFields; 
                 recordOffset++)
              {
                // Each field is a zero-terminated string, and the offset moves past the text plus
                // its terminator: "AB" read at offset 5 leaves the offset at 8. Records carry no
                // length prefix, so one misread field shifts every later field and device.
                tmp = IntelByteBuffer.ReadASCIIZ(raw,offset);
                offset +=tmp.length() + 1;

                // A field's meaning comes only from its position in the record. Ordinals at or
                // beyond numDeviceDescriptorFields are never visited, and their variables keep the
                // empty default.
                switch (recordOffset)
                  {
                    case DEVREC_OFFSET_SYSTEMNAME:
                      name = tmp;
                      ASMLog.verbose.println("\tname = " + name);
                      break;
                    case DEVREC_OFFSET_FRU:
                      fru = tmp;
                      ASMLog.verbose.println("\tfru = " + fru);
                      break;
                    case DEVREC_OFFSET_SERIALNUMBER:
                      serialNumber = tmp;
                      ASMLog.verbose.println("\tplanar serial number = " + serialNumber);
                      break;
                    case REV_2_OFFSET_SPTYPE:  // revision 2 SP type
                      if (2 == revision)
                        {
                          spTypeString = tmp;
                        }
                      else
                        {
                          uuid = tmp;
                        }
                      ASMLog.verbose.println("\tSP type = " + spTypeString);
                      break;
                    // Ordinal 4 is the UUID in revision 2 and the SP type from revision 3 on.
                    case REV_2_OFFSET_UUID: // revision 2 UUID
                      if (2 == revision)
                        {
                          uuid = tmp;
                        }
                      else
                        {
                          spTypeString = tmp;
                        }
                      ASMLog.verbose.println("\tUUID = " + uuid);
                      break;
                    case DEVREC_OFFSET_BOXID:
                      boxIDString = tmp;
                      ASMLog.verbose.println("\tbox ID = " + boxIDString);
                      break;
                    case DEVREC_OFFSET_SLOT:
                      slotString = tmp;
                      ASMLog.verbose.println("\tslot number = " + slotString);
                      break;
                    case DEVREC_OFFSET_WIDTH:
                      widthString = tmp;
                      ASMLog.verbose.println("\tblade/server width = " + widthString);
                      break;
                    case DEVREC_OFFSET_DAUGHTERTYPE:
                      daughterTypeString = tmp;
                      ASMLog.verbose.println("\tdaughter card type = " + daughterTypeString);
                      break;
                    case DEVREC_OFFSET_TYPEMODEL:
                      typeModelString = tmp;
                      ASMLog.verbose.println("\tmachine type/model = " + typeModelString);
                      break;
                    case DEVREC_OFFSET_SYSTEMSERIALNUMBER:
                      systemSerialNumber = tmp;
                      ASMLog.verbose.println("\tsystem serial number = " + systemSerialNumber);
                      break;
                    // This branch covers ordinal 9 and any ordinal past 11.
                    default:
                      // unknown field; ignore it
                      ASMLog.verbose.println("\tunknown field = \"" + tmp + "\"");
                      break;
                  }
              }


          // create the new entry
          entry =  new DeviceTableEntry(name,
                                        fru,
                                        serialNumber);

          // set the UUID if we found it
          if (uuid.length() != 0)
            {
              entry.setUUID(uuid);
            }
          // set the other extreme parms if we found them
          if (spTypeString.length() != 0)
            {
              // The SP type is hex, so "4" gives 4, the HAWK type the lookup methods test for. If
              // parsing fails, spType stays 0 and the box ID below is skipped.
              int spType = 0;
              try
                {
                  spType = Integer.parseInt(spTypeString, 16);
                  entry.setSPType(spType);
                }
              catch (NumberFormatException nfx)
                {
                  ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing spType caught " + nfx);
                }

              // Box ID is only parsed for HAWK.
              if (spType == 4)
                {
                  try 
                    {
                      // An empty box ID string makes parseInt throw; that is only logged, and the
                      // entry keeps no box ID from this record.
                      int boxID = Integer.parseInt(boxIDString, 16);
                      entry.setBoxID(boxID);
                    }
                  catch (NumberFormatException nfx)
                    {
                      ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing boxID caught " + nfx);
                    }
                }
            }

          if (slotString.length() != 0)
            {
              try
                {
                  // The slot is hex: "0A" gives slot 10.
                  int slot = Integer.parseInt(slotString, 16);
                  entry.setSlotNumber(slot);
                }
              catch (NumberFormatException nfx)
                {
                  ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing slot number caught " + nfx);
                }
            }

          if (widthString.length() != 0)
            {
              try
                {
                  // The value is narrowed to a byte after parsing, so "FF" gives 255, stored as
                  // -1.
                  byte width = (byte)Integer.parseInt(widthString, 16);
                  entry.setWidth(width);
                }
              catch (NumberFormatException nfx)
                {
                  ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing width caught " + nfx);
                }
            }

          if (daughterTypeString.length() != 0)
            {
              try
                {
                  byte daughterType = (byte)Integer.parseInt(daughterTypeString, 16);
                  entry.setDaughterCardType(daughterType);
                }
              catch (NumberFormatException nfx)
                {
                  ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing width caught " + nfx);
                }
            }

          // The 7 characters split into the first four and the last three, so "ABCD123" gives
          // "ABCD" and "123". Any other length leaves the entry without a type/model.
          if ( null != typeModelString && 7 == typeModelString.length() )
            {
              MachineTypeModel typeModel = new MachineTypeModel(typeModelString.substring(0, 4),
                                                                typeModelString.substring(4));
              entry.setMachineTypeModel( typeModel );
            }

          if ( null != systemSerialNumber && 0 != systemSerialNumber.length() )
            {
              entry.setSystemSerialNumber( systemSerialNumber );
            }

          // add the entry to the Vector list
          entries.add(entry);
        }

    }
  catch (ArrayIndexOutOfBoundsException aioobe)
  {
      // odd; the data didn't look right
      ASMLog.error.println("LIB- COMM.DC -- DCSysInterconnectFactory.parse27_1Read() " +
                           "badly formatted results.");
      // When parsing reads past the end of the data, the raw bytes are dumped to the verbose log
      // and the caller gets a DataInvalidException instead of an index error. Entries already
      // appended for this response remain in the vector.
      Dump.dump(ASMLog.verbose, "", raw);
      throw new DataInvalidException("badly formatted 27.1 results");
  }

    // Always false for revision 2, since only the revision 3 and later branch sets the flag.
    return bMoreEntries;
  }


  /**
   * Single-response variant that returns its own array sized from the device count and ignores the
   * more-entries byte. The per-record parsing matches the Vector version field for field.
   */
  protected static DeviceTableEntry[] parse27_1Read(byte[] raw)
    throws SPException
  {
    String logPrefix = "LIB - COMM -- " + "DCSysInterconnectFactory.parse27_1Read()";
    ASMLog.verbose.println(logPrefix);


    if (1 > raw.length)
      {
        ASMLog.error.println(logPrefix + " invalid results length = " + raw.length);
        throw new DataInvalidException("not enough data");
      }

    // first byte = revision
    short revision = IntelByteBuffer.ReadUCHAR(raw, 0);
    ASMLog.info.println(logPrefix + " revision = " + revision);


    int numHeaderFields = 0;
    int numDeviceDescriptorFields = 0;
    int numDevices = 0;
    int devRecOffsetSPType = REV_3_OFFSET_SPTYPE;
    int devRecOffsetUUID = REV_3_OFFSET_UUID;

    if (2 == revision)
      {
        // technically not supported
        numHeaderFields       = REV_2_NUM_HEADERFIELDS;
        numDeviceDescriptorFields   = REV_2_NUM_DEVDESCFIELDS;
        numDevices        = raw[REV_2_OFFSET_DEVICECOUNT];
        devRecOffsetUUID = REV_2_OFFSET_UUID;
        devRecOffsetSPType = REV_2_OFFSET_SPTYPE;
        ASMLog.warning.println(logPrefix + " revision 2 is technically unsupported.");
      }
    else if (revision < 3)
      {
        throw new CmdUnsupportedException(
"27.1 dotcommand returned message with revision " + revision +
", which is less than the required (3)");
      }
    else
      {
        // first byte = revision
        // second byte = num header fields
        // third byte = num device fields
        // fourth byte = num devices
        numHeaderFields = IntelByteBuffer.ReadUCHAR(raw, 1);
        numDeviceDescriptorFields = IntelByteBuffer.ReadUCHAR(raw, 2);
        numDevices = IntelByteBuffer.ReadUCHAR(raw, 3);
      }

    ASMLog.verbose.println("\trevision = " + revision);
    ASMLog.verbose.println("\tNumber of header fields = " + numHeaderFields);
    ASMLog.verbose.println("\tNumber of description fields = " + numDeviceDescriptorFields);
    ASMLog.verbose.println("\tNumber of devices = " + numDevices);

    DeviceTableEntry[] table = new DeviceTableEntry[numDevices];

    // skip over the header fields
    int offset = numHeaderFields;

    // the fields
    String name = null;
    String fru = null;
    String serialNumber = null;
    String uuid = null;
    String spTypeString     = null;
    String boxIDString      = null;
    String slotString       = null;
    String widthString      = null;
    String daughterTypeString   = null;
    String typeModelString    = null;
    String systemSerialNumber   = null;

    // used in flipping through the fields
    String tmp = null;

    // we'll use recordOffset to find the ones we're interested in
    int recordOffset;

    try
      {
        // Each record fills table[i]. If parsing fails partway, the array is lost with the
        // exception, so the caller never receives a partly filled table.
        for (int i = 0; i < numDevices; i++)
          {
            ASMLog.verbose.println("device " + i + ":");

            // We may not get all the parms for this SP.
            // For parms that don't get set, use empty string; later 
            // we'll ignore empty strings.
            name = "";
            fru = "";
            serialNumber = "";
            uuid = "";
            spTypeString     = "";
            boxIDString      = "";
            slotString       = "";
            widthString      = "";
            daughterTypeString   = "";
            typeModelString    = "";
            systemSerialNumber   = "";

            // go through the device description fields
            for (recordOffset = 0;
                 recordOffset < numDeviceDescriptorFields; 
                 recordOffset++)
              {
                tmp = IntelByteBuffer.ReadASCIIZ(raw,offset);
                offset +=tmp.length() + 1;

                switch (recordOffset)
                  {
                    case DEVREC_OFFSET_SYSTEMNAME:
                      name = tmp;
                      ASMLog.verbose.println("\tname = " + name);
                      break;
                    case DEVREC_OFFSET_FRU:
                      fru = tmp;
                      ASMLog.verbose.println("\tfru = " + fru);
                      break;
                    case DEVREC_OFFSET_SERIALNUMBER:
                      serialNumber = tmp;
                      ASMLog.verbose.println("\tplanar serial number = " + serialNumber);
                      break;
                    case REV_2_OFFSET_SPTYPE:  // revision 2 SP type
                      if (2 == revision)
                        {
                          spTypeString = tmp;
                        }
                      else
                        {
                          uuid = tmp;
                        }
                      ASMLog.verbose.println("\tSP type = " + spTypeString);
                      break;
                    case REV_2_OFFSET_UUID: // revision 2 UUID
                      if (2 == revision)
                        {
                          uuid = tmp;
                        }
                      else
                        {
                          spTypeString = tmp;
                        }
                      ASMLog.verbose.println("\tUUID = " + uuid);
                      break;
                    case DEVREC_OFFSET_BOXID:
                      boxIDString = tmp;
                      ASMLog.verbose.println("\tbox ID = " + boxIDString);
                      break;
                    case DEVREC_OFFSET_SLOT:
                      slotString = tmp;
                      ASMLog.verbose.println("\tslot number = " + slotString);
                      break;
                    case DEVREC_OFFSET_WIDTH:
                      widthString = tmp;
                      ASMLog.verbose.println("\tblade/server width = " + widthString);
                      break;
                    case DEVREC_OFFSET_DAUGHTERTYPE:
                      daughterTypeString = tmp;
                      ASMLog.verbose.println("\tdaughter card type = " + daughterTypeString);
                      break;
                    case DEVREC_OFFSET_TYPEMODEL:
                      typeModelString = tmp;
                      ASMLog.verbose.println("\tmachine type/model = " + typeModelString);
                      break;
                    case DEVREC_OFFSET_SYSTEMSERIALNUMBER:
                      systemSerialNumber = tmp;
                      ASMLog.verbose.println("\tsystem serial number = " + systemSerialNumber);
                      break;
                    default:
                      // unknown field; ignore it
                      ASMLog.verbose.println("\tunknown field = \"" + tmp + "\"");
                      break;
                  }
              }


          // create the new entry
          table[i] = new DeviceTableEntry(name,
                                                 fru,
                                                 serialNumber);

          // set the UUID if we found it
          if (uuid.length() != 0)
            {
              table[i].setUUID(uuid);
            }
          // set the other extreme parms if we found them
          if (spTypeString.length() != 0)
            {
              int spType = 0;
              try
                {
                  spType = Integer.parseInt(spTypeString, 16);
                  table[i].setSPType(spType);
                }
              catch (NumberFormatException nfx)
                {
                  ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing spType caught " + nfx);
                }

              // Box ID is only parsed for HAWK.
              if (spType == 4)
                {
                  try 
                    {
                      int boxID = Integer.parseInt(boxIDString, 16);
                      table[i].setBoxID(boxID);
                    }
                  catch (NumberFormatException nfx)
                    {
                      ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing boxID caught " + nfx);
                    }
                }
            }

          if (slotString.length() != 0)
            {
              try
                {
                  int slot = Integer.parseInt(slotString, 16);
                  table[i].setSlotNumber(slot);
                }
              catch (NumberFormatException nfx)
                {
                  ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing slot number caught " + nfx);
                }
            }

          if (widthString.length() != 0)
            {
              try
                {
                  byte width = (byte)Integer.parseInt(widthString, 16);
                  table[i].setWidth(width);
                }
              catch (NumberFormatException nfx)
                {
                  ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing width caught " + nfx);
                }
            }

          if (daughterTypeString.length() != 0)
            {
              try
                {
                  byte daughterType = (byte)Integer.parseInt(daughterTypeString, 16);
                  table[i].setDaughterCardType(daughterType);
                }
              catch (NumberFormatException nfx)
                {
                  ASMLog.error.println("DCSysInterconnectFactory.parse27_1Read() parsing width caught " + nfx);
                }
            }

          if ( null != typeModelString && 7 == typeModelString.length() )
            {
              MachineTypeModel typeModel = new MachineTypeModel(typeModelString.substring(0, 4),
                                                                typeModelString.substring(4));
              table[i].setMachineTypeModel( typeModel );
            }

          if ( null != systemSerialNumber && 0 != systemSerialNumber.length() )
            {
              table[i].setSystemSerialNumber( systemSerialNumber );
            }

        }

      }
    catch ( ArrayIndexOutOfBoundsException aioobe )
      {
        // odd; the data didn't look right
        ASMLog.error.println("LIB- COMM.DC -- DCSysInterconnectFactory.parse27_1Read() " +
                             "badly formatted results.");
        Dump.dump(ASMLog.verbose, "", raw);
        throw new DataInvalidException("badly formatted 27.1 results");
      }

    return table;
  }

  /**
   * Plain 27 read. It is static, so it works from any session, and it throws
   * CmdUnsupportedException unless the SP lists SPC_RS485_PRIMARY_SP_ACCESS.
   */
  public static byte[] do27Read(DCCommSession session)
    throws SPException
  {
    // see if the SP supports it
    SupportedCommands supportedCommands = session.getSupportedCommands();
    if (!supportedCommands.isSupportedCommand(Commands.SPC_RS485_PRIMARY_SP_ACCESS))
      {
        throw new CmdUnsupportedException("This SP doesn't support RS485 communications");
      }

    byte[] cmd = CommandFormatter.format(Commands.SPC_RS485_PRIMARY_SP_ACCESS);
    byte[] result = session.getBase().sendCommand(cmd);
    // Only a reply that passes CommandFormatter.validate has its data returned; otherwise the
    // method logs and returns null.
    if (CommandFormatter.validate(result))
      {
        return CommandFormatter.getData(result);
      }
    // else
    ASMLog.error.println("DCSysInterconnectFActory.do27Read() reached unreachable!");
    return null;
  }


  /**
   * Older format with no revision or field counts: byte 0 is the device count, followed by exactly
   * three zero-terminated strings per device (name, FRU, serial).
   */
  protected static DeviceTableEntry[] parse27Read(byte[] raw)
  {
    // first byte = number of devices
    int numberDevices = IntelByteBuffer.ReadUCHAR(raw, 0);
    
    DeviceTableEntry[] table = new DeviceTableEntry[numberDevices];
    
    // start after the first byte
    int offset = 1;

    // the fields
    String name = null;
    String fru = null;
    String serialNumber = null;

    for (int i = 0; i < numberDevices; i++)
    {
      // Trace: a count of 1 followed by "N\0F\0S\0" moves the offset 1 → 3 → 5 → 7.
      name = IntelByteBuffer.ReadASCIIZ(raw,offset);
      offset+=name.length()+1;
      fru = IntelByteBuffer.ReadASCIIZ(raw,offset);
      offset+=fru.length()+1;
      serialNumber = IntelByteBuffer.ReadASCIIZ(raw,offset);
      offset+=serialNumber.length()+1;
      // create the new entry
      table[i] = new DeviceTableEntry(name,
                                      fru,
                                      serialNumber);
    }

    return table;
  }
}
