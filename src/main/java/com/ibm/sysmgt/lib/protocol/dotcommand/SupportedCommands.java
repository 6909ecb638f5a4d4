package com.ibm.sysmgt.lib.protocol.dotcommand;

import com.ibm.sysmgt.lib.comm.SPCmdBase;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;

import java.util.Arrays;
import java.util.Vector;

/**
 * The dot commands a service processor supports, as it lists them. They form a tree: a command
 * with units under it (a ..._BASE in Commands) has one child per unit, the base plus one byte.
 */
public class SupportedCommands {

	/** the supported commands, each a byte[] */
	protected Vector commands = new Vector();

	/** An empty set. */
	public SupportedCommands() {
	}

	/**
	 * Asks the SP for its commands: a read of SPC_SUPPORTED_COMMANDS, then read-next until a reply
	 * with no data. Each reply's data is a run of [length][command bytes].
	 */
	public static SupportedCommands getSupportedCommands(SPCmdBase base) throws SPException {
		SupportedCommands result = new SupportedCommands();
		byte[] cmd = CommandFormatter.format(Commands.SPC_SUPPORTED_COMMANDS);
		byte[] data;
		do {
			byte[] reply = base.sendCommand(cmd);
			CommandFormatter.validate(reply);
			data = CommandFormatter.getData(reply);
			// Each entry is a length byte followed by that many command bytes; e.g. data {2, 4, 1,
			// 1, 9} holds the commands {4, 1} and {9}.
			for (int i = 0; i < data.length; i += 1 + data[i]) {
				byte[] command = new byte[data[i]];
				System.arraycopy(data, i + 1, command, 0, command.length);
				result.commands.addElement(command);
			}
			// Every request after the first is a read-next of the same command; the SP ends the
			// list with a reply that has no data.
			cmd = CommandFormatter.format(CommandFormatter.CommandType_ReadNext,
										  Commands.SPC_SUPPORTED_COMMANDS, new byte[0], 0);
		} while (data.length > 0);
		return result;
	}

	/**
	 * The commands of all that start with prefix, without the prefix: what a device reached
	 * through that prefix (an expansion device) supports.
	 */
	public static SupportedCommands getSupportedCommandsSubset(SupportedCommands all, byte[] prefix) {
		SupportedCommands result = new SupportedCommands();
		for (int i = 0; i < all.commands.size(); i++) {
			byte[] command = (byte[]) all.commands.elementAt(i);
			// Strictly longer, so the prefix itself is left out; e.g. prefix {4} and command {4,
			// 2, 7} give {2, 7}.
			if (command.length > prefix.length && startsWith(command, prefix)) {
				byte[] rest = new byte[command.length - prefix.length];
				System.arraycopy(command, prefix.length, rest, 0, rest.length);
				result.commands.addElement(rest);
			}
		}
		return result;
	}

	/**
	 * Exact match only: a base with children is not supported itself unless the SP lists it.
	 */
	public boolean isSupportedCommand(byte[] command) {
		for (int i = 0; i < commands.size(); i++)
			if (Arrays.equals(command, (byte[]) commands.elementAt(i)))
				return true;
		return false;
	}

	/**
	 * True when some supported command lies under base.
	 */
	public boolean isSupportedSubCommand(byte[] base) {
		for (int i = 0; i < commands.size(); i++) {
			byte[] command = (byte[]) commands.elementAt(i);
			// The base itself does not count, only longer commands under it.
			if (command.length > base.length && startsWith(command, base))
				return true;
		}
		return false;
	}

	/**
	 * The number of children of base (units of that kind), counting each next byte once.
	 */
	public int getNumberChildEntries(byte[] base) throws CmdUnsupportedException {
		// One flag per possible value of the byte after base; & 0xFF maps the signed byte to
		// 0..255.
		boolean[] seen = new boolean[256];
		int count = 0;
		for (int i = 0; i < commands.size(); i++) {
			byte[] command = (byte[]) commands.elementAt(i);
			// e.g. base {5, 3} with {5, 3, 1, 0}, {5, 3, 1, 2} and {5, 3, 2} gives 2, for the unit
			// bytes 1 and 2.
			if (command.length > base.length && startsWith(command, base)
				&& !seen[command[base.length] & 0xFF]) {
				seen[command[base.length] & 0xFF] = true;
				count++;
			}
		}
		// No children is reported as an unsupported command rather than as zero.
		if (0 == count)
			throw new CmdUnsupportedException("no commands under " + CommandFormatter.getDisplayStringDotCmd(base));
		return count;
	}

	/**
	 * Requires command to be at least as long as prefix; every caller checks that it is longer
	 * first.
	 */
	protected static boolean startsWith(byte[] command, byte[] prefix) {
		for (int i = 0; i < prefix.length; i++)
			if (command[i] != prefix[i])
				return false;
		return true;
	}

}
