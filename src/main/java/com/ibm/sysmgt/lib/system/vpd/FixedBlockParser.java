/*
 * Decodes the fixed-layout VPD block at the start of a raw byte array into named attributes.
 * getParserForRawData checks the array for null, minimum length, block id and data format before
 * it hands out a parser. getModuleVPD then calls the per-field getters and puts each non-null
 * result into a map keyed by attribute name, which it wraps in a ModuleVPD. Some bytes mean
 * different things depending on the component type code. getComponentFunction caches that code in
 * function, so the getters that depend on it give type-0 answers until it has run.
 */
package com.ibm.sysmgt.lib.system.vpd;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.NetworkByteOrder;
import com.ibm.util.StringHelper;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

class FixedBlockParser {
  /**
   * Keeps the caller's array itself, not a copy, so every getter reads the bytes as they are at
   * the time of the call.
   */
  protected byte[] raw;
  /**
   * Cached component type code, set only by getComponentFunction. Until then it stays
   * INVALID_TYPE_CODE (0), and isMachineVPD and isChassisVPD both return false.
   */
  protected byte function = INVALID_TYPE_CODE;
  /**
   * Data format value that validateRawFixedData requires at offset 2; the one-argument constructor
   * sets it to VAL_DATA_FORMAT_ONE.
   */
  protected short supportedDataFormat;

  protected static final int    MANUFACTURE_WEEK_UNKNOWN      = 0;
  public    static final int    MANUFACTURE_YEAR_UNKNOWN      = 0;
  public    static final short  VARIABLE_BLOCK_BASE_OFFSET_UNKNOWN = -1;

  protected static int LENGTH_TOTAL_ONE = 204;

  protected static short VAL_BLOCK_ID = 0x00;
  protected static short VAL_DATA_FORMAT_ONE = 1;

  protected static short OFFSET_VPDID = 8;

  protected static short VAL_POSID = 0;
  protected static short OFFSET_POSID = 12;

  protected static short OFFSET_MACHINE_TYPE_MODEL = 14;
  protected static int LENGTH_MACHINE_TYPE_MODEL = 7;

  protected static short OFFSET_MACHINE_SERIAL = 21;
  protected static int LENGTH_MACHINE_SERIAL = 7;

  protected static int LENGTH_ASSETID = 32;
  protected static short OFFSET_ASSETID = 28;

  protected static short OFFSET_PART_NUMBER = 60;
  protected static int LENGTH_PART_NUMBER = 12;

  protected static short OFFSET_FRU_NUMBER = 72;
  protected static int LENGTH_FRU_NUMBER = 12;

  protected static short OFFSET_SERIAL_NUMBER = 84;
  protected static int LENGTH_SERIAL_NUMBER = 6;

  protected static short OFFSET_PRE_SERIAL_NUMBER = 90;
  protected static int LENGTH_PRE_SERIAL_NUMBER = 6;

  protected static short OFFSET_MANUFACTURER_ID = 96;
  protected static int LENGTH_MANUFACTURER_ID = 4;

  protected static short OFFSET_HW_REVISION_LEVEL = 101;
  protected static int LENGTH_HW_REVISION_LEVEL = 1;

  protected static short OFFSET_PHYSICAL_CHAR = 102;
  protected static int LENGTH_PHYSICAL_CHAR = 5;

  /**
   * Offsets 102 to 106 are shared. Type 0x61 reads them as chassis slot counts, while other types
   * read them as module width, height, power and feature bytes. For example, byte 102 is the
   * module width for most types but the processor slot count for 0x61.
   */
  protected static short OFFSET_MODULE_WIDTH = 102;
  protected static short OFFSET_MODULE_HEIGHT = 103;
  protected static short OFFSET_MODULE_POWER_CONSUMPTION = 104;
  protected static short OFFSET_MODULE_POWER_CAPACITY = 104;
  protected static short OFFSET_MODULE_FEATURE        = 105;


  protected static short OFFSET_MANUFACTURE_DATE = 107;
  protected static int LENGTH_MANUFACTURE_DATE = 4;

