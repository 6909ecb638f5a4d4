/*
 * Holds one management event: its raw bytes plus the type, category, source, key and condition
 * codes that describe it. UUIDs, an origin string, a sender address and a list of EventDetail
 * objects are attached later through setters and addEventDetail. Static switch tables turn the
 * byte codes into display strings, and printEventOn uses them to dump the event. detailData cuts
 * the payload out of the raw bytes using one of two layouts, chosen by the source code: for LAN
 * events, a header that stores the payload offset and length; for other sources, a layout whose
 * payload follows a command block.
 */
package com.ibm.sysmgt.lib.events;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base class containing data and functionality needed to store and relate pieces of
 * information relevant to ASM events, as well as the raw byte array that this data
 * is based on.
 */
public class ASMEvent {
    // Event types
    public static final byte EVT_TYPE_UNKNOWN = 0;

    // Critical event types
    public static final byte EVT_TYPE_CRITICAL_ALL = 1;
    /**
     * Type codes are compared as plain bytes in the switch below, so every value must stay
     * distinct within this group of constants.
     */
    public static final byte EVT_TYPE_CRITICAL_TEMPERATURE = 2;
    public static final byte EVT_TYPE_CRITICAL_VOLTAGE = 3;
    public static final byte EVT_TYPE_CRITICAL_TAMPER = 4;
    public static final byte EVT_TYPE_CRITICAL_MULTIPLE_FAN = 5;
    public static final byte EVT_TYPE_CRITICAL_POWER_FAILURE = 6;
    public static final byte EVT_TYPE_CRITICAL_HARD_DRIVE = 7;
    public static final byte EVT_TYPE_CRITICAL_VRM_FAILURE = 8;
    // Non-critical event types
    public static final byte EVT_TYPE_NONCRITICAL_ALL = 9;
    public static final byte EVT_TYPE_NONCRITICAL_RPS = 10;
    public static final byte EVT_TYPE_NONCRITICAL_SINGLE_FAN = 11;
    public static final byte EVT_TYPE_NONCRITICAL_TEMPERATURE = 12;
    public static final byte EVT_TYPE_NONCRITICAL_VOLTAGE = 13;
    public static final byte EVT_TYPE_NONCRITICAL_ERROR_LOG_FULL = 14;
    public static final byte EVT_TYPE_NONCRITICAL_ERROR_LOG_75FULL = 15;
    // System event types
    public static final byte EVT_TYPE_SYSTEM_WATCHDOG_POST = 16;
    public static final byte EVT_TYPE_SYSTEM_WATCHDOG_OS = 17;
    public static final byte EVT_TYPE_SYSTEM_WATCHDOG_LOADER = 18;
    public static final byte EVT_TYPE_SYSTEM_APPLICATION = 19;
    public static final byte EVT_TYPE_SYSTEM_POWER_OFF = 20;
    public static final byte EVT_TYPE_SYSTEM_POWER_ON = 21;
    public static final byte EVT_TYPE_SYSTEM_BOOT_FAILURE = 22;
    public static final byte EVT_TYPE_SYSTEM_PFA_ALERT = 23;
    // Discovery event types
    public static final byte EVT_TYPE_SYSTEM_INVENTORY = 48;
    /**
     * The discovery codes 48, 50 and 51 lie above the later groups, which use 24 to 47, and 49 is
     * EVT_TYPE_FW_CODE further down. The numbers are unique across the groups but are not ordered
     * by group.
     */
    public static final byte EVT_TYPE_SYSTEM_NETWORK_STACK = 50;
    public static final byte EVT_TYPE_COMPLEX_DISCOVERY_PING = 51;
    
    // Info event types
    public static final byte EVT_TYPE_INFO_REMOTE_LOGIN = 24;
    public static final byte EVT_TYPE_INFO_CHIPKILL = 25;
    public static final byte EVT_TYPE_INFO_FUELGAUGE = 26;                                                 // for fuel gauge handling
    // More system event types (part 2)
    public static final byte EVT_TYPE_SYSTEM_ALL = 27;
    public static final byte EVT_TYPE_ALL = 28;

    // More non-critical event types (part 2)
    public static final byte EVT_TYPE_NONCRITICAL_SECONDARY = 29;

