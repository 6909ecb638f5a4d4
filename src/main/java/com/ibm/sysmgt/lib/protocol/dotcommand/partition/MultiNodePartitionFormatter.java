package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

import com.ibm.sysmgt.lib.exception.CmdFailedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.exception.SPMultiSPCmdFailedException;
import com.ibm.sysmgt.lib.partition.MultiSPRouteTable;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import com.ibm.sysmgt.lib.protocol.dotcommand.Commands;
import com.ibm.util.IntelByteBuffer;

import java.io.ByteArrayOutputStream;

/**
 * Builds and parses the multi-node partition dot commands: each is a base of Commands plus the
 * partition buffer. A descriptor travels as its bytes followed by their CRC16 (CRC-16/CCITT:
 * polynomial 0x1021, initial value 0xFFFF), low byte first. The library computes the CRC16 when
 * it writes; the service processor keeps it with the descriptor and returns both on a read, so
 * getPartitionDescriptorCRC16FromCmd reads a write command and a read reply alike. A failed status
 * from the service processor becomes SPMultiSPCmdFailedException.
 */
public class MultiNodePartitionFormatter extends CommandFormatter {

    public static byte[] getPartitionDescriptorCmd(byte bufferID) {
        return format(addExt(Commands.SPC_PARTITION_DESCRIPTOR_BASE, bufferID));
    }

    public static byte[] getPartitionDescriptorCmd(byte bufferID, byte[] pd) {
        // Two extra bytes hold the CRC16 after the descriptor.
        byte[] data = new byte[pd.length + 2];
        System.arraycopy(pd, 0, data, 0, pd.length);
        // The CRC goes low byte first right after the descriptor. For a 10-byte descriptor it
        // lands in bytes 10 and 11.
        IntelByteBuffer.WriteUSHORT(data, crc16(pd), pd.length);
        return format(true, addExt(Commands.SPC_PARTITION_DESCRIPTOR_BASE, bufferID), data);
    }

    /**
     * The descriptor bytes, without the CRC16 that follows them.
     */
    public static PartitionDescriptor getPartitionDescriptorFromCmd(byte[] cmd) throws SPException {
        checkStatus(cmd);
        // Drops the trailing two CRC bytes. A reply with fewer than 2 data bytes gives a negative
        // size and throws NegativeArraySizeException.
        byte[] pd = new byte[getDataLength(cmd) - 2];
        System.arraycopy(cmd, getDataOffset(cmd), pd, 0, pd.length);
        return new PartitionDescriptor(pd);
    }

    public static int getPartitionDescriptorCRC16FromCmd(byte[] cmd) throws SPException {
        checkStatus(cmd);
        // The CRC is the last two data bytes, read the same way from a write command or a read
        // reply.
        return IntelByteBuffer.ReadUSHORT(cmd, getDataOffset(cmd) + getDataLength(cmd) - 2);
    }

    public static boolean getPartitionDescriptorStatusFromCmd(byte[] cmd) throws SPException {
        return checkStatus(cmd);
    }

    public static byte[] getPartitionDescriptorDeleteCmd(byte bufferID) {
        // A delete is a write with no data.
        return format(true, addExt(Commands.SPC_PARTITION_DESCRIPTOR_DELETE_BASE, bufferID), new byte[0]);
    }

    public static boolean getPartitionDescriptorDeleteStatusFromCmd(byte[] cmd) throws SPException {
        return checkStatus(cmd);
    }

    /**
     * Data: the number of routes, then each route descriptor in table order.
     */
    public static byte[] getRoutingDescriptorCmd(byte bufferID, MultiSPRouteTable table) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // The route count is one byte; write(int) keeps only the low 8 bits, so 256 routes would
        // be sent as 0.
        data.write(table.size());
        for (int i = 0; i < table.size(); i++) {
            // Each table entry must be a byte[]; any other type throws ClassCastException.
            byte[] route = (byte[]) table.get(i);
            data.write(route, 0, route.length);
        }
        return format(true, addExt(Commands.SPC_PARTITION_ROUTING_BASE, bufferID), data.toByteArray());
    }

    public static boolean getRoutingDescriptorStatusFromCmd(byte[] cmd) throws SPException {
        return checkStatus(cmd);
    }

    public static byte[] getCECIDCmd(byte bufferID, byte cecID) {
        return format(true, addExt(Commands.SPC_PARTITION_CEC_ID_BASE, bufferID), new byte[] { cecID });
    }

    public static boolean getCECIDStatusFromCmd(byte[] cmd) throws SPException {
        return checkStatus(cmd);
    }

    public static byte[] getMultiSPIDCmd(byte bufferID) {
        return format(addExt(Commands.SPC_MULTI_SP_ID_BASE, bufferID));
    }

    public static byte[] getMultiSPIDCmd(byte bufferID, byte spID) {
        return format(true, addExt(Commands.SPC_MULTI_SP_ID_BASE, bufferID), new byte[] { spID });
    }

    public static byte getMultiSPIDFromCmd(byte[] cmd) throws SPException {
        checkStatus(cmd);
        // The SP id is the first data byte.
        return cmd[getDataOffset(cmd)];
    }

    public static boolean getMultiSPIDStatusFromCmd(byte[] cmd) throws SPException {
        return checkStatus(cmd);
    }

    private static boolean checkStatus(byte[] cmd) throws SPException {
        try {
            // Rethrows a failed status as SPMultiSPCmdFailedException with the same message, so
            // every multi-node call reports one exception type.
            return validate(cmd);
        } catch (CmdFailedException e) {
            throw new SPMultiSPCmdFailedException(e.getMessage());
        }
    }

    private static int crc16(byte[] b) {
        // Starts at 0xFFFF and shifts each byte in from the top with polynomial 0x1021. The ASCII
        // bytes "123456789" give 0x29B1.
        int crc = 0xFFFF;
        for (int i = 0; i < b.length; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++)
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        // Shifting the int leaves bits above bit 15; only the low 16 bits are the CRC.
        return crc & 0xFFFF;
    }
}