  protected static short OFFSET_MAC_ADDRESSES = 111;
  protected static int LENGTH_MAC_ADDRESSES = 48;
  /**
   * Eight entries of 6 bytes fill LENGTH_MAC_ADDRESSES (48), covering offsets 111 through 158.
   */
  protected static int MAX_MAC_ADDRESSES = 8;

  protected static short OFFSET_UUID = 159;
  protected static int LENGTH_UUID = 16;

  protected static short OFFSET_TYPE_CODE = 175;
  protected static int LENGTH_TYPE_CODE = 1;
  protected static byte INVALID_TYPE_CODE = 0x00;
  protected static byte VALID_TYPE_CODE_1 = 0x01;

  protected static byte INVALID_INTERFACE_CHAR = 0x00;
  protected static short OFFSET_INT_INTERFACE_CHAR = 176;
  protected static int LENGTH_INT_INTERFACE_CHAR = 16;
  protected static int MAX_INT_INTERFACE_CHAR = 16; // up to 16 interfaces

  protected static short OFFSET_EXT_INTERFACE_CHAR = 192;
  protected static int LENGTH_EXT_INTERFACE_CHAR = 16;
  /**
   * Only the first 8 of the 16 external interface bytes are scanned, offsets 192 to 199.
   */
  protected static int MAX_EXT_INTERFACE_CHAR = 8; // up to 8 interfaces

  protected static short OFFSET_BLOCK_ONE_BASE_OFFSET = 200;
  protected static int LENGTH_BLOCK_ONE_BASE_OFFSET = 2;

  protected static short OFFSET_BLOCK_TWO_BASE_OFFSET = 202;
  protected static int LENGTH_BLOCK_TWO_BASE_OFFSET = 2;

  protected static short OFFSET_BLOCK_THREE_BASE_OFFSET = 204;
  protected static int LENGTH_BLOCK_THREE_BASE_OFFSET = 2;

  protected static short OFFSET_CHASSIS_PROC_SLOTS = 102;
  protected static short OFFSET_CHASSIS_SWITCH_SLOTS = 103;
  protected static short OFFSET_CHASSIS_MGMT_MODULE_SLOTS = 104;
  protected static short OFFSET_CHASSIS_POWER_MODULE_SLOTS = 105;
  protected static short OFFSET_CHASSIS_FAN_ASSEMBLY_SLOTS = 106;

  protected static byte INTERFACE_CHARACTERISTICS_NOT_APPLICABLE = 0x00;
  /**
   * These masks split one interface byte in two; for example, 0x1A gives protocol 0x10 and speed
   * 0x0A.
   */
  protected static byte INTERFACE_CHAR_MASK_PROTOCOL    = (byte)0xF0;
  protected static byte INTERFACE_CHAR_MASK_SPEED       = (byte)0x0F;

  protected FixedBlockParser(byte[] _raw) {
    this(_raw, VAL_DATA_FORMAT_ONE);
  }

  protected FixedBlockParser(byte[] _raw, short _supportedDataFormat) {
    supportedDataFormat = _supportedDataFormat;
    raw = _raw;
  }

  /**
   * Returns a parser only if the data passed validation for data format one; otherwise
   * DataInvalidException propagates to the caller.
   */
  static FixedBlockParser getParserForRawData(byte[] raw) throws DataInvalidException {
    FixedBlockParser parser = new FixedBlockParser(raw);
    parser.validateRawFixedData(raw);
    return parser;
  }

  protected void validateRawFixedData(byte[] raw) throws DataInvalidException {
     if(null == raw) {
      throw new DataInvalidException("raw data is null");
    }

    // we always need at least the bytes of the fixed block
    if(raw.length < LENGTH_TOTAL_ONE) {
      throw new DataInvalidException("insufficient data");
    }

    // block id (offset 6) must match our block id
    if(raw[6] != VAL_BLOCK_ID) {
      throw new DataInvalidException("incorrect block id");
    }

    // data format must match our data format
    short format = NetworkByteOrder.ReadSHORT(raw, 2);
    // The format is read as a 16-bit value from offsets 2 and 3. Any value other than
    // supportedDataFormat is rejected, and the exception message carries the value that was found.
    if(format != supportedDataFormat) {
      throw new DataInvalidException(new StringBuffer().append("unsupported data format ").append(format).toString());
    }
  }

