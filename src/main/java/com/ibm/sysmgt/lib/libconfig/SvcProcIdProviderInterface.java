package com.ibm.sysmgt.lib.libconfig;

import com.ibm.sysmgt.lib.exception.SPException;

/**
 * The service processor's identities: its name (text id), numeric id, asset tag, and the director
 * it is registered to. A maximum length below zero means no limit.
 */
public interface SvcProcIdProviderInterface {

    /**
     * The id's length is bounded by textIdMaxLength, unless that returns a value below zero.
     */
    boolean setTextId(String id) throws SPException;

    String getTextId() throws SPException;

    int textIdMaxLength();

    boolean setAssetTag(String tag) throws SPException;

    String getNumericId() throws SPException;

    boolean setNumericId(String id) throws SPException;

    String getAssetTag() throws SPException;

    /** the 16-byte unique id of the director */
    byte[] getDirectorMOID() throws SPException;

    /** the IP address or URL the director was last known at */
    String getDirectorName() throws SPException;

    /**
     * moid takes the 16 bytes getDirectorMOID returns and name the address getDirectorName
     * returns.
     */
    boolean setDirectorID(byte[] moid, String name) throws SPException;

    int numericIdMaxLength();

    int assetTagMaxLength();

}
