package com.ibm.sysmgt.lib.protocol.hawk.common.response;

/**
 * Unpacks a 16-bit CPUID signature into stepping, model, family and type fields.
 */
public class CPUIDDetails
{
    protected byte _stepping_level;
    protected byte _model;
    protected byte _family;
    protected byte _type;

    public CPUIDDetails( short details )
    {
        // retrieves the first 4 bits
        _stepping_level = (byte)( 0xF & details );
        // Sign-extending shift is harmless because each field is masked, e.g. 0x1234 gives
        // stepping 4, model 3, family 2, type 1; bits 14 and 15 are dropped.
        details = (short)( details >> 4 );

        // retrieves the next 4 bits
        _model = (byte)( 0xF & details );
        details = (short)( details >> 4 );

        // retrieves the next 4 bits
        _family = (byte)( 0xF & details );
        details = (short)( details >> 4 );

        // retrieves the next 2 bits
        _type = (byte)( 0x3 & details );
    }

    // Use this method to get the Stepping Level
    public byte getSteppingLevel()
    {
        return _stepping_level;
    }

    // Use this method to get the Model number
    public byte getModel()
    {
        return _model;
    }

    // Use this method to get the Family number
    public byte getFamily()
    {
        return _family;
    }

    // Use this method to get the Type number
    public byte getType()
    {
        return _type;
    }
}