  /**
   * Any getter that returns null leaves its key out of the map, so only vpdid and posid are
   * present for every input.
   */
  ModuleVPD getModuleVPD() {
    HashMap attributes = new HashMap();
    Object o = null;

    // put the parsed attributes into the map
    attributes.put("vpdid",              getVPDID());
    attributes.put("posid",               getPOSID());
    // This call must come before every getter below it, because it sets function. Called later,
    // isMachineVPD would be false, so type-model and serial number would be dropped, and the UUID
    // and slot getters would take their type-0 paths.
    o = getComponentFunction();
    if(null != o)
      attributes.put("function",    o);
    o = getChassisMachineTypeModel();
    if(null != o)
      attributes.put("machine type-model",  o);
    o = getChassisSerialNumber();
    if(null != o)
      attributes.put("machine serial number", o);
    o = getAssetID();
    if(null != o)
      attributes.put("asset id",           o);
    o = getPartNumber();
    if(null != o)
      attributes.put("part number",    o);
    o = getFruNumber();
    if(null != o)
      attributes.put("fru number",    o);
    o = getSerialNumber();
    if(null != o)
      attributes.put("serial number", o);
    o = getPrefixSerialNumber();
    if(null != o)
      attributes.put("prefix serial number",  o);
    o = getManufacturerID();
    if(null != o)
      attributes.put("manufacturer id",   o);
    o = getHardwareRevision();
    if(null != o)
      attributes.put("hardware revision",   o);
    o = getModuleWidth();
    if(null != o)
      attributes.put("module width",   o);
    o = getModuleHeight();
    if(null != o)
      attributes.put("module height",   o);
    o = getModuleUUID();
    if(null != o)
      attributes.put("module uuid",  o);
    o = getPowerConsumption();
    if(null != o)
      attributes.put("power consumption",   o);
    o = getPowerCapacity();
    if(null != o)
      attributes.put("power capacity",   o);
    o = getFeatureSupport();
    if(null != o)
      attributes.put("feature support",   o);
    o = getManufactureDate();
    if(null != o)
      attributes.put("manufacture date",  o);
    o = getMACAddresses();
    if(null != o)
      attributes.put("mac addresses",   o);
    o = getChassisUUID();
    if(null != o)
      attributes.put("uuid",  o);
    o = getIntInterfaceDescriptors();
    if(null != o)
      attributes.put("internal interfaces", o);
    o = getExtInterfaceDescriptors();
    if(null != o)
      attributes.put("external interfaces", o);
    o = getCapacitySwitchSlot();
    if(null != o)
      attributes.put("switch slots", o);
    o = getCapacityProcessorSlot();
    if(null != o)
      attributes.put("processor slots", o);
    o = getCapacityPowerModuleSlot();
    if(null != o)
      attributes.put("power module slots", o);
    o = getCapacityMgmtModuleSlot();
    if(null != o)
      attributes.put("mm slots", o);
    o = getCapacityFanAssemblySlot();
    if(null != o)
      attributes.put("fan assembly slots", o);

    return new ModuleVPD(attributes);
  }

  /**
   * Each variable-block base offset is read as an unsigned 16-bit value, from offset 200, 202 or
   * 204.
   */
  int getVarBlockOneBaseOffset() {
    return NetworkByteOrder.ReadUSHORT(raw, OFFSET_BLOCK_ONE_BASE_OFFSET);
  }

  int getVarBlockTwoBaseOffset() {
    return NetworkByteOrder.ReadUSHORT(raw, OFFSET_BLOCK_TWO_BASE_OFFSET);
  }

  int getVarBlockThreeBaseOffset() {
    return NetworkByteOrder.ReadUSHORT(raw, OFFSET_BLOCK_THREE_BASE_OFFSET);
  }

  Integer getVPDID() {
    return new Integer(NetworkByteOrder.ReadUSHORT(raw, OFFSET_VPDID));
  }

  Integer getPOSID() {
    return new Integer(NetworkByteOrder.ReadUSHORT(raw, OFFSET_POSID));
  }

