/*
 * Command-line driver that resolves a host, builds an ASF2Connection from a user, role and two key
 * arrays, and opens it through an ASF2Base command layer. When a second argument is given, it is
 * read as a hexadecimal operation code: 0x80 runs a series of pings through doPing, and any other
 * value is sent as a PowerRequest. The connection is closed once the operation finishes, and the
 * process then exits.
 */
package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.asf.PowerRequest;
import com.ibm.util.debug.ASMLog;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Utility class to test ASF 2.0 Commands Send
 */

public class TestASF2Cmds
{
    /**
     * Main method used for testing
     *
     * @param args command line arguments
     */
    public static void main(String args[])
	{
            // Only the hostname is required; with no arguments the usage text is printed and the
            // process exits before any network setup.
            if (args.length < 1)
            {
                System.out.println("TestASF2Cmds [hostname] <operation Code>");
                System.out.println("operation Code 10 = Reset");
                System.out.println("operation Code 11 = Power Up");
                System.out.println("operation Code 12 = Power Down");
                System.out.println("operation Code 13 = Power Cycle");
	
                System.out.println("operation Code 80 <ct> = Ping <ct>");
                System.exit(0);
            }
            String logPrefix = "LIB - ASF.TEST -- TestASF2.main()";

            // initialize log and set level.
            ASMLog.init();

            // cmdBase is typed as the interface so sendCommand and the connection calls go through
            // ASFCmdBase; the ping path casts it back to ASF2Base.
            ASFCmdBase cmdBase = null;
            ASF2Connection conn = null;

            // test keys
            byte[] Ku=  { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00 	};
            byte[] Kg=  { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00 	};

            String testUser = null;
            int testUserRole = 0;
            boolean connected = false;

            ASMLog.verbose.println(logPrefix + " entered.");
	
            System.out.println(logPrefix + " entered.");

            try
            {
                System.out.println("Test at destination: " + args[0]);
            
                InetAddress dest = InetAddress.getByName(args[0]);
                // testUser is null and the role is 0, and both are passed to the connection
                // exactly as declared.
                conn = new ASF2Connection(dest, testUser, testUserRole, Ku , Kg);
                
                // create base command layer
                cmdBase = new ASF2Base();

                // open connection
                cmdBase.openConnection(conn);

                connected = true;
                System.out.println("Connected to " + args[0] );

                if (args.length >= 2)
                {
                    try
                    {
                        // The code is parsed as hexadecimal, so the usage entries are hex values:
                        // "13" becomes 0x13 (19) before it reaches PowerRequest, and "80" matches
                        // the ping branch.
                        int code = Integer.parseInt(args[1], 16);
                        if (code == 0x80)
                        {
                            int pct = 20;
                            // The ping count is parsed in decimal, unlike the operation code, and
                            // defaults to 20 when no third argument is given.
                            if (args.length >= 3)
                                pct = Integer.parseInt(args[2], 10);
                            doPing((ASF2Base)cmdBase, pct);
                        }
                        else
                        {
                            cmdBase.sendCommand(new PowerRequest(code)) ;
                            System.out.println("Executed a Power Cmd " + Integer.toHexString(code));
                        }
                    }
                    catch (NumberFormatException nfe)
                    {
                            // A bad ping count also lands here, because both parseInt calls share
                            // this handler, so it is reported with the operation-code message.
                            System.out.println("Invalid Power Operation Code " + args[1]);
                    }
                    catch (SPException sm)
                    {
                            System.out.println("Invalid Power Operation Code " + args[1] 
                                    + "\n" + sm);
                    }
                }
                // close connection
                cmdBase.closeConnection(conn);

                // connected is cleared only after closeConnection returns; if closing throws an
                // SPException, the outer handler prints it instead.
                connected = false;
                System.out.println("Connection Closed");

            }
            catch (UnknownHostException uhe)
            {
                System.out.println(uhe);
            }
            catch(SocketException se)
            {
                System.out.println(se);
            }
            catch(SPException spe)
            {
                System.out.println("\n\n" + spe);
            }
            finally
            {
                if(connected)
                {
                    connected = false;
                }
            }

            ASMLog.verbose.println(logPrefix + " exiting.");
	
            System.out.println(logPrefix + " exiting.");

            // The exit status is 0 even when an exception was caught and printed above.
            System.exit(0);
	}
	
        /**
         * Issue Ping commands
         * @param base the command layer to ping through
         * @param count number of pings to send
         */
    public static void doPing(ASF2Base base, int count)
        throws SPException
    {
        // Each pass prints whatever ping() returns, so a failed ping shows as false and the loop
        // keeps going. The 500 ms sleep between pings means the default 20 pings take at least 10
        // seconds.
        for (int i=0; i< count; i++)
        {
            System.out.println("Ping "+i+" status "+base.ping());
            try
            {
                // An interrupted sleep is swallowed and the next ping is sent at once.
                Thread.sleep(500); // wait 0.5 sec
            }
            catch (Exception e)
            {}
        }
    }	
}
