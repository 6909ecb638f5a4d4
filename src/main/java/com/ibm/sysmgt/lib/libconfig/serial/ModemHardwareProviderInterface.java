/*
 * Declares a provider for modem serial settings. They can be read or written as a whole
 * ModemConfig, or one at a time through a getter and setter that mirror each ModemConfig property.
 * Every call can throw SPException, and each setter returns a boolean.
 */
package com.ibm.sysmgt.lib.libconfig.serial;

import com.ibm.sysmgt.lib.exception.SPException;

public interface ModemHardwareProviderInterface
{

	public ModemConfig getModemConfig() throws SPException;
	public ModemConfig getModemConfig(ModemConfig mc) throws SPException;
	public boolean setModemConfig(ModemConfig mc) throws SPException;
	public int getBaudRate() throws SPException;
	/**
	 * ModemConfig.setBaudRate accepts only multiples of 2400, such as 9600 or 19200.
	 */
	public boolean setBaudRate(int baudRate) throws SPException;
	public byte getParity() throws SPException;
	public boolean setParity(byte parity) throws SPException;
	/**
	 * Parity can be given as a byte or a String. ModemConfig.parityStringToParityByte maps the
	 * names none, odd, even, mark and space to the byte codes 0, 1, 3, 5 and 7.
	 */
	public boolean setParity(String parityString) throws SPException;
	public byte getStopBits() throws SPException;
	public boolean setStopBits(byte stopBits) throws SPException;
	public String getInitializationString() throws SPException;
	public boolean setInitializationString(String initializationString) throws SPException;
	public String getCallerIdString() throws SPException;
	public boolean setCallerIdString(String callerIdString) throws SPException;
	public String getReturnToFactorySettingsString() throws SPException;
	public boolean setReturnToFactorySettingsString(String returnToFactorySettingsString) throws SPException;
	/**
	 * The getter returns int while the setter takes the byte that ModemConfig stores. A byte
	 * widens to int without loss, so 120 reads back as 120.
	 */
	public int getEscapeGuardTime() throws SPException;
	public boolean setEscapeGuardTime(byte escapeGuardTime) throws SPException;
	public String getEscapeString() throws SPException;
	public boolean setEscapeString(String escapeString) throws SPException;
	public String getDialPrefixString() throws SPException;
	public boolean setDialPrefixString(String dialPrefixString) throws SPException;
	public String getDialPostfixString() throws SPException;
	public boolean setDialPostfixString(String dialPostfixString) throws SPException;
	public String getAutoAnswerString() throws SPException;
	public boolean setAutoAnswerString(String autoAnswerString) throws SPException;
	public String getAutoAnswerStopString() throws SPException;
	public boolean setAutoAnswerStopString(String autoAnswerStopString) throws SPException;
	public String getQueryString() throws SPException;
	public boolean setQueryString(String queryString) throws SPException;
	public String getHangupString() throws SPException;
	public boolean setHangupString(String hangupString) throws SPException;
	/**
	 * Mirrors ModemConfig's portEnabled flag, which a new ModemConfig holds as false.
	 */
	public boolean isPortEnabled() throws SPException;
	public boolean setPortEnabled(boolean enable) throws SPException;

}