  String getChassisMachineTypeModel() {
    // Only the type codes listed in isMachineVPD carry a machine type-model; other types get null.
    // The 7 bytes at offset 14 are passed with '0' (0x30) as the fill character.
    if(isMachineVPD()) {
      return StringHelper.rightJustifiedASCIIString(LENGTH_MACHINE_TYPE_MODEL, (char)0x30,
        raw, OFFSET_MACHINE_TYPE_MODEL, LENGTH_MACHINE_TYPE_MODEL);
    }
    return null;
  }

  String getChassisSerialNumber() {
    if(isMachineVPD()) {
      return StringHelper.rightJustifiedASCIIString(LENGTH_MACHINE_SERIAL, (char)0x30,
        raw, OFFSET_MACHINE_SERIAL, LENGTH_MACHINE_SERIAL);
    }
    return null;
  }

  String getAssetID() {
    // A zero first byte marks the asset id as absent. Otherwise the 32 bytes from offset 28 become
    // a string with space as the fill character.
    if(0x00 != raw[OFFSET_ASSETID]) {
      return StringHelper.leftJustifiedASCIIString(LENGTH_ASSETID, (char)0x20, raw, OFFSET_ASSETID, LENGTH_ASSETID);
    } else {
      return null;
    }
  }

  String getPartNumber() {
    return StringHelper.leftJustifiedASCIIString(LENGTH_PART_NUMBER, (char)0x20, raw, OFFSET_PART_NUMBER, LENGTH_PART_NUMBER);
  }

  String getFruNumber() {
    return StringHelper.leftJustifiedASCIIString(LENGTH_FRU_NUMBER, (char)0x20, raw, OFFSET_FRU_NUMBER, LENGTH_FRU_NUMBER);
  }

  String getSerialNumber() {
    // Follows the same zero-first-byte rule as the asset id, applied to the 6 serial-number bytes
    // at offset 84.
    if(0x00 != raw[OFFSET_SERIAL_NUMBER]) {
      return StringHelper.rightJustifiedASCIIString(LENGTH_SERIAL_NUMBER, (char)0x20,
        raw, OFFSET_SERIAL_NUMBER, LENGTH_SERIAL_NUMBER);
    } else {
      return null;
    }
  }

  String getPrefixSerialNumber() {
    // A zero byte at offset 90 means there is no prefix, and the method returns null.
    if(0x00 != raw[OFFSET_PRE_SERIAL_NUMBER]) {
      return StringHelper.rightJustifiedASCIIString(LENGTH_PRE_SERIAL_NUMBER, (char)0x20,
        raw, OFFSET_PRE_SERIAL_NUMBER, LENGTH_PRE_SERIAL_NUMBER);
    } else {
      return null;
    }
  }

  String getManufacturerID() {
    // A zero byte at offset 96 means no manufacturer id; otherwise 4 bytes are read with space as
    // the fill character.
    if(0x00 != raw[OFFSET_MANUFACTURER_ID]) {
      return StringHelper.rightJustifiedASCIIString(LENGTH_MANUFACTURER_ID, (char)0x20,
        raw, OFFSET_MANUFACTURER_ID, LENGTH_MANUFACTURER_ID);
    } else {
      return null;
    }
  }

  Integer getHardwareRevision() {
    // The byte is sign-extended, so values 0x80 to 0xFF come out negative; for example, 0xFF gives
    // -1. Height, power consumption and the slot counts below behave the same way.
    return new Integer(raw[OFFSET_HW_REVISION_LEVEL]);
  }

  Byte getModuleWidth() {
    // Offset 102 holds the module width for every type except 0x61, where it holds the processor
    // slot count.
    if(0x61 != function)
      return new Byte(raw[OFFSET_MODULE_WIDTH]);
    else {
      return null;
    }
  }

  Integer getModuleHeight() {
    if(0x61 != function)
      return new Integer(raw[OFFSET_MODULE_HEIGHT]);
    else {
      return null;
    }
  }

