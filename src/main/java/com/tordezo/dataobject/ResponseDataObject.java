/*
 * Gathers everything a server response may carry into one object: session and alert identifiers,
 * alert counters, helpline and service details, ticker texts, a metadata block, and nested objects
 * for each profile section and the request info list. Fields that are never assigned keep Java's
 * defaults, null for objects and zero for ints.
 */
package com.tordezo.dataobject;

public class ResponseDataObject implements EyewatchDataObject 
{
	public String                    _sessionId;
	public String                    _alertId;
	public int                       _maxAlert;
	public int                       _alertConsumed;
	public String                    _discontinueDate;
	public String                    _medicalHelpline;
	public String                    _securityHelpline;
	public String                    _serviceUrl;
	public String                    _ticker;
	public String                    _upgradeType;
	public int                       _serviceId;
	public String                    _newsTicker;
	public ResponseMetaDataObject    _responseMetaInfoData;
	public UserDetailDataObject      _objPersonalData;
	public MedicalDetailDataObject   _objMedicalData;
	public ErcDetailArrayDataObject  _objErcDetailData;
	public UserSettingDataObject     _objUserSettingData;
	public EmployerDetailDataObject  _objEmployerData;
	public ResidentialDetailDataObject _objResidentialData;
	public RequestInfoArrayDataObject _objRequestInfoData;
	public InsurerDetailDataObject _objInsurerData;
}
