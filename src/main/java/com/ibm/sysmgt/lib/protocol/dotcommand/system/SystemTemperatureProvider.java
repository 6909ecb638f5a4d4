package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.system.health.SystemTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.util.debug.ASMLog;

/**
 * Proxy class to interact with the Service Processor Firmware to get Temperature information.
 */
public class SystemTemperatureProvider implements SystemTemperatureProviderInterface
{
  /**
   * Every reading below costs one round trip to the service processor, and a thresholds call costs
   * four.
   */
  private SPCmdBase spComm;
  /**
   *
   * @param _spComm a SPCmdBase instance that is used for communication with
   *                the service processor
   */
  public SystemTemperatureProvider(SPCmdBase _spComm)
  {
    this.spComm  = _spComm;
  }

  /**
   * Retrieves the system ambient temperature
   * @return the ambient temperature in scale of 0-1
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getAmbientTempCmd()
   */
  public double systemAmbientTemperature()
          throws SPException
  {
    byte cmd[] = TemperatureFormatter.getAmbientTempCmd();
    cmd        = spComm.sendCommand(cmd);
    return TemperatureFormatter.getAmbientTempFromCmd(cmd);
  }

  /**
   * Retrieves the TemperatureThresholds of the system ambient
   * 
   * The TemperatureThresholds include the hard shutdown, soft shutdown, warning, and reset temperatures in the scale of 0-1
   * @return
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getAmbientTempHardThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getAmbientTempSoftThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getAmbientTempWarnThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getAmbientTempResetThreshCmd()
   */
  public TemperatureThresholds systemAmbientTemperatureThresholds()
          throws SPException
  {
    // Four separate commands fill the thresholds. If a later one throws, the values already read
    // are lost and nothing partial is returned.
    TemperatureThresholds threshold = new TemperatureThresholds();
    byte cmd[] = TemperatureFormatter.getAmbientTempHardThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    double thresh = TemperatureFormatter.getAmbientTempHardThreshFromCmd(cmd);
    threshold.hardShutdown(thresh);

    cmd = TemperatureFormatter.getAmbientTempSoftThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getAmbientTempSoftThreshFromCmd(cmd);
    threshold.softShutdown(thresh);

    cmd = TemperatureFormatter.getAmbientTempWarnThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getAmbientTempWarnThreshFromCmd(cmd);
    threshold.warning(thresh);

    cmd = TemperatureFormatter.getAmbientTempResetThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getAmbientTempResetThreshFromCmd(cmd);
    // The reset threshold goes into warningReset, not a setter named reset.
    threshold.warningReset(thresh);

    return threshold;
  }

  /**
   * Retrieves the status of the system ambient temperature determined by its warning threshold
   * @return 0 if the temperature is above zero and not above the warning threshold, 1 otherwise,
   *         2 if the values could not be read
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getAmbientTempWarnThreshCmd()
   */
  public int getSystemAmbientTemperatureStatus()
          throws SPException {
        try {
            // The threshold is read before the current value, so each status check makes two round
            // trips.
            byte[] cmd = TemperatureFormatter.getAmbientTempWarnThreshCmd();
            cmd = spComm.sendCommand(cmd);
            double thresh = TemperatureFormatter.getAmbientTempWarnThreshFromCmd(cmd);

            double current = systemAmbientTemperature();
            // A reading of zero or below counts as abnormal (1), as does any value above the
            // warning threshold. A value equal to the threshold still counts as normal. A NaN in
            // either value gives 1.
            if ( 0 < current &&
                    current <= thresh ) {
                return 0;

            } else {
                return 1;
            }

        } catch (SPException spe) {
            ASMLog.warning.println(this + ".getSystemAmbientTemperatureStatus() caught " + spe);
            return 2;
        }
    }

    /**
   * Retrieves the center card temperature in the scale of 0 - 1 degree Celsius
   * @return  temperature in the scale of 0 - 1 degree Celsius
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getCenterTempCmd()
   */
  public double centerCardTemperature()
          throws SPException
  {
    byte cmd[] = TemperatureFormatter.getCenterTempCmd();
    cmd        = spComm.sendCommand(cmd);
    return TemperatureFormatter.getCenterTempFromCmd(cmd);
  }

