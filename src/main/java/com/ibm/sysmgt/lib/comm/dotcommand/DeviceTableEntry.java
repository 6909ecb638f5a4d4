/*
 * Holds one device table entry: name, FRU and serial number are fixed at construction, and the
 * rest are filled in by setters. Numeric fields start at the -1 UNKNOWN constants and object
 * fields at null until set, and isSameEntry compares two entries field by field.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.comm.MachineTypeModel;

/**
 * Entry to hold information in Device Table entries
 */
public class DeviceTableEntry
{
    /**
     * Codes for setSPType; -1 marks a type that was never set.
     */
    public static final int SP_TYPE_RS485_UNKNOWN = -1;
    public static final int SP_TYPE_RS485_WISEMAN = 1;
    public static final int SP_TYPE_RS485_RANGER = 2;
    public static final int SP_TYPE_RS485_FALCON = 3;
    public static final int SP_TYPE_RS485_HAWK = 4;
    
    /**
     * Initial values: an entry whose setters were never called reports -1 from each numeric
     * getter.
     */
    public static final int BOX_ID_UNKNOWN = -1;
    public static final int SLOT_UNKNOWN = -1;
    public static final byte WIDTH_UNKNOWN = (byte)-1;
    public static final byte DAUGHTER_TYPE_UNKNOWN = (byte)-1;
    
    /** Textual Stuff */
    protected String name;
    protected String fru;
    protected String serialNumber;

    /** This is the key for this table */
    protected String uuid = null;

    /** Binary stuff */
    protected int spType = SP_TYPE_RS485_UNKNOWN;
    protected int boxID = BOX_ID_UNKNOWN;
    protected int slot = SLOT_UNKNOWN;
    protected byte width = WIDTH_UNKNOWN;
    protected byte daughterType = DAUGHTER_TYPE_UNKNOWN;
    protected MachineTypeModel machineTypeModel = null;
    protected String systemSerialNumber = null;
    
    public DeviceTableEntry(String _name, String _fru, String _serialNumber)
    {
        name = _name;
        fru = _fru;
        serialNumber = _serialNumber;
    }
    
    public String getName()
    {
        return name;
    }

    public String getFru()
    {
        return fru;
    }
    
    public String getSerialNumber()
    {
        return serialNumber;
    }
    
    public void setUUID(String _uuid)
    {
        uuid = _uuid;
    }
    
    public String getUUID()
    {
        return uuid;
    }
    
    public void setSPType(int _spType)
    {
        spType = _spType;
    }

    public int getSPType()
    {
        return spType;
    }
    
    public void setBoxID(int _boxID)
    {
        boxID = _boxID;
    }

    public int getBoxID()
    {
        return boxID;
    }

    public void setSlotNumber(int _slot)
    {
        slot = _slot;
    }
    
    public int getSlotNumber()
    {
        return slot;
    }
    
    public void setWidth(byte _width)
    {
        width = _width;
    }

    public byte getWidth()
    {
        return width;
    }

    public void setDaughterCardType(byte _daughterType)
    {
        daughterType = _daughterType;
    }
    
    public byte getDaughterCardType()
    {
        return daughterType;
    }

    public void setMachineTypeModel( MachineTypeModel _machineTypeModel ){
        machineTypeModel = _machineTypeModel;
    }
    
    public MachineTypeModel getMachineTypeModel( ){
        return machineTypeModel;
    }
    
    public void setSystemSerialNumber( String _systemSerialNumber ){
        systemSerialNumber = _systemSerialNumber;
    }
    
    public String getSystemSerialNumber( ){
        return systemSerialNumber;
    }
    
    /**
     * Checks the fields to determine if two DeviceTable entries are the same.
     * @param entry with which to compare
     * @return true if all compared fields are the same.
     */
    public boolean isSameEntry(DeviceTableEntry entry)
    {
        // Compares name, FRU, serial number, UUID (ignoring case), SP type, box ID, slot, width
        // and daughter type; the machine type model and system serial number are not compared. The
        // argument and its name, FRU, serial number and UUID are dereferenced, so they must be
        // non-null; a null field on this entry makes the matching test, and so the result, false.
        if ( entry.name.equals(name) && 
             entry.fru.equals(fru) &&
             entry.serialNumber.equals(serialNumber) &&
             entry.uuid.equalsIgnoreCase(uuid) &&
             entry.spType == spType &&
             entry.boxID == boxID &&
             entry.slot == slot &&
             entry.width == width &&
             entry.daughterType == daughterType )   
          return true;
        else 
          return false;
    }
}
