package com.ibm.sysmgt.lib.libconfig.event;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.util.debug.ASMLog;

/**
 * Data structure that contains the information that is required
 * for one strategy entry in the strategy entry table.
 * 
 */
public class EventForwardingEntry {

    /**
     * Strategy codes 0 to 8; 5 is email over LAN and 6 is SNMP over PPP, so the numbering does not
     * follow declaration order.
     */
    public static final byte STRATEGY_PAGER_NUMERIC        = 0;
    public static final byte STRATEGY_PAGER_ALPHANUMERIC   = 1;
    public static final byte STRATEGY_MGMT_SOFTWARE_MODEM  = 2;
    public static final byte STRATEGY_MGMT_SOFTWARE_LAN    = 3;
    public static final byte STRATEGY_SNMP_LAN             = 4;
	public static final byte STRATEGY_SNMP_PPP			   = 6;
	public static final byte STRATEGY_EMAIL_LAN			   = 5;
	public static final byte STRATEGY_EMAIL_PPP			   = 7;
	public static final byte STRATEGY_MGMT_SOFTWARE_32BIT  = 8;
    /**
     * STRATEGY_NULL is rejected by isValidStrategy, so setStrategy can never store it.
     */
    public static final byte STRATEGY_NULL                 = -1;

    public static final byte STATUS_INVALID  = 0;
    public static final byte STATUS_DISABLED = 1;
    public static final byte STATUS_ENABLED  = 2;
    public static final byte STATUS_NULL     = -1;

    /**
     * STATUS_NULL marks a status never read from or set for the SP; isEnabled reports false for
     * it, just as for invalid or disabled.
     */
    protected byte status = STATUS_NULL;
    protected String phoneNumber = null;
    protected String pagerPin = null;
	protected String ipAddress = null;
    protected String description = null;
    /**
     * Default strategy is numeric pager, so phone and pager PIN accessors work on a fresh entry
     * while login, IP, email and PPP accessors throw.
     */
    protected byte strategy = STRATEGY_PAGER_NUMERIC;
    protected int entryId = 0;
	protected String loginId = null;
	protected String loginPassword = null;
	protected String emailAddress = null;
	protected boolean criticalEventsOnly = false;
	protected String pppLoginId = null;
	protected String pppPassword = null;

    /**
     * Return the entryNumber associated with this Alert forwarding entry.
     * @return int 
     */
    public int getEntryId() {
        return entryId;
    }
    
    /**
     * Set the entryNumber associated with this Alert forwarding entry.
     * @param entryId the entry number
     */
    public void setEntryId(int entryId) {
        this.entryId = entryId;
    }
    
	/**
	 * Get the loginId which will be used to authenticate on a remote system.  Only
	 * supported for Management Software Modem Alerts.
	 * @return the loginID as a string to be used for authentication when forwarding an alerts
	 * @throws DataInvalidException thrown if the strategy is not Management Software Modem.
	 */
	public String getLoginId() throws DataInvalidException {
		// Every strategy-specific accessor checks the current strategy, so setStrategy must be
		// called before setting fields that depend on it.
		if(strategy == STRATEGY_MGMT_SOFTWARE_MODEM) {
			return loginId;
		} else {
			throw new DataInvalidException("Implemented Strategy does not require an login ID.");
		}
	}

	/**
	 * Set the loginId which will be used to authenticate on a remote system.  Only
	 * supported for Management Software Modem Alerts.
	 * @param _loginId the loginID as a string to be used for authentication when forwarding an alerts-
	 * @throws DataInvalidException thrown if the strategy is not Management Software Modem.
	 */
	public void setLoginId(String _loginId) throws DataInvalidException {
		if(strategy == STRATEGY_MGMT_SOFTWARE_MODEM) {
			loginId = _loginId;
		} else {
			throw new DataInvalidException("Implemented Strategy does not require an login ID.");
		}
	}
	
	/**
	 * Get the loginPassword which will be used to authenticate on a remote system.  Only
	 * supported for Management Software Modem Alerts.
	 * @return the loginPassword as a string to be used for authentication when forwarding an alerts
	 * @throws DataInvalidException thrown if the strategy is not Management Software Modem.
	 */
	public String getLoginPassword() throws DataInvalidException {
		if(strategy == STRATEGY_MGMT_SOFTWARE_MODEM) {
			return loginPassword;
		} else {
			throw new DataInvalidException("Implemented Strategy does not require an login password.");
		}
	}
	
