/*
 * Hands out the Hawk providers for one connected system, all built over a single HawkCommSession
 * that the factory keeps. Constructing a factory first fills the session's response table with
 * alert id to response class mappings, so providers made afterwards share that table through the
 * session. getHawkCmdFactoryInstance reads the connected SP type from the session and returns the
 * matching family factory, whose overrides of getAlertHashMap or of the provider getters change
 * what it hands out.
 */
package com.ibm.sysmgt.lib.protocol.hawk;

import com.ibm.sysmgt.lib.SPInterfaceFactory;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.GeneralConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.SvcProcIdProviderInterface;
import com.ibm.sysmgt.lib.libconfig.TimeProviderInterface;
import com.ibm.sysmgt.lib.protocol.hawk.avatar.AvatarHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.BladeRunnerHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.common.ResponseTable;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkCPUTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkDASDProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkDASDTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkDIMMProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkFanProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkFuelGaugeProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkGeneralConfigProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSvcProcIdProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemBoardVoltageProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemIdentifierProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemLogProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemStatisticsProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemTemperatureProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkTimeProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkUUIDProvider;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkVPDProvider;
import com.ibm.sysmgt.lib.protocol.hawk.mccarran.McCarranHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.pblade.PBladeHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.SapphireQuartzHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.protocol.hawk.turquoise.TurquoiseHawkCmdInterfaceFactory;
import com.ibm.sysmgt.lib.system.SystemIdentifierInterface;
import com.ibm.sysmgt.lib.system.SystemStatisticsProviderInterface;
import com.ibm.sysmgt.lib.system.UUIDProviderInterface;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.component.DASDProviderInterface;
import com.ibm.sysmgt.lib.system.component.DIMMProviderInterface;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemBoardVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.log.SystemLogProviderInterface;
import com.ibm.sysmgt.lib.system.power.FuelGaugeProviderInterface;
import com.ibm.sysmgt.lib.system.vpd.VPDProviderInterface;
import com.ibm.util.debug.ASMLog;

import java.util.HashMap;

/**
 * Builds the Hawk providers of one HawkCommSession. The machine families subclass it where their
 * providers or alerts differ; getHawkCmdFactoryInstance picks the one for the connected system.
 */
public class HawkCmdInterfaceFactory extends SPInterfaceFactory
{
    /**
     * Wraps the comm base in a new session and goes through the session constructor, so the
     * response table is set either way.
     */
    public HawkCmdInterfaceFactory(HawkCmdBase _comm)
    {
        this(new HawkCommSession(_comm));
    }

    /**
     * Sets the session's response table from the common alert map, with this factory's alert map
     * (a family's classes) over it.
     */
    public HawkCmdInterfaceFactory(HawkCommSession _session)
    {
        // The base factory gets the session's comm provider; the session itself is kept here for
        // the Hawk providers.
        super(_session.getCommProvider());
        session = _session;
        // Common mappings first, then the factory's own over them: putAll replaces any entry with
        // the same alert id, so a family mapping 0xA4 to its own class displaces
        // AlertTemperatureResponse. For this class both maps hold the same entries.
        HashMap map = commonAlertHashMap();
        // getAlertHashMap is called while the object is being constructed, before a subclass's own
        // field initializers run, so an override can only use static state.
        map.putAll(getAlertHashMap());
        // The table is set on the session itself, so every provider built over this session sees
        // it.
        _session.responseTable = new ResponseTable(map);
    }

    /**
     * Same as the session overload, over a new session for the comm base.
     */
    public static HawkCmdInterfaceFactory getHawkCmdFactoryInstance(HawkCmdBase _comm) throws SPException
    {
        return getHawkCmdFactoryInstance(new HawkCommSession(_comm));
    }

    /**
     * The factory of the machine family the session's SP type (box id + 0x80) names; the generic
     * factory for the others.
     */
    public static HawkCmdInterfaceFactory getHawkCmdFactoryInstance(HawkCommSession _session) throws SPException
    {
        // Every family factory is a HawkCmdInterfaceFactory, so its construction passes through a
        // constructor here, and both constructors set the response table.
        switch (_session.getConnectedSPType())
        {
            // Sapphire and Quartz fall through to one factory.
            case HawkCommSession.SP_TYPE_HAWK_SAPPHIRE:
            case HawkCommSession.SP_TYPE_HAWK_QUARTZ:
                return new SapphireQuartzHawkCmdInterfaceFactory(_session);
            case HawkCommSession.SP_TYPE_HAWK_AVATAR:
                return new AvatarHawkCmdInterfaceFactory(_session);
            case HawkCommSession.SP_TYPE_HAWK_TURQUOISE:
                return new TurquoiseHawkCmdInterfaceFactory(_session);
            case HawkCommSession.SP_TYPE_HAWK_BLADERUNNER:
                return new BladeRunnerHawkCmdInterfaceFactory(_session);
            case HawkCommSession.SP_TYPE_HAWK_PBLADE:
                return new PBladeHawkCmdInterfaceFactory(_session);
            case HawkCommSession.SP_TYPE_HAWK_MCCARRAN:
                return new McCarranHawkCmdInterfaceFactory(_session);
            default:
                // An SP type not listed gets the common providers and alerts.
                return new HawkCmdInterfaceFactory(_session);
        }
    }

