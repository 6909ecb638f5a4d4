/*
 * Speaks the dot-command protocol over a TCP socket to SLIM_PORT at the destination address.
 * stateLogon opens the socket, sends the userid and keeps the encryption key from the reply, sends
 * the password with that key and checks the answer, then sizes the response buffer by asking the
 * processor for its packet size. Each command is written with a length taken from its header, and
 * the reply is read into a buffer of bufferSize bytes. stateLogoff closes the socket but keeps
 * address and credentials; stateResetConnection also clears those and restores the default timeout
 * and buffer size.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.exception.CommAccessException;
import com.ibm.sysmgt.lib.exception.CommBufferException;
import com.ibm.sysmgt.lib.exception.CommConnectionException;
import com.ibm.sysmgt.lib.exception.CommFailedException;
import com.ibm.sysmgt.lib.exception.CommTimeoutException;
import com.ibm.sysmgt.lib.exception.DestinationInvalidException;
import com.ibm.sysmgt.lib.exception.SPCommException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.sysmgt.lib.protocol.dotcommand.comm.RemoteFormatter;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Base implementation of dot command protocol over TCP/IP socket connection.
 */
public class DCSocketBase
    extends CmdBaseSession {
	
	/** default value for SLIM port */
	public static final int SLIM_PORT = 6090;
	
	/** buffer size */
	public static final int LOGIN_BUFFER_SIZE = 128;
	
	/** session-type members */
	protected Socket          spSocket;
	protected OutputStream    outStream;
	protected InputStream     inStream;
	protected InetAddress     address  = null;
	protected String          userid   = null;
	protected String          password = null;
	protected byte[]          key      = null;
	
	/** Constructor */
	public DCSocketBase( ) {
		super( CSSession.getDefaultInstance( ) );
	}
	
	/** Constructor -- parameterized */
	public DCSocketBase( InetAddress _address , String _userid , String _password ) {
		// Only stores the destination and credentials; no socket is opened here, stateLogon does
		// that.
		this( );
		setDestination( _address );
		setUserid( _userid );
		setPassword( _password );
	}
	
    /** @see com.ibm.sysmgt.lib.comm.dotcommand.DotCmdBase#getManagementHardwareFamily() */
    public byte getManagementHardwareFamily() {
        return 1;
    }
    
	/** @see com.ibm.sysmgt.lib.comm.dotcommand.DotCmdBase#bufferSize() */
	public int bufferSize( ) {
		// Cached until stateResetConnection sets it back to 0. The packet size is rounded up to a
		// multiple of 1024: 1500 gives 1 with a remainder, so 2 * 1024 = 2048, while 2048 stays
		// 2048. An SPException from the query gives BUFFER_SIZE_DEFAULT (4096); an invalid reply
		// gives 0, which leaves bufferSize at 0 so the next call queries again. The query is
		// itself a dot command, so the socket must be open.
		if ( 0 == bufferSize ) {
			try {
				int packetSize = getSPPacketSize( );
				bufferSize = packetSize / BUFFER_MULTIPLIER;
				if ( 0 != packetSize % BUFFER_MULTIPLIER )
					bufferSize++;
				bufferSize *= BUFFER_MULTIPLIER;
			} catch ( SPException spe ) {
				bufferSize = BUFFER_SIZE_DEFAULT;
			}
		}
		return bufferSize;
	}
	
	/** open destination (set address) */
	public void openDestination( InetAddress addr ) throws SPException {
		((CSSession)getConnectionState( )).openDestination( this , addr );
	}
	void stateOpenDestination( Object obj ) throws SPException {
		// The socket is opened before the address is recorded, so a failed open leaves the
		// previous destination in place.
		InetAddress addr = (InetAddress)obj;
		openDestinationHelper( addr );
		setDestination( addr );
	}
	public void openDestinationHelper( InetAddress addr ) throws SPCommException {
		try {
			spSocket = new Socket( addr , SLIM_PORT );
			// Applies the stored timeout, so a setTimeout made before connecting still takes
			// effect.
			spSocket.setSoTimeout( timeout );
			outStream = spSocket.getOutputStream( );
			inStream  = spSocket.getInputStream( );
		} catch ( IOException ioe ) {
			ASMLog.error.println( "LIB - COMM.DC -- DCSocketBase.openDestinationHelper(): Error creating socket for "+addr+" on SLIM_PORT "+SLIM_PORT );
			ASMLog.error.println( "LIB - COMM.DC -- DCSocketBase.openDestinationHelper():  "+ioe );
			// Any IOException, such as a refused connection, becomes DestinationInvalidException,
			// and spSocket is nulled so stateLogoff and setTimeout treat the session as having no
			// socket.
			spSocket = null;
			throw new DestinationInvalidException( );
		}
	}
	
	/** destination accessors */
	public void setDestination( InetAddress _address ) {
		address = _address;
	}
	public InetAddress getDestination( ) {
		return address;
	}
	
	/** return local address being used, as bound in socket object */
	public InetAddress getLocalAddress( ) {
		return spSocket.getLocalAddress( );
	}
	
	/** logon operations (userid/password) */
	void stateSendUserid( String userid ) throws SPException {
		ASMLog.verbose.println( "LIB - COMM.DC -- DCSocketBase.sendUserid() Entered." );
		sendUseridHelper( userid );
		setUserid( userid );
		ASMLog.info.println( "LIB - COMM.DC -- DCSocketBase.sendUserid() Success!" );
	}
	protected void sendUseridHelper( String userid ) throws SPException {
		byte[] cmd = RemoteFormatter.getIPUseridCmd( userid );
		try {
			// Drops any bytes already waiting so the read below sees only the reply to this
			// command.
			inStream.skip( inStream.available( ) );
			outStream.write( cmd );
			byte[] response = new byte[ LOGIN_BUFFER_SIZE ];
			inStream.read( response , 0 , LOGIN_BUFFER_SIZE );
			// The key kept here is used by sendPasswordHelper, so the userid step must run first
			// on the same socket.
			key = RemoteFormatter.getIPEncryptionKeyFromCmd( response );
		} catch ( IOException ioe ) {
			ASMLog.error.println( "LIB - COMM.DC -- DCSocketBase.sendUseridHelper() Caught "+ioe );
			throw new CommFailedException( "read/write failed" );
		}
	}
	public void setUserid( String _userid ) {
		userid = _userid;
	}
	public String getUserid( ) {
		return userid;
	}
	void stateSendPassword( String password ) throws SPException {
		ASMLog.verbose.println( "LIB - COMM.DC -- DCSocketBase.sendPassword() Entered." );
		sendPasswordHelper( password );
		setPassword( password );
		ASMLog.info.println( "LIB - COMM.DC -- DCSocketBase.sendPassword() Success." );
	}
	protected void sendPasswordHelper( String password ) throws SPException {
		try {
			byte[] cmd = RemoteFormatter.getIPPasswordCmd( password , key );
			inStream.skip( inStream.available( ) );
			outStream.write( cmd );
			cmd = new byte[ LOGIN_BUFFER_SIZE ];
			inStream.read( cmd , 0 , LOGIN_BUFFER_SIZE );
			// A reply that fails validation means rejected credentials and is reported as
			// CommAccessException, apart from CommFailedException for I/O errors.
			if ( !RemoteFormatter.validateIPPasswordResponse( cmd ) )
				throw new CommAccessException( "Not a valid userid/password pair " );
		} catch ( IOException ioe ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.sendPasswordHelper() Caught "+ioe );
			throw new CommFailedException( "read/write" );
		}
	}
	public void setPassword( String _password ) {
		password = _password;
	}
	
	/** connect & authenticate the userid & password on the socket */
	void stateConnect( ) throws SPException {
		bufferSize( );
	}
	
	/** overrides */
	public void stateLogon( ) throws SPException {
		try {
			// Uses the stored address and credentials, which must be set first. A failure at any
			// step runs stateLogoff to close what was opened and rethrows the original exception;
			// an error from that cleanup is only logged.
			openDestinationHelper( address );
			sendUseridHelper( userid );
			sendPasswordHelper( password );
			stateConnect( );
		} catch ( SPException spe ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.stateLogon() Caught "+spe );
			try {
				stateLogoff( );
			} catch ( SPCommException spe1 ) {
				ASMLog.verbose.println( "LIB - COMM.DC -- DCSocketBase.stateLogon()  Caught "+spe1+" while logging off in the error path. " );
			}
			throw spe;
		}
	}
	public void stateLogoff( ) throws SPCommException {
		if ( null != spSocket ) {
			try {
				// Both directions are shut down before close; an IOException is only logged, so
				// the streams are still cleared below.
				spSocket.shutdownInput( );
				spSocket.shutdownOutput( );
				spSocket.close( );
			} catch ( IOException ioe ) {
				//record it as a warning only
				ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.logoff() Caught "+ioe );
			}
		}
		// With null streams, later reads and writes hit a NullPointerException, which
		// writeDotCommand and readDotCommandResponse report as CommConnectionException.
		inStream  = null;
		outStream = null;
		ASMLog.info.println( "LIB - COMM.DC -- DCSocketBase.logoff() Success!" );
	}
	public void stateResetConnection( ) {
		try {
			stateLogoff( );
		} catch ( SPCommException spe ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.resetConnection() Caught "+spe );
		}
		address  = null;
		userid   = null;
		password = null;
		bufferSize = 0;
		timeout = TIMEOUT_DEFAULT;
	}
	public boolean setTimeout( int _timeout ) {
		// The value is stored even when applying it to the socket fails, in which case false is
		// returned; with no socket it is only stored and used on the next open.
		timeout = _timeout;
		//try to set the timeout on the socket as well
		if ( null != spSocket ) try {
			spSocket.setSoTimeout( _timeout );
		} catch ( SocketException se ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.setTimeout() Caught "+se );
			return false;
		}
		return true;
	}
	public int getTimeout( ) {
		//ask the socket what the timeout is
		if ( null != spSocket ) try {
			// The socket's own value wins; the stored timeout is returned when there is no socket
			// or the query fails.
			return spSocket.getSoTimeout( );
		} catch ( SocketException se ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.getTimeout() Caught "+se );
		}
		//otherwise return the last value set
		return timeout;
	}
	
	/** operations */
	public byte[] stateSendCommand( byte[] cmd ) throws SPCommException {
		writeDotCommand( cmd );
		return readDotCommandResponse( cmd );
	}
	public byte[] stateSendRS485Command( byte[] cmd ) throws SPCommException {
		// RS485 commands use the same socket and framing as ordinary commands.
		return stateSendCommand( cmd );
	}
	
	/** send/receive routines */
	protected void writeDotCommand( byte[] cmd ) throws SPCommException {
		try {
			//determine the length of the command
			int length = 6;
			length += IntelByteBuffer.ReadUCHAR( cmd , 1 );
			length += IntelByteBuffer.ReadUSHORT( cmd , 2 );
			inStream.skip( inStream.available( ) );
			outStream.write( cmd , 0 , length );
		} catch ( IOException ioe ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.writeDotCommand() Caught "+ioe );
			throw new CommFailedException( "generic error writing to socket." );
		} catch ( NullPointerException npe ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.writeDotCommand() Caught "+npe );
			throw new CommConnectionException( "no output stream available" );
		}
	}
	protected byte[] readDotCommandResponse( byte[] cmd ) throws SPCommException {
		// The buffer has bufferSize bytes; a reply longer than that ends in CommBufferException.
		byte[] result = new byte[ bufferSize ];
		return readDotCommandResponse( cmd , result );
	}
	protected byte[] readDotCommandResponse( byte[] cmd , byte[] result ) throws SPCommException {
		int length = 0 , rc = 0 , bytesRead = 0;
		try {
			//read the response header into the result array
			while ( bytesRead < 6 ) {
				// Loops because read may return fewer bytes than asked; -1 (end of stream) stops
				// it early.
				rc = inStream.read( result , bytesRead , 6 - bytesRead );
				if ( rc == -1 )
					break;
				bytesRead += rc;
			}
			if ( bytesRead == 6 ) {
				//determine the length of the response
				length = IntelByteBuffer.ReadUCHAR( result , 1 );
				length += IntelByteBuffer.ReadUSHORT( result , 2 );
				//read the data portion of the response into the result array
				while ( bytesRead < 6 + length ) {
					rc = inStream.read( result , bytesRead , 6 + length - bytesRead );
					if ( rc == -1 )
						break;
					bytesRead += rc;
				}
			}
		} catch ( InterruptedIOException iioe ) {
			ASMLog.info.println( "LIB - COMM.DC -- DCSocketBase.readDotCommandResponse() caught timeout exception. " );
			throw new CommTimeoutException( );
		} catch ( IOException ioe ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.readDotCommandResponse() Caught "+ioe );
			throw new CommConnectionException( "generic error reading from socket." );
		} catch ( NullPointerException npe ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.readDotCommandResponse() Caught "+npe );
			throw new CommConnectionException( "no output stream available" );
		} catch ( IndexOutOfBoundsException ioobe ) {
			ASMLog.error.println( "LIB - COMM.DC -- DCSocketBase.readDotCommandResponse() Caught "+ioobe );
			throw new CommBufferException( "reading "+(6+length)
										  +" bytes (read "+bytesRead+") exceeds buffer size." );
		}
		//check for premature end of stream
		if ( rc == -1 && bytesRead < 6 ) {
			ASMLog.warning.println( "LIB - COMM.DC -- DCSocketBase.readDotCommandResponse() reached end of stream prematurely. " );
			throw new CommFailedException( "premature end of stream." );
		}
		return result;
	}
	
	/** retrieve the max SLIM packet size supported by the application processor */
	protected int getSPPacketSize( ) throws SPException {
		//setup
		byte[] cmd = CommandFormatter.format( Commands.SPC_MAX_SLIM_PKG_SIZE );
		// A fixed 128-byte buffer is used because bufferSize is not known yet; this reply is what
		// sets it.
		byte[] temp = new byte[ LOGIN_BUFFER_SIZE ];
		//retrieve the max packet size
		writeDotCommand( cmd );
		readDotCommandResponse( cmd , temp );
		if ( CommandFormatter.validate( temp ) )
			return IntelByteBuffer.ReadUSHORT( CommandFormatter.getData( temp ) , 0 );
		else
			return 0;
	}
	
	/** report on connection stack */
	public int[] getConnectionStack( ) {
		int[] stack = new int[1];
		// Reports one fixed entry, 257, as the whole stack.
		stack[0] = 257;
		return stack;
	}
}