  Integer getPowerConsumption() {
    // Offset 104 holds power consumption except for types 0x71 (where it holds power capacity) and
    // 0x61 (where it holds the management module slot count).
    if(0x71 != function && 0x61 != function)
      return new Integer(raw[OFFSET_MODULE_POWER_CONSUMPTION]);
    else {
      return null;
    }
  }

  Integer getPowerCapacity() {
    // Unlike the other single-byte fields, this one is read through IntelByteBuffer.ReadUCHAR
    // rather than from the signed raw byte.
    if(0x71 == function)
      return new Integer(IntelByteBuffer.ReadUCHAR(raw, OFFSET_MODULE_POWER_CAPACITY));
    else {
      return null;
    }
  }

  Enumeration getFeatureSupport() {
    // Only the value 0x01 counts as feature support, and the enumeration then holds that single
    // byte. Any other value, zero included, gives null.
    if(0x01 == raw[OFFSET_MODULE_FEATURE]) {
      Vector v = new Vector();
      v.addElement(new Byte(raw[OFFSET_MODULE_FEATURE]));
      return v.elements();
    } else
      // no feature is supported, return null
      return null;
  }

  ManufactureDate getManufactureDate() {
    try {
      // The date is 4 ASCII characters at offset 107: the first two are the week and the last two
      // the year. For example, "2305" gives week 23 and year 5. A space or other non-digit makes
      // Integer.parseInt throw, and the method then returns null.
      String strW = new String(raw, OFFSET_MANUFACTURE_DATE, 2, "ASCII");
      String strY = new String(raw, OFFSET_MANUFACTURE_DATE+2, 2, "ASCII");

      return new ManufactureDate(Integer.parseInt(strW), Integer.parseInt(strY));
    } catch(UnsupportedEncodingException uee) {
    }
    catch(NumberFormatException nfe)
    {
    }
    return null;
  }

  Enumeration getMACAddresses() {
    Vector v = new Vector();
    byte[] mac = null;
    int count = 0;

    // Reads consecutive 6-byte slots until one is all zero or 8 have been read. For example, two
    // non-zero slots followed by a zero slot stop the loop with count 2 and two entries.
    do {
      mac = getMACAddress(raw, OFFSET_MAC_ADDRESSES+(count*6));
      if(null != mac)
        v.addElement(mac);
      else
        break;  // terminate if one of the MAC address is zero

    } while(++count < MAX_MAC_ADDRESSES);

    // count is 0 only when the very first slot is all zero, and that case returns null rather than
    // an empty enumeration.
    if(0 != count)
      return v.elements();
    else
      return null;
  }

  byte[] getUUID() {
    boolean bAllZero = true;
    byte[] uuid= new byte[LENGTH_UUID];

    // Copies into a new array on each call, so the chassis UUID and the module UUID never share
    // one array.
    for(int i=0; i<LENGTH_UUID; i++) {
      uuid[i] = raw[OFFSET_UUID + i];
      if(0 != uuid[i])
        bAllZero = false;
    }

    if(bAllZero)
      return null;
    else
      return uuid;
  }

  /**
   * Reads the same 16 bytes at offset 159 as getModuleUUID. Machine types other than 0x61 get the
   * UUID under both keys. Types 0x61 and 0x51 get only the chassis UUID, and all other types get
   * only the module UUID.
   */
  byte[] getChassisUUID() {
    // return UUID only for machine VPDs and function 0x51
    if(isMachineVPD()|| 0x51 == function)
      return getUUID();
    else
      return null;
  }

  byte[] getModuleUUID() {
    // no module UUID for functions 0x61 and 0x51
    if(0x61 == function || 0x51 == function)
      return null;
    else
      return getUUID();

  }
  Byte getComponentFunction() {
    // A zero type code byte at offset 175 leaves function untouched and returns null. Any other
    // value is stored in function and returned.
    if(INVALID_TYPE_CODE != raw[OFFSET_TYPE_CODE]) {
      function = raw[OFFSET_TYPE_CODE]; // cache for later use
      return new Byte(function);
    } else
      return null;
  }

