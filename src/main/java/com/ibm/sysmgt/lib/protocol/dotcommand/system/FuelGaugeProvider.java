/*
 * Reports power-supply and power-budget state for a service processor and switches some of its
 * monitoring on or off. Each read builds a request with FuelGaugeFormatter, sends it through the
 * session's base connection and decodes the reply with the same formatter. Only the supply status
 * bytes and the supply capacity are kept between calls; every other method issues a fresh request
 * each time. Capacity is needed before the installed or failed flags can be sized, so those
 * methods look it up first and then read the status again.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SupportedCommands;
import com.ibm.sysmgt.lib.system.power.FuelGaugeProviderInterface;
import com.ibm.util.debug.ASMLog;

public class FuelGaugeProvider implements FuelGaugeProviderInterface {
   
   protected SPCmdBase spComm;
   /**
    * Every request goes out through session.getBase(), so the session must be set by whichever
    * constructor runs.
    */
   protected DCCommSession session = null;
   /**
    * Set by rPowerSupplyStatus and reused by the two counting methods until rPowerSupplyStatus
    * runs again.
    */
   protected byte[] powerSupplyStatus = null;
   protected boolean powerSupplyStatusChecked = false;
   /**
    * Zero means not yet known, so a capacity that resolves to zero is looked up again on every
    * call.
    */
   protected int powerSupplyCapacity = 0;
   
   public FuelGaugeProvider(SPCmdBase _spComm) {
      session = new DCCommSession(_spComm);
   }
   
   public FuelGaugeProvider(DCCommSession _session) {
      session = _session;
      spComm = session.getBase();
   }
   
   /** Turns on maximum power monitoring.
    */
   public boolean wMaximumCurrentStatus()
      throws SPException {
      // Passing true builds the write form that enables monitoring; rMaximumCurrentStatus passes
      // false to read the values instead.
      byte[] cmd = FuelGaugeFormatter.getMaximumCurrentStatusCmd(true);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      // The reply replaces the request array, and it is logged again before validate checks it for
      // success.
      cmd = session.getBase().sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return CommandFormatter.validate(cmd);
   }
   
   /** 
    * Reads the power supply status and caches it.
    * Byte 0 holds one installed bit per supply, byte 1 one failed bit per supply.
    */
   public byte[] rPowerSupplyStatus() 
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getPowerSupplyStatusCmd();
      cmd = session.getBase().sendCommand(cmd);
      // If the formatter throws, neither field changes and the flag stays false; if it returns
      // null, the flag still becomes true and the counting methods then throw
      // DataInvalidException.
      powerSupplyStatus = FuelGaugeFormatter.getPowerSupplyStatusFromCmd(cmd);
      // The flag is set only once a status is stored, so a failed read is tried again.
      powerSupplyStatusChecked = true;
      return powerSupplyStatus;
   }
   
   public boolean[] getPSInstalled() 
      throws SPException {
      // Capacity sets the array length, and the status is read fresh on every call rather than
      // taken from the cache.
      int max = rPowerSupplyCapacity();
      boolean[] results = new boolean[max];
      byte[] data = rPowerSupplyStatus();
      // The mask walks byte 0 from its lowest bit, one bit per supply; with capacity 3 and byte 0
      // equal to 0x05, the result is true, false, true.
      byte mask = (byte)0x01;
      for (int i = 0; i < max; i++) {
         if ((data[0] & mask) == mask)
            results[i] = true;
         else
            results[i] = false;
         mask <<= 1;
      }
      return results;
   }
   
   public boolean[] getPSFailed() 
      throws SPException {
      int max = rPowerSupplyCapacity();
      boolean[] results = new boolean[max];
      // Same bit walk as getPSInstalled, but over byte 1, the failed bits.
      byte[] data = rPowerSupplyStatus();
      byte mask = (byte)0x01;
      for (int i = 0; i < max; i++) {
         if ((data[1] & mask) == mask)
            results[i] = true;
         else
            results[i] = false;
         mask <<= 1;
      }
      return results;
   }
   
   public byte rVoltageFaultStatus() 
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getVoltageFaultStatusCmd();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = session.getBase().sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return FuelGaugeFormatter.getVoltageFaultStatusFromCmd(cmd);
   }
   
   public boolean rRedundancyStatus()
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getRedundancyStatusCmd();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = session.getBase().sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return FuelGaugeFormatter.getRedundancyStatusFromCmd(cmd);
   }
   
   public double[] rMaximumCurrentStatus() 
      throws SPException {
     byte[] cmd = FuelGaugeFormatter.getMaximumCurrentStatusCmd(false);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
     cmd = session.getBase().sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
     return FuelGaugeFormatter.getMaximumCurrentStatusFromCmd(cmd);
   }
   
   public double[] rAverageCurrentStatus()
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getAverageCurrentStatusCmd();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = session.getBase().sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return FuelGaugeFormatter.getAverageCurrentStatusFromCmd(cmd);
   }
   
   public int numberOfAvailablePS() 
      throws SPException {
      // The status is read only when no read has completed yet, so later counts come from the
      // stored bytes until rPowerSupplyStatus is called again.
      if (!powerSupplyStatusChecked) rPowerSupplyStatus();
      // The flag is set only once a status is stored, so this guards a status that was never read.
      if (null == powerSupplyStatus)
         throw new DataInvalidException();      
      return FuelGaugeFormatter.getNumberAvailablePSFromPowerSupplyStatusData(powerSupplyStatus);
   }
   
   public int numberOfFailedPS()
      throws SPException {
      // Uses the same cached status as numberOfAvailablePS, so both counts describe one reading.
      if (!powerSupplyStatusChecked) rPowerSupplyStatus();
      if (null == powerSupplyStatus)
         throw new DataInvalidException();      
      return FuelGaugeFormatter.getNumberFailedPSFromPowerSupplyStatusData(powerSupplyStatus);
   }
   
   public int rLowFuelThreshold()
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getLowFuelThresholdCmd();
      cmd = session.getBase().sendCommand(cmd);
      return FuelGaugeFormatter.getLowFuelThresholdFromCmd(cmd);
   }
   
   public int rPowerSupplyCapacity()
      throws SPException {
      // A known capacity returns at once without any request.
      if (0 == powerSupplyCapacity) {
         try {
            // Any SPException other than CmdUnsupportedException passes straight to the caller
            // without the fallback being tried.
            powerSupplyCapacity = getPowerSupplyCapacityByDotCmd();
            return powerSupplyCapacity;
         } catch (CmdUnsupportedException cue) {
            try {
               // Fallback when the capacity command is unsupported: count the supply entries among
               // the supported commands.
               powerSupplyCapacity = getPowerSupplyCapacityBySupportedVPDRead();
               return powerSupplyCapacity;
            } catch (CmdUnsupportedException cue1) {
               // Both lookups failed, so the caller gets a single CmdUnsupportedException with
               // this message instead of the inner one.
               throw new CmdUnsupportedException("Can not determine capacity. "); 
            }
         }
      }
      return powerSupplyCapacity;
   }
   
   public int rPowerSuppliesRequired() 
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getPowerSupplyRequiredCmd();
      cmd = session.getBase().sendCommand(cmd);
      return FuelGaugeFormatter.getPowerSupplyRequiredFromCmd(cmd);
   }
   
   public int rMaxPowerPossible() 
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getMaxAvailablePowerCmd();
      cmd = session.getBase().sendCommand(cmd);
      return FuelGaugeFormatter.getMaxAvailablePowerFromCmd(cmd);
   }
   
   public boolean rInLowFuelState()
      throws SPException {      
      byte[] cmd = FuelGaugeFormatter.getInLowFuelStateCmd();
      cmd = session.getBase().sendCommand(cmd);
      return FuelGaugeFormatter.getInLowFuelStateFromCmd(cmd);
   }
   
   public boolean rInOverCurrentState()
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getInOverCurrentStateCmd();
      cmd = session.getBase().sendCommand(cmd);
      return FuelGaugeFormatter.getInOverCurrentStateFromCmd(cmd);
   }
   
   public boolean rRedundantPowerSupplyStatus()
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getRedundantPowerSupplyStatus();
      cmd = session.getBase().sendCommand(cmd);
      return FuelGaugeFormatter.getRedundantPowerSupplyStatusFromCmd(cmd);
   }
   
   public boolean rMonitorRedundancy() 
      throws SPException {
      byte[] cmd = FuelGaugeFormatter.getMonitorRedundancyCmd();
      cmd = session.getBase().sendCommand(cmd);
      return FuelGaugeFormatter.getMonitorRedundancyFromCmd(cmd);
   }
   
   public boolean wMonitorRedundancy(boolean enable)
      throws SPException {
      // The enable flag picks whether the write form turns redundancy monitoring on or off; the
      // return value only reports whether the reply validated.
      byte[] cmd = FuelGaugeFormatter.getMonitorRedundancyCmd(enable);
      cmd = session.getBase().sendCommand(cmd);
      return CommandFormatter.validate(cmd);
   }
   
   protected int getPowerSupplyCapacityByDotCmd()
      throws SPException {
      // A CmdUnsupportedException from this path is what makes rPowerSupplyCapacity fall back to
      // the supported-command count.
      return FuelGaugeFormatter.getPowerSupplyCapacityFromCmd(
            session.getBase().sendCommand(
            FuelGaugeFormatter.getPowerSupplyCapacityCmd()));
   }
   
   protected int getPowerSupplyCapacityBySupportedVPDRead()
      throws SPException {
      int max = 0;
      SupportedCommands cmds = session.getSupportedCommands();
      
      // The capacity is taken as the number of child entries under the power-supply VPD base
      // command.
      if (cmds.isSupportedSubCommand(Commands.SPC_STAT_VPD_PS_BASE)) {
         max = cmds.getNumberChildEntries(Commands.SPC_STAT_VPD_PS_BASE);
      } else {
         ASMLog.warning.println("PowerSupplyProvider.numberOfPSPossible(): Unsupported command.");
         throw new CmdUnsupportedException();
      }
      return max;
   }
   
}