  /**
   * Retrieves the TemperatureThresholds of the center card temperature
   *
   * The TemperatureThresholds include the hard shutdown, soft shutdown, warning, and reset temperatures 
   * @return
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getCenterTempHardThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getCenterTempSoftThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getCenterTempWarnThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getCenterTempResetThreshCmd()
   */
  public TemperatureThresholds centerCardTemperatureThresholds() throws SPException
  {
    TemperatureThresholds threshold = new TemperatureThresholds();
    byte cmd[] = TemperatureFormatter.getCenterTempHardThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    double thresh = TemperatureFormatter.getCenterTempHardThreshFromCmd(cmd);
    threshold.hardShutdown(thresh);

    cmd = TemperatureFormatter.getCenterTempSoftThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getCenterTempSoftThreshFromCmd(cmd);
    threshold.softShutdown(thresh);

    cmd = TemperatureFormatter.getCenterTempWarnThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getCenterTempWarnThreshFromCmd(cmd);
    threshold.warning(thresh);

    cmd = TemperatureFormatter.getCenterTempResetThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getCenterTempResetThreshFromCmd(cmd);
    threshold.warningReset(thresh);

    return threshold;
  }

  /**
   * Retrieves the status of the center card temperature
   *
   * The status is determined by comparing the current temperature against the warning threshold
   * @return 0 if the temperature is above zero and not above the warning threshold, 1 otherwise,
   *         2 if the values could not be read
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getCenterTempWarnThreshCmd()
   */
  public int getCenterCardTemperatureStatus() throws SPException {
        try {
            // Same two-read comparison as the ambient status: 0 when 0 < current <= warning,
            // otherwise 1.
            byte[] cmd = TemperatureFormatter.getCenterTempWarnThreshCmd();
            cmd = spComm.sendCommand(cmd);
            double thresh = TemperatureFormatter.getCenterTempWarnThreshFromCmd(cmd);

            double current = centerCardTemperature();
            if ( 0 < current &&
                    current <= thresh ) {
                return 0;

            } else {
                return 1;
            }

        } catch ( SPException spe ) {
            // The message has no separator after the object and carries a literal '+' before the
            // exception text.
            ASMLog.warning.println(this + "getCenterCardTemperatureStatus() Caught +" + spe );
            return 2;
        }
    }

    /**
     * The service processor's own temperature, read in one command; its unit comes from
     * TemperatureFormatter.
     */
    public double serviceProcessorTemperature()
          throws SPException
  {
    byte cmd[] = TemperatureFormatter.getSPTempCmd();
    cmd        = spComm.sendCommand(cmd);
    return TemperatureFormatter.getSPTempFromCmd(cmd);
  }

  /**
   * Retrieves the TemperatureThresholds of the service processor temperature
   * 
   * The TemperatureThresholds include the hard shutdown, soft shutdown, warning, and reset temperatures
   * @return
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getSPTempHardThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getSPTempSoftThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getSPTempWarnThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getSPTempResetThreshCmd()
   */
  public TemperatureThresholds serviceProcessorTemperatureThresholds() throws SPException
  {
    TemperatureThresholds threshold = new TemperatureThresholds();
    byte cmd[] = TemperatureFormatter.getSPTempHardThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    double thresh = TemperatureFormatter.getSPTempHardThreshFromCmd(cmd);
    threshold.hardShutdown(thresh);

    cmd = TemperatureFormatter.getSPTempSoftThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getSPTempSoftThreshFromCmd(cmd);
    threshold.softShutdown(thresh);

    cmd = TemperatureFormatter.getSPTempWarnThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getSPTempWarnThreshFromCmd(cmd);
    threshold.warning(thresh);

    cmd = TemperatureFormatter.getSPTempResetThreshCmd();
    cmd        = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getSPTempResetThreshFromCmd(cmd);
    threshold.warningReset(thresh);

    return threshold;

  }

