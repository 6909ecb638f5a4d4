/*
 * Command-line tool that connects an ASF stack to the host named by the first argument, optionally
 * sends one operation, then closes the connection and exits. Operation code 80 runs a ping loop;
 * any other code is sent as a PowerRequest. Number-format and SPException errors from the command
 * are printed and the close still runs.
 */
package com.ibm.sysmgt.lib.comm.rmcp.asf;

import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.asf.PowerRequest;
import com.ibm.util.debug.ASMLog;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class TestASFCmds {

	public static void main(String args[]) {
		if (args.length < 1) {
			System.out.println("TestASFCmds [hostname] <operation Code>");
			System.out.println("operation Code 10 = Reset");
			System.out.println("operation Code 11 = Power Up");
			System.out.println("operation Code 12 = Power Down");
			System.out.println("operation Code 13 = Power Cycle");
			System.out.println("operation Code 80 <ct> = Ping <ct>");
			System.exit(0);
		}

		String logPrefix = "LIB - ASF.TEST -- TestASF.main()";
		ASMLog.init();

		ASFCmdBase _out = null;
		ASFConnection con = null;
		boolean installed = false;

		ASMLog.verbose.println(logPrefix + " entered.");
		System.out.println(logPrefix + " entered.");

		try {
			/*-- connect --*/
			System.out.println("Test at destination: " + args[0]);
			InetAddress dest = InetAddress.getByName(args[0]);
			con = new ASFConnection(dest);
			_out = new ASFBase();
			_out.openConnection(con);
			// Set only after openConnection succeeds, and cleared once closeConnection has run.
			installed = true;
			System.out.println("Connected to " + args[0]);

			/*-- issue commands --*/
			if (args.length >= 2) {
				try {
					// The code is parsed as hex, so "10" becomes 0x10 and "80" becomes 0x80,
					// matching the usage text.
					int cmd = Integer.parseInt(args[1], 16);

					if (cmd == 0x80) {
						// Defaults to 20 pings; an optional third argument overrides it and is
						// parsed as decimal.
						int ct = 20;
						if (args.length >= 3)
							ct = Integer.parseInt(args[2], 10);
						// The cast holds because _out was created as an ASFBase.
						doPing((ASFBase) _out, ct);
					} else {
						_out.sendCommand(new PowerRequest(cmd));
						System.out.println("Executed a Power Cmd " + Integer.toHexString(cmd));
					}

				} catch (NumberFormatException nfe) {
					System.out.println("Invalid Power Operation Code " + args[1]);
				} catch (SPException ex) {
					System.out.println("Invalid Power Operation Code " + args[1] + "\n" + ex);
				}

			}

			/*-- disconnect --*/
			_out.closeConnection(con);
			installed = false;
			System.out.println("Connection Closed");

		} catch (UnknownHostException e) {
			System.out.println(e);
		} catch (SocketException e) {
			System.out.println(e);
		} catch (SPException spe) {
			System.out.println("\n\n" + spe);
		} finally {
			if (installed) {
				installed = false;
			}
		}

		ASMLog.verbose.println(logPrefix + " exiting.");
		System.out.println(logPrefix + " exiting.");
		System.exit(0);
	}

	public static void doPing(ASFBase _out, int ct) throws SPException {
		for (int i = 0; i < ct; i++) {
			System.out.println("Ping " + i + " status " + _out.ping());
			try {
				// Waits half a second between pings, so 20 pings take at least ten seconds.
				// Interruptions are ignored.
				Thread.sleep(500);
			} catch (Exception e) {
			}
		}
	}
}