    // More Normal event types (part 2)
    public static final byte EVT_TYPE_NORMAL_SINGLE_FAN = 30;
    public static final byte EVT_TYPE_NORMAL_VOLTAGE = 31;
    public static final byte EVT_TYPE_NORMAL_TEMPERATURE = 32;
    public static final byte EVT_TYPE_NORMAL_PS_RECOVERY = 33;

    public static final byte EVT_TYPE_INFO_COMPONENT_ACTIVITY = 34;
    public static final byte EVT_TYPE_EXPDEV_CRIT_TEMP = 35;
    public static final byte EVT_TYPE_EXPDEV_NONCRIT_TEMP = 36;
    public static final byte EVT_TYPE_EXPDEV_CRIT_VOLTAGE = 37;
    public static final byte EVT_TYPE_EXPDEV_NONCRIT_VOLTAGE = 38;
    public static final byte EVT_TYPE_EXPDEV_FAN_FAILURE = 39;
    public static final byte EVT_TYPE_EXPDEV_PFA_ALERT = 40;
    public static final byte EVT_TYPE_EXPDEV_POWER_FAILURE = 41;
    public static final byte EVT_TYPE_EXPDEV_CRIT_VOLTFAULT = 42;
    public static final byte EVT_TYPE_EXPDEV_FUELGAUGE = 43;             // for fuel gauge handling

    public static final byte EVT_TYPE_BLADECENTER_MULTIPLE_SWITCH = 44;
    public static final byte EVT_TYPE_BLADECENTER_INCOMPATIBLE_CONFIG = 45;
    public static final byte EVT_TYPE_REDUNDANT_MANAGEMENT_MODULE = 46;
    public static final byte EVT_TYPE_KVM_USB_SWITCHING_FAILURE = 47;
    public static final byte EVT_TYPE_FW_CODE = 49;


    // Event categories
    public static final byte EVT_CATEGORY_UNKNOWN = 0;
    /**
     * The category is set only by the four-argument constructor; every other constructor leaves it
     * at EVT_CATEGORY_UNKNOWN.
     */
    public static final byte EVT_CATEGORY_CRITICAL = 1;
    public static final byte EVT_CATEGORY_NONCRITICAL = 2;
    public static final byte EVT_CATEGORY_SYSTEM = 3;
    public static final byte EVT_CATEGORY_INFORMATION = 4;
    public static final byte EVT_CATEGORY_NORMAL = 5;
    public static final byte EVT_CATEGORY_INFO = 6;  //category for info events
    public static final byte EVT_CATEGORY_EXPDEV = 7;  //category for exp device events

    // Event sources
    public static final byte EVT_SOURCE_UNKNOWN = 0;
    public static final byte EVT_SOURCE_LAN = 1;
    public static final byte EVT_SOURCE_DRIVER = 2;
    public static final byte EVT_SOURCE_SERIAL = 3;
    public static final byte EVT_SOURCE_POLLING = 4;

    // For temperature and voltage events generated in association with thresholds
    public static final byte EVT_THRESH_CUTOFF_HI = 0;
    /**
     * These threshold codes reuse 0 to 3, the same values as other code groups in this class, so a
     * stored byte means something only together with the event type it belongs to.
     */
    public static final byte EVT_THRESH_CUTOFF_LO = 1;
    public static final byte EVT_THRESH_PFA_HI = 2;
    public static final byte EVT_THRESH_PFA_LO = 3;

    // For fan and PS events
    public static final byte EVT_DEVICE_REMOVED = 0x00;
    /**
     * EVT_DEVICE_REMOVED and EVT_UNIT_FAN are both 0, so a device state and a unit kind cannot be
     * told apart by value alone.
     */
    public static final byte EVT_DEVICE_FAILED = 0x01;
    public static final byte EVT_DEVICE_EPOW = 0x02;

    public static final byte EVT_UNIT_FAN = 0x00;
    public static final byte EVT_UNIT_PS = 0x01;

    // Event conditions
    public static final int EVT_CONDITION_UNKNOWN = -1;
    /**
     * Conditions are ints, not bytes, so that -1 can mark UNKNOWN; that is also the default of
     * evtCondition.
     */
    public static final int EVT_CONDITION_RECOVERED = 0;
    public static final int EVT_CONDITION_FAILED = 1;
    public static final int EVT_CONDITION_ASYNCH = 2;

