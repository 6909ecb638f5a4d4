/*
 * Stands in for every hardware and configuration provider at once. One object implements the
 * system, id, time, CPU, memory, disk, fan, temperature, power, log, event-forwarding, modem, PPP,
 * dial-in and general-configuration provider interfaces, so a single instance fits wherever any of
 * them is expected. Each method that declares SPException throws a new CmdUnsupportedException as
 * its only statement, before any argument is looked at, and nothing is sent over the session.
 * Methods with no throws clause return fixed values instead: lengths of 0, a fan default of -1 and
 * the Sensor class's unknown reading. The log filter is the only field that changes after
 * construction.
 */
package com.ibm.sysmgt.lib;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.libconfig.DialinConfig;
import com.ibm.sysmgt.lib.libconfig.DialinConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.GeneralConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.SvcProcIdProviderInterface;
import com.ibm.sysmgt.lib.libconfig.TimeProviderInterface;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingEntry;
import com.ibm.sysmgt.lib.libconfig.event.EventForwardingStaticConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.DHCPConfigProviderInterface;
import com.ibm.sysmgt.lib.libconfig.network.IPConfig;
import com.ibm.sysmgt.lib.libconfig.serial.ModemConfig;
import com.ibm.sysmgt.lib.libconfig.serial.ModemHardwareProviderInterface;
import com.ibm.sysmgt.lib.libconfig.serial.ModemSoftwareProviderInterface;
import com.ibm.sysmgt.lib.libconfig.serial.PPPConfigProviderInterface;
import com.ibm.sysmgt.lib.system.PostBiosVPD;
import com.ibm.sysmgt.lib.system.PostBiosVPDProviderInterface;
import com.ibm.sysmgt.lib.system.SystemStatisticsProviderInterface;
import com.ibm.sysmgt.lib.system.WatchdogProviderInterface;
import com.ibm.sysmgt.lib.system.boot.SystemBootProviderInterface;
import com.ibm.sysmgt.lib.system.component.CPUProviderInterface;
import com.ibm.sysmgt.lib.system.component.DASDProviderInterface;
import com.ibm.sysmgt.lib.system.component.DIMMProviderInterface;
import com.ibm.sysmgt.lib.system.component.FanProviderInterface;
import com.ibm.sysmgt.lib.system.component.PowerSupplyProviderInterface;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.PowerSupplyTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.PowerSupplyVoltageProviderInterface;
import com.ibm.sysmgt.lib.system.health.Sensor;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.sysmgt.lib.system.log.LogEntryFilter;
import com.ibm.sysmgt.lib.system.log.SystemLogProviderInterface;
import com.ibm.sysmgt.lib.system.power.SystemPowerProviderInterface;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The provider a factory hands out for what its hardware does not have (an expansion device's
 * CPUs, a Hawk system without fans ...): every call that may fail fails with
 * CmdUnsupportedException. The rest answer as for a sensor or id that can't be read (the unknown
 * reading, a maximum id length of 0), and the log filter is kept like any log provider keeps it.
 */