	/**
	 * Set the loginPassword which will be used to authenticate on a remote system.  Only
	 * supported for Management Software Modem Alerts.
	 * @param _loginPassword the loginPassword as a string to be used for authentication when forwarding an alerts
	 * @throws DataInvalidException thrown if the strategy is not Management Software Modem.
	 */
	public void setLoginPassword(String _loginPassword) throws DataInvalidException {
		if(strategy == STRATEGY_MGMT_SOFTWARE_MODEM) {
			loginPassword = _loginPassword;
		} else {
			throw new DataInvalidException("Implemented Strategy does not require an login password.");
		}
	}
	
    /**
     * Return true if the strategy entry is enabled, false if not.  This means that if the entry is enabled,
     * it should be used.  If false, we should ignore the values in the table.
     * @return boolean true if enabled, false if not
     */
    public boolean isEnabled() {
        return (status == STATUS_ENABLED);
    }
    
    /**
     * Return the status byte of this strategy table entry.
     * @return byte 
     */
    public byte getStatus() {
        return this.status;
    }
    
    /** 
     * Set the status byte value for this strategy table entry.
     * @param _status
     */
    public void setStatus(byte _status) {
        this.status = _status;
    }
    
    /**
     * Test if the strategy only sends critial events
     * @return boolean
     */
    public boolean hasCriticalEventsOnly() {
        return criticalEventsOnly;
    }

    /**
     * Set the criticalEventsOnly flag for this strategy entry 
     * @param _criticalEventsOnly
     */
    public void setCriticalEventsOnly(boolean _criticalEventsOnly) {
        this.criticalEventsOnly = _criticalEventsOnly;
    }
    
    /**
     * Get the strategy for this strategy entry.
     * @return byte the strategy value for this strategy entry.
     */
    public byte getStrategy() {
        return strategy;
    }

    /**
     * Set the strategy for this strategy entry
     * @param _strategy the strategy to be set for this strategy
     * @throws DataInvalidException
     */
    public void setStrategy(byte _strategy) throws DataInvalidException {
        // Throws before assignment, so an unknown code leaves the previous strategy in place.
        isValidStrategy(_strategy);
        // Changing strategy keeps old field values; they only become reachable again through
        // accessors if the strategy is switched back.
        this.strategy = _strategy;
    }
    
    /**
     * Get the phone number for this strategy entry.
     * @return the phone number for this strategy entry
     */
    public String getPhoneNumber() throws DataInvalidException {
		switch (strategy) {
		case STRATEGY_PAGER_ALPHANUMERIC:
		case STRATEGY_PAGER_NUMERIC:
		case STRATEGY_MGMT_SOFTWARE_MODEM:
		case STRATEGY_EMAIL_PPP:
		case STRATEGY_SNMP_PPP:
			return phoneNumber;
		default:
			throw new DataInvalidException("Implemented Strategy does not require a phone number.");
		}
    }
    
    /**
     * Set the phone number value for this strategy entry.
     * @param strNumber the phone number for this strategy entry
     * @throws DataInvalidException
     */
    public void setPhoneNumber(String strNumber) throws DataInvalidException {
        // Logs the raw number, which may be null, before any validation.
        ASMLog.verbose.println("EventForwardingEntry.setPhoneNumber("
				+ strNumber + ")");
		switch(strategy) {
			case STRATEGY_PAGER_NUMERIC:
			case STRATEGY_PAGER_ALPHANUMERIC:
			case STRATEGY_MGMT_SOFTWARE_MODEM:
			case STRATEGY_EMAIL_PPP:
			case STRATEGY_SNMP_PPP:   
				phoneNumber = strNumber;
                break;
			default:
				// A wrong strategy also clears any stored number before throwing.
				phoneNumber = null;
				throw new DataInvalidException("Implemented Strategy does not require a phone number.");
		}
				
		try{ 
			// The number must parse as a double, so only digits with an optional sign, decimal
			// point or exponent pass; "555-1234" or a null value is rejected. The parsed value is
			// only logged.
			double x = Double.parseDouble(strNumber);
			ASMLog.verbose.println("double phone number = "+x);
		} catch(Exception xe){ 
            // The value was already stored above, so it is cleared here to leave no invalid number
            // behind.
            phoneNumber = null;
			throw new DataInvalidException("Invalid phone number: "+strNumber);
        }
    }
    
    
    /**
     * Get the description for this strategy entry
     * @return the description for this strategy entry
     */
    public String getDescription() {
        return description;
    }
    
    
    /**
     * Set the description for this strategy entry
     * @param description
     */
    public void setDescription(String description) {
        this.description = description;
    }
    