    /* offsets within the raw bytes of an event that did not come in over the LAN */
    protected static final int Offset_Type = 0;
    /**
     * Local (non-LAN) layout: byte 0 is the type, byte 1 the length of the command block, bytes 2
     * and 3 the payload length, bytes 4 and 5 status, and the command block starts at byte 6.
     */
    protected static final int Offset_CommandLength = 1;
    protected static final int Offset_DataLength = 2;
    protected static final int Offset_Status = 4;
    protected static final int Offset_DriverStatus = 5;
    protected static final int Offset_VariableDataStart = 6;

    /**
     * Static methods to obtain user-friendly strings associated with various byte values
     */
    public static String getDisplayStringForEvtCategory(byte category) {
        // EVT_CATEGORY_INFO (6) has no case of its own and falls to the default string.
        String str = null;

        switch (category) {
            case ASMEvent.EVT_CATEGORY_UNKNOWN:
                str = "UNKNOWN";
                break;
            case ASMEvent.EVT_CATEGORY_CRITICAL:
                str = "CRITICAL";
                break;
            case ASMEvent.EVT_CATEGORY_NONCRITICAL:
                str = "NONCRITICAL";
                break;
            case ASMEvent.EVT_CATEGORY_SYSTEM:
                str = "SYSTEM";
                break;
            case ASMEvent.EVT_CATEGORY_INFORMATION:
                str = "INFORMATION";
                break;
            case ASMEvent.EVT_CATEGORY_NORMAL:
                str = "NORMAL";
                break;
            case ASMEvent.EVT_CATEGORY_EXPDEV:
                str = "EXPANSION DEVICE";
                break;
            default:
                str = "Unknown value";
        }
        return str;
    }

    public static String getDisplayStringForEvtCondition(int condition) {
        // Every code that is not listed, for example 7, returns "Unknown value".
        switch (condition) {
            case ASMEvent.EVT_CONDITION_UNKNOWN:
                return "UNKNOWN";
            case ASMEvent.EVT_CONDITION_RECOVERED:
                return "RECOVERED";
            case ASMEvent.EVT_CONDITION_FAILED:
                return "FAILED";
            case ASMEvent.EVT_CONDITION_ASYNCH:
                return "ASYNCH";
            default:
                return "Unknown value";
        }
    }

