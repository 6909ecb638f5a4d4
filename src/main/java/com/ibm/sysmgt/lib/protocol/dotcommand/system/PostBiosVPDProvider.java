/*
 * Reads the POST/BIOS vital product data once from the service processor, cuts fixed-width ASCII
 * fields out of the reply, and keeps the resulting PostBiosVPD. Every accessor builds that object
 * on first use and answers from it afterwards, so the data is never refreshed for the life of the
 * provider.
 */
package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.DCCommSession;
import com.ibm.sysmgt.lib.system.PostBiosVPD;
import com.ibm.sysmgt.lib.system.PostBiosVPDProviderInterface;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;
import java.util.GregorianCalendar;

public class PostBiosVPDProvider implements PostBiosVPDProviderInterface {
   
   protected SPCmdBase spComm;
   /**
    * Null until createVPD succeeds; a failed build leaves it null, so the next accessor sends the
    * request again.
    */
   protected PostBiosVPD vpd = null;

   // we could use getASCIIZ, but we don't want the null terminators
   protected String encode(byte[] data, int offset, int length) {
      try {
         // The length bytes are copied exactly, including any zeros, so trailing nulls stay in the
         // string.
         byte[] strBytes = new byte[length];
         System.arraycopy(data, offset, strBytes, 0, length);
         String str = new String(strBytes, "ASCII");
         return str;
      } catch (UnsupportedEncodingException enc) {
         // On this path the field becomes null instead of text.
         return null;
      }
   }

   protected void createVPD() throws SPException {
      String logPrefix = "LIB - DC.SYS -- PostBiosVPDProvider.createVPD()"; 
      ASMLog.verbose.println(logPrefix);
      byte[] cmd = SystemStatisticsFormatter.getPostBIOSVPDCmd();
      cmd = spComm.sendCommand(cmd);
      // The data must reach at least offset 68, the revision byte; shorter data makes the copies
      // below throw.
      cmd = SystemStatisticsFormatter.getPostBIOSVPDFromCmd(cmd);
      // Fixed layout: build ID at 13 for 9 bytes, serial at 22 for 7, machine model at 40 for 7,
      // and the date as MM/DD/YY from 48.
      String buildString = encode(cmd,13,9);
      String serialString = encode(cmd,22,7);
      String machString = encode(cmd,40,7);
      String monthString = encode(cmd,48,2); // skips '/'
      String dayString = encode(cmd,51,2);   // skips '/'
      String yearString = encode(cmd,54,2);
      GregorianCalendar cal = null;
      try {
         int month = Integer.parseInt(monthString) - 1; // GregorianCal bases months at 0
         int day = Integer.parseInt(dayString);
         int year = Integer.parseInt(yearString);
         // Two-digit years pivot at 90: "97" becomes 1997 and "05" becomes 2005.
         if (year < 90) year += 2000;
         else year += 1900;
         cal = new GregorianCalendar(year, month, day);
      } catch (NumberFormatException nfe) {
         ASMLog.error.println(logPrefix + ": error parsing date: "
                                              + monthString + "/" + dayString
                                              + "/" + yearString);
         // A date that is not numeric aborts the whole build, so no vpd is stored.
         throw new DataInvalidException(nfe.toString());
      }
      String fileString = encode(cmd,56,12);
      int revision = IntelByteBuffer.ReadUCHAR(cmd, 68);
      // NULL (0) terminated in byte 47 indicates invalid vpd data
      boolean valid = true;
      // The validity byte only sets a flag; the fields are still parsed and stored when it is
      // zero.
      if (cmd[47] == 0x00) valid = false;
      vpd = new PostBiosVPD( buildString, serialString, machString, cal,
                             fileString, revision, valid);
   }
   
   public PostBiosVPDProvider(DCCommSession session) {
      // Requests go through the session's base connection; the session itself is not kept.
      spComm = session.getBase();
   }
   
   /* returns an instance of a PostBiosVPD object
    * from which all current information is available */
   public PostBiosVPD getVPD() throws SPException {
      return getPostBiosVPD();
   }
   
   public PostBiosVPD getPostBiosVPD() throws SPException {
      // Builds the VPD on first call only; the accessors below repeat this same check before
      // delegating.
      if (vpd == null)
         createVPD();
      return vpd;
   }
      
   public String serialNumber() throws SPException {
      if (vpd == null)
         createVPD();
      return vpd.serialNumber();
   }
      
   public String buildID() throws SPException {
      if (vpd == null)
         createVPD();
      return vpd.buildID();
   }
      
   public String filename() throws SPException {
      if (vpd == null)
         createVPD();
      return vpd.filename();
   }
      
   public String machineModel() throws SPException  {
      if (vpd == null)
         createVPD();
      return vpd.machineModel();
   }
   
   public GregorianCalendar date() throws SPException {
      if (vpd == null)
         createVPD();
      return vpd.date();
   }
   
   public int revision() throws SPException {
      if (vpd == null)
         createVPD();
      return vpd.revision();
   }
   
}
