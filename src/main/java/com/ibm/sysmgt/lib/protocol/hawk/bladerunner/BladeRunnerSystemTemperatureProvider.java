/*
 * Marks ambient temperature as unsupported for this blade type, and leaves all other temperature
 * queries to HawkSystemTemperatureProvider.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemTemperatureProvider;

public class BladeRunnerSystemTemperatureProvider extends HawkSystemTemperatureProvider
{
    /**
     * These fields start null and are not assigned in this class, and in Java they hide any
     * same-named superclass fields from code in this class.
     */
    protected HawkCmdBase base = null;
    protected HawkCommSession session = null;

    public BladeRunnerSystemTemperatureProvider(final CommSession _session)
    {
        super(_session);
    } //BladeRunnerSystemTemperatureProvider

    public double systemAmbientTemperature()
            throws SPException {
        throw new CmdUnsupportedException();
    } //systemAmbientTemperature
} //BladeRunnerSystemTemperatureProvider
