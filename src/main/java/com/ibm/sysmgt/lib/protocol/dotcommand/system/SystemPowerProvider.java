package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;
import com.ibm.sysmgt.lib.protocol.dotcommand.TimeProvider;
import com.ibm.sysmgt.lib.system.power.SystemPowerProviderInterface;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

import java.util.Calendar;
import java.util.Date;

public class SystemPowerProvider
  implements SystemPowerProviderInterface
{
    private com.ibm.sysmgt.lib.comm.SPCmdBase spComm;
    /**
     * INVALID_CMD is not read anywhere in this class.
     */
    private static int INVALID_CMD = -1;
    private SPClock clock;

    /**
     * Constructor used to construct a SystemPowerProvider to be used for
     *  service processor commands
     * @param _spComm              the SPCmdBase to be used with communication
     *                              to the SP.
     */

  public SystemPowerProvider(com.ibm.sysmgt.lib.comm.SPCmdBase _spComm)
  {
    spComm = _spComm;
    // The clock converts between Calendar values and the byte form of the service processor's time
    // fields.
    clock  = new SPClock(spComm);
  };

   /**
    * Retrieves the current power on time setting.
    * @exception  SPCommException  communication failure.
    * @return                      A Calendar Object representing when the power
    *                               on time is scheduled.
    */
   public Calendar rSPPowerOnTime () 
          throws com.ibm.sysmgt.lib.exception.SPException{
      // Stays null when the reply fails validation. Callers that then call set() on the result get
      // a NullPointerException.
      Calendar dateTime = null;
      byte[] cmd = SystemPowerFormatter.getSPPowerOnTime();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      if (CommandFormatter.validate(cmd)) {
        // This 7-byte buffer is thrown away at once; the returned array is whatever getData gives
        // back.
        byte results[] = new byte[7];
        results = CommandFormatter.getData(cmd);
        dateTime = clock.getCalendar(results);
      }
      return dateTime;
   }

  /**
   * Sets the power on time used to schedule a power on event for a given
   * time of day.
   * @exception  SPCommException  communication failure.
   * @param      c  A Calendar whose hour and minute are used to schedule the power on
   * @return                The results of the command.
   */
   public boolean wSPPowerOnTime (java.util.Calendar c)
          throws com.ibm.sysmgt.lib.exception.SPException{


      //Since we can only change the hour and minute then we must get the current time first
      //since the current day and month and year are what we will use.

      Calendar currentTime = rSPPowerOnTime();

      //Now set the desired hour and minute.

      currentTime.set(currentTime.get(Calendar.YEAR),
                      currentTime.get(Calendar.MONTH),
                      currentTime.get(Calendar.DATE),
                      c.get(Calendar.HOUR_OF_DAY),
                      c.get(Calendar.MINUTE)
                     );



      byte[] cmd = SystemPowerFormatter.getSPPowerOnTime(currentTime, clock);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return CommandFormatter.validate(cmd);
   }

   /**
    * Retrieves the current power off delay setting.
    * @exception  SPCommException  communication failure.
    * @return                     The delay in seconds.
    */
   public int rSPPowerOffDelay () 
          throws com.ibm.sysmgt.lib.exception.SPException{
      int delayTime = 0;
      byte[] cmd = SystemPowerFormatter.getSPPowerOffDelay();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      // Stays 0 when validation fails, which cannot be told apart from a real zero delay.
      if (CommandFormatter.validate(cmd)) {
        byte results[] = new byte[2];
        results = CommandFormatter.getData(cmd);
        // The first two data bytes are read as an unsigned 16-bit little-endian value, so results
        // range from 0 to 65535 seconds.
        delayTime = IntelByteBuffer.ReadUSHORT(results, 0);
      }
      return delayTime;
   }

  /**
   * Sets the power off delay used to schedule a power off event
   * @exception  SPCommException  communication failure.
   * @return        true if the command succeeded
   * @param seconds   the seconds to delay before power down occurs.
   */
   public boolean wSPPowerOffDelay (int seconds)
          throws com.ibm.sysmgt.lib.exception.SPException{
      byte[] cmd = SystemPowerFormatter.getSPPowerOffDelay(seconds);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return CommandFormatter.validate(cmd);
   }

   /**
    * Sends the command to power on the system and to have the service processor
    * to hold the cpu.
    * @exception  SPCommException  communication failure.
    * @return     true if the command succeeded
    */
   public boolean wSPPowerOnHoldCPU ()
          throws com.ibm.sysmgt.lib.exception.SPException{
      byte[] cmd = SystemPowerFormatter.getSPPowerOnHoldCPU();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return CommandFormatter.validate(cmd);
   }

   /**
    * Sends the command that will shutdown the operating system and power off
    * the system
    * @exception  SPCommException  communication failure.
    * @return     true if the command succeeded
    */
   public boolean wSPPowerOffWithShutdown ()
          throws com.ibm.sysmgt.lib.exception.SPException{
      byte[] cmd = SystemPowerFormatter.getSPPowerOffWithOSShutdown();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return CommandFormatter.validate(cmd);
   }

  /**
   * Sends the command that will power off the system NOW
   * @exception  SPCommException  communication failure.
   * @return     true if the command succeeded
   */
   public boolean wSPPowerOffNow ()
          throws com.ibm.sysmgt.lib.exception.SPException{
      byte[] cmd = SystemPowerFormatter.getSPPowerOffImmediately();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return CommandFormatter.validate(cmd);
   }

  /**
   * Sends the command that will power on the system NOW
   * @exception  SPCommException  communication failure.
   * @return     true if the command succeeded
   */
   public boolean wSPPowerOnNow () 
          throws com.ibm.sysmgt.lib.exception.SPException{
      byte[] cmd = SystemPowerFormatter.getSPPowerOnNow();
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return CommandFormatter.validate(cmd);
   }

  /**
   * Schedule the system to power on with a delay in minutes from now.
   * @return           true if command was successful
   * @param numberOfMinutes   number of minutes from the present to power on
   *                              the system.
   */
   public boolean wSPPowerOnWithDelay(int numberOfMinutes)
          throws com.ibm.sysmgt.lib.exception.SPException{
       ASMLog.verbose.println("SystemPower.wSPPowerOnWithDelay()  Power on delay is " + numberOfMinutes + " minutes. ");
       // The base time is the service processor's own clock, not the host's, so clock skew between
       // the two does not shift the target.
       TimeProvider time = new TimeProvider(new DCCommSession(spComm));
       Calendar c =  time.getTimeAndDate();
       ASMLog.verbose.println("SystemPower.wSPPowerOnWithDelay()  Current sp time is " + c);
       // create a new date object
       Date d = c.getTime();
       //extract the millisecond time from the date object
       long milli = d.getTime();
       // now add the requested delay time
       milli = milli + numberOfMinutes*60*1000;
       //set the new milliseconds into the date object
       d.setTime(milli);
       // now update the calendar object
       c.setTime(d);
       ASMLog.verbose.println("SystemPower.wSPPowerOnWithDelay() requesting a power on time of " + c);
       // and finally request that the SP turn on at the requested date/time.
       return wSPPowerOnTimeAndDate(c);
   }

    /**
      * Clears the SP Power On time.
      * @return boolean with true for success, false for failure.
      * @exception  SPCommException  communication failure.
      */
   public boolean clearSPPowerOnTime ()
          throws com.ibm.sysmgt.lib.exception.SPException{
      // next two lines send the command to clear the power time and return
      // the status of the command
      return CommandFormatter.validate(
         spComm.sendCommand( SystemPowerFormatter.getClearPowerOnTimeCmd() ));
   }

  /**
   * Sets the power on date used to schedule a power on event for
   *  specific DD/MM/YY only. If want to set HH:Min, call wSPPowerOnTime
   * @exception  SPCommException  communication failure.
   * @param      c  A Calendar abject containing a future date on
   *                which to schedule the system to power on.
   * @return                The results of the command.
   */
   public boolean wSPPowerOnDate (Calendar c)
          throws com.ibm.sysmgt.lib.exception.SPException{
      //Since we can only change the day, month and year we must get the current time first
      //since the current hour and minute are what we will use.

      Calendar currentTime = rSPPowerOnTime();

      //Now set the desired day, month and year.

      currentTime.set(c.get(Calendar.YEAR),
                      c.get(Calendar.MONTH),
                      c.get(Calendar.DATE),
                      currentTime.get(Calendar.HOUR_OF_DAY),
                      currentTime.get(Calendar.MINUTE)
                     );
      byte[] cmd = SystemPowerFormatter.getSPPowerOnTime(currentTime, clock);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      cmd = spComm.sendCommand(cmd);
      CommandFormatter.printCmdOn(ASMLog.verbose, cmd);
      return CommandFormatter.validate(cmd);
   }

/**
  * Sets the power on time and date  used to schedule a power on event for
  * specific date and time.
  * @exception  SPCommException  communication failure.
  * @param      c  A Calendar abject containing a future date on
  *                which to schedule the system to power on.
  * @return     True for success, false of failure.
  */
  public boolean wSPPowerOnTimeAndDate (Calendar c)
          throws com.ibm.sysmgt.lib.exception.SPException{
     // next two lines send the command to set the power time and return
     // the status
      return CommandFormatter.validate
                       (spComm.sendCommand(SystemPowerFormatter.getSPPowerOnTime(c,clock)));
  }



}
