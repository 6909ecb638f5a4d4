package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;

/**
 * The fuel gauge of a Lookout expansion device: the dot-command fuel gauge of FuelGaugeProvider,
 * sent to the device over its session (ExpDevCommSession), whose supported commands, and so the
 * power supply count, are the device's own.
 */
public class LookoutFuelGaugeProvider extends FuelGaugeProvider {

   /**
    * Adds nothing to FuelGaugeProvider; the session given decides which device the commands reach.
    */
   public LookoutFuelGaugeProvider(DCCommSession _session) {
      super(_session);
   }
}