    public static String getDisplayStringForEvtType(byte type) {
        String str = null;
        // The default appends the signed byte in decimal, so type 0 gives "Unknown event type: 0"
        // and a byte of 0xFF gives "...: -1".
        switch (type) {
            case ASMEvent.EVT_TYPE_CRITICAL_TEMPERATURE:
                str = "Critical Temperature";
                break;
            case ASMEvent.EVT_TYPE_CRITICAL_VOLTAGE:
                str = "Critical Voltage";
                break;
            case ASMEvent.EVT_TYPE_CRITICAL_TAMPER:
                str = "Critical System Tamper";
                break;
            case ASMEvent.EVT_TYPE_CRITICAL_MULTIPLE_FAN:
                str = "Critical Multiple Fan";
                break;
            case ASMEvent.EVT_TYPE_CRITICAL_POWER_FAILURE:
                str = "Critical Power Failure";
                break;
            case ASMEvent.EVT_TYPE_CRITICAL_HARD_DRIVE:
                str = "Critical Hard Drive";
                break;
            case ASMEvent.EVT_TYPE_NONCRITICAL_SINGLE_FAN:
                str = "Noncritical Single Fan";
                break;
            case ASMEvent.EVT_TYPE_NONCRITICAL_TEMPERATURE:
                str = "Non-critical temperature";
                break;
            case ASMEvent.EVT_TYPE_NONCRITICAL_VOLTAGE:
                str = "Non-critical voltage";
                break;
            case ASMEvent.EVT_TYPE_NONCRITICAL_RPS:
                str = "Noncritical Redundant Power";
                break;
            case ASMEvent.EVT_TYPE_NONCRITICAL_ERROR_LOG_FULL:
                str = "Noncritical Error Log Full";
                break;
            case ASMEvent.EVT_TYPE_NONCRITICAL_ERROR_LOG_75FULL:
                str = "Noncritical Error Log 75 Full";
                break;
            case ASMEvent.EVT_TYPE_SYSTEM_BOOT_FAILURE:
                str = "System Boot Failure";
                break;
            case ASMEvent.EVT_TYPE_SYSTEM_PFA_ALERT:
                str = "System PFA Alert";
                break;
            case ASMEvent.EVT_TYPE_SYSTEM_POWER_OFF:
                str = "System Power Off";
                break;
            case ASMEvent.EVT_TYPE_SYSTEM_POWER_ON:
                str = "System Power On";
                break;
            case ASMEvent.EVT_TYPE_INFO_REMOTE_LOGIN:
                str = "Info Remote Login";
                break;
            case ASMEvent.EVT_TYPE_INFO_CHIPKILL:
                str = "Info Chip Kill";
                break;
            case ASMEvent.EVT_TYPE_INFO_FUELGAUGE:
                str = "Info Fuel Gauge";
                break;
            case ASMEvent.EVT_TYPE_NORMAL_TEMPERATURE:
                str = "Normal temperature";
                break;
            case ASMEvent.EVT_TYPE_NORMAL_VOLTAGE:
                str = "Normal voltage";
                break;
            case ASMEvent.EVT_TYPE_NORMAL_SINGLE_FAN:
                str = "Normal fan";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_CRIT_TEMP:
                str = "Critical Expansion Device Temperature";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_NONCRIT_TEMP:
                str = "Noncritical Expansion Device Temperature";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_CRIT_VOLTAGE:
                str = "Critical Expansion Device Voltage";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_NONCRIT_VOLTAGE:
                str = "Noncritical Expansion Device Voltage";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_FAN_FAILURE:
                str = "Expansion Device Fan Failure";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_PFA_ALERT:
                str = "Expansion Device PFA Alert";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_POWER_FAILURE:
                str = "Expansion Device Power Failure";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_CRIT_VOLTFAULT:
                str = "Critical Expansion Device Voltage Fault";
                break;
            case ASMEvent.EVT_TYPE_EXPDEV_FUELGAUGE:
                str = "Expansion Device Fuel Gauge";
                break;
            case ASMEvent.EVT_TYPE_BLADECENTER_MULTIPLE_SWITCH:
                str = "BladeCenter multiple switch";
                break;
            case ASMEvent.EVT_TYPE_BLADECENTER_INCOMPATIBLE_CONFIG:
                str = "BladeCenter incompatible config";
                break;
            case ASMEvent.EVT_TYPE_REDUNDANT_MANAGEMENT_MODULE:
                str = "Redundant Management Module";
                break;
            case ASMEvent.EVT_TYPE_KVM_USB_SWITCHING_FAILURE:
                str = "KVM/USB switching failure";
                break;
            case ASMEvent.EVT_TYPE_SYSTEM_INVENTORY:
                str = "System inventory";
                break;
            case ASMEvent.EVT_TYPE_FW_CODE:
                str = "Firmware code";
                break;
            case ASMEvent.EVT_TYPE_COMPLEX_DISCOVERY_PING:
                str = "Complex Discovery Ping Response";
                break;
            default:
                str = "Unknown event type: " + type;
                break;
        }
        return str;
    }

    public static String getDisplayStringForEvtSource(byte source) {
        String str = null;

        // EVT_SOURCE_UNKNOWN (0) has no case and takes the default text.
        switch (source) {
            case ASMEvent.EVT_SOURCE_LAN:
                str = "Lan";
                break;
            case ASMEvent.EVT_SOURCE_DRIVER:
                str = "Driver";
                break;
            case ASMEvent.EVT_SOURCE_SERIAL:
                str = "Serial";
                break;
            case ASMEvent.EVT_SOURCE_POLLING:
                str = "Polling";
                break;
            default:
                str = "Unknown event source type";
        }

        return str;
    }

    // instance variables
    protected byte[] rawEventData;
    /**
     * Defaults to unknown and is changed only by the four-argument constructor.
     */
    protected byte evtCategory = ASMEvent.EVT_CATEGORY_UNKNOWN;
    protected byte evtType;
    protected String evtKey = null;
    protected byte evtSource;
    /**
     * sourceUUID, senderUUID, origin and senderAddress are filled only by their setters and stay
     * null until then.
     */
    protected byte[] sourceUUID = null;
    protected byte[] senderUUID = null;
    protected String origin = null;
    /**
     * Only the five-argument constructor sets a condition; events built any other way report
     * EVT_CONDITION_UNKNOWN.
     */
    protected int evtCondition = ASMEvent.EVT_CONDITION_UNKNOWN;
    /**
     * Every constructor creates this Vector, either directly or by delegation, so eventDetails,
     * addEventDetail and printEventOn can use it without a null check.
     */
    protected Vector evtDetails = null;
    protected InetAddress senderAddress = null;

