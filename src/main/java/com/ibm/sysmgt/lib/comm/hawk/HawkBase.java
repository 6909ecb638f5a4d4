package com.ibm.sysmgt.lib.comm.hawk;

import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertInformationAcknowledgement;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgSystemInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkAlertBroadcaster;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkAlertElement;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkAlertReader;
import com.ibm.util.QueueException;
import com.ibm.util.debug.ASMLog;

/**
 * This is the implementation of HawkCmdBase that is used
 * to communicate with hawk.  There is also low level
 * code to handle alerts that come from Hawk.
 */

public class HawkBase extends AbstractHawkBase implements HawkAlertBase
{
   protected HawkAlertReader reader = null;
   protected HawkAlertBroadcaster queue = null;
   protected static HawkDriverBase base;

   public HawkBase() throws SPCommException
   {
     // The driver handle is static, so only the first HawkBase loads it and later instances share
     // it.
     if (null == base) {
        ASMLog.verbose.println("HawkBase:HawkBase() about to get instance of HawkDriverBase");
        base = HawkDriverBase.getInstance();
     }

     // Each new instance sends a system information request at once, so a dead link fails the
     // constructor with an SPCommException.
     MsgSystemInformationRequest sysinfo_request = new MsgSystemInformationRequest();
     sendCommand(sysinfo_request);
    }

    public void finalize()
        {
        shutdown();
        }

        public void initAlert()
        {
        queue = HawkAlertBroadcaster.getInstance( this );
        reader = HawkAlertReader.getInstance( this, queue );
        }

        public HawkAlertBroadcaster getAlertQueue()
        {
        return queue;
        }

        public HawkAlertReader getAlertReader()
        {
        return reader;
        }

   public byte[] sendCommand( HawkCmd cmd ) throws SPCommException
    {
		byte[] respBytes = null;

        // Response types 4, 5 and 6 arrive as alerts, not as direct replies, so the answer has to
        // be polled for.
        switch( cmd.getResponseType() )
        {
            case 4:
            case 5:
            case 6:
            {
                // we need to suspend reading alerts from Hawk
                // until this command returns.
                ASMLog.verbose.println( "HawkBase::sendCommand() we need to suspend reading alerts" );
                // The alert reader is suspended so it cannot take the awaited reply from Hawk
                // before this loop reads it.
                if ( reader != null )
                  reader.suspend();
                try
                {
                sendOneRequest( cmd );
                boolean bContinue = true;
                // Polls until an alert whose type matches the expected command type arrives; with
                // no match and no failure alert this loop never ends.
                do
                {
                   respBytes = getOneAlert ();


                   if ( respBytes != null )
                   {
                        ASMLog.verbose.println( "HawkBase::sendCommand()  we got an alert from getOneAlert()" );

                        // we got an alert
                        // lets try to enqueue it
                        if ( this.queue != null )
                        {
                            try
                            {
                                // Every alert read here is queued for listeners, including the one
                                // this command was waiting for.
                                HawkAlertElement element = new HawkAlertElement( respBytes, queue );
                                queue.enqueue( element );
                            }
                            catch( QueueException qe )
                            {
                                ASMLog.error.println( "HawkBase::sendCommand()  failed to put enqueue element because queue is full" );
                            }
                        }

                        // Byte 1 of an alert holds its type.
                        if ( respBytes [ 1 ] == cmd.getExpectedCmdType() )
                        {
                            bContinue = false;
                            ASMLog.verbose.println( "HawkBase::sendCommand()  the alert is the one we wanted (" +
                                respBytes[ 1 ] + ")"  );
                        }
                        else if( respBytes [ 1 ] == (byte)0xAC )
                        {
                           // this is a comm failed alert
                            if( respBytes[ 2 ] != 0x40 )
                            {
                                // A 0xAC alert with status 0x40 means the command completed, so
                                // only other statuses abort the wait; the reader is still resumed
                                // on the way out.
                                ASMLog.error.println( "HawkBase::sendCommand()  Hawk communication failed: " + parseErrorDetailsFromCommAlert( respBytes[ 2 ] ) + "." );
                                throw new CommFailedException( "Hawk Communication failed.  Error details: " + parseErrorDetailsFromCommAlert( respBytes[ 2 ] ) + "." );
                            }
                        }
                    }
                } while( bContinue == true );
                }
                finally
                {
                // we need to resume reading alerts
                if ( reader != null )
                  reader.resume();
                }
                break;
            }
            default:
               respBytes = sendOneRequest( cmd );
               break;
        }
		return respBytes;
    }