    /**
     * Maps each alert id to the common class that parses it; a class that can't be loaded is
     * logged and ends the map there.
     */
    protected HashMap getAlertHashMap()
    {
        return commonAlertHashMap();
    }

    /**
     * Builds a fresh map on each call, so the constructor's putAll changes only its own copy.
     */
    private static HashMap commonAlertHashMap()
    {
        HashMap map = new HashMap();
        // Classes are looked up by name at run time, so a renamed or moved response class still
        // compiles and only fails here.
        String pkg = "com.ibm.sysmgt.lib.protocol.hawk.common.response.";
        try
        {
            // Keys are Byte objects, so a lookup must use a Byte of the same value; (byte)0xA2 is
            // -94, and an Integer 0xA2 would not match.
            map.put(new Byte((byte)0xA2), Class.forName(pkg + "AlertFanInformationResponse"));
            map.put(new Byte((byte)0xA3), Class.forName(pkg + "AlertPowerInformationResponse"));
            map.put(new Byte((byte)0xA4), Class.forName(pkg + "AlertTemperatureResponse"));
            map.put(new Byte((byte)0xA5), Class.forName(pkg + "AlertDASDResponse"));
            map.put(new Byte((byte)0xA6), Class.forName(pkg + "AlertVoltageResponse"));
            map.put(new Byte((byte)0xA7), Class.forName(pkg + "AlertVoltageFaultResponse"));
            map.put(new Byte((byte)0xAD), Class.forName(pkg + "AlertWatchdogResponse"));
            map.put(new Byte((byte)0xAE), Class.forName(pkg + "AlertSMIResponse"));
            map.put(new Byte((byte)0xB6), Class.forName(pkg + "AlertIOVoltageResponse"));
        }
        catch (ClassNotFoundException cnfe)
        {
            // The exception is not rethrown, so construction does not fail; the factory is made
            // with a partial table.
            ASMLog.error.println("HawkCmdInterfaceFactory.getAlertHashMap()  failed to input alert/class mappings: " + cnfe.toString());
        }
        return map;
    }

    /**
     * Every getter makes a new provider over the same session; nothing is cached, so two calls
     * give two objects sharing one session.
     */
    public CPUProviderInterface getCPUProvider(boolean bUnique)
    {
        return new HawkCPUProvider(session);
    }

    public CPUTemperatureProviderInterface getCPUTemperatureProvider(boolean bUnique)
    {
        return new HawkCPUTemperatureProvider(session);
    }

    public DASDProviderInterface getDASDProvider(boolean bUnique)
    {
        return new HawkDASDProvider(session);
    }

    public DASDTemperatureProviderInterface getDASDTemperatureProvider(boolean bUnique)
    {
        return new HawkDASDTemperatureProvider(session);
    }

    public DIMMProviderInterface getDIMMProvider(boolean bUnique)
    {
        return new HawkDIMMProvider(session);
    }

    public FanProviderInterface getFanProvider(boolean bUnique)
    {
        return new HawkFanProvider(session);
    }

    public FuelGaugeProviderInterface getFuelGaugeProvider(boolean bUnique)
    {
        return new HawkFuelGaugeProvider(session);
    }

    public GeneralConfigProviderInterface getGeneralConfigProvider(boolean bUnique)
    {
        return new HawkGeneralConfigProvider(session);
    }

    public SvcProcIdProviderInterface getSvcProcIdProvider(boolean bUnique)
    {
        return new HawkSvcProcIdProvider(session);
    }

    public SystemBoardVoltageProviderInterface getSystemBoardVoltageProvider(boolean bUnique)
    {
        return new HawkSystemBoardVoltageProvider(session);
    }

    public SystemIdentifierInterface getSystemIdentifierInterface(boolean bUnique) throws SPException
    {
        return new HawkSystemIdentifierProvider(session);
    }

    public SystemLogProviderInterface getSystemLogProvider(boolean bUnique) throws SPException
    {
        // Log and time providers take a HawkCommSession, so session is cast; a session set by
        // these constructors is always one.
        return new HawkSystemLogProvider((HawkCommSession) session);
    }

    public SystemStatisticsProviderInterface getSystemStatisticsProvider(boolean bUnique)
    {
        return new HawkSystemStatisticsProvider(session);
    }

    public SystemTemperatureProviderInterface getSystemTemperatureProvider(boolean bUnique)
    {
        return new HawkSystemTemperatureProvider(session);
    }

    public TimeProviderInterface getTimeProvider(boolean bUnique)
    {
        // Same cast as for the log provider.
        return new HawkTimeProvider((HawkCommSession) session);
    }

    public UUIDProviderInterface getUUIDProvider(boolean bUnique)
    {
        return new HawkUUIDProvider(session);
    }

    public VPDProviderInterface getVPDProvider(boolean bUnique)
    {
        return new HawkVPDProvider(session);
    }
}