    // constructors
    public ASMEvent(byte[] _rawEventData) {
        // The delegation passes the type and source codes; both unknown codes are 0.
        this(_rawEventData, ASMEvent.EVT_TYPE_UNKNOWN, ASMEvent.EVT_SOURCE_UNKNOWN);
    }

    public ASMEvent(byte[] _rawEventData, byte _evtCategory, byte _evtType, byte _evtSource) {
        rawEventData = _rawEventData;
        evtCategory = _evtCategory;
        evtType = _evtType;
        evtSource = _evtSource;
        evtDetails = new Vector(4);
    }

    /**
     * The category keeps its field default of EVT_CATEGORY_UNKNOWN, and the key stays null.
     */
    public ASMEvent(byte[] _rawEventData, byte _evtType, byte _evtSource) {
        rawEventData = _rawEventData;
        evtType = _evtType;
        evtSource = _evtSource;
        evtDetails = new Vector(4);
    }

    public ASMEvent(byte[] _rawEventData, byte _evtType, String _evtKey, int _evtCondition, byte _evtSource) {
        rawEventData = _rawEventData;
        evtType = _evtType;
        evtKey = _evtKey;
        evtCondition = _evtCondition;
        evtSource = _evtSource;
        evtDetails = new Vector(4);
    }

    // accessors
    public byte[] rawEventData() {
        // A null array becomes a fresh empty one so callers can take length safely. Otherwise the
        // stored array itself is returned, so changes made by the caller change this event's
        // bytes.
        if (null == rawEventData) {
            return new byte[0];
        } else {
            return rawEventData;
        }
    }

    /**
     * Get the data associated with this event, if any.  This is extracted from the entire
     * event data, which may declare plenty of bytes not necessarily associated with the event
     * that the user wants.
     */
    public byte[] detailData() {
        int dataLength;
        int dataStartOffset;
        
        // raw is never null. When rawEventData is null, raw has length 0 and both length checks
        // below return early, so the direct reads of rawEventData that follow only happen on a
        // non-null array.
        byte[] raw = rawEventData();

        // LAN events read both the payload length and the payload offset from the alert header.
        // Other sources take the length from bytes 2 and 3 and compute the offset.
        if (evtSource == EVT_SOURCE_LAN) {
            // handle remote alerts
            if (raw.length < ALERT_OFF_len_app_data + 2) {
                return new byte[0];
            }
            // The length check above ensures bytes 26 to 29 exist, which covers both two-byte
            // fields read here.
            dataLength = (int) IntelByteBuffer.ReadUSHORT(rawEventData, ALERT_OFF_len_app_data);
            dataStartOffset = (int) IntelByteBuffer.ReadUSHORT(rawEventData, ALERT_OFF_off_app_data);
        } else {
            // handle local alerts
            if (raw.length < Offset_DataLength + 2) {
                return new byte[0];
            }
            dataLength = (int) IntelByteBuffer.ReadUSHORT(rawEventData, Offset_DataLength);
            // The command length is a signed byte, so a value of 0x80 or more makes the sum
            // negative; the check below returns an empty array for that case. Example: a command
            // length of 4 gives a start offset of 4 + 6 = 10.
            dataStartOffset = (int) rawEventData[Offset_CommandLength] + Offset_VariableDataStart;
        }
        // An offset equal to raw.length is allowed and yields an empty result; an offset beyond it
        // returns an empty array instead of throwing.
        if (dataLength < 0 || dataStartOffset < 0 || dataStartOffset > raw.length) {
            return new byte[0];
        }
        // A declared length that runs past the end is clipped. Example: 16 raw bytes, start 10 and
        // declared length 10 copy only 16 - 10 = 6 bytes.
        if (dataLength > raw.length - dataStartOffset) {
            dataLength = raw.length - dataStartOffset;
        }
        byte[] result = new byte[dataLength];
        System.arraycopy(rawEventData, dataStartOffset, result, 0, dataLength);
        return result;
    }

