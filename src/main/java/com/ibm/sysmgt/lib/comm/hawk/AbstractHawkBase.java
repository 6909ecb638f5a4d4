package com.ibm.sysmgt.lib.comm.hawk;

import com.ibm.sysmgt.lib.comm.SPCommClient;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Common base for the HawkCmdBase implementations that are used
 * to communicate with hawk.
 */

public abstract class AbstractHawkBase implements HawkCmdBase
{
   /**
    * 0xFF is 255, the largest length a single unsigned length byte can hold.
    */
   public static final int MAX_HAWK_CMD_BUFFER_SIZE=0xFF;
   public static boolean DEBUG_DUMP_DATA=false;
   
   /**
    * Returns identifier that indicates which hardware family
    * the management processor hardware belongs to.
    */

   public byte getManagementHardwareFamily()
   {
       return (byte)0x2;
   }

   /**
    * Client registration has no effect here; both calls always report success.
    */
   public boolean addClient( SPCommClient _client ) {
      return true;
   }
   
   public boolean removeClient( SPCommClient _client ) {
      return true;
   }
   
   /**
    * Returns the maximum amount of data that can
    * be sent with a command or by a response to a command.
    * @return the maximum number of bytes that can be sent in the data 
    * portion of a command or in a command's response.
    */

   public int bufferSize()
   {
      return MAX_HAWK_CMD_BUFFER_SIZE;
   }

   /**
    * Sends each command in turn and keeps going after a failure; a failed slot stays null in the
    * result and its exception goes into the same index of exc, so exc must be at least as long as
    * cmd.
    */
   public byte[][] sendCommand( HawkCmd cmd[], SPCommException exc[] )
   {
      byte results[][] = new byte[ cmd.length ][];
      for( int i = 0; i < cmd.length; i++ ) {
         try {
            results[ i ] = sendCommand( cmd[ i ] );
         } catch( SPCommException spce ) {
            //need to return this exception to the caller.
            exc[ i ] = spce;
         }
      }
      return results;
   }

   public abstract byte[] sendCommand( HawkCmd cmd ) throws SPCommException;

   public abstract int[] getConnectionStack();

}