	/**
	 * Get the IP address for the Management Software LAN or 32-bit Management Software Alert Forwarding strategy.
	 * @return the IP address for the Management Software LAN or 32-bit Management Software Alert Forwarding strategy
	 * @throws DataInvalidException thrown if called on a strategy other than Management Software LAN or 32-bit Management Software
	 */
	public String getIPAddress() throws DataInvalidException {
		if(strategy == STRATEGY_MGMT_SOFTWARE_LAN || strategy == STRATEGY_MGMT_SOFTWARE_32BIT) {
			return ipAddress;
		} else {
			throw new DataInvalidException("Implemented Strategy does not require an IP address.");
		}
	}
	
	/**
	 * Set the IP address for the Management Software LAN or 32-bit Management Software Alert Forwarding strategy.
	 * @param _ipAddress the IP address for the Management Software LAN or 32-bit Management Software Alert Forwarding strategy
	 * @throws DataInvalidException thrown if called on a strategy other than Management Software LAN or 32-bit Management Software
	 */
	public void setIPAddress(String _ipAddress) throws DataInvalidException {
		// Unlike setEmailAddress and the PPP setters, a wrong strategy here also nulls the stored
		// IP address. The address text itself is not checked.
		switch(strategy) {
		case STRATEGY_MGMT_SOFTWARE_LAN:
		case STRATEGY_MGMT_SOFTWARE_32BIT:
			ipAddress = _ipAddress;
			break;
		default:
			ipAddress = null;
			throw new DataInvalidException("Implemented Strategy does not require an IP address.");
		}
	}
	
	/**
	 * Get the pager PIN code for a pager type alert forwarding entry.
	 * @return the pager PIN code for a pager type alert forwarding entry.
	 * @throws DataInvalidException thrown if called on a strategy other than STRATEGY_PAGER_NUMERIC or STRATEGY_PAGER_ALPHANUMERIC.
	 */
	public String getPagerPin() throws DataInvalidException {
		switch (strategy) {
			case STRATEGY_PAGER_ALPHANUMERIC:
			case STRATEGY_PAGER_NUMERIC:
				return pagerPin;
			default:
				throw new DataInvalidException("Implemented Strategy does not require a pager PIN code.");
		}
	}
	
	/**
	 * Set the pager PIN code for the pager type alert forwarding entry.
	 * @param pagerPin the pager PIN code passed to the pager with eacy
	 * 		alert.
	 * @throws DataInvalidException thrown if called on a strategy other than STRATEGY_PAGER_NUMERIC or STRATEGY_PAGER_ALPHANUMERIC.
	 */
	public void setPagerPin(String pagerPin) throws DataInvalidException {
		switch (strategy) {
            case STRATEGY_PAGER_NUMERIC:
            case STRATEGY_PAGER_ALPHANUMERIC:
                // Stored first and cleared on parse failure, so a rejected PIN leaves the field
                // null rather than keeping the old value.
                this.pagerPin = pagerPin;
                //We have to attempt to parse the given pin, otherwise throw an exception
                try {
                    // The PIN must fit an int, so "1234" passes, while null, "12a4" or a value
                    // over 2147483647 is rejected.
                    Integer.parseInt(pagerPin);
                }
                catch (NumberFormatException e1) {
                    this.pagerPin = null;
                    throw new DataInvalidException("Invalid pager PIN: " + pagerPin);                
                }
                break;
			default:
				// A wrong strategy throws without clearing the stored PIN.
				throw new DataInvalidException("Implemented Strategy does not require a pager PIN code.");
		}
	}
	
	/**
	 * Get the email address for an email type alert forwarding entry.
	 * @return – the email address for an email type alert forwarding entry.
	 * @throws DataInvalidException thrown if called on a strategy other than STRATEGY_EMAIL_LAN or STRATEGY_EMAIL_PPP
	 */
	public String getEmailAddress() throws DataInvalidException {
		switch (strategy) {
			case STRATEGY_EMAIL_LAN:
			case STRATEGY_EMAIL_PPP:
				return emailAddress;
			default:
				throw new DataInvalidException("Implemented Strategy does not require an email address: "+strategy);
		}
	}
	