    /**
     * Print everything that we know about this event.
     */
    public void printEventOn(PrintStream out) {
        out.println("ASMEvent:");
        out.println("\tType = " + getDisplayStringForEvtType(evtType));
        // An unset key prints as "null".
        out.println("\tKey = " + evtKey);
        out.println("\tCondition = " + getDisplayStringForEvtCondition(evtCondition));
        out.println("\tSource = " + getDisplayStringForEvtSource(evtSource));
        // Details print in the order they were added, each through its own toString.
        for (int i = 0; i < evtDetails.size(); i++) {
            out.println("\tDetail " + i + " = " + evtDetails.elementAt(i).toString());
        }
        if (rawEventData != null) {

            out.println("\tNumber of bytes of raw data = " + rawEventData.length);
        }
        out.println(":ASMEvent");
    }

    public byte eventType() {
        return evtType;
    }

    public String eventKey() {
        return evtKey;
    }

    public byte eventCategory() {
        return evtCategory;
    }

    public byte eventSource() {
        return evtSource;
    }

    public int eventCondition() {
        return evtCondition;
    }

    public Enumeration eventDetails() {
        return evtDetails.elements();
    }

    public void addEventDetail(EventDetail detail) {
        // Details are appended, and duplicates are kept.
        evtDetails.add(detail);
    }

    /**
     * Same as setSourceUUID.
     */
    public void setUUID(byte[] _uuid) {
        // Alias: writes the same sourceUUID field that getUUID and getSourceUUID read.
        setSourceUUID(_uuid);
    }

    /**
     * Same as getSourceUUID.
     */
    public byte[] getUUID() {
        return getSourceUUID();
    }

    public void setSourceUUID(byte[] _uuid) {
        sourceUUID = _uuid;
        return;
    }

    public byte[] getSourceUUID() {
        return sourceUUID;
    }

    public void setSenderUUID(byte[] _uuid) {
        senderUUID = _uuid;
        return;
    }

    public byte[] getSenderUUID() {
        return senderUUID;
    }


    public void setOriginString(String _origin) {
        ASMLog.verbose.println("ASMEvent.setOriginString(" + _origin + ")");
        origin = _origin;
    }

    public String getOriginString() throws DataInvalidException {
        // The source code is checked before the field is read, so a non-LAN event throws even if
        // an origin was set; a LAN event without one returns null.
        if (evtSource != EVT_SOURCE_LAN) {
            throw new DataInvalidException("ASMEvent.getOriginString() is only supported for IP events");
        }
        return origin;
    }

    public void setSenderAddress(InetAddress _senderAddress) {
        senderAddress = _senderAddress;
        return;
    }

    public InetAddress getSenderAddress() throws DataInvalidException {
        // Same rule as getOriginString: only LAN events may read the sender address, and it is
        // null until setSenderAddress is called.
        if (evtSource != EVT_SOURCE_LAN) {
            throw new DataInvalidException("ASMEvent.getSenderAddress() is only supported for IP events");
        }
        return senderAddress;
    }

    // Alert header lengths and offsets for events received over the LAN
    protected static final short ALERT_FMT_HEADER_PRE_V300 = 30;
    /**
     * Header lengths of different alert header formats, in bytes.
     */
    protected static final short ALERT_FMT_HEADER_V300 = 32;
    protected static final short ALERT_FMT_HEADER_V300_AFTER_BETA = 34;
    protected static final short ALERT_FMT_HEADER_V410 = 42;

    /**
     * Byte offsets of the fields in a LAN alert header. detailData uses offsets 26 (payload
     * offset) and 28 (payload length), and each is read as a two-byte value.
     */
    protected static final short ALERT_OFF_overall_len = 0;
    protected static final short ALERT_OFF_header_len = 2;
    protected static final short ALERT_OFF_time = 4;
    protected static final short ALERT_OFF_std_alert_type = 8;
    protected static final short ALERT_OFF_app_alert_type = 10;
    protected static final short ALERT_OFF_app_id = 12;
    protected static final short ALERT_OFF_alert_priority = 20;
    protected static final short ALERT_OFF_alert_flags = 22;
    protected static final short ALERT_OFF_off_text = 24;
    protected static final short ALERT_OFF_off_app_data = 26;
    protected static final short ALERT_OFF_len_app_data = 28;
    protected static final short ALERT_OFF_off_sys_name = 30;
    protected static final short ALERT_OFF_off_parm_list = 32;
    protected static final short ALERT_OFF_unique_id = 34;                     // start of uuid in UI-PFA
}
