package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.exception.CmdDeviceNotAvailableException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.health.CPUTemperatureProviderInterface;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.util.debug.ASMLog;

/**
 * A provider class to handle CPU temperature and state queries.  
 * 
 */
public class CPUTemperatureProvider implements CPUTemperatureProviderInterface
{	
   protected DCCommSession session; 
   
   /** Cached number of CPU temperature sensors; 0 until it has been read.  */
   private int numCpus = 0;

   
   /**
    * Constructor for CPUTemperatureProvider
    * @param _session An active Session between SP Cmds and network connection.  
    *
    */
   public CPUTemperatureProvider(DCCommSession _session)
   {
      super();      
      session = _session;
   }     
   
   
   //---------------------------------------------------------------------------------------
   // Lib interface methods.
   //
   
   /**
    * get the current temperatures for the CPUs.
    *
    * @return an array of the current temperatures for the CPUs.
    *
    * @exception SPException a communications layer exception occured.
    */
   public double[] cpuCurrentTemperatures() throws SPException
   {
      // Builds one slot per sensor reported in the supported command table. CPU numbers run from 1
      // while array slots run from 0, so slot i holds CPU i+1.
      int cpuIdx = 0;
      int cpuIdxMax = getNumCpuTemps();
      double [] temps = new double[cpuIdxMax];
      
      // cpu number indexing starts at 1
      byte cpuNum = 1;
      
      while (cpuIdx < cpuIdxMax)
      {
         byte[] cmd = null;
         double temp = 0.0;
         
         try
         {
            cmd = TemperatureFormatter.getCPUTempCmd(cpuNum);
            cmd = session.getBase().sendCommand(cmd);
            temp = TemperatureFormatter.getCPUTempFromCmd(cmd, cpuNum);
         }
         catch (CmdDeviceNotAvailableException dna)
         {
            // An unavailable sensor yields the -99.99 default instead of failing the whole array;
            // any other SPException still propagates.
            temp = getCPUDefaultTemperatureValue();
         }
         temps[cpuIdx++] = temp;
         cpuNum++;
      }

      return temps;
   }


   /**
    * get the current temperature of the numbered CPU.
    *
    * @param cpuNum The CPU that's temperature you want.
    *
    * @return the current temperature of the CPU numbered cpuNum
    *
    * @exception SPException a remote management exception occured.
    */
   public double cpuCurrentTemperatures(int cpuNum) throws SPException
   {
      // Valid numbers are 1 through the sensor count. Checking the count may itself throw
      // CmdUnsupportedException.
      if ((cpuNum < 1) || (cpuNum > getNumCpuTemps()))
         throw new DataInvalidException("Invalid CPU number.");

      double temp = 0.0;
      try
      {
         byte cpu    = (byte)cpuNum;
         byte[] cmd  = TemperatureFormatter.getCPUTempCmd(cpu);
         cmd         = session.getBase().sendCommand(cmd);
         temp        = TemperatureFormatter.getCPUTempFromCmd(cmd, cpu);
      }
      catch (CmdDeviceNotAvailableException dna)
      {
         temp = getCPUDefaultTemperatureValue();
      }

      return temp;
   }


   /**
    * get the temperature thresholds for the CPUs.
    *
    * @return an array of the current temperature thresholds for the CPUs.
    *
    * @exception SPException a remote management exception occured.
    */
   public TemperatureThresholds[] cpuTemperatureThresholds() throws SPException
   {
      int cpuIdx = 0;
      int cpuIdxMax = getNumCpuTemps();
      TemperatureThresholds[] cpuThr = new TemperatureThresholds[cpuIdxMax];

      // cpu number indexing starts at 1
      byte cpuNum = 1;

      // Thresholds are fetched per CPU. A CPU whose threshold commands are unsupported gets an
      // empty TemperatureThresholds, so the array has no null slots.
      while (cpuIdx < cpuIdxMax)
      {
         try
         {
            cpuThr[cpuIdx] = cpuTemperatureThresholds(cpuNum);
         }
         catch (CmdUnsupportedException cue)
         {
            // If the number is supported, but the thresholds are not supported for this CPU
            cpuThr[cpuIdx] = new TemperatureThresholds();
         }
         cpuIdx++;
         cpuNum++;
      }

      return cpuThr;
   }


