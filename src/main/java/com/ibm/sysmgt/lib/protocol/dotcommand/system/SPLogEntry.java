package com.ibm.sysmgt.lib.protocol.dotcommand.system;

import com.ibm.sysmgt.lib.protocol.dotcommand.SPClock;
import com.ibm.sysmgt.lib.system.log.LogEntry;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.StringHelper;
import com.ibm.util.debug.ASMLog;

import java.util.GregorianCalendar;

/**
 * Parses one service processor log entry: a 2-byte length, a source name, severity, a 7-byte time,
 * then error data.
 */
public class SPLogEntry extends LogEntry
{
   public static final String LOGGING_SRC_POSTBIOS = "POSTBIOS";
   public static final String LOGGING_SRC_SVCPROC = "SVCPROC";
   public static final String LOGGING_SRC_SAL_EFI = "SAL/EFI";
   public static final int MIN_LENGTH = 20;

   /** 
    *<I>
    * Offset            Data Block
    * 0                 Entry Length (2 bytes)
    * 2                 Logging Source (up to 8 chars)
    * 11                Severity
    * 12                Date and Time (7 bytes)
    * 19                variable length error data
    */
   public SPLogEntry(byte[] cmd, SPClock clock) {
      super(cmd);
      String logPrefix = "LIB - SYS.DC -- SPLogEntry::SPLogEntry";
      boolean bParsed = false;
      // Entries of MIN_LENGTH bytes or less are not parsed, and the entry time becomes the current
      // time.
      if (cmd.length > MIN_LENGTH) {
         errorDataLength = IntelByteBuffer.ReadUSHORT(cmd,0);
         // The stated length also bounds every later read, so it must not exceed the buffer.
         if (errorDataLength <= cmd.length) {
            // get logging source
            int strLength = 0;
            // The source name ends at the first null, after 8 bytes, or at the entry length,
            // whichever comes first.
            for (int i = 2; rawData[i] != (byte)0 &&
               strLength < 8 && i < errorDataLength; i++, strLength++);
            
            try {
               loggingSource = new String(rawData, 2, strLength, "ASCII");
            } catch (Exception e){
               ASMLog.error.println(logPrefix + " caught " + e);
               loggingSource = "";
            }

            // get severity
            errorDataOffset = 11;
            // errorDataOffset moves past each field, ending at 19, where the error data begins.
            severity = rawData[errorDataOffset++];

            // get date and time
            byte[] timeBytes = new byte[7];
            System.arraycopy(cmd, errorDataOffset, timeBytes, 0, 7);
            time = clock.getCalendar(timeBytes);
            errorDataOffset += 7;
            
            // get error message/data
            if (loggingSource.equals(LOGGING_SRC_POSTBIOS)) {
               bParsed = parsePostBiosEntry(cmd);
            } 
            // A POSTBIOS entry whose message is past the data end falls back to the generic parse.
            if (!bParsed) {
               parseErrorData(cmd);
               bParsed = true;
            }
         } else { // errorDataLength > cmd.length
            ASMLog.error.println(logPrefix + " incorrect data length = "
                                  + errorDataLength);
         }
      } else
         ASMLog.error.println(logPrefix + " insufficient data length = "
                               + cmd.length);
      // An entry that could not be parsed is stamped with the current time.
      if (!bParsed)
         time = new GregorianCalendar();
   }
   
   protected void parseErrorData(byte[] cmd) {
      int pos = errorDataOffset;
      // check for any '\0' in remaining data to find end of str
      // ensuring logic below works if pos=errorDataLength
      int nullTerm = -1;
      // The scan stops at the first null, so zeros in the error data after it stay error data.
      for (int i = pos; i < errorDataLength; i++) {         
         if (cmd[i] == 0) { nullTerm = i; break; }
      }
      
      // message stops at nullTerm.
      int endOfString = nullTerm;
      if (endOfString == -1) // if no 0 then message stop at errorDataLength
         endOfString = errorDataLength;
      byte[] messageData = new byte[endOfString - pos];
      System.arraycopy(cmd, pos, messageData, 0, endOfString - pos);
      // 2 = string data, 3 = byte data
      if (StringHelper.isStringData(messageData))dataType = 2; 
      else dataType = 3;
      message = StringHelper.toPrintableString(messageData);
      // rawData is the data after messageData
      if (nullTerm == -1 || nullTerm+1 < errorDataLength) {
         if (nullTerm > -1) pos = nullTerm+1;
         int length = errorDataLength - pos;
         if (length > 0) dataType = 3;
         rawData = new byte[length];
         System.arraycopy(cmd, pos, rawData, 0, length);
      }
   }
   
   protected boolean parsePostBiosEntry(byte[] cmd) {
      boolean bParsed = false;
      int pos = errorDataOffset;
      // look for 0, this is end of system code identifier
      while (pos < errorDataLength && cmd[pos] != (byte)0)
         pos++;
      // pos is never 0 here, so the code prefix is always built, even when the code itself is
      // empty.
      if (pos > 0)
         message = " - Code " + IntelByteBuffer.ReadASCIIZ(cmd, errorDataOffset, pos);
      else
         message = "";
      // Five separator bytes follow the code's terminator; if no message follows, the entry is
      // left to the generic parse.
      pos += 5; // skip separator bytes
      if (pos < errorDataLength) {
         // look for 0, this ends the actual error message
         int end = pos;
         while (end < errorDataLength && cmd[end] != (byte)0)
            end++;
         // The message text comes first and the code suffix follows, for example "text - Code X".
         message = IntelByteBuffer.ReadASCIIZ(cmd, pos, end-pos) + message;
         bParsed = true;
      }
      return bParsed;
   }

}
