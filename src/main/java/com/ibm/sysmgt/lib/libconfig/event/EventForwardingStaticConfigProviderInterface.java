package com.ibm.sysmgt.lib.libconfig.event;

import com.ibm.sysmgt.lib.exception.SPException;

/**
* Provides access to some static values in the alert forwarding table. These are mostly useful for subsystems that want to use Event Forwarding.
*/
public interface EventForwardingStaticConfigProviderInterface {

	/**
	 * Values returned by getInterconnectAlertGatewayMode: 0 means this SP is not the alert
	 * gateway, 1 designated and 2 arbitrated.
	 */
	static final int ALERT_GATEWAY_MODE_NOT = 0;	
	static final int ALERT_GATEWAY_MODE_DESIGNATED = 1;
	static final int ALERT_GATEWAY_MODE_ARBITRATED = 2;
	
	/**
	 * Get number of retries for an alert.
	 * @return int number of retry attempts per event forwarding entry.
	 * @throws SPException
	 */
	int getNumberRetryAttempts() throws SPException;

	/**
	 * Set the number of times to retry forwarding these alerts.
	 * @param numRetries the number of times to try to transmit these alerts.
	 * @return TRUE if the set was successful, FALSE otherwise.
	 * @throws SPException
	 */
	boolean setNumberRetryAttempts(int numRetries) throws SPException;

	/**
	 * Get Entry Implementation Delay in seconds.
	 * @return int representing number of seconds to delay each attempted strategy.
	 * @throws SPException
	 */
	int getEntryImplementationDelay() throws SPException;

	/**
	 * Set the number of second to delay before forwarding another alert.
	 * @param entryImplementationDelay the number of second to delay before forwarding another alert.
	 * @return TRUE if the set was successful, FALSE otherwise.
	 * @throws SPException
	 */
	boolean setEntryImplementationDelay(int entryImplementationDelay) throws SPException;

	/**
	 * Get Table Retry Delay in seconds.
	 * @return the number of seconds in between retry attempts for forwarding alerts.
	 * @throws SPException
	 */
	int getTableRetryDelay() throws SPException;

	/**
	 * Set the number of seconds that may pass between attempts to re-send failed alerts.
	 * @param tableRetryDelay the number of seconds that may pass between attempts to re-send failed alerts.
	 * @return TRUE if the set was successful, FALSE otherwise.
	 * @throws SPException
	 */
	boolean setTableRetryDelay(int tableRetryDelay) throws SPException;

	/**
	 * Get SMTP server host name
	 * @return String representation of the IP address as HostName or 0.0.0.0 if not set.
	 * @throws SPException
	 */
	String getSMTPServerAddress() throws SPException;

	/**
	 * Set the IP address of the SMTP server using the STRING_HOSTNAME format.
	 * @param hostName String representation of the IP address of the mail server.
	 * @return TRUE if the set was successful, FALSE otherwise.
	 * @throws SPException
	 */
	boolean setSMTPServerAddress(String hostName) throws SPException;

	/**
	 * Bring SP out of Dialback in Progress mode only - not reenabled, so use with caution.
	 * @return TRUE if the set was successful, FALSE otherwise.
	 * @throws SPException
	 */
	boolean stopSending() throws SPException;

	/** 
	 * Return of the system should be sent as an attachment or not.
	 * @return FALSE indicating it should be sent in the mail, or TRUE if an attachment.
	 * @throws SPException
	 */
	boolean getSendLogAsAttachment() throws SPException;

	/**
	 * Set to FALSE for the SP log to be included in the body, or TRUE for an attachment.
	 * @param sendLog TRUE if SP should be sent as an attachment, FALSE if in the body of the mail.
	 * @return TRUE if the set was successful, FALSE otherwise.
	 * @throws SPException
	 */
	boolean setSendLogAsAttachment(boolean sendLog) throws SPException;

	/**
	 * int byte value for interconnect configuration indicating if one of three possible choices for alert forwarding is this SP.
	 * 0 = no
	 * 1 = yes and is designated interconnect alert gateway.
	 * 2 = yes and is arbitrated interconnect alert gateway.
	 * @return a byte indicating the configuration of the alert gateway.
	 * @throws SPException
	 */
    public int getInterconnectAlertGatewayMode() throws SPException;

	/**
	 * Should be sent to the SP, in more than one node; it sets the alert interconnect bit at an instance of the controller to a one.
	 * @return TRUE if the set was successful, FALSE otherwise.
	 * @throws SPException
	 */
    public boolean setAsInterconnectAlertGateway() throws SPException;
}
