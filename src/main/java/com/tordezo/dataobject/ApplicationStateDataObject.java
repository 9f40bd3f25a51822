/*
 * Carries one record of app-wide state as public fields with no behavior: account credentials,
 * alert counters and identifiers, helpline and customer-care contacts, server and session details,
 * screen flags and logging settings. Implementing EyewatchDataObject lets it pass through methods
 * typed on that interface.
 */
package com.tordezo.dataobject;

public class ApplicationStateDataObject implements EyewatchDataObject
{
	public int       _id;
	public String    _imei;
	public String    _alertId;
	public String    _alertState;
	public String    _emailId;
	public String    _password;
	public int       _alertConsumed;
	public int       _maxAlert;
	public String    _alertType;
	public String    _alertCode;
	public String    _alertTime;
	public String    _medicalHelpline;
	public String    _securityHelpline;
	public String    _customerCareNo;
	public int       _alertActivationTimeGap;
	public int       _alertDeactivationTimeGap;
	public String    _residualData;
	public String    _deactivatePrevious;
	public String    _tickerText;
	public String    _sessionId;
	public String    _serverUrl;
	public int       _isFirstTime;
	public int       _screenId;
	public int       _showSplashScreen;
	public String    _logEnabled;
	public int       _logLevel;
	public String    _accessPoint;
}
