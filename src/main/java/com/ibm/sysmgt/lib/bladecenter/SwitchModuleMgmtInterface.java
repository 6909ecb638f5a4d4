package com.ibm.sysmgt.lib.bladecenter;

/**
 * This class is used to encapsulate the management agent wrapping for 
 * the native management interfaces.
 */
public class SwitchModuleMgmtInterface
    {
    /**
     * Starts as INVALID, but the constructor always overwrites it, so an object holds whatever
     * code it was built with, unchecked.
     */
    protected int mgmtInterfaceType = SM_MGMT_INTERFACE_TYPE_INVALID;
    /**
     * Zero is the invalid code, so the default value of an uninitialised int reads as invalid.
     */
    public static final int SM_MGMT_INTERFACE_TYPE_INVALID = 0;
    public static final int SM_MGMT_INTERFACE_TYPE_TELNET = 1;
    public static final int SM_MGMT_INTERFACE_TYPE_WEB = 2;
    public static final int SM_MGMT_INTERFACE_TYPE_FTP = 3;
    public static final int SM_MGMT_INTERFACE_TYPE_TFTP = 4;
    public static final int SM_MGMT_INTERFACE_TYPE_SNMP = 5;
    public static final int SM_MGMT_INTERFACE_TYPE_TASK = 6;

    /**
     * Constructor for the interface object
     * @param mgmtInterfaceType
     */
    public SwitchModuleMgmtInterface(int mgmtInterfaceType)
        {
        this.mgmtInterfaceType = mgmtInterfaceType;
        }

    /**
     * Returns one of the following values: SM_MGMT_INTERFACE_TYPE_INVALID, SM_MGMT_INTERFACE_TYPE_TELNET,
     * SM_MGMT_INTERFACE_TYPE_WEB, SM_MGMT_INTERFACE_TYPE_FTP, SM_MGMT_INTERFACE_TYPE_TFTP, SM_MGMT_INTERFACE_TYPE_SNMP
     * or SM_MGMT_INTERFACE_TYPE_TASK
     * @return
     */
    public int getManagementInterfaceType()
        {
        return mgmtInterfaceType;
        }

    /**
     * Returns one of the following values: TELNET, WEB, FTP, TFTP, SNMP or TASK,
     * or an empty string for an invalid type.
     * @return
     */
    public String getManagementInterfaceTypeString()
        {
        // Both INVALID and any unlisted code map to the empty string, so the string form cannot
        // tell the two apart; check getManagementInterfaceType when that difference matters.
        switch(mgmtInterfaceType)
            {
            case SM_MGMT_INTERFACE_TYPE_INVALID:
                return "";
            case SM_MGMT_INTERFACE_TYPE_TELNET:
                return "TELNET";
            case SM_MGMT_INTERFACE_TYPE_WEB:
                return "WEB";
            case SM_MGMT_INTERFACE_TYPE_FTP:
                return "FTP";
            case SM_MGMT_INTERFACE_TYPE_TFTP:
                return "TFTP";
            case SM_MGMT_INTERFACE_TYPE_SNMP:
                return "SNMP";
            case SM_MGMT_INTERFACE_TYPE_TASK:
                return "TASK";
            default:
                return "";
            }
        }
    }