   /**
    * get the temperature thresholds for the numbered CPU:
    * hard shutdown, soft shutdown, warning and warning reset.
    *
    * @param cpuNum the CPU that's temperature you want.
    *
    * @return the current temperature thresholds of the CPU numbered cpuNum.
    *
    * @exception SPException a remote management exception occured.
    */
   public TemperatureThresholds cpuTemperatureThresholds(int cpuNum)
   throws SPException
   {
      if ((cpuNum < 1) || (cpuNum > getNumCpuTemps()))
         throw new DataInvalidException("Invalid CPU number.");

      // Four separate round trips are made. Any failure aborts the whole call, so a partly filled
      // object is never returned.
      TemperatureThresholds cpuThr = new TemperatureThresholds();
      byte cpu = (byte)cpuNum;
      byte[] cmd = TemperatureFormatter.getCPUTempHardThreshCmd(cpu);
      cmd = session.getBase().sendCommand(cmd);
      double thresh = TemperatureFormatter.getCPUTempHardThreshFromCmd(cmd,cpu);
      cpuThr.hardShutdown(thresh);

      cmd = TemperatureFormatter.getCPUTempSoftThreshCmd(cpu);
      cmd = session.getBase().sendCommand(cmd);
      thresh = TemperatureFormatter.getCPUTempSoftThreshFromCmd(cmd,cpu);
      cpuThr.softShutdown(thresh);

      cmd = TemperatureFormatter.getCPUTempWarnThreshCmd(cpu);
      cmd = session.getBase().sendCommand(cmd);
      thresh = TemperatureFormatter.getCPUTempWarnThreshFromCmd(cmd,cpu);
      cpuThr.warning(thresh);

      cmd = TemperatureFormatter.getCPUTempResetThreshCmd(cpu);
      cmd = session.getBase().sendCommand(cmd);
      thresh = TemperatureFormatter.getCPUTempResetThreshFromCmd(cmd,cpu);
      cpuThr.warningReset(thresh);

      return cpuThr;
   }


   //---------------------------------------------------------------------------------------
   // internal methods.
   //

   /**
    * get the temperature value to return for CPUs that return the
    * 'not available' error code.
    *
    * @return the temperature value to return for CPUs that return the
    * 'not available' error code.
    */
   public double getCPUDefaultTemperatureValue()
   {
      // This sentinel is compared for exact equality in getCPUStatus, so both places must keep the
      // same value.
      return -99.99;
   }


   /**
    * get the threshold value to return for any CPU supported command
    * that returns 'not available' error code.
    *
    * @return the threshold value to return for any CPU supported
    * command that returns the 'not available' error code.
    */
   public double getCPUDefaultThresholdValue()
   {
      return -99.99;
   }


   /**
    * get the number of cpus for which we need to collect
    * temperature objects.  We use this to limit the number created
    * so that we don't get an exception from reading one that's
    * not there.
    *
    * @return the number of integers we'll need for creating CPU temperature objects.
    *
    * @exception CmdUnsupportedException
    */
   protected int getNumCpuTemps() throws CmdUnsupportedException
   {
      // A count of 0 is never cached, so a reported count of zero triggers a fresh lookup on every
      // call.
      if (numCpus != 0)
         return numCpus;

      // The CPU count is the number of child entries of the supported CPU temperature command.
      if (session.getSupportedCommands().isSupportedSubCommand(Commands.SPC_TEMP_CPU_BASE))
      {
         numCpus = session.getSupportedCommands().getNumberChildEntries(Commands.SPC_TEMP_CPU_BASE);
         return numCpus;
      }

      ASMLog.error.println(this + ".getNumCpuTemps(): Unsupported command.");
      throw new CmdUnsupportedException();
   }


   /**
    * get status of the supported CPU monitors.
    *
    * @return an array of status flags.
    *         The array index is the CPU index.
    *
    * @exception SPException
    */
   public int[] getCPUStatus()
      throws SPException
   {
      int max = getNumCpuTemps();
      int[] status = new int[max];

      for (int i=0; i < max; i++)
      {
         try
         {
            // cpu number indexing starts at 1
            status[i] = getCPUStatus(i+1);
         }
         catch (SPException spe)
         {
            // Any failure for one CPU marks that slot as 2 (no valid status) without stopping the
            // loop.
            status[i] = 2;
         }
      }

      return status;
   }


   /**
    * get the status of the CPU with the given number.
    *
    * @param index  the number of the CPU
    *
    * @return 0 if the temperature is within the warning threshold,
    *         1 if it is above it, 2 if no valid status is available.
    *
    * @exception SPException
    */
   public int getCPUStatus(int index)
      throws SPException
   {
      try
      {
         byte[] cmd = TemperatureFormatter.getCPUTempWarnThreshCmd((byte)index);
         cmd = session.getBase().sendCommand(cmd);
         double thresh = TemperatureFormatter.getCPUTempWarnThreshFromCmd(cmd, (byte)index);

         cmd = TemperatureFormatter.getCPUTempCmd((byte)index);
         cmd = session.getBase().sendCommand(cmd);
         double current = TemperatureFormatter.getCPUTempFromCmd(cmd, (byte)index);

         // A reading of 0 or below is not treated as "within threshold". A reading equal to the
         // -99.99 sentinel falls through to 2. Any other out-of-range value, including a
         // nonpositive one, returns 1.
         if ((0 < current) && (current <= thresh))
            return 0;
         if (getCPUDefaultTemperatureValue() != current)
            return 1;
      }
      catch (SPException spe)
      {
         // Errors are logged and turned into status 2 rather than rethrown.
         ASMLog.warning.println(this + " Caught " + spe + " while getting status for CPU " + index);
      }

      return 2;
   }


   public String toString()
   {
      return new String ("CPUTemperatureProvider");
   }
}
