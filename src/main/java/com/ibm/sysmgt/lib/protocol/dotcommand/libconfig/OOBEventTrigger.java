/*
 * Maps numeric event codes to dot-command ids and uses them to find which alert events the service
 * processor supports and which are enabled, and to enable or disable them. mapEvent is the single
 * translation point: support checks look up its result in the session's supported-command table,
 * and every query or set formats that id and sends it through the session's base. The supported
 * list is built from eventList on first request and cached in supportedMask. Setting also accepts
 * group codes 1, 9, 27 and 28, which expand into the static group arrays or into the full list.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.libconfig;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.event.EventTriggerProviderInterface;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.util.StringHelper;
import com.ibm.util.debug.ASMLog;

public class OOBEventTrigger implements EventTriggerProviderInterface {
    ///////////////////////////////////////////////////////////////////////////
    //  Class Attributes
    ///////////////////////////////////////////////////////////////////////////
    protected DCCommSession session;
    /**
     * Lazily filled cache of the eventList codes the device supports, kept in eventList order;
     * null until getSupportedEvents first runs.
     */
    protected byte[] supportedMask = null;
    /**
     * Each of these 28 codes has a case in mapEvent; getPossibleEvents returns this same array
     * object rather than a copy.
     */
    public static byte[] eventList = { 2, 3, 4, 5, 6, 7, 8, 10, 11, 51, 12, 13, 15, 29,
                                       16, 17, 18, 19, 20, 21, 22, 23,
                                       48, 44, 45, 46, 47, 50 };

    /**
     * The critical, non-critical and system arrays together hold each eventList code exactly once,
     * so groups 1, 9 and 27 together name the same codes as group 28.
     */
    protected static byte[] criticalEvents = { 8, 3, 2, 4, 6, 5, 7, 44, 45 };
    protected static byte[] nonCriticalEvents = { 13, 12, 11, 51, 10, 29, 46 };
    protected static byte[] systemEvents = { 16, 17, 18, 19, 20, 21, 22, 23, 15, 48, 47, 50 };

    //////////////////////////////////////////////////////////////////
    //  Class Constructors
    //////////////////////////////////////////////////////////////////
    public OOBEventTrigger(DCCommSession session) {
        this.session = session;
    }

    //////////////////////////////////////////////////////////////////
    //  Class Methods
    //////////////////////////////////////////////////////////////////    

    public byte[] getSupportedEvents() throws SPException {
        // Support is probed once per instance; later calls return the cached array without asking
        // the device again.
        if (null == supportedMask)
            initSupportedMask();
        return supportedMask;
    }

    public byte[] getEnabledEvents(boolean enabled) throws SPException {
        // Called only to make sure supportedMask is filled, because the loops below read the field
        // directly.
        getSupportedEvents();
        boolean[] include = new boolean[supportedMask.length];
        int count = 0;

        // Sends one device query per supported event. An event whose query fails counts as
        // disabled, so it appears only when enabled is false. Example: supportedMask {2, 3, 4}
        // with only 3 on gives {3} for true and {2, 4} for false.
        for (int i = 0; i < supportedMask.length; i++)
            if (isEventEnabled(supportedMask[i]) == enabled) {
                include[i] = true;
                count++;
            } else {
                include[i] = false;
            }

        byte[] maskArray = new byte[count];
        count = 0;
        for (int i = 0; i < supportedMask.length; i++) 
            if (include[i])
                maskArray[count++] = supportedMask[i];

        return maskArray;
    }

    public byte[] getPossibleEvents() throws SPException {
        return eventList;
    }

    public boolean enableEvent(byte trigger) throws SPException {
        return setEnabledEvents(true, new byte[] {trigger});
    }

    public boolean disableEvent(byte trigger) throws SPException {
        return setEnabledEvents(false, new byte[] {trigger});
    }

    public boolean setEnabledEvents(boolean enabled, byte[] triggers) 
        throws SPException {

        // Group triggers expand to their member events.
        for (int i = 0; i < triggers.length; i++) {
            // Codes 1, 9 and 27 send only the group members listed in the supported-command table;
            // unsupported members are skipped without notice.
            if (triggers[i] == 1) {
               setEnabledEvents(enabled, criticalEvents, true);
            }
            else if (triggers[i] == 9) {
               setEnabledEvents(enabled, nonCriticalEvents, true);
            }
			else if (triggers[i] == 27) {
               setEnabledEvents(enabled, systemEvents, true);
            }
            else if (triggers[i] == 28) {
               // Code 28 recurses through this overload with the whole eventList; none of its
               // entries is a group code, so each is sent directly with no support check.
               setEnabledEvents(enabled, getPossibleEvents());
            }
            else {
                // Any other code goes straight to the device. A code that mapEvent does not know
                // throws DataInvalidException and stops the loop, and the earlier triggers have
                // already been sent.
                setEnabledEvent(enabled, triggers[i]);
            }
        }
        // The result of each individual set is discarded, so the method returns true whenever no
        // exception escapes.
        return true;
    }

    protected boolean setEnabledEvents(boolean enabled, byte[] triggers, boolean preCheck) 
        throws SPException {

        for (int i = 0; i < triggers.length; i++) {
            if (preCheck)
            {
                // mapEvent runs here as well, so an unknown code throws before anything is sent
                // for it.
                if (session.getSupportedCommands().isSupportedCommand(mapEvent(triggers[i])))
                    setEnabledEvent(enabled, triggers[i]);
            }
            else
                setEnabledEvent(enabled, triggers[i]);
        }
        return true;
    }

    public boolean isEventSupported(byte eventType) 
        throws DataInvalidException {
        return session.getSupportedCommands().isSupportedCommand(mapEvent(eventType));
    }

    public boolean setEnabledEvent(boolean enabled, byte eventType) 
        throws SPException {
        // This command carries the enabled flag; the query form in isEventEnabled leaves it out.
        return CommandFormatter.validate(session.getBase().sendCommand(
         CommandFormatter.format(mapEvent(eventType), enabled)));
    }

    //************************************************
    //Code to map ASMEvent constants to DotCommand IDs.
    protected byte[] mapEvent(byte eventType) throws DataInvalidException {
         // Codes 1, 9, 27 and 28 have no case here, so setEnabledEvents must expand them before
         // they reach this switch. Example: 44 maps to SPC_ALERT_CRIT_MULTIPLE_SWITCH.
         switch (eventType) 
         {
            case 2:
                return Commands.SPC_ALERT_CRIT_TEMP;
            case 3:
                return Commands.SPC_ALERT_CRIT_VOLT;
            case 4:
                return Commands.SPC_ALERT_CRIT_TAMPER;
            case 5:
                return Commands.SPC_ALERT_CRIT_MULTI_FAN;
            case 6:
                return Commands.SPC_ALERT_CRIT_POWER;
            case 7:
                return Commands.SPC_ALERT_CRIT_HARDDRIVE;
            case 8:
                return Commands.SPC_ALERT_CRIT_VRM;
            case 10:
                return Commands.SPC_ALERT_NONCRIT_RPS;
            case 11:
                return Commands.SPC_ALERT_NONCRIT_FAN;
            case 12:
                return Commands.SPC_ALERT_NONCRIT_TEMP;
            case 13:
                return Commands.SPC_ALERT_NONCRIT_VOLT;
            case 15:
                return Commands.SPC_ALERT_SYSTEM_SYSTEM_LOG75;
            case 16:
                return Commands.SPC_ALERT_SYSTEM_WATCHDOG_POST;
            case 17:
                return Commands.SPC_ALERT_SYSTEM_WATCHDOG_OS;
            case 18:
                return Commands.SPC_ALERT_SYSTEM_WATCHDOG_LOADER;
            case 19:
                return Commands.SPC_ALERT_SYSTEM_APP;
            case 20:
                return Commands.SPC_ALERT_SYSTEM_POWER_OFF;
            case 21:
                return Commands.SPC_ALERT_SYSTEM_POWER_ON;
            case 22:
                return Commands.SPC_ALERT_SYSTEM_BOOT_FAILURE;
            case 23:
                return Commands.SPC_ALERT_SYSTEM_PFA;
            case 29:
                return Commands.SPC_ALERT_NONCRIT_SECONDARY;
            case 44:
                return Commands.SPC_ALERT_CRIT_MULTIPLE_SWITCH;
            case 45:
                return Commands.SPC_ALERT_CRIT_INCOMPATIBLE_HW_CFG;
            case 46:
                return Commands.SPC_ALERT_NONCRIT_REDUNDANT_MM;
            case 47:
                return Commands.SPC_ALERT_NONCRIT_KVM_USB_SWITCHING;
            case 48:
                return Commands.SPC_ALERT_SYSTEM_SYSTEM_INVENTORY;
            case 50:
                return Commands.SPC_ALERT_SYSTEM_NETWORK_STACK;
            case 51:
                return Commands.SPC_ALERT_NONCRIT_COMPLEX_DISCOVERY_PING;

            default:
                throw new DataInvalidException(
                    eventType + " is not a valid ASMEvent.EVT_TYPE enum. ");
        }
    }

    protected void initSupportedMask()
        throws SPException {
        byte[] b = getPossibleEvents();
        boolean[] isSupported = new boolean[b.length];
        int count = 0;

        // The first pass counts supported codes so the cache can be sized exactly; an unmappable
        // code is logged and treated as unsupported instead of being thrown.
        for (int i = 0; i < b.length; i++) {
            try {
                if (isEventSupported(b[i])) {
                    count++;
                    isSupported[i] = true;
                }
                else
                {
                    ASMLog.verbose.println(StringHelper.fromByteArray(
                        mapEvent(b[i])) + " is not supported");
                    isSupported[i] = false;
                }
            } catch (DataInvalidException die) {
                ASMLog.error.println(
                    "OOBEventTrigger.initSupportedMask()  "+
                    "possible event list is corrupted.");
                ASMLog.error.println(die.toString()); 
                isSupported[i] = false;
            }
        }

        // Example: if only 2 and 10 are supported, supportedMask becomes {2, 10}.
        supportedMask = new byte[count];
        count = 0;
        for (int i = 0; i < b.length; i++) {
            if (isSupported[i])
                supportedMask[count++] = b[i];
        }
    }

	private boolean isEventEnabled(byte event) {
		// Any SPException from formatting, sending or parsing is logged and reported as not
		// enabled, so callers cannot tell a failure from a disabled event.
		try {
			byte[] cmd = CommandFormatter.format(mapEvent(event));
			cmd = session.getBase().sendCommand(cmd);
			return CommandFormatter.getBooleanDataFromSLIM(cmd);
		} catch( SPException spe ) {
			ASMLog.info.println(
				"OOBEventTrigger::isEventEnabled()  Caught " + spe);
			return false;
		}
	}
}