   protected byte[] sendOneRequest( HawkCmd cmd ) throws SPCommException
    {
      byte buffer[] = cmd.getFormattedCommandBytes();
      boolean rc = false;

      try
        {
            // Byte 0 of the formatted command holds the length; the rest is shifted down one place
            // so the native call receives the bytes without it.
            int sendLength = buffer[ 0 ] & 0xFF;
            System.arraycopy( buffer, 1, buffer, 0, sendLength );
			// Calls into the shared native driver are serialized across all HawkBase instances.
			synchronized ( base )
			{
                rc = base.nSendCommand( buffer, sendLength, cmd.getIsReadFlag() );
			}
			if ( false == rc )
			{
               throw new CommFailedException( "nSendCommand() failed" );
			}
      	}
      catch ( ArrayIndexOutOfBoundsException oobe )
        {
      	ASMLog.error.println( "HawkBase::sendCommand() caught exception " + oobe );
        }
      catch( com.ibm.sysmgt.lib.exception.SPCommException spce )
      {
      	ASMLog.error.println( "HawkBase::sendCommand() caught exception " + spce );
	    throw spce;
		

      }
      catch( UnsatisfiedLinkError ule )
        {
      	ASMLog.error.println( "HawkBase::sendCommand() caught exception " + ule );
        }

      // The driver writes the response back into the same buffer, which is what the caller gets;
      // after an index or link error it is returned without a valid reply.
      return buffer;
     }

    public void sendAcknowledgment(byte alertid)
    {
        try {
          AlertInformationAcknowledgement ack = new AlertInformationAcknowledgement(
                                                  alertid);
          sendCommand(ack);
        } catch (SPCommException spce)
        {
          ASMLog.error.println("sendAcknowledgment caught SPCommException: " + spce);
        }
    }

   public boolean doGracefulShutdown() {
      return base.nDoGracefulShutdown();
   }

   public int[] getConnectionStack() 
   {
      return new int [] { 512 };
   }

    /**
     * An alert request answered with its own command type means no alert is pending, and null is
     * returned; any other reply is acknowledged before it is returned.
     */
    public byte[] getOneAlert() throws SPCommException
    {
        ASMLog.verbose.println( "HawkBase::getOneAlert()   entered." );
        AlertInformationRequest request = new AlertInformationRequest();
        byte[] response = sendCommand( request );

        if ( response[ 1 ] == request.getCmdType() )
        {
            ASMLog.info.println( "HawkBase:getOneAlert()  No alerts pending on H8" );
            return null;
        }
        ASMLog.info.println( "HawkBase:getOneAlert()  Sending ack for alert  " + Integer.toHexString( response[ 1 ] ) );
        sendAcknowledgment( response[ 1 ] );
        return response;
    }

   protected String parseErrorDetailsFromCommAlert( byte errorType )
   {
        // an error type of 0x40 means "Command completed with no errors"
        int error = errorType & 0xFF;
        ASMLog.verbose.println( "HawkBase::parseErrorDetailsFromCommAlert()  errorType=" + Integer.toHexString( errorType )
                                                + "   error=" + Integer.toHexString( error ) + "(" + error + ")"  );
        // Builds one description per set bit, joined by "  and  ", for example 0x03 gives "Timeout
        // exceeded 100 ms/byte  and  Checksum error"; bits 0x10 and 0x20 add nothing, and 0 gives
        // an empty string.
        StringBuffer buffer = new StringBuffer();
        int numErrors = 0;
        // if the error 0x01 bit is set, then the timeout was exceeeded
        if( ( error & 0x01 ) > 0 )
        {
            buffer.append( "Timeout exceeded 100 ms/byte" );
            numErrors++;
        }

        // if the error 0x02 bit is set, then the checksum did not check
        if( ( error & 0x02 ) > 0 )
        {
            if( numErrors > 0 )
            {
                buffer.append( "  and  " );
            }
            buffer.append( "Checksum error" );
            numErrors++;
        }

        // if the error 0x04 bit is set, then the command was unidentified
        if( ( error & 0x04 ) > 0 )
        {
            if( numErrors > 0 )
            {
                buffer.append( "  and  " );
            }
            buffer.append( "Unidentified command" );
            numErrors++;
        }

        // if the error 0x08 bit is set, then the length was unreasonably large
        if( ( error & 0x08 ) > 0 )
        {
            if( numErrors > 0 )
            {
                buffer.append( "  and  " );
            }
            buffer.append( "Unreasonable length" );
            numErrors++;
        }

        // if the error 0x40 bit is set, then the command completed with no errors
        if( ( error & 0x40 ) > 0 )
        {
            if( numErrors > 0 )
            {
                buffer.append( "  and  " );
            }
            buffer.append( "Command completed with no errors" );
            numErrors++;
        }

        // if the error 0x80 bit is set, then there was an I2C slave error
        if( ( error & 0x80 ) > 0 )
        {
            if( numErrors > 0 )
            {
                buffer.append( "  and  " );
            }
            buffer.append( "I2C slave error" );
            numErrors++;
        }

        return buffer.toString();
    }

    /**
     * Stops the alert reader and the alert queue.
     */
    public void shutdown()
    {
        if ( reader != null )
			reader.stop();
		if ( queue != null )
			queue.stop();
    }

}