public class EmptyProvider1
    implements SystemStatisticsProviderInterface, SvcProcIdProviderInterface, TimeProviderInterface,
               CPUProviderInterface, PostBiosVPDProviderInterface, DIMMProviderInterface,
               DASDProviderInterface, FanProviderInterface, PowerSupplyProviderInterface,
               CPUTemperatureProviderInterface, DASDTemperatureProviderInterface,
               PowerSupplyTemperatureProviderInterface, PowerSupplyVoltageProviderInterface,
               DHCPConfigProviderInterface, SystemPowerProviderInterface, SystemBootProviderInterface,
               SystemLogProviderInterface, WatchdogProviderInterface,
               EventForwardingConfigProviderInterface, EventForwardingStaticConfigProviderInterface,
               ModemHardwareProviderInterface, ModemSoftwareProviderInterface,
               PPPConfigProviderInterface, DialinConfigProviderInterface, GeneralConfigProviderInterface
{
    /**
     * Set once by the constructor and not reassigned afterwards; it is protected, so subclasses
     * and classes in the same package can read it.
     */
    protected CommSession session;
    /**
     * Log entry filter held for the log-provider interface; it starts null, meaning no filter is
     * set, and only setFilter, getFilter and clearFilter touch it.
     */
    protected LogEntryFilter filter = null;

    /**
     * Only stores the session; a null session is accepted, because nothing in this class
     * dereferences it.
     */
    public EmptyProvider1(CommSession _session) {
        session = _session;
    }

    // SystemStatisticsProviderInterface
    public boolean powerOn() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * No state byte is ever produced: the throw replaces any state code, so callers must catch
     * CmdUnsupportedException rather than test the returned value.
     */
    public byte currentState() throws SPException { throw new CmdUnsupportedException(); }

    // SvcProcIdProviderInterface
    public boolean setTextId(String id) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws rather than returning null, so a caller can tell "unsupported" from "no id set" only
     * by the exception type.
     */
    public String getTextId() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Answers without an exception so length checks keep working: any id of length 1 or more is
     * over a maximum of 0, for example "A" gives 1 > 0, so such a check rejects it before
     * setTextId is even tried.
     */
    public int textIdMaxLength() { return 0; }
    /**
     * Like every setter here, declares a boolean result but never returns one; the throw comes
     * first, so a null tag ends in CmdUnsupportedException, not NullPointerException.
     */
    public boolean setAssetTag(String tag) throws SPException { throw new CmdUnsupportedException(); }
    public String getNumericId() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setNumericId(String id) throws SPException { throw new CmdUnsupportedException(); }
    public String getAssetTag() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws instead of building a byte array, so no MOID array is ever handed out.
     */
    public byte[] getDirectorMOID() throws SPException { throw new CmdUnsupportedException(); }
    public String getDirectorName() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Neither the moid array nor the name is read; either may be null without changing the
     * outcome.
     */
    public boolean setDirectorID(byte[] moid, String name)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The same fixed 0 as textIdMaxLength, for numeric ids, returned with no exception even though
     * getNumericId and setNumericId both throw.
     */
    public int numericIdMaxLength() { return 0; }
    /**
     * Also 0 for asset tags; a tag of length 5 exceeds it by 5, so length checks against this
     * value refuse it.
     */
    public int assetTagMaxLength() { return 0; }

    // TimeProviderInterface
    public Calendar getTimeAndDate() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The Calendar argument is neither read nor changed, so the caller's instance keeps its fields
     * after the call throws; setTime and setDate below behave the same way.
     */
    public boolean setTimeAndDate(Calendar c) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setTime(Calendar c) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDate(Calendar c) throws SPException { throw new CmdUnsupportedException(); }
    public boolean getSPDSTAdjust() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setSPDSTAdjust(boolean bAdjust)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws rather than returning 0.0, so no zero offset reaches a caller as if it were a real
     * reading.
     */
    public double getSPGMTOffset() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Both setSPGMTOffset overloads throw whatever they get: a null TimeZone and an int of any
     * size end the same way.
     */
    public boolean setSPGMTOffset(TimeZone tz)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setSPGMTOffset(int offset) throws SPException { throw new CmdUnsupportedException(); }

    // CPUProviderInterface
    public int getInstalledCPUCount() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Counts are not answered with 0 here: maxCPU, maxVRM and getInstalledCPUCount all throw, so a
     * loop bounded by one of them fails at the call before its first pass.
     */
    public int maxCPU() throws SPException { throw new CmdUnsupportedException(); }
    public int maxVRM() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws before any array exists, so there is not even a zero-length array to iterate;
     * installedVRM below does the same.
     */
    public boolean[] installedCPU() throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] installedVRM() throws SPException { throw new CmdUnsupportedException(); }
    public int cpuSpeed() throws SPException { throw new CmdUnsupportedException(); }

    // PostBiosVPDProviderInterface
    public PostBiosVPD getVPD() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws just as getVPD does, so no PostBiosVPD object is produced; serialNumber, buildID and
     * the other fields below throw directly as well.
     */
    public PostBiosVPD getPostBiosVPD() throws SPException { throw new CmdUnsupportedException(); }
    public String serialNumber() throws SPException { throw new CmdUnsupportedException(); }
    public String buildID() throws SPException { throw new CmdUnsupportedException(); }
    public String filename() throws SPException { throw new CmdUnsupportedException(); }
    public String machineModel() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The throw comes before any GregorianCalendar is created, so no date object is returned.
     */
    public GregorianCalendar date() throws SPException { throw new CmdUnsupportedException(); }
    public int revision() throws SPException { throw new CmdUnsupportedException(); }

    // DIMMProviderInterface
    public int maxDIMM() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Neither the DIMM slot map nor memoryInstalled gives a value; both throw like maxDIMM.
     */
    public boolean[] installedDIMM() throws SPException { throw new CmdUnsupportedException(); }
    public int memoryInstalled() throws SPException { throw new CmdUnsupportedException(); }

    // DASDProviderInterface
    public boolean[] scsiIDUsed(int index) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws, so no bus count is available to bound a loop over scsiIDUsed.
     */
    public int busCount() throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] dasdsInstalled() throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] dasdsFailed() throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] dasdsExpected() throws SPException { throw new CmdUnsupportedException(); }

    // FanProviderInterface
    public int numberOfFansPossible() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * A fixed -1 with no throws clause, so it can be called without catching SPException, although
     * every fan reading around it throws.
     */
    public int getDefaultFanSpeedValue() { return -1; }
    /**
     * Both the array and the indexed forms of fanSpeedPercentage throw; the indexed form does so
     * for any index, valid or not.
     */
    public int[] fanSpeedPercentage() throws SPException { throw new CmdUnsupportedException(); }
    public int fanSpeedPercentage(int index) throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] fansInstalled() throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] fansRunning() throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] fansExpected() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The RPM readings throw just as the percentage readings do, for the array and for any single
     * index.
     */
    public int[] fanSpeedRPM() throws SPException { throw new CmdUnsupportedException(); }
    public int fanSpeedRPM(int index) throws SPException { throw new CmdUnsupportedException(); }

    // CPUTemperatureProviderInterface
    public double[] cpuCurrentTemperatures() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * cpuNum is never compared with any CPU count; every value, a negative one included, throws
     * the unsupported exception.
     */
    public double cpuCurrentTemperatures(int cpuNum)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Neither the array of thresholds nor the single-CPU form below returns a
     * TemperatureThresholds object.
     */
    public TemperatureThresholds[] cpuTemperatureThresholds()
        throws SPException { throw new CmdUnsupportedException(); }
    public TemperatureThresholds cpuTemperatureThresholds(int cpuNum)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Sensor.UNKNOWN_DBL returned without a throws clause; getCPUDefaultThresholdValue below
     * returns the same constant, so the default temperature and the default threshold are equal.
     */
    public double getCPUDefaultTemperatureValue() { return Sensor.UNKNOWN_DBL; }
    public double getCPUDefaultThresholdValue() { return Sensor.UNKNOWN_DBL; }
    /**
     * Both CPU status forms throw, so no status code comes back for any CPU.
     */
    public int[] getCPUStatus() throws SPException { throw new CmdUnsupportedException(); }
    public int getCPUStatus(int index) throws SPException { throw new CmdUnsupportedException(); }

    // DASDTemperatureProviderInterface
    public double[] dasdCurrentTemperatures() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * dasdNum is not range-checked; any value throws.
     */
    public double dasdCurrentTemperatures(int dasdNum)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The no-argument form, the indexed form and getAllDASDTemperatureThresholds all throw, so
     * none of the three yields thresholds.
     */
    public TemperatureThresholds dasdTemperatureThresholds()
        throws SPException { throw new CmdUnsupportedException(); }
    public TemperatureThresholds dasdTemperatureThresholds(int index)
        throws SPException { throw new CmdUnsupportedException(); }
    public TemperatureThresholds[] getAllDASDTemperatureThresholds()
        throws SPException { throw new CmdUnsupportedException(); }
    public int[] getDASDStatus() throws SPException { throw new CmdUnsupportedException(); }
    public int getDASDStatus(int index) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The same unknown reading as the CPU defaults, with no exception.
     */
    public double getDASDDefaultTemperatureValue() { return Sensor.UNKNOWN_DBL; }
    /**
     * Equal to getDASDDefaultTemperatureValue, since both return Sensor.UNKNOWN_DBL.
     */
    public double getDASDDefaultThresholdValue() { return Sensor.UNKNOWN_DBL; }

    // PowerSupplyVoltageProviderInterface
    public boolean[] psVoltageAvailable(int psOffset)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * psOffset is not checked; every offset throws, as psVoltageAvailable does for the same
     * offset.
     */
    public double[] psCurrentVoltage(int psOffset)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The same unknown reading as the temperature defaults, again returned without a throws
     * clause.
     */
    public double getPSDefaultVoltageValue() { return Sensor.UNKNOWN_DBL; }

    // DHCPConfigProviderInterface
    public IPConfig getDHCPConfig() throws SPException { throw new CmdUnsupportedException(); }

    // SystemPowerProviderInterface
    public Calendar rSPPowerOnTime() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The w-prefixed writers take their Calendar or count and drop it unread, so nothing is
     * scheduled through this provider.
     */
    public boolean wSPPowerOnTime(Calendar c) throws SPException { throw new CmdUnsupportedException(); }
    public boolean wSPPowerOnDate(Calendar c) throws SPException { throw new CmdUnsupportedException(); }
    public boolean wSPPowerOnTimeAndDate(Calendar c)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * numberOfMinutes of 0, a negative value or Integer.MAX_VALUE all throw alike; no arithmetic
     * is done on it.
     */
    public boolean wSPPowerOnWithDelay(int numberOfMinutes)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws whether or not a power-on time was ever written, so there is nothing to clear.
     */
    public boolean clearSPPowerOnTime() throws SPException { throw new CmdUnsupportedException(); }
    public int rSPPowerOffDelay() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * seconds is not range-checked before the throw.
     */
    public boolean wSPPowerOffDelay(int seconds)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean wSPPowerOnHoldCPU() throws SPException { throw new CmdUnsupportedException(); }
    public boolean wSPPowerOffWithShutdown() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The immediate power calls throw too, so none of them changes the system's power state
     * through this provider.
     */
    public boolean wSPPowerOffNow() throws SPException { throw new CmdUnsupportedException(); }
    public boolean wSPPowerOnNow() throws SPException { throw new CmdUnsupportedException(); }

    // SystemLogProviderInterface
    public int rLogEntries(Vector dst) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Returns no array of entries, not even an empty one; the exception comes first.
     */
    public LogEntry[] getLogEntries() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws rather than returning null, so a caller that treats null as an empty log, as the
     * example's main does, gets the exception from this provider instead of the empty-log branch.
     */
    public LogEntry getLogEntry() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * dst is left exactly as passed in, with no entries added; num is not checked, so a num of 0
     * also throws.
     */
    public int rLogEntries(Vector dst, int num)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The next-entry readers fail the same way, leaving dst untouched.
     */
    public int rNextLogEntries(Vector dst, int num)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws regardless of earlier calls, so there is no read position to advance or reset.
     */
    public LogEntry getNextLogEntry() throws SPException { throw new CmdUnsupportedException(); }
    public int rNextLogEntries(Vector dst) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws before anything is cleared, so no log is changed through this provider.
     */
    public boolean clearLog() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Stores the reference as given rather than a copy, so later changes to that filter object
     * show through getFilter; passing null has the same effect as clearFilter.
     */
    public void setFilter(LogEntryFilter filter) { this.filter = filter; }
    /**
     * Returns null until setFilter is called with a non-null filter, and again after clearFilter;
     * the stored filter is not applied anywhere here, since every log read throws.
     */
    public LogEntryFilter getFilter() { return filter; }
    /**
     * Resets to the initial null; calling it twice, or before any setFilter, leaves the same
     * state.
     */
    public void clearFilter() { filter = null; }

    // EventForwardingConfigProviderInterface
    public byte[] getSupportedStrategies() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * No entry table is returned, so callers have no entries to pass back to setStrategyEntryTable
     * or updateTableEntry.
     */
    public EventForwardingEntry[] getStrategyEntryTable()
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The entries array is not read; a null array or one of any length throws the same way.
     */
    public boolean setStrategyEntryTable(EventForwardingEntry[] entries)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * tableNumber is not range-checked; any number throws.
     */
    public EventForwardingEntry getStrategyEntry(int tableNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean updateTableEntry(EventForwardingEntry _strategyEntry)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean deleteTableEntry(int _strategyNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Without a valid-entry table callers can't tell which table numbers are in use, and every
     * per-entry getter below throws anyway.
     */
    public boolean[] getValidEntryTable() throws SPException { throw new CmdUnsupportedException(); }
    public String[] getLoginId() throws SPException { throw new CmdUnsupportedException(); }
    public String getLoginId(int _strategyNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The array setters declare boolean[] per-entry results, but no results are produced: the
     * whole call throws before any entry is looked at.
     */
    public boolean[] setLoginId(String[] _loginId)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setLoginId(int _strategyNumber, String _loginId)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setLoginPassword(String[] _loginPassword)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setLoginPassword(int _strategyNumber, String _loginPassword)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setInvalid(int _strategyNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Both status getters throw, the byte array form and the single-table form alike.
     */
    public byte[] getStatus() throws SPException { throw new CmdUnsupportedException(); }
    public byte getStatus(int tableNumber) throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setStatus(byte[] statuss)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setStatus(int tableNumber, byte status)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setEnabled(boolean[] _enabled)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setEnabled(int _strategyNumber, boolean _enabled)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] hasCriticalEventsOnly() throws SPException { throw new CmdUnsupportedException(); }
    public boolean hasCriticalEventsOnly(int tableNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Neither array is read, so a length mismatch between the two arrays is never detected here.
     */
    public boolean[] setCriticalEventsOnly(boolean[] enableCriticalEventsOnly, boolean[] validStrategies)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setCriticalEventsOnly(int tableNumber, boolean criticalEventsOnly)
        throws SPException { throw new CmdUnsupportedException(); }
    public byte[] getStrategy() throws SPException { throw new CmdUnsupportedException(); }
    public byte getStrategy(int strategyNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setStrategy(byte[] strategies)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setStrategy(int strategyNumber, byte strategy)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setPhoneNumber(String[] _numbers)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPhoneNumber(int strategyNumber, String number)
        throws SPException { throw new CmdUnsupportedException(); }
    public String[] getDescription() throws SPException { throw new CmdUnsupportedException(); }
    public String getDescription(int tableNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setDescription(String[] descriptions)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDescription(int tableNumber, String description)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Neither the byte[][] form nor the per-strategy form returns an address.
     */
    public byte[][] getIPAddress() throws SPException { throw new CmdUnsupportedException(); }
    public byte[] getIPAddress(int strategyNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setIPAddress(byte[][] _addresses)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setIPAddress(int strategyNumber, byte[] address)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The hostname forms of setIPAddress do no name lookup before throwing.
     */
    public boolean[] setIPAddress(String[] _hostname)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setIPAddress(int _strategyNumber, String _hostname)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The int and String forms of the pager pin accessors throw alike; no pin string is parsed.
     */
    public int[][] getPagerPin() throws SPException { throw new CmdUnsupportedException(); }
    public int[] getPagerPin(int tableNumber) throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setPagerPin(int[][] _pins)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPagerPin(int tableNumber, int[] pin)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * A pin string that could not be parsed throws the same unsupported exception as a well-formed
     * one.
     */
    public boolean[] setPagerPin(String[] _pin)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPagerPin(int _tableNumber, String _pin)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Both email address getters throw, and the setters below ignore their addresses.
     */
    public String[] getEmailAddress() throws SPException { throw new CmdUnsupportedException(); }
    public String getEmailAddress(int tableNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setEmailAddress(String[] _addresses)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setEmailAddress(int strategyNumber, String address)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The PPP login and password accessors of event forwarding all throw, for arrays and single
     * strategy numbers alike.
     */
    public String[] getPPPLoginId() throws SPException { throw new CmdUnsupportedException(); }
    public String getPPPLoginId(int strategyNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setPPPLoginId(String[] _loginIds)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPPPLoginId(int strategyNumber, String loginId)
        throws SPException { throw new CmdUnsupportedException(); }
    public String[] getPPPPassword() throws SPException { throw new CmdUnsupportedException(); }
    public String getPPPPassword(int strategyNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] setPPPPassword(String[] _passwords)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPPPPassword(int strategyNumber, String password)
        throws SPException { throw new CmdUnsupportedException(); }

    // EventForwardingStaticConfigProviderInterface
    public int getNumberRetryAttempts() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * numRetries is not range-checked; 0, a negative or a very large count all throw.
     */
    public boolean setNumberRetryAttempts(int numRetries)
        throws SPException { throw new CmdUnsupportedException(); }
    public int getEntryImplementationDelay() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setEntryImplementationDelay(int entryImplementationDelay)
        throws SPException { throw new CmdUnsupportedException(); }
    public int getTableRetryDelay() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setTableRetryDelay(int tableRetryDelay)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getSMTPServerAddress() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * No host-name lookup or format check is done on hostName.
     */
    public boolean setSMTPServerAddress(String hostName)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws even though it takes no input, so forwarding can't be halted through this provider.
     */
    public boolean stopSending() throws SPException { throw new CmdUnsupportedException(); }
    public boolean getSendLogAsAttachment() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setSendLogAsAttachment(boolean sendLog)
        throws SPException { throw new CmdUnsupportedException(); }
    public int getInterconnectAlertGatewayMode()
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws without changing any gateway role; getInterconnectAlertGatewayMode above gives no
     * mode either.
     */
    public boolean setAsInterconnectAlertGateway()
        throws SPException { throw new CmdUnsupportedException(); }

    // ModemHardwareProviderInterface
    public ModemConfig getModemConfig() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * mc is neither filled in nor returned; a caller holding it sees its fields unchanged after
     * the exception.
     */
    public ModemConfig getModemConfig(ModemConfig mc)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setModemConfig(ModemConfig mc)
        throws SPException { throw new CmdUnsupportedException(); }
    public int getBaudRate() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * No baud rate is validated; any int throws.
     */
    public boolean setBaudRate(int baudRate) throws SPException { throw new CmdUnsupportedException(); }
    public byte getParity() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setParity(byte parity) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The string is not parsed, so an unrecognised parity string throws the same unsupported
     * exception as a valid one.
     */
    public boolean setParity(String parityString)
        throws SPException { throw new CmdUnsupportedException(); }
    public byte getStopBits() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setStopBits(byte stopBits) throws SPException { throw new CmdUnsupportedException(); }
    public String getInitializationString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setInitializationString(String initializationString)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getCallerIdString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setCallerIdString(String callerIdString)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getReturnToFactorySettingsString()
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setReturnToFactorySettingsString(String returnToFactorySettingsString)
        throws SPException { throw new CmdUnsupportedException(); }
    public int getEscapeGuardTime() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * getEscapeGuardTime returns int while this setter takes a byte; both throw, so no value
     * passes between them.
     */
    public boolean setEscapeGuardTime(byte escapeGuardTime)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getEscapeString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setEscapeString(String escapeString)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getDialPrefixString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDialPrefixString(String dialPrefixString)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getDialPostfixString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDialPostfixString(String dialPostfixString)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getAutoAnswerString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setAutoAnswerString(String autoAnswerString)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getAutoAnswerStopString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setAutoAnswerStopString(String autoAnswerStopString)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getQueryString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setQueryString(String queryString)
        throws SPException { throw new CmdUnsupportedException(); }
    public String getHangupString() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setHangupString(String hangupString)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Throws instead of answering false, so a disabled port and an unsupported one are told apart
     * only by the exception.
     */
    public boolean isPortEnabled() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPortEnabled(boolean enable)
        throws SPException { throw new CmdUnsupportedException(); }

    // ModemSoftwareProviderInterface
    public boolean isDialinEnabled() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDialinEnabled(boolean dialinEnabled)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Ownership of the shared port is neither read nor set here; both calls throw.
     */
    public boolean isOwnedBySPOnBoot() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setOwnedBySPOnBoot(boolean ownSharedPort)
        throws SPException { throw new CmdUnsupportedException(); }
    public int getDialinTamperDelay() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDialinTamperDelay(int delay)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The port-one session flag follows the same rule: neither reading nor writing it succeeds.
     */
    public boolean getPortOneSessionOn() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPortOneSessionOn(boolean bOn)
        throws SPException { throw new CmdUnsupportedException(); }

    // PPPConfigProviderInterface
    public boolean isPPPEnabled() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPPPEnabled(boolean enabled)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * No protocol byte is returned, and setAuthorizationProtocol ignores its byte.
     */
    public byte getAuthorizationProtocol() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setAuthorizationProtocol(byte protocol)
        throws SPException { throw new CmdUnsupportedException(); }
    public byte[] getClientIPAddress() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setClientIPAddress(byte[] address)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The String and byte[] forms of the client, server and subnet setters throw without parsing
     * or length-checking the address.
     */
    public boolean setClientIPAddress(String address)
        throws SPException { throw new CmdUnsupportedException(); }
    public byte[] getServerIPAddress() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setServerIPAddress(byte[] address)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setServerIPAddress(String address)
        throws SPException { throw new CmdUnsupportedException(); }
    public byte[] getSubnetMask() throws SPException { throw new CmdUnsupportedException(); }
    public boolean setSubnetMask(byte[] mask) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * A mask string of any form throws; it is never split or checked.
     */
    public boolean setSubnetMask(String mask) throws SPException { throw new CmdUnsupportedException(); }

    // DialinConfigProviderInterface
    public int getNumberSupported() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * No entry count is known either, since getNumberSupported throws, so no dial-in entry can be
     * reached by index.
     */
    public DialinConfig[] getDialinEntries() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * _dialinEntry is not filled in; the object passed in keeps its fields.
     */
    public DialinConfig getDialinEntry(int _entryNumber, DialinConfig _dialinEntry)
        throws SPException { throw new CmdUnsupportedException(); }
    public DialinConfig getDialinEntry(int _entryNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDialinEntry(int _entryNumber, DialinConfig _dialinEntry)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Both the array and the per-index id getters throw; _index is not checked.
     */
    public String[] getID() throws SPException { throw new CmdUnsupportedException(); }
    public String getID(int _index) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setID(String[] _username) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setID(int _entryNumber, String _username)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The password getters throw like the id getters, for any index.
     */
    public String[] getPassword() throws SPException { throw new CmdUnsupportedException(); }
    public String getPassword(int _index) throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPassword(String[] _password)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setPassword(int _entryNumber, String _password)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * No Calendar array or single Calendar is returned for any entry.
     */
    public Calendar[] getLastLoginTime() throws SPException { throw new CmdUnsupportedException(); }
    public Calendar getLastLoginTime(int _entryNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setLastLoginTime(Calendar[] _lastLoginTime)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setLastLoginTime(int _entryNumber, Calendar _lastLoginTime)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] isReadOnly() throws SPException { throw new CmdUnsupportedException(); }
    public boolean isReadOnly(int _index) throws SPException { throw new CmdUnsupportedException(); }
    /**
     * These two isReadOnly overloads take values to set, yet behave exactly like the getters: the
     * argument is ignored and the call throws.
     */
    public boolean isReadOnly(boolean[] _isReadOnly)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean isReadOnly(int _entryNumber, boolean _isReadOnly)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean[] isDialBackEnabled() throws SPException { throw new CmdUnsupportedException(); }
    public boolean isDialBackEnabled(int _index)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * The same holds for these isDialBackEnabled overloads: the given flags are never read.
     */
    public boolean isDialBackEnabled(boolean[] _isDialbackEnabled)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean isDialBackEnabled(int _entryNumber, boolean _isDialbackEnabled)
        throws SPException { throw new CmdUnsupportedException(); }
    public String[] getDialbackNumber() throws SPException { throw new CmdUnsupportedException(); }
    public String getDialbackNumber(int _index)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Dial-back numbers are not validated before the throw, in the array form or the per-entry
     * form.
     */
    public boolean setDialbackNumber(String[] _dialbackNumber)
        throws SPException { throw new CmdUnsupportedException(); }
    public boolean setDialbackNumber(int _entryNumber, String _dialbackNumber)
        throws SPException { throw new CmdUnsupportedException(); }

    // GeneralConfigProviderInterface
    public boolean restartMP() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Declared void, so the exception is the only sign that no reset took place.
     */
    public void resetToDefaultConfig() throws SPException { throw new CmdUnsupportedException(); }
    public int getFailoverDisabledInterval() throws SPException { throw new CmdUnsupportedException(); }
    /**
     * Also void; an _interval of any value, zero or negative included, is not checked.
     */
    public void setFailoverDisabledInterval(int _interval)
        throws SPException { throw new CmdUnsupportedException(); }
    /**
     * No failover is started; the call throws like restartMP above.
     */
    public void forceFailover() throws SPException { throw new CmdUnsupportedException(); }
}