  Enumeration getIntInterfaceDescriptors() {
    Vector v = new Vector();
    int count = 0;
    byte b = INVALID_INTERFACE_CHAR;
    byte speed = INVALID_INTERFACE_CHAR;
    byte protocol = INVALID_INTERFACE_CHAR;

    do {
      // Scans up to 16 bytes from offset 176 and stops at the first zero byte. Each non-zero byte
      // becomes one descriptor, with its high nibble as the protocol and its low nibble as the
      // speed. A zero first byte returns null.
      b = raw[OFFSET_INT_INTERFACE_CHAR+count];
      if(INVALID_INTERFACE_CHAR != b) {
        protocol = (byte)(b & INTERFACE_CHAR_MASK_PROTOCOL);
        speed = (byte)(b & INTERFACE_CHAR_MASK_SPEED);
        v.addElement(new InterfaceDescriptor(protocol, speed));
      } else {
        break; // terminate if one of the interface is zero
      }
    } while(++count < MAX_INT_INTERFACE_CHAR);

    if(0 != count)
      return v.elements();
    else
      return null;
  }

  Enumeration getExtInterfaceDescriptors() {
    Vector v = new Vector();
    int count = 0;
    byte b = INVALID_INTERFACE_CHAR;
    byte speed = INVALID_INTERFACE_CHAR;
    byte protocol = INVALID_INTERFACE_CHAR;

    do {
      // Same scan as the internal descriptors, but over at most 8 bytes starting at offset 192.
      b = raw[OFFSET_EXT_INTERFACE_CHAR+count];
      if(INVALID_INTERFACE_CHAR != b) {
        protocol = (byte)(b & INTERFACE_CHAR_MASK_PROTOCOL);
        speed = (byte)(b & INTERFACE_CHAR_MASK_SPEED);
        v.addElement(new InterfaceDescriptor(protocol, speed));
      } else
        break; // terminate if one of the interface is zero

    } while(++count < MAX_EXT_INTERFACE_CHAR);

    if(0 != count)
      return v.elements();
    else
      return null;
  }

  Integer getCapacityProcessorSlot() {
    // Slot counts exist only for type 0x61. Bytes 102 to 106 give the processor, switch,
    // management module, power module and fan assembly counts, in that order.
    if(isChassisVPD())
      return new Integer(raw[OFFSET_CHASSIS_PROC_SLOTS]);
    else
      return null;
  }

  Integer getCapacitySwitchSlot() {
    if(isChassisVPD())
      return new Integer(raw[OFFSET_CHASSIS_SWITCH_SLOTS]);
    else
      return null;
  }

  Integer getCapacityMgmtModuleSlot() {
    if(isChassisVPD())
      return new Integer(raw[OFFSET_CHASSIS_MGMT_MODULE_SLOTS]);
    else
      return null;
  }

  Integer getCapacityFanAssemblySlot() {
    if(isChassisVPD())
      return new Integer(raw[OFFSET_CHASSIS_FAN_ASSEMBLY_SLOTS]);
    else
      return null;
  }

  Integer getCapacityPowerModuleSlot() {
    if(isChassisVPD())
      return new Integer(raw[OFFSET_CHASSIS_POWER_MODULE_SLOTS]);
    else
      return null;
  }

  boolean isMachineVPD() {
    boolean bReturn = false;

    // Type codes treated as machine VPD. Type 0x61 also counts as chassis VPD, so it takes part in
    // both groups of getters.
    switch(function) {
      case 0x01:
      case 0x02:
      case 0x04:
      case 0x05:
      case 0x06:
      case 0x08:
      case 0x09:
      case 0x0C:
      case 0x61:
      case 0x62:
        bReturn = true;
        break;
      default:
        bReturn = false;
    }

    return bReturn;
  }

  boolean isChassisVPD() {
    return (0x61 == function);
  }

  /**
   * Returns a copy of the 6 bytes at offset, or null when all six are zero; getMACAddresses treats
   * that null as the end of the list.
   */
  protected byte[] getMACAddress(byte[] data, int offset) {
    boolean bAllZero = true;
    byte[] mac = new byte[6];

    for(int i=0; i<6; i++) {
      mac[i] = data[i+offset];
      if(0 != mac[i])
        bAllZero = false;
    }

    if(bAllZero)
      return null;
    else
      return mac;
  }
}
