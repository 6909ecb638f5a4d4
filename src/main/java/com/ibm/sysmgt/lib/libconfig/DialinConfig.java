package com.ibm.sysmgt.lib.libconfig;

import java.util.Calendar;

/**
 * Contains general information about a user account.
 */
public class DialinConfig {

    /**
     * Set by every setter except setEntryNumber; the owner clears it with isChanged(false) once
     * the values are written to the SP.
     */
    protected boolean bChanged;
    protected int entryNumber;
    protected String id;
    protected String password;
    protected Calendar lastLoginTime;
    protected boolean bReadOnly;
    protected boolean bDialbackEnabled;
    protected String dialbackNumber;

    /**
     * Create a new DialinConfig object.
     *
     * @param _entryNumber The number of this entry in the SP. 
     */
    public DialinConfig(int _entryNumber) {
        // A new entry starts unchanged with all other fields null or false until filled from the
        // SP or by a setter.
        entryNumber = _entryNumber;
        bChanged = false;
    }

    /** 
     * Determine if this class has pending changes that need to be written to the 
     * service processor to take affect.
     * @return TRUE if there is a change pending, FALSE if not changed or the current object
     *   has already been updated.
     */
    public boolean isChanged() {
        return bChanged;
    }

    /** 
     * Set the boolean to true or false to indicate this object should or has been updated.
     * @param _bChanged TRUE if there is a change pending, FALSE if not changed.
     * should only be used after a set method has been called on the objects. 
     */
    public void isChanged(boolean _bChanged) {
        // Overloaded setter: the flag is never cleared automatically, so whoever writes to the SP
        // must reset it afterwards.
        bChanged = _bChanged;
    }

    /**
     * Get the entry number of this DialinConfig entry.
     * @return the entry number of this DialinConfig entry
     */
    public int getEntryNumber() {
        return entryNumber;
    }

    /**
     * Set the entry number of this DialinConfig entry.
     * @param num the entry number of this DialinConfig entry.
     */
    public void setEntryNumber(int num) {
        // Does not mark the entry changed, because the entry number selects the SP slot rather
        // than holding a value to write.
        entryNumber = num;
    }

    /**
     * Get the user id of this DialinConfig entry.
     * @return the user id of this DialinConfig entry.
     */
    public String getID() {
        return id;
    }

    /**
     * Set the user id of this DialinConfig entry.
     * @param _id the user id of this DialinConfig entry.
     */
    public void setID(String _id) {
        // Marked changed even when the new value equals the old one, so a repeated set still
        // triggers a write.
        isChanged(true);
        id = _id;
    }

    /**
     * Get the user password of this DialinConfig entry.
     * @return the user password of this DialinConfig entry.
     */
    public String getPassword() {
        return password;
    }

    /**
     * Set the user password of this DialinConfig entry.
     * @param _password the user password of this DialinConfig entry.
     */
    public void setPassword(String _password) {
        isChanged(true);
        password = _password;
    }

    /**
     * Get the time on which the user last logs onto the service processor.
     * @return the time on which the user last logs onto the service processor.
     */
    public Calendar getLastLoginTime() {
        return lastLoginTime;
    }

    /**
     * Set the time on which the user last logs onto the service processor.
     * @param _lastLoginTime the time on which the user last logs onto the service processor.
     */
    public void setLastLoginTime(Calendar _lastLoginTime) {
        // The last login time also counts as a pending change, unlike the entry number.
        isChanged(true);
        lastLoginTime = _lastLoginTime;
    }

    /**
     * Determine whether or not the user has read-only accesss.
     * @return TRUE if the user has read-only access, FALSE otherwise.
     */
    public boolean isReadOnly() {
        return bReadOnly;
    }

    /**
     * Set whether or not the user has read-only access.
     * @param _bReadOnly the state of whether the current user has read-only access.
     */
    public void isReadOnly(boolean _bReadOnly) {
        isChanged(true);
        bReadOnly = _bReadOnly;
    }

    /**
     * Determine whether or not the user has dialback enabled for this DialinConfig entry.
     * @return TRUE if dialback is enabled, FALSE otherwise.
     */
    public boolean isDialBackEnabled() {
        return bDialbackEnabled;
    }

    /**
     * Set whether or not dialback is enabled for this DialinConfig entry.
     * @param _bDialbackEnabled the state of whether dialback is enabled for this DialinConfig entry.
     */
    public void isDialBackEnabled(boolean _bDialbackEnabled) {
        isChanged(true);
        bDialbackEnabled = _bDialbackEnabled;
    }

    /**
     * Get the dialback number for this DialinConfig entry.
     * @return String the dialback number for this DialinConfig entry.
     */
    public String getDialbackNumber() {
        return dialbackNumber;
    }

    /**
     * Set the dialback number for this DialinConfig entry.
     * @param _dialbackNumber the dialback number for this DialinConfig entry.
     */
    public void setDialbackNumber(String _dialbackNumber) {
        isChanged(true);
        dialbackNumber = _dialbackNumber;
    }

}