	/**
	 * Set the email address for an email type alert forwarding entry.
	 * @param emailAddress is the new email address which is to be set
	 * 		in this EventForwardingEntry.
	 * @throws DataInvalidException thrown if called on a strategy other than STRATEGY_EMAIL_LAN or STRATEGY_EMAIL_PPP
	 */
	public void setEmailAddress(String emailAddress) throws DataInvalidException {
		switch (strategy) {
			case STRATEGY_EMAIL_LAN:
			case STRATEGY_EMAIL_PPP:
				// The address format is not checked here.
				this.emailAddress = emailAddress;
				break;
			default:
				throw new DataInvalidException("Implemented Strategy does not require an email address: "+strategy);
		}
	}
	
	/**
	 * Get the String userId used in auth with the SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP) alert forwarding entries.
	 * @return the userId used in auth with the SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP) alert forwarding entries.
	 * @throws DataInvalidException thrown if called on a strategy other than SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP)
	 */
	public String getPPPLoginId() throws DataInvalidException {
		switch (strategy) {
		case STRATEGY_SNMP_PPP:
		case STRATEGY_EMAIL_PPP:
			return pppLoginId;
		default:
			throw new DataInvalidException("Implemented Strategy does not require a PPP userid: "+strategy);
		}
	}
	
	/**
	 * Set the String userId used in auth with the SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP) alert forwarding entries.
	 * @param loginId the String userId to be used in auth with the SNMP Trap (STRATEGY_SNMP_PPP) 
	 * 		or Email (STRATEGY_EMAIL_PPP) alert forwarding entries.
	 * @throws DataInvalidException thrown if called on a strategy other than SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP)
	 */
	public void setPPPLoginId(String loginId) throws DataInvalidException {
		switch (strategy) {
		case STRATEGY_SNMP_PPP:
		case STRATEGY_EMAIL_PPP:
			this.pppLoginId = loginId;
			break;
		default:
			throw new DataInvalidException("Implemented Strategy does not require a PPP userid: "+strategy);
		}
	}
	
	/**
	 * Get the String password used in auth with the SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP) alert forwarding entries.
	 * @return the password used in auth with the SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP) alert forwarding entries.
	 * @throws DataInvalidException thrown if called on a strategy other than SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP)
	 */
	public String getPPPPassword() throws DataInvalidException {
		switch (strategy) {
		case STRATEGY_SNMP_PPP:
		case STRATEGY_EMAIL_PPP:
			return pppPassword;
		default:
			throw new DataInvalidException("Implemented Strategy does not require a PPP password: "+strategy);
		}
	}
	
	/**
	 * Set the String password used in auth with the SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP) alert forwarding entries.
	 * @param password the String password to be used in auth with the SNMP Trap (STRATEGY_SNMP_PPP) 
	 * 		or Email (STRATEGY_EMAIL_PPP) alert forwarding entries.
	 * @throws DataInvalidException thrown if called on a strategy other than SNMP Trap (STRATEGY_SNMP_PPP) or Email (STRATEGY_EMAIL_PPP)
	 */
	public void setPPPPassword(String password) throws DataInvalidException {
		switch (strategy) {
		case STRATEGY_SNMP_PPP:
		case STRATEGY_EMAIL_PPP:
			this.pppPassword = password;
			break;
		default:
			throw new DataInvalidException("Implemented Strategy does not require a PPP password: "+strategy);
		}
	}

    /**
     * Exception checks the strategy value for correctness.
     * @param strategy is the byte value strategy
     * @throws DataInvalidException is thrown if the strategy value 
     *          is not one of the known strategy codes.
     */
    public static void isValidStrategy(byte strategy) throws DataInvalidException {
        // Accepts codes 0 to 8 and nothing else; a new strategy constant must be added here or
        // setStrategy will reject it.
        switch(strategy) {
	        case STRATEGY_PAGER_NUMERIC :
	        case STRATEGY_PAGER_ALPHANUMERIC :
	        case STRATEGY_MGMT_SOFTWARE_MODEM :
	        case STRATEGY_MGMT_SOFTWARE_LAN :
	        case STRATEGY_MGMT_SOFTWARE_32BIT :
	        case STRATEGY_SNMP_LAN :
	        case STRATEGY_SNMP_PPP :
			case STRATEGY_EMAIL_LAN:
			case STRATEGY_EMAIL_PPP:
                break;
            default :
                throw new DataInvalidException(strategy + " is not a valid Strategy code.");
        }
    }

}
