/*
 * Reads DASD temperatures and temperature thresholds over a dot-command session, and rates each
 * DASD's state from them. The DASD count is the number of child entries of SPC_TEMP_DASD_BASE in
 * the session's supported-command table. It is cached in numDasds, and every public method except
 * the unindexed threshold query and the two constant getters starts from that count. Each value
 * comes from a command built by TemperatureFormatter, sent with session.getBase().sendCommand and
 * parsed back by TemperatureFormatter. Thresholds use an indexed command set when the session
 * supports it; otherwise index 1 alone falls back to an unindexed set.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.health.DASDTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.util.debug.ASMLog;

public class DASDTemperatureProvider implements DASDTemperatureProviderInterface {

    protected DCCommSession session;

    // Cached after the first successful lookup.
    private int numDasds = 0;

    public DASDTemperatureProvider(DCCommSession _session) {
        session = _session;
    }

    /**
     * Returns one reading per DASD in DASD order. A DASD that answers
     * CmdDeviceNotAvailableException gets getDASDDefaultTemperatureValue(), while any other
     * SPException ends the loop and propagates.
     */
    public double[] dasdCurrentTemperatures() throws SPException {
        int dasdIdx = 0;
        int dasdIdxMax = getNumDASDTemps();
        double[] temps = new double[dasdIdxMax];

        // DASD numbers count from 1 to N.
        for (byte dasdNum = 1; dasdIdx < dasdIdxMax; dasdNum++) {
            byte[] cmd = null;
            double temp = 0.0;

            try {
                cmd = TemperatureFormatter.getDASDTempCmd(dasdNum);
                cmd = session.getBase().sendCommand(cmd);
                temp = TemperatureFormatter.getDASDTempFromCmd(cmd, dasdNum);
            } catch (CmdDeviceNotAvailableException dna) {
                temp = getDASDDefaultTemperatureValue();
            }

            // dasdIdx stays dasdNum - 1: with 3 DASDs, numbers 1, 2 and 3 fill slots 0, 1 and 2,
            // and the loop stops when dasdIdx reaches 3.
            temps[dasdIdx++] = temp;
        }

        return temps;
    }

    /**
     * Takes a 1-based DASD number checked against the cached count, so 0 or a number above the
     * count throws DataInvalidException before any command is sent.
     */
    public double dasdCurrentTemperatures(int dasdNum) throws SPException {
        if (dasdNum < 1 || dasdNum > getNumDASDTemps()) {
            throw new DataInvalidException("Invalid DASD number.");
        }

        double temp = 0.0;

        try {
            byte dasd = (byte) dasdNum;
            byte[] cmd = TemperatureFormatter.getDASDTempCmd(dasd);
            cmd = session.getBase().sendCommand(cmd);
            temp = TemperatureFormatter.getDASDTempFromCmd(cmd, dasd);
        } catch (CmdDeviceNotAvailableException dna) {
            temp = getDASDDefaultTemperatureValue();
        }

        return temp;
    }

    /**
     * An index whose threshold query is unsupported gets a default-constructed
     * TemperatureThresholds, so one such DASD does not fail the whole array; other SPExceptions
     * propagate.
     */
    public TemperatureThresholds[] getAllDASDTemperatureThresholds() throws SPException {
        int max = getNumDASDTemps();
        TemperatureThresholds[] thresholds = new TemperatureThresholds[max];

        for (int i = 0; i < max; i++) {
            try {
                // Threshold indexes are 1-based, so slot i holds DASD i + 1.
                thresholds[i] = dasdTemperatureThresholds(i + 1);
            } catch (CmdUnsupportedException cue) {
                thresholds[i] = new TemperatureThresholds();
            }
        }

        return thresholds;
    }

    /**
     * Only index 1 may fall back to the unindexed query when the indexed commands are unsupported;
     * any other index rethrows the CmdUnsupportedException.
     */
    public TemperatureThresholds dasdTemperatureThresholds(int index) throws SPException {
        validateDASDBackplaneThresholdIndex(index);

        try {
            return getDASDBackplaneThresholdsHelper(index);
        } catch (CmdUnsupportedException cue) {
            if (1 == index) {
                return getDASDBackplaneThresholdsHelper();
            } else {
                throw cue;
            }
        }
    }

    /**
     * Behaves like index 1 of the indexed method but skips the range check, so it does not need
     * the DASD count.
     */
    public TemperatureThresholds dasdTemperatureThresholds() throws SPException {
        try {
            return getDASDBackplaneThresholdsHelper(1);
        } catch (CmdUnsupportedException cue) {
            ASMLog.verbose.println("TemperatureProvider.dasdTemperatureThresholds() caught " + cue);
            // if we fall through to this catch, then the command got an error
            // and we need to send it the other way. If both fail, then this throw
            // could propigate something not intended.
            return getDASDBackplaneThresholdsHelper();
        }
    }

    /**
     * Support is decided by taking the dot command out of the hard-threshold packet and looking it
     * up. Only that command is checked; the soft, warning and reset queries are sent after it
     * without their own check. The CmdUnsupportedException thrown when it is missing is what
     * callers catch to pick the fallback.
     */
    protected TemperatureThresholds getDASDBackplaneThresholdsHelper(int index) throws SPException {
        ASMLog.verbose.println("TemperatureProvider.getDASDBackplaneThresholdsHelper(" + index + ") Entered. ");
        byte[] cmd = TemperatureFormatter.getDASDTempHardThreshCmd(index);
        double thresh = -99.99;
        TemperatureThresholds threshold = new TemperatureThresholds();

        if (session.getSupportedCommands().isSupportedCommand(CommandFormatter.getDotCmdFromSLIMPkt(cmd))) {
            cmd = TemperatureFormatter.getDASDTempHardThreshCmd(index);
            cmd = session.getBase().sendCommand(cmd);
            thresh = TemperatureFormatter.getDASDTempHardThreshFromCmd(cmd, index);
            threshold.hardShutdown(thresh);

            cmd = TemperatureFormatter.getDASDTempSoftThreshCmd(index);
            cmd = session.getBase().sendCommand(cmd);
            thresh = TemperatureFormatter.getDASDTempSoftThreshFromCmd(cmd, index);
            threshold.softShutdown(thresh);

            cmd = TemperatureFormatter.getDASDTempWarnThreshCmd(index);
            cmd = session.getBase().sendCommand(cmd);
            thresh = TemperatureFormatter.getDASDTempWarnThreshFromCmd(cmd, index);
            threshold.warning(thresh);

            cmd = TemperatureFormatter.getDASDTempResetThreshCmd(index);
            cmd = session.getBase().sendCommand(cmd);
            thresh = TemperatureFormatter.getDASDTempResetThreshFromCmd(cmd, index);
            threshold.warningReset(thresh);

            ASMLog.verbose.println("TemperatureProvider.getDASDBackplaneThresholdsHelper, got all of the thresholds. ");
            return threshold;
        } else {
            ASMLog.verbose.println("TemperatureProvider.getDASDBackplaneThresholdsHelper() new way is" + " notsupported.");
            throw new CmdUnsupportedException("New way to query DASD temperatures is not " + "supported.");
        }
    } // end new way

    // Fallback query that sends no index; used only for the first DASD.
    protected TemperatureThresholds getDASDBackplaneThresholdsHelper() throws SPException {
        // Sends the same four queries in the same order as the indexed helper, but with no support
        // check, so a failure propagates as whatever SPException the send or parse raises.
        ASMLog.verbose.println("TemperatureProvider.getDASDBackplaneThresholdsHelper() Entered. ");
        TemperatureThresholds threshold = new TemperatureThresholds();
        byte[] cmd = null;
        double thresh = -99.99;

        cmd = TemperatureFormatter.getDASDTempHardThreshCmd();
        cmd = session.getBase().sendCommand(cmd);
        thresh = TemperatureFormatter.getDASDTempHardThreshFromCmd(cmd);
        threshold.hardShutdown(thresh);

        cmd = TemperatureFormatter.getDASDTempSoftThreshCmd();
        cmd = session.getBase().sendCommand(cmd);
        thresh = TemperatureFormatter.getDASDTempSoftThreshFromCmd(cmd);
        threshold.softShutdown(thresh);

        cmd = TemperatureFormatter.getDASDTempWarnThreshCmd();
        cmd = session.getBase().sendCommand(cmd);
        thresh = TemperatureFormatter.getDASDTempWarnThreshFromCmd(cmd);
        threshold.warning(thresh);

        cmd = TemperatureFormatter.getDASDTempResetThreshCmd();
        cmd = session.getBase().sendCommand(cmd);
        thresh = TemperatureFormatter.getDASDTempResetThreshFromCmd(cmd);
        threshold.warningReset(thresh);

        return threshold;
    }

    /**
     * Builds one status code per DASD, each from the single-index method, and substitutes 2 if
     * that call throws an SPException.
     */
    public int[] getDASDStatus() throws SPException {
        int max = getNumDASDTemps();
        int[] status = new int[max];

        for (int i = 0; i < max; i++) {
            try {
                status[i] = getDASDStatus(i + 1);
            } catch (SPException spe) {
                status[i] = 2;
            }
        }

        return status;
    }

    /**
     * Returns 0 when the reading is above 0 and at or below the warning threshold, 1 for any other
     * reading except the -99.99 default, and 2 for the default or any SPException, which is
     * logged. With a warning threshold of 50: a reading of 45 gives 0, 55 gives 1, 0.0 gives 1,
     * and an unavailable DASD (-99.99) gives 2. Thresholds are fetched first, so an out-of-range
     * index fails there.
     */
    public int getDASDStatus(int index) throws SPException {
        try {
            TemperatureThresholds threshold = dasdTemperatureThresholds(index);
            double current = dasdCurrentTemperatures(index);

            if (0.0 < current && current <= threshold.warning()) {
                return 0;
            } else if (getDASDDefaultTemperatureValue() != current) {
                return 1;
            }
        } catch (SPException spe) {
            ASMLog.warning.println(this + ".getDASDStatus(" + index + ") caught " + spe);
        }

        return 2;
    }

    /**
     * getDASDStatus compares readings to this value by exact equality, so it must match what
     * unavailable DASDs are given.
     */
    public double getDASDDefaultTemperatureValue() {
        return -99.99;
    }

    /**
     * Returns the same -99.99 sentinel, for thresholds.
     */
    public double getDASDDefaultThresholdValue() {
        return -99.99;
    }

    protected int getNumDASDTemps() throws CmdUnsupportedException {
        if (0 != numDasds) {
            return (numDasds);
        }

        // With no supported-command table the count stays 0, so a later call tries the lookup
        // again.
        if (null == session.getSupportedCommands()) {
            ASMLog.error.println("TemperatureProvider.getNumDASDTemps(): Unsupported " + "command.");
            throw new CmdUnsupportedException();
        }

        if (session.getSupportedCommands().isSupportedSubCommand(Commands.SPC_TEMP_DASD_BASE)) {
            // The child-entry count of the DASD temperature base command is taken as the number of
            // DASDs.
            numDasds = session.getSupportedCommands().getNumberChildEntries(Commands.SPC_TEMP_DASD_BASE);
        } else {
            ASMLog.error.println("TemperatureProvider.getNumDASDTemps(): Unsupported " + "command.");
            throw new CmdUnsupportedException();
        }

        return (numDasds);
    }

    /**
     * Accepts 1 through the DASD count; looking up that count can itself throw
     * CmdUnsupportedException.
     */
    protected void validateDASDBackplaneThresholdIndex(int index) throws CmdUnsupportedException, DataInvalidException {
        if ((index < 1) || (index > getNumDASDTemps())) {
            throw new DataInvalidException(index + " is out of range. ");
        }
    }

}
