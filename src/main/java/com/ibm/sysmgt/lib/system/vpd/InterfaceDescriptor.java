/*
 * Holds one interface characteristic, a protocol value and a speed value, which FixedBlockParser
 * takes from the high and low nibbles of one byte.
 */
package com.ibm.sysmgt.lib.system.vpd;

public class InterfaceDescriptor {
  /**
   * Speed codes to compare with getSpeed, whose value comes from the low nibble of the byte.
   */
  public static final byte SPEED_1_0GBIT    = (byte)0x01;
  public static final byte SPEED_2_0GBIT    = (byte)0x02;
  public static final byte SPEED_2_5GBIT    = (byte)0x03;
  public static final byte SPEED_10_0GBIT   = (byte)0x0A;
  public static final byte SPEED_LOW_SPEED  = (byte)0x0F;

  public static final byte PROTOCOL_ENET              = (byte)0x10;
  public static final byte PROTOCOL_FIBRE_CHANNEL     = (byte)0x20;
  public static final byte PROTOCOL_SCALABILITY       = (byte)0x30;
  public static final byte PROTOCOL_INFINIBAND        = (byte)0x40;
  public static final byte PROTOCOL_SERIAL            = (byte)0x0F;

  protected byte protocol;
  protected byte speed;

  public InterfaceDescriptor(byte _protocol, byte _speed) {
    protocol = _protocol;
    speed = _speed;
  }

  public byte getProtocol() {
    return protocol;
  }

  public byte getSpeed() {
    return speed;
  }
}
