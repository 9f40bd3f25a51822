package com.tordezo.dataobject;

/**
 * Holds login response data in plain arrays and, unlike its siblings, does not implement
 * EyewatchDataObject.
 */
public class ResponseLoginDataObject 
{
	public int                    _maxAlert;
	public int                    _alertConsumed;
	public ResponseMetaDataObject _responseMetaInfoData;
	public UserSettingDataObject  _objUserSettingData;
	public RequestInfoDataObject[] _objRequestInfoData;
	public ErcDetailDataObject[] objErcDetailData;
}