  /**
   * Retrieves the status of the service processor temperature determined by its warning threshold
   * @return 0 if the temperature is above zero and not above the warning threshold, 1 otherwise,
   *         2 if the values could not be read
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getSPTempWarnThreshCmd()
   */
  public int getServiceProcessorTemperatureStatus() throws SPException {
      try {
            // Warning threshold first, then the current value; any SPException from either read
            // gives 2.
            byte[] cmd = TemperatureFormatter.getSPTempWarnThreshCmd();
            cmd = spComm.sendCommand(cmd);
            double thresh = TemperatureFormatter.getSPTempWarnThreshFromCmd(cmd);

            double current = serviceProcessorTemperature();
            if ( 0 < current &&
                    current <= thresh ) {
                return 0;

            } else {
                return 1;
            }
        }
        catch ( com.ibm.sysmgt.lib.exception.SPException spe )
        {
              ASMLog.warning.println(this + "getServiceProcessorTemperatureStatus() Caught +" + spe );
              return 2;
        }
    }

  /**
   * Retrieves the CPU area temperature
   *
   * @return  CPU area temperature in the scale of 0 - 1 degree Celsius
   * @throws SPException
   */
  public double cpuAreaTemperature() throws SPException
  {
      // There is no thresholds or status method for the CPU area, only this reading.
      byte cmd[] = TemperatureFormatter.getCPUAreaTemperatureCmd();
      cmd = spComm.sendCommand(cmd);
      return TemperatureFormatter.getCPUAreaTemperatureFromCmd(cmd);
  }

   /**
   * Retrieves the PCI area temperature
   * 
   * @return PCI area temperature in the scale of 0 - 1 degree Celsius
   * @throws SPException
   */
  public double pciAreaTemperature() throws SPException
  {
      byte   cmd[] = TemperatureFormatter.getPCIAreaTemperatureCmd();
      cmd = spComm.sendCommand(cmd);
      return TemperatureFormatter.getPCIAreaTemperatureFromCmd(cmd);
  }

   /**
   * Retrieves the TemperatureThresholds of the PCI area temperature
   *
   * The TemperatureThresholds include the hard shutdown, soft shutdown, warning, and reset temperatures
   * @return
   * @throws SPException
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getPCIAreaTempHardThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getPCIAreaTempSoftThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getPCIAreaTempWarnThreshCmd()
   * @see com.ibm.sysmgt.lib.protocol.dotcommand.system.TemperatureFormatter#getPCIAreaTempResetThreshCmd()
   */
  public TemperatureThresholds pciAreaTemperatureThresholds() throws SPException
  {
    TemperatureThresholds threshold = new TemperatureThresholds();
    byte cmd[] = TemperatureFormatter.getPCIAreaTempHardThreshCmd();
    cmd = spComm.sendCommand(cmd);
    double thresh = TemperatureFormatter.getPCIAreaTempHardThreshFromCmd(cmd);
    threshold.hardShutdown(thresh);

    cmd = TemperatureFormatter.getPCIAreaTempSoftThreshCmd();
    cmd = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getPCIAreaTempSoftThreshFromCmd(cmd);
    threshold.softShutdown(thresh);

    cmd = TemperatureFormatter.getPCIAreaTempWarnThreshCmd();
    cmd = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getPCIAreaTempWarnThreshFromCmd(cmd);
    threshold.warning(thresh);

    cmd = TemperatureFormatter.getPCIAreaTempResetThreshCmd();
    cmd = spComm.sendCommand(cmd);
    thresh = TemperatureFormatter.getPCIAreaTempResetThreshFromCmd(cmd);
    threshold.warningReset(thresh);

    return threshold;
  }

    /**
     * Retrieves the I/O area temperature.
     *
     * @return I/O area temperature in the scale of 0 - 1 degree Celsius
     * @throws SPException
     */
    public double ioAreaTemperature() throws com.ibm.sysmgt.lib.exception.SPException {
        // There are no thresholds for the I/O area; only the current reading is exposed.
        byte cmd[] = TemperatureFormatter.getIOAreaTemperatureCmd();
        cmd = spComm.sendCommand(cmd);
        return TemperatureFormatter.getIOAreaTemperatureFromCmd(cmd);
    }

    /**
     * Fixed text, so the log lines above do not identify which instance logged them.
     */
    public String toString(){
        return new String ("SystemTemperatureProvider");
    }
}
