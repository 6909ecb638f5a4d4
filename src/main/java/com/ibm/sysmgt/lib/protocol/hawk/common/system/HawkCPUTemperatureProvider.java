/*
 * Reports CPU temperatures and status from the Hawk service processor. Installed-CPU flags and the
 * CPU count come from HawkCPUProvider and are loaded once. Each query retries that load while it
 * keeps failing. Current temperatures are requested on every call. Thresholds are taken from the
 * session table under key 0xE0 once stored. CPUs that are not installed report the -99.99
 * sentinel, and status compares each CPU against CPU 1's warning threshold.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.CommSession;
import com.ibm.sysmgt.lib.comm.hawk.HawkCmdBase;
import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgTemperatureThresholdRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.util.debug.ASMLog;

public class HawkCPUTemperatureProvider implements CPUTemperatureProviderInterface {

    protected HawkCmdBase base = null;

    protected HawkCommSession session = null;

    /**
     * Index i holds CPU i+1; it must have at least max_num_cpus entries for the loops below.
     */
    protected boolean[] installed_cpus = null;

    /**
     * -1 marks a count not yet loaded and keeps initialization reported as incomplete.
     */
    protected int max_num_cpus = -1;

    protected boolean cpu_provider_init = false;

    public HawkCPUTemperatureProvider(CommSession _session) {
        session = (HawkCommSession) _session;
        base = (HawkCmdBase) session.getCommProvider();

        // A failure here is only logged; every public query calls initCPUProviderInfo again before
        // use.
        initCPUProviderInfo();
    }

    /**
     * Returns true without contacting the device once loading has succeeded. An SPException is
     * logged and swallowed. If installedCPU succeeds but maxCPU then throws, installed_cpus is set
     * but max_num_cpus stays -1, so this reports false and the next call loads both again.
     */
    protected boolean initCPUProviderInfo() {
        // Already initialized
        if (cpu_provider_init)
            return true;

        // Create a CPU provider and get the needed info
        try {
            HawkCPUProvider cpu_provider = new HawkCPUProvider(session);

            installed_cpus = cpu_provider.installedCPU();
            max_num_cpus = cpu_provider.maxCPU();
            cpu_provider = null;
        }
        catch (SPException spe) {
            ASMLog.error
                .println("HawkCPUTemperatureProvider:initCPUProviderInfo() caught exception "
                    + spe);
        }

        // Make sure all the class variables are initialized
        if (installed_cpus == null || max_num_cpus < 0)
            cpu_provider_init = false;
        else
            cpu_provider_init = true;

        return cpu_provider_init;
    }

    public double getCPUDefaultThresholdValue() {
        // Same -99.99 sentinel as getCPUDefaultTemperatureValue.
        return -99.99;
    }

    public double[] cpuCurrentTemperatures() throws SPException {
        if (!initCPUProviderInfo())
            throw new CmdFailedException("CPU Provider did not initialize correctly.");

        // One temperature command serves all CPUs; getCPUTemp is passed the zero-based index.
        AlertTemperatureResponse temp_response = getAlertTemperatureResponse();
        double[] temp_array = new double[max_num_cpus];

        for (int i = 0; i < max_num_cpus; i++)
            if (installed_cpus[i])
                temp_array[i] = temp_response.getCPUTemp(i);
            else
                // CPU not installed (use the predefined default value)
                temp_array[i] = getCPUDefaultTemperatureValue();

        return temp_array;
    }

    /**
     * cpuNum is one-based; for example 2 reads installed_cpus[1]. An installed CPU triggers a full
     * read of every temperature, from which one entry is picked.
     */
    public double cpuCurrentTemperatures(int cpuNum) throws SPException {
        if (!initCPUProviderInfo())
            throw new CmdFailedException("CPU Provider did not initialize correctly.");

        if (cpuNum < 1 || cpuNum > max_num_cpus)
            throw new DataInvalidException("Invalid CPU number.");

        // CPU not installed (use the predefined default value)
        if (!installed_cpus[cpuNum - 1])
            return getCPUDefaultTemperatureValue();

        // Get the current temperature
        return cpuCurrentTemperatures()[cpuNum - 1];
    }

    /**
     * Gives 0 for a temperature in [0, warning), 2 for the -99.99 sentinel and 1 for anything
     * else. With warning 70, the values 55, -99.99 and 72 give 0, 2 and 1. Because the sentinel is
     * negative, it always fails the first test and reaches the exact comparison.
     */
    public int[] getCPUStatus() throws SPException {
        if (!initCPUProviderInfo())
            throw new CmdFailedException("CPU Provider did not initialize correctly.");

        // A single threshold, the one for CPU 1, is applied to every CPU.
        TemperatureThresholds threshold = this.cpuTemperatureThresholds()[0];
        double temps[] = this.cpuCurrentTemperatures();
        int status[] = new int[max_num_cpus];
        for (int i = 0; i < max_num_cpus; i++)
            if (temps[i] >= 0 && temps[i] < threshold.warning())
                status[i] = 0;
            else if (temps[i] == this.getCPUDefaultTemperatureValue())
                status[i] = 2;
            else
                status[i] = 1;

        return status;
    }

    public int getCPUStatus(int index) throws SPException {
        // index is one-based; each call sends a new temperature command, and out-of-range values
        // throw ArrayIndexOutOfBoundsException.
        return (this.getCPUStatus()[index - 1]);
    }

    public TemperatureThresholds[] cpuTemperatureThresholds()
        throws SPException {
        // Always holds exactly one entry, the thresholds for CPU 1.
        TemperatureThresholds[] thresholds_array = new TemperatureThresholds[1];
        thresholds_array[0] = this.cpuTemperatureThresholds(1);
        return thresholds_array;
    }

    public TemperatureThresholds cpuTemperatureThresholds(int cpuNum)
        throws SPException {
        // Only CPU 1 is accepted, and its thresholds are entry 0 of the threshold response.
        if (cpuNum != 1)
            throw new DataInvalidException("Invalid CPU number.");

        MsgTemperatureThresholdResponse thresholds_cmd 
            = this.getMsgTemperatureThresholdResponse();
        return thresholds_cmd.getThreshold(0);
    }

    protected AlertTemperatureResponse getAlertTemperatureResponse()
        throws SPException {
        // Build up request, send to device
        AlertTemperatureRequest request = new AlertTemperatureRequest();
        // Sent on every call; the stored copy in the session is replaced each time and never read
        // here.
        byte[] response = base.sendCommand(request);
        AlertTemperatureResponse response_cmd
            = new AlertTemperatureResponse(response);
        response_cmd.printCmd();

        // Insert into session
        session.putCmdIntoTable(response_cmd);

        return response_cmd;
    }

    protected MsgTemperatureThresholdResponse getMsgTemperatureThresholdResponse()
        throws SPException {
        // Taken from the session table under Byte 0xE0 when present, so the first reply fetched is
        // reused for all later threshold checks.
        MsgTemperatureThresholdResponse response_cmd
            = (MsgTemperatureThresholdResponse) session.last_response_cmds.get(new Byte(
                (byte) 0xE0));
        if (response_cmd == null) {
            // Build up request, send to device
            MsgTemperatureThresholdRequest request
                = new MsgTemperatureThresholdRequest();
            byte[] response = base.sendCommand(request);
            response_cmd = new MsgTemperatureThresholdResponse(response);

            // Insert into session
            session.putCmdIntoTable(response_cmd);
        }
        response_cmd.printCmd();

        return response_cmd;
    }

    public double getCPUDefaultTemperatureValue() {
        // getCPUStatus compares against this with ==, which matches exactly because both values
        // come from the same literal.
        return -99.99;
    }

}
