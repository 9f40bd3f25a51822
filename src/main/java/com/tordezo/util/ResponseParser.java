/*
 * Turns Base64-encoded server replies into filled response objects. parseResponse decodes the
 * bytes and picks one private parser by the numeric service id. Each parser splits the text on '~'
 * into entries and each entry on '=' into a key and a value, then copies the keys it knows into a
 * fresh ResponseDataObject and into whichever detail object that reply carries. The service id is
 * kept in the singleton's _serviceId field, and the chosen parser copies it into its result, so
 * the parsers rely on parseResponse storing it first. Replies with emergency contacts pass the
 * entry after ERCCOUNT to parseERCDataAtLogin, which splits it further on '|', ',' and '='.
 */
package com.tordezo.util;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.EmployerDetailDataObject;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.InsurerDetailDataObject;
import com.tordezo.dataobject.MedicalDetailDataObject;
import com.tordezo.dataobject.RequestInfoArrayDataObject;
import com.tordezo.dataobject.RequestInfoDataObject;
import com.tordezo.dataobject.ResidentialDetailDataObject;
import com.tordezo.dataobject.ResponseDataObject;
import com.tordezo.dataobject.ResponseMetaDataObject;
import com.tordezo.dataobject.UserDetailDataObject;
import com.tordezo.dataobject.UserSettingDataObject;

import java.util.Vector;

import net.iharder.Base64;

/**
 * Holds one mutable field, so the single shared instance carries the service id of the most recent
 * parseResponse call into whichever private parser that call selects.
 */
public class ResponseParser 
{
	/**
	 * Set lazily by getInstance and returned on every later call. Because it is public and not
	 * final, code outside this class can also read or assign it directly.
	 */
	public static ResponseParser  iSelf = null;
	/**
	 * Service id of the reply now being parsed. parseResponse writes it before dispatch. Every
	 * parse*Response method reads it and copies it into the result's _serviceId;
	 * parseERCDataAtLogin does not use it.
	 */
	private int					  _serviceId =0;
	
	/**
	 * Private, so the only way to get an instance is through getInstance.
	 */
	private ResponseParser()
	{
	}

	/**
	 * Returns the shared parser. Every caller gets the same object and therefore the same
	 * _serviceId field.
	 */
	public static ResponseParser getInstance()
	{
		// Only the first call creates the instance; later calls skip this block and return the
		// object already stored in iSelf.
		if (iSelf == null)
		{
			iSelf = new ResponseParser();
		}
		return iSelf;
	}
	
	/**
	 * Decodes aResponseData from Base64, turns the bytes into text and routes that text by
	 * aServiceId to one parser. Returns null when decoding fails, when the decoded text is empty,
	 * when aServiceId matches no case, or when the chosen parser throws. Otherwise it returns that
	 * parser's result, which is built as a ResponseDataObject in every case.
	 */
	public EyewatchDataObject parseResponse(int aServiceId,byte[] aResponseData)
	{
		// Progress messages in this class are written at log level 2; failures in the ping and
		// login parsers are written at level 4.
		LogManager.getInstance().writeToLog(2,"  [ResponseParser]::  start of parseResponse():");
		// Must be stored before the switch, because each parser fills the result's service id from
		// this field and not from an argument.
		_serviceId = aServiceId;
		// Stays null unless one of the switch cases below assigns it.
		EyewatchDataObject  retValue = null;
		String 				responseString;
		
		try
		{
			// Base64 is net.iharder.Base64, the public-domain encoder from Maven Central.
			byte[] tempResponse = Base64.decode(aResponseData);
			// new String(byte[]) uses the platform's default charset, so how non-ASCII text in a
			// reply decodes depends on the device's setting.
			responseString = new String(tempResponse);
		}
		catch(Exception e)
		{
			// An empty string here makes the emptiness check below skip the switch. A reply that
			// fails Base64 decoding therefore yields null rather than an exception reaching the
			// caller.
			responseString = "";
			e.printStackTrace();
		}	
		
		
		// The whole decoded reply is logged with its service id before any parsing, which lets a
		// malformed reply be compared with what the parser produced.
		LogManager.getInstance().writeToLog(2,"ServiceId : "+aServiceId+" [ResponseParser]:: parseResponse(): responseString :"+responseString);
		
		// Works as an emptiness test. An empty decoded body leaves retValue null and runs no
		// parser.
		if (!responseString.equalsIgnoreCase(""))
		{
			// Each case wraps its parser in its own try/catch that prints the exception and leaves
			// retValue null. Service ids not listed here match no case and also return null.
			switch (aServiceId)
			{
				// 101 is the only id routed to parseRegistrationResponse, which fills the
				// settings, the six priority and timeout records, and the contact list.
				case 101:
				try
				{
					retValue = parseRegistrationResponse(responseString);
				}
				catch(Exception e)
				{
					// These catch blocks print to standard output rather than through LogManager.
					// Whatever the parser threw, retValue stays null for this call.
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				// 201 goes to parseLoginResponse, the widest parser. It reads the alert counters
				// in addition to everything registration reads.
				case 201:
				try
				{
					retValue = parseLoginResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				// 301 goes to parseERCResponse, which reads the shared header keys and the contact
				// list and nothing else.
				case 301:
				try
				{
					retValue = parseERCResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				// These six ids share parseAlertResponses. It reads RESPONSECODE and the ALARMID,
				// ALARMCONSUMED and MAXALARM entries, and none of the header keys.
				case 400:
				case 401:
				case 402:
				case 403:
				case 404:
				case 999:
				try
				{
					retValue = parseAlertResponses(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				// Every id in this group shares parseOtherResponses. It extracts only
				// RESPONSECODE, DOWNLOAD_LINK, DESC, UPGRADE, TICKER and DISCONTINUE, so any other
				// keys in these replies are ignored.
				case 501:
				case 502:
				case 601:
				case 602:
				case 603:
				case 604:
				case 605:
				case 606:
				case 607:
				case 608:
				case 611:
				case 1000:
				try
				{
					retValue = parseOtherResponses(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
			
				// 609 goes to parsePingResponse, the only parser that reads a URL key. It reads
				// just RESPONSECODE, URL and NEWSTICKER.
				case 609:
				try
				{
					retValue = parsePingResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				// 612 goes to parseGetUserSettingResponse. It reads the same ten setting keys,
				// with the same fallbacks, as login and registration, but not LOGENABLED or
				// LOGLEVEL.
				case 612:
				try
				{
					retValue = parseGetUserSettingResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				// Ids 801 to 805 each map to one detail parser: personal, employer, medical,
				// insurance and residential, in that order.
				case 801:
				try
				{
					retValue = parseGetPersonalDetailResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				case 802:
				try
				{
					retValue = parseGetEmployerDetailResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				case 803:
				try
				{
					retValue = parseGetMedicalDetailResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				case 804:
				try
				{
					retValue = parseGetMedicalInsuranceResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
				
				case 805:
				try
				{
					retValue = parseGetResidentialDetailResponse(responseString);
				}
				catch(Exception e)
				{
					System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
				}
				break;
			}
		}
		// Written whether or not a parser ran, so a start line in the log without a matching
		// parser line points to an early return of null.
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseResponse():");
		// null unless a case above ran its parser to completion.
		return retValue;
	}
	
	/**
	 * Builds a ResponseDataObject from RESPONSECODE, URL and NEWSTICKER entries and skips every
	 * other key. A failure inside the loop is logged at level 4, and the partly filled object is
	 * still returned.
	 */
	private EyewatchDataObject parsePingResponse(String aResponseString)
	{
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseLoginResponse():");
		EyewatchDataObject retValue;
		ResponseDataObject temp 				= new ResponseDataObject();
		// Copied from the field that parseResponse set. Since this method is private,
		// parseResponse is its only entry point, so the id always belongs to the current call.
		temp._serviceId   						= _serviceId;
		// A new metadata object per call, so no two results share metadata.
		ResponseMetaDataObject tempResponseMetaInfo	 = new ResponseMetaDataObject();
		try
		{
			// split takes a regex, but '~' has no special meaning in one, so it splits literally.
			// Trailing empty pieces are dropped, so 'RESPONSECODE=0~' yields a single entry. An
			// empty piece from '~~' matches no key and is skipped.
			String[] firstParsedArray = aResponseString.split("~");
			for (int i = 0; i < firstParsedArray.length; i++) 
			{
				// A piece with no '=' or with nothing after it gives a one-element array, so the
				// length checks below pick the fallback. Example: 'URL=' splits to ['URL'], giving
				// _serviceUrl "". 'URL=a=b' splits into three parts and also falls back to "", so
				// a value containing '=' is replaced by the fallback.
				String[] secondParsedArray = firstParsedArray[i].toString().split("=");
				if (secondParsedArray[0].toString().equals("RESPONSECODE"))
				{
					if (secondParsedArray.length == 2)
					{
						// Integer.parseInt throws NumberFormatException on text such as 'OK'. The
						// catch below then ends the loop, so keys after the bad entry are not
						// read, while those before it stay set.
						tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						// -1 marks a RESPONSECODE key sent without exactly one value. If the key
						// is absent altogether, the field keeps whatever ResponseMetaDataObject
						// sets by default.
						tempResponseMetaInfo._responseCode = -1;
					}
				}
				else if (secondParsedArray[0].toString().equals("URL"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._serviceUrl = secondParsedArray[1].toString();
					}
					else
					{
						temp._serviceUrl = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("NEWSTICKER"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._newsTicker = secondParsedArray[1].toString();
					}
					else
					{
						// Fallback ticker used when NEWSTICKER lacks a single value: one fixed
						// sentence, repeated twice with four spaces between. The login and
						// registration parsers use the same text.
						temp._newsTicker ="Eyewatch, An Easy to use mobile phone application which can save your life"+"    "+"Eyewatch, An Easy to use mobile phone application which can save your life";
					}
				}
			}
		}
		catch(Exception e)
		{
			// Logged at level 4 rather than the level 2 used for progress messages. Fields parsed
			// before the failure stay set on the result.
			LogManager.getInstance().writeToLog(4,"[ResponseParser]:: parsePingResponse():" +e.toString());
		}
		// Attached after the try, so the metadata object is on the result even when parsing
		// stopped early.
		temp._responseMetaInfoData = tempResponseMetaInfo;
		retValue = (EyewatchDataObject)temp;
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parsePingResponse():");			
		return retValue;
	}
	
	/**
	 * Reads the six header keys shared by the detail parsers, then INSURER, POLICY and VALIDITY
	 * into an InsurerDetailDataObject attached as _objInsurerData. RESPONSECODE is the only number
	 * parsed, so a bad value there is the only thing that ends the loop early. The empty catch
	 * then returns the object as far as it was filled.
	 */
	private EyewatchDataObject parseGetMedicalInsuranceResponse(String aResponseString)
	{
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseGetMedicalInsuranceResponse():");
		EyewatchDataObject retValue;
		ResponseDataObject temp 				         = new ResponseDataObject();
		temp._serviceId   						         = _serviceId;
		ResponseMetaDataObject tempResponseMetaInfo	     = new ResponseMetaDataObject();
		// Created before parsing, so the result carries an insurer object even when the reply
		// holds none of its three keys.
		InsurerDetailDataObject tempDataObject			 = new InsurerDetailDataObject();
		try
		{
			// Key order in the reply does not matter, because each entry is compared against every
			// key. A key repeated later overwrites the earlier value. Example: 'POLICY=A~POLICY=B'
			// leaves _policyNo "B".
			String[] firstParsedArray = aResponseString.split("~");
			for (int i = 0; i < firstParsedArray.length; i++) 
			{
				// Each entry is split on its own, so a malformed entry affects its neighbours only
				// when it makes a number parse fail.
				String[] secondParsedArray = firstParsedArray[i].toString().split("=");
				if (secondParsedArray[0].toString().equals("RESPONSECODE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						tempResponseMetaInfo._responseCode = -1;
					}
				}
				else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
				{
					if (secondParsedArray.length == 2)
					{
						// DOWNLOAD_LINK and DESC go to the metadata object, while UPGRADE, TICKER
						// and DISCONTINUE go onto the response object itself. Every parser that
						// reads these keys divides them the same way.
						tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._downloadLink = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DESC"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._desc = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._desc = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("UPGRADE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._upgradeType = secondParsedArray[1].toString();
					}
					else
					{
						temp._upgradeType ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("TICKER"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._ticker = secondParsedArray[1].toString();
					}
					else
					{
						temp._ticker = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._discontinueDate = secondParsedArray[1].toString();
					}
					else
					{
						temp._discontinueDate = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("INSURER"))
				{
					if (secondParsedArray.length == 2)
					{
						// Stored as the raw text. No check is made on its content or format.
						tempDataObject._insurer = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._insurer = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("POLICY"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._policyNo = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._policyNo = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("VALIDITY"))
				{
					if (secondParsedArray.length == 2)
					{
						// VALIDITY is kept as text and not parsed as a date, so whatever format
						// the server sends passes through unchanged.
						tempDataObject._validity = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._validity  = "";
					}
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		// Both objects are attached after the try, so an early stop still returns a result with
		// metadata and an insurer detail object present.
		temp._responseMetaInfoData        = tempResponseMetaInfo;
		temp._objInsurerData     = tempDataObject;
		retValue = (EyewatchDataObject)temp;
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseGetMedicalInsuranceResponse():");			
		return retValue;
	}
	
	/**
	 * Parses a settings reply into a UserSettingDataObject attached as _objUserSettingData,
	 * together with the header keys. The flags stay strings such as "true" rather than booleans.
	 * The three interval keys are the only integers besides RESPONSECODE, so a non-numeric
	 * interval ends the loop and leaves the keys after it unread.
	 */
	private EyewatchDataObject parseGetUserSettingResponse(String aResponseString)
	{
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseGetUserSettingResponse():");
		EyewatchDataObject retValue;
		ResponseDataObject temp 				         = new ResponseDataObject();
		temp._serviceId   						         = _serviceId;
		ResponseMetaDataObject tempResponseMetaInfo	     = new ResponseMetaDataObject();
		// Created up front, so the result carries a settings object even when the reply has no
		// setting keys.
		UserSettingDataObject tempUserSettingDataObject  = new UserSettingDataObject();
		
		try
		{
			String[] firstParsedArray = aResponseString.split("~");
			for (int i = 0; i < firstParsedArray.length; i++) 
			{
				String[] secondParsedArray = firstParsedArray[i].toString().split("=");
				if (secondParsedArray[0].toString().equals("RESPONSECODE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						tempResponseMetaInfo._responseCode = -1;
					}
				}
				else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._downloadLink = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DESC"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._desc = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._desc = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("UPGRADE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._upgradeType = secondParsedArray[1].toString();
					}
					else
					{
						temp._upgradeType ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("TICKER"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._ticker = secondParsedArray[1].toString();
					}
					else
					{
						temp._ticker = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._discontinueDate = secondParsedArray[1].toString();
					}
					else
					{
						temp._discontinueDate = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("AUDIO"))
				{
					if (secondParsedArray.length == 2)
					{
						tempUserSettingDataObject._audioStatus = secondParsedArray[1].toString();
					}
					else
					{
						// Fallbacks for a key sent without one value: "false" for AUDIO, IMAGE,
						// ERCCALLING, SHAKE and FALL, but "true" for VIDEO and LOCATION. Keys
						// absent from the reply keep the data object's own defaults instead.
						tempUserSettingDataObject._audioStatus = "false";
					}
				}
				else if (secondParsedArray[0].toString().equals("IMAGE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempUserSettingDataObject._imageStatus = secondParsedArray[1].toString();
					}
					else
					{
						tempUserSettingDataObject._imageStatus ="false";
					}
				}
				else if (secondParsedArray[0].toString().equals("VIDEO"))
				{
					if (secondParsedArray.length == 2)
					{
						tempUserSettingDataObject._videoStatus = secondParsedArray[1].toString();
					}
					else
					{
						// Here the fallback is "true", so a bare 'VIDEO' entry turns the setting
						// on, unlike a bare 'AUDIO' or 'IMAGE' entry.
						tempUserSettingDataObject._videoStatus = "true";
					}
				}
				else if (secondParsedArray[0].toString().equals("LOCATION"))
				{
					if (secondParsedArray.length == 2)
					{
						// The exact match on 'LOCATION' keeps this branch apart from
						// LOCATIONINTERVAL1, LOCATIONINTERVAL2 and LOCATIONMODECHANGEINTERVAL,
						// each of which has its own branch. Keys are compared case-sensitively.
						tempUserSettingDataObject._locationStatus = secondParsedArray[1].toString();
					}
					else
					{
						tempUserSettingDataObject._locationStatus = "true";
					}
				}
				else if (secondParsedArray[0].toString().equals("ERCCALLING"))
				{
					if (secondParsedArray.length == 2)
					{
						tempUserSettingDataObject._callingStatus = secondParsedArray[1].toString();
					}
					else
					{
						tempUserSettingDataObject._callingStatus ="false";
					}
				}
				else if (secondParsedArray[0].toString().equals("SHAKE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempUserSettingDataObject._shakeStatus = secondParsedArray[1].toString();
					}
					else
					{
						tempUserSettingDataObject._shakeStatus = "false";
					}
				}
				else if (secondParsedArray[0].toString().equals("FALL"))
				{
					if (secondParsedArray.length == 2)
					{
						tempUserSettingDataObject._fallStatus = secondParsedArray[1].toString();
					}
					else
					{
						tempUserSettingDataObject._fallStatus  = "false";
					}
				}
				else if (secondParsedArray[0].toString().equals("LOCATIONINTERVAL1"))
				{
					if (secondParsedArray.length == 2)
					{
						// Example: 'LOCATIONINTERVAL1=600' stores 600, and 'LOCATIONINTERVAL1='
						// stores the fallback 300. 'LOCATIONINTERVAL1=ten' throws, which ends the
						// loop and leaves every later key unread.
						tempUserSettingDataObject._locationInterval1 = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						tempUserSettingDataObject._locationInterval1 = 300;
					}
				}
				else if (secondParsedArray[0].toString().equals("LOCATIONINTERVAL2"))
				{
					if (secondParsedArray.length == 2)
					{
						tempUserSettingDataObject._locationInterval2 = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						// The same three fallbacks, 300, 1800 and 7200, appear again in the login
						// and registration parsers.
						tempUserSettingDataObject._locationInterval2 = 1800;
					}
				}
				else if (secondParsedArray[0].toString().equals("LOCATIONMODECHANGEINTERVAL"))
				{
					if (secondParsedArray.length == 2)
					{
						tempUserSettingDataObject._locationModeChangeInterval = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						tempUserSettingDataObject._locationModeChangeInterval = 7200;
					}
				}
				
			}
		}
		catch(Exception e)
		{
			
		}
		
		// Attached after the try, so the settings object is present even when parsing stopped on a
		// bad number.
		temp._responseMetaInfoData        = tempResponseMetaInfo;
		temp._objUserSettingData          = tempUserSettingDataObject;
		retValue = (EyewatchDataObject)temp;
		LogManager.getInstance().writeToLog(2," end of parseGetMedicalInsuranceResponse():");			
		return retValue;
	}
	
	/**
	 * Reads the header keys, plus TELEPHONE and the five RESIDENTIAL_ keys, into a
	 * ResidentialDetailDataObject attached as _objResidentialData. Each detail field falls back to
	 * "" when its entry lacks a single value.
	 */
	private EyewatchDataObject parseGetResidentialDetailResponse(String aResponseString)
	{
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseGetResidentialDetailResponse():");
		EyewatchDataObject retValue;
		ResponseDataObject temp 				         = new ResponseDataObject();
		temp._serviceId   						         = _serviceId;
		ResponseMetaDataObject tempResponseMetaInfo	     = new ResponseMetaDataObject();
		// Created before the loop, so the result always carries a residential object, even for a
		// reply with only a RESPONSECODE.
		ResidentialDetailDataObject tempResidentialDetailDataObject	 = new ResidentialDetailDataObject();

		try
		{
			String[] firstParsedArray = aResponseString.split("~");
			for (int i = 0; i < firstParsedArray.length; i++) 
			{
				String[] secondParsedArray = firstParsedArray[i].toString().split("=");
				if (secondParsedArray[0].toString().equals("RESPONSECODE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						tempResponseMetaInfo._responseCode = -1;
					}
				}
				else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._downloadLink = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DESC"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._desc = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._desc = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("UPGRADE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._upgradeType = secondParsedArray[1].toString();
					}
					else
					{
						temp._upgradeType ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("TICKER"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._ticker = secondParsedArray[1].toString();
					}
					else
					{
						temp._ticker = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._discontinueDate = secondParsedArray[1].toString();
					}
					else
					{
						temp._discontinueDate = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("TELEPHONE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResidentialDetailDataObject._resTelephone = secondParsedArray[1].toString();
					}
					else
					{
						tempResidentialDetailDataObject._resTelephone = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("RESIDENTIAL_ADDRESS"))
				{
					if (secondParsedArray.length == 2)
					{
						// An address containing '=' falls back to "". One containing '~' is cut at
						// that character, because the rest becomes a separate entry that matches
						// no key. Example: 'RESIDENTIAL_ADDRESS=a~b' stores "a".
						tempResidentialDetailDataObject._resAddress = secondParsedArray[1].toString();
					}
					else
					{
						tempResidentialDetailDataObject._resAddress ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("RESIDENTIAL_CITY"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResidentialDetailDataObject._resCity = secondParsedArray[1].toString();
					}
					else
					{
						tempResidentialDetailDataObject._resCity = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("RESIDENTIAL_COUNTRY"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResidentialDetailDataObject._resCountry = secondParsedArray[1].toString();
					}
					else
					{
						tempResidentialDetailDataObject._resCountry = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("RESIDENTIAL_PIN"))
				{
					if (secondParsedArray.length == 2)
					{
						// The key RESIDENTIAL_PIN fills _resPostCode; the key and the field name
						// differ.
						tempResidentialDetailDataObject._resPostCode = secondParsedArray[1].toString();
					}
					else
					{
						tempResidentialDetailDataObject._resPostCode  = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("RESIDENTIAL_STATE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResidentialDetailDataObject._resState = secondParsedArray[1].toString();
					}
					else
					{
						tempResidentialDetailDataObject._resState = "";
					}
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		// The metadata and the residential object are attached together after the try, whatever
		// happened inside it.
		temp._responseMetaInfoData        = tempResponseMetaInfo;
		temp._objResidentialData     = tempResidentialDetailDataObject;
		retValue = (EyewatchDataObject)temp;
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseGetResidentialDetailResponse():");			
		return retValue;
	}
	
	
	/**
	 * Reads the header keys plus MOBILE, NAME, EMAIL, DOB and GENDER into a UserDetailDataObject
	 * attached as _objPersonalData. Only RESPONSECODE is parsed as a number, so it is the only
	 * entry whose bad value can end the loop early. DOB and GENDER are kept as the text sent.
	 */
	private EyewatchDataObject parseGetPersonalDetailResponse(String aResponseString)
	{
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseGetPersonalDetailResponse():");
		EyewatchDataObject retValue;
		ResponseDataObject temp 				          = new ResponseDataObject();
		temp._serviceId   						          = _serviceId;
		ResponseMetaDataObject tempResponseMetaInfo	      = new ResponseMetaDataObject();
		// Created before parsing, so callers can read _objPersonalData without a null check on
		// this path.
		UserDetailDataObject tempDataObject				  = new UserDetailDataObject();
				
		try
		{
			String[] firstParsedArray = aResponseString.split("~");
			for (int i = 0; i < firstParsedArray.length; i++) 
			{
				String[] secondParsedArray = firstParsedArray[i].toString().split("=");
				if (secondParsedArray[0].toString().equals("RESPONSECODE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						tempResponseMetaInfo._responseCode = -1;
					}
				}
				else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._downloadLink = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DESC"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._desc = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._desc = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("UPGRADE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._upgradeType = secondParsedArray[1].toString();
					}
					else
					{
						temp._upgradeType ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("TICKER"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._ticker = secondParsedArray[1].toString();
					}
					else
					{
						temp._ticker = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._discontinueDate = secondParsedArray[1].toString();
					}
					else
					{
						temp._discontinueDate = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("MOBILE"))
				{
					if (secondParsedArray.length == 2)
					{
						// The mobile number is kept as text, so leading zeros or a '+' prefix are
						// stored exactly as sent.
						tempDataObject._mobile = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._mobile ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("NAME"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._name = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._name = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("EMAIL"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._email = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._email = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DOB"))
				{
					if (secondParsedArray.length == 2)
					{
						// DOB is stored as text. No date parsing happens here, so any format the
						// server uses is passed on unchanged.
						tempDataObject._dob = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._dob  = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("GENDER"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._gender = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._gender = "";
					}
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		// Attached after the try, so a stop during parsing still returns the personal object as
		// far as it was filled.
		temp._responseMetaInfoData        = tempResponseMetaInfo;
		temp._objPersonalData     = tempDataObject;
		retValue = (EyewatchDataObject)temp;
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseGetPersonalDetailResponse():");			
		return retValue;
	}
	
	/**
	 * Reads the header keys plus thirteen health keys into a MedicalDetailDataObject attached as
	 * _objMedicalData. Condition entries such as DIABETES and HIGHBP are stored as the text sent,
	 * not as booleans, and "" is the fallback for every one of them.
	 */
	private EyewatchDataObject parseGetMedicalDetailResponse(String aResponseString)
	{
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseGetMedicalDetailResponse():");
		EyewatchDataObject retValue;
		ResponseDataObject temp 				         = new ResponseDataObject();
		temp._serviceId   						         = _serviceId;
		ResponseMetaDataObject tempResponseMetaInfo	     = new ResponseMetaDataObject();
		// Created up front. Fields whose keys never appear keep the data object's constructor
		// defaults rather than "".
		MedicalDetailDataObject tempDataObject				  = new MedicalDetailDataObject();
		
		try
		{
			String[] firstParsedArray = aResponseString.split("~");
			for (int i = 0; i < firstParsedArray.length; i++) 
			{
				String[] secondParsedArray = firstParsedArray[i].toString().split("=");
				if (secondParsedArray[0].toString().equals("RESPONSECODE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						tempResponseMetaInfo._responseCode = -1;
					}
				}
				else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._downloadLink = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("DESC"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._desc = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._desc = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("UPGRADE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._upgradeType = secondParsedArray[1].toString();
					}
					else
					{
						temp._upgradeType ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("TICKER"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._ticker = secondParsedArray[1].toString();
					}
					else
					{
						temp._ticker = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._discontinueDate = secondParsedArray[1].toString();
					}
					else
					{
						temp._discontinueDate = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("BLOODGROUP"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._bloodGroup = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._bloodGroup ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("DOCTORNAME"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._doctorName = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._doctorName = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DOCTORPHONE"))
				{
					if (secondParsedArray.length == 2)
					{
						// DOCTORPHONE fills _doctorContact, COMMENTS fills _healthComments and
						// OTHER fills _otherMedicalCondition. For these three, the key and the
						// field name differ.
						tempDataObject._doctorContact = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._doctorContact = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("COMMENTS"))
				{
					if (secondParsedArray.length == 2)
					{
						// Free-text comments are cut at the first '~' and fall back to "" if they
						// contain '=', because the value is taken from the split pieces.
						tempDataObject._healthComments = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._healthComments  = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("HEARTCONDITION"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._heartCondition = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._heartCondition = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("DIABETES"))
				{
					if (secondParsedArray.length == 2)
					{
						// Each condition key is matched exactly, so HIGHBP and LOWBP cannot be
						// confused with each other despite the shared suffix.
						tempDataObject._diabetes = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._diabetes = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("ASTHAMA"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._asthama = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._asthama = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("EPILEPSY"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._epilepsy = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._epilepsy = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("HIGHBP"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._highBP = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._highBP = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("LOWBP"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._lowBP = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._lowBP = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("PREGNANT"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._pregnant = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._pregnant = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("HANDICAP"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._handicap = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._handicap = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("OTHER"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._otherMedicalCondition = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._otherMedicalCondition = "";
					}
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		// The metadata and the medical object are attached after the try, whatever happened inside
		// it.
		temp._responseMetaInfoData    = tempResponseMetaInfo;
		temp._objMedicalData = tempDataObject;
		retValue = (EyewatchDataObject)temp;
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseGetMedicalDetailResponse():");			
		return retValue;
	}
	
	/**
	 * Reads the header keys plus six EMPLOYER_ keys into an EmployerDetailDataObject attached as
	 * _objEmployerData. Only RESPONSECODE is numeric, so only that entry can end parsing early.
	 */
	private EyewatchDataObject parseGetEmployerDetailResponse(String aResponseString)
	{
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseGetEmployerDetailResponse():");
		EyewatchDataObject retValue;
		ResponseDataObject temp 				         = new ResponseDataObject();
		temp._serviceId   						         = _serviceId;
		ResponseMetaDataObject tempResponseMetaInfo	     = new ResponseMetaDataObject();
		// Created before the loop, so the employer object is present on every result of this
		// method.
		EmployerDetailDataObject tempDataObject			 = new EmployerDetailDataObject();
		
		try
		{
			String[] firstParsedArray = aResponseString.split("~");
			for (int i = 0; i < firstParsedArray.length; i++) 
			{
				String[] secondParsedArray = firstParsedArray[i].toString().split("=");
				if (secondParsedArray[0].toString().equals("RESPONSECODE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
					}
					else
					{
						tempResponseMetaInfo._responseCode = -1;
					}
				}
				else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._downloadLink = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DESC"))
				{
					if (secondParsedArray.length == 2)
					{
						tempResponseMetaInfo._desc = secondParsedArray[1].toString();
					}
					else
					{
						tempResponseMetaInfo._desc = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("UPGRADE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._upgradeType = secondParsedArray[1].toString();
					}
					else
					{
						temp._upgradeType ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("TICKER"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._ticker = secondParsedArray[1].toString();
					}
					else
					{
						temp._ticker = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
				{
					if (secondParsedArray.length == 2)
					{
						temp._discontinueDate = secondParsedArray[1].toString();
					}
					else
					{
						temp._discontinueDate = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("EMPLOYER_NAME"))
				{
					if (secondParsedArray.length == 2)
					{
						// EMPLOYER_NAME fills _empCompanyName.
						tempDataObject._empCompanyName = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._empCompanyName ="";
					}
				}
				else if (secondParsedArray[0].toString().equals("EMPLOYER_ADDRESS"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._empAddress = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._empAddress = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("EMPLOYER_CITY"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._empCity = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._empCity = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("EMPLOYER_STATE"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._empState = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._empState  = "";
					}
				}
				
				else if (secondParsedArray[0].toString().equals("EMPLOYER_COUNTRY"))
				{
					if (secondParsedArray.length == 2)
					{
						tempDataObject._empCountry = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._empCountry = "";
					}
				}
				else if (secondParsedArray[0].toString().equals("EMPLOYER_PIN"))
				{
					if (secondParsedArray.length == 2)
					{
						// EMPLOYER_PIN fills _empPostcode, in the same way that RESIDENTIAL_PIN
						// fills _resPostCode in the residential parser.
						tempDataObject._empPostcode = secondParsedArray[1].toString();
					}
					else
					{
						tempDataObject._empPostcode = "";
					}
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		// Both objects are attached after the try, so an early stop still yields a result that has
		// them.
		temp._responseMetaInfoData       = tempResponseMetaInfo;
		temp._objEmployerData = tempDataObject;
		retValue = (EyewatchDataObject)temp;
		LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseGetEmployerDetailResponse():");			
		return retValue;
	}
	
	/**
	 * Shared parser for the many service ids whose replies need only the six header keys. It
	 * attaches metadata but no detail object, so the result's detail fields keep their
	 * ResponseDataObject defaults.
	 */
	private EyewatchDataObject parseOtherResponses(String aResponseString)
	{
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseOtherResponses():");
	    EyewatchDataObject      retValue;
	    ResponseDataObject		temp 					 = new ResponseDataObject();
	    temp._serviceId   						         = _serviceId;
	    // Only this metadata object and the header fields on temp are filled; no other data object
	    // is created here.
	    ResponseMetaDataObject  tempResponseMetaInfo	 = new ResponseMetaDataObject();
	    
	    try
	    {
	    	// Example: 'RESPONSECODE=0~DESC=Saved~UPGRADE=' gives code 0, desc "Saved" and
	    	// _upgradeType "". The last entry keeps its key because only trailing empty pieces are
	    	// dropped.
	    	String[] firstParsedArray = aResponseString.split("~");
	        for (int i = 0; i < firstParsedArray.length; i++) 
	        {
	        	String[] secondParsedArray = firstParsedArray[i].toString().split("=");
	            if (secondParsedArray[0].toString().equals("RESPONSECODE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._responseCode = -1;
	            	}
	            }
	            else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._downloadLink = "";
	            	}
	            }
	            else if (secondParsedArray[0].toString().equals("DESC"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._desc = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._desc = "";
	            	}
	            }
	            else if (secondParsedArray[0].toString().equals("UPGRADE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._upgradeType = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._upgradeType ="";
	            	}
	            }
	            else if (secondParsedArray[0].toString().equals("TICKER"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._ticker = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._ticker = "";
	            	}
	            }
	            else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._discontinueDate = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._discontinueDate = "";
	            	}
	            }
	        }
	    }
	    catch(Exception e)
	    {
	    	
	    }
	    
	    // Attached after the try, so a reply with a bad RESPONSECODE still returns an object with
	    // metadata present.
	    temp._responseMetaInfoData = tempResponseMetaInfo;
	    retValue = (EyewatchDataObject)temp;
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseOtherResponses():");			
	    return retValue;
	}
	
	/**
	 * Parser for the alert service ids. It reads RESPONSECODE, ALARMID, ALARMCONSUMED and MAXALARM
	 * straight onto the result and ignores header keys such as DESC, DOWNLOAD_LINK or TICKER.
	 * Failures are swallowed silently, and no closing log line is written.
	 */
	private EyewatchDataObject parseAlertResponses(String aResponseString)
	{
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseAlertResponses():");
	    EyewatchDataObject      retValue;
	    ResponseDataObject		temp 					 = new ResponseDataObject();
	    temp._serviceId   						         = _serviceId;
	    ResponseMetaDataObject  tempResponseMetaInfo	 = new ResponseMetaDataObject();
	    
	    try
	    {
	    	String[] firstParsedArray = aResponseString.split("~");
	        for (int i = 0; i < firstParsedArray.length; i++) 
	        {
	        	String[] secondParsedArray = firstParsedArray[i].toString().split("=");
	            if (secondParsedArray[0].toString().equals("RESPONSECODE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._responseCode = -1;
	            	}
	            }
	            	        	
	            else if (secondParsedArray[0].toString().equals("ALARMID"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		// ALARMID is kept as text, while the two counters below are parsed as
	            		// integers.
	            		temp._alertId = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._alertId = "";
	            	}
	            }
	            else if (secondParsedArray[0].toString().equals("ALARMCONSUMED"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		// A non-numeric ALARMCONSUMED ends the loop, so a MAXALARM entry after it
	            		// is never read; one that came before it is kept.
	            		temp._alertConsumed = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		temp._alertConsumed  = 0;
	            	}
	            }
	            else if (secondParsedArray[0].toString().equals("MAXALARM"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._maxAlert = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		// Fallbacks are 0 consumed and 10 maximum when an entry lacks a single
	            		// value. Example: 'ALARMCONSUMED=3~MAXALARM=' yields 3 and 10.
	            		temp._maxAlert  = 10;
	            	}
	            }
	        }
	    }
	    catch(Exception e)
	    {
	    	
	    }
	    
	    // Metadata is attached after the try, so the response code read before any failure is
	    // kept.
	    temp._responseMetaInfoData = tempResponseMetaInfo;
	    retValue = (EyewatchDataObject)temp;
	    return retValue;
	}
	
	/**
	 * Parses a contact-list reply: the header keys plus ERCCOUNT, whose following entry holds the
	 * contacts. The list is assigned to _objErcDetailData without a condition, so that field is
	 * null whenever ERCCOUNT is absent, zero or valueless, or parsing failed before the list was
	 * built.
	 */
	private EyewatchDataObject parseERCResponse(String aResponseString)
	{
	    EyewatchDataObject      retValue;
	    ResponseDataObject		temp 					 = new ResponseDataObject();
	    temp._serviceId   						         = _serviceId;
	    ResponseMetaDataObject  tempResponseMetaInfo	 = new ResponseMetaDataObject();
	    // Starts null and changes only when ERCCOUNT carries a non-zero count and
	    // parseERCDataAtLogin runs.
	    ErcDetailArrayDataObject tempErcDetailDataObject = null;
	    
	    try
	    {
	    	// Example:
	    	// 'RESPONSECODE=0~ERCCOUNT=2~ERCDATA=ERCID=7,ERCPRIORITY=1|ERCID=8,ERCPRIORITY=2'
	    	// gives code 0 and a list of two contacts.
	    	String[] firstParsedArray = aResponseString.split("~");
	        for (int i = 0; i < firstParsedArray.length; i++) 
	        {
	        	String[] secondParsedArray = firstParsedArray[i].toString().split("=");
	            if (secondParsedArray[0].toString().equals("RESPONSECODE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._responseCode = -1;
	            	}
	            }
	            	        	
	            else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._downloadLink  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DESC"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._desc = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._desc  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("UPGRADE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._upgradeType = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._upgradeType  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("TICKER"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._ticker = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._ticker  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._discontinueDate = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._discontinueDate  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("ERCCOUNT"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		int ercCount = Integer.parseInt(secondParsedArray[1].toString());
	            		
	            		// The count only decides whether to parse. The list size comes from the
	            		// '|' groups, so ERCCOUNT=1 with three groups still yields three contacts.
	            		if (ercCount != 0)
	            		{
	            			// Reads ahead to entry i+1 and removes every 'ERCDATA=' occurrence in
	            			// it, not just a leading one. The loop later visits that entry on its
	            			// own; its key 'ERCDATA' matches no branch, so it is skipped without
	            			// side effects.
	            			tempErcDetailDataObject	 = parseERCDataAtLogin(firstParsedArray[i+1].toString().replace("ERCDATA=", "").toString(),ercCount);	
	            		}
	            		else
	            		{
	            			tempErcDetailDataObject = null;
	            		}
	            	}
	            	else
	            	{
	            		tempErcDetailDataObject  = null;
	            	}
	            }
	        }
	    }
	    catch(Exception e)
	    {
	    	
	    }
	    
	    temp._responseMetaInfoData = tempResponseMetaInfo;
	    // Unlike in login and registration, this assignment has no null check, so a null list
	    // replaces any default the field had.
	    temp._objErcDetailData = tempErcDetailDataObject;
	    retValue = (EyewatchDataObject)temp;
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseAlertResponses():");			
	    return retValue;
	}
	
	/**
	 * Parses the login reply, the widest format here. It reads header keys, help-line numbers, the
	 * session id, alert counters, user settings, the contact list, and per-type PRIORITY, TIMEOUT
	 * and CHUNKSIZE values. Those values fill six RequestInfoDataObject records, which are wrapped
	 * into _objRequestInfoData after the loop whether or not parsing finished.
	 */
	private EyewatchDataObject parseLoginResponse(String aResponseString)
	{
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseLoginResponse():");
	    EyewatchDataObject      retValue;
	    ResponseDataObject		temp 					 			= new ResponseDataObject();
	    temp._serviceId   						         			= _serviceId;
	    ResponseMetaDataObject  tempResponseMetaInfo	 			= new ResponseMetaDataObject();
	    // One record per request type. Each gets its _type label from whichever of its PRIORITY or
	    // TIMEOUT keys appears.
	    RequestInfoDataObject   tempAudioInfoDataObject 			= new RequestInfoDataObject();
	    RequestInfoDataObject   tempVideoInfoDataObject 			= new RequestInfoDataObject();
	    RequestInfoDataObject   tempImageInfoDataObject 			= new RequestInfoDataObject();
	    RequestInfoDataObject   tempLocationInfoDataObject 			= new RequestInfoDataObject();
	    RequestInfoDataObject   tempAlertActivationInfoDataObject 	= new RequestInfoDataObject();
	    RequestInfoDataObject   tempAlertDeactivateInfoDataObject 	= new RequestInfoDataObject();
	    // Filled by the setting keys and by LOGENABLED and LOGLEVEL. It is attached to the result
	    // whether or not any of them appear.
	    UserSettingDataObject   tempUserSettingDataObject 			= new UserSettingDataObject();
	   
	    // Stays null unless an ERCCOUNT entry with a non-zero count is parsed. The result's field
	    // is assigned only when a list was parsed.
	    ErcDetailArrayDataObject tempErcDetailDataObject 			= null;
	    
	    
	    try
	    {
	    	// A non-numeric value for any integer key ends this loop through the catch below. The
	    	// integer keys are RESPONSECODE, ERCCOUNT, ALARMCONSUMED, MAXALARM, the three
	    	// intervals, the six priorities, the six timeouts and CHUNKSIZE.
	    	String[] firstParsedArray = aResponseString.split("~");
	        for (int i = 0; i < firstParsedArray.length; i++) 
	        {
	        	String[] secondParsedArray = firstParsedArray[i].toString().split("=");
	        	if (secondParsedArray[0].toString().equals("RESPONSECODE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._responseCode = -1;
	            	}
	            }
	            	        	
	            else if (secondParsedArray[0].toString().equals("NEWSTICKER"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._newsTicker = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		// Same fallback ticker text as in the ping and registration parsers.
	            		temp._newsTicker  = "Eyewatch, An Easy to use mobile phone application which can save your life"+"    "+"Eyewatch, An Easy to use mobile phone application which can save your life";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._downloadLink  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DESC"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._desc = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._desc  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("SECURITYHELPLINE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		// SECURITYHELPLINE and MEDICALHELPLINE are kept as text on the result;
	            		// only the login and registration parsers read them.
	            		temp._securityHelpline = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._securityHelpline  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("MEDICALHELPLINE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._medicalHelpline = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._medicalHelpline  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("UPGRADE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._upgradeType = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._upgradeType  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("TICKER"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._ticker = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._ticker  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._discontinueDate = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._discontinueDate  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("SESSION"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		// The session id is copied as sent. A value containing '=' falls back to
	            		// "", and so does a bare 'SESSION' entry.
	            		temp._sessionId = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._sessionId = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("ERCCOUNT"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		int ercCount = Integer.parseInt(secondParsedArray[1].toString());
	            				
	            		// As in the registration and ERC parsers, a count of 0 leaves no contact
	            		// list. Otherwise the number of contacts comes from the '|'
	            		// separators in the following entry. If ERCCOUNT is the last entry, i+1 is out of
	            		// range and the catch ends the loop.
	            		if (ercCount != 0)
	            		{
	            			tempErcDetailDataObject	 = parseERCDataAtLogin(firstParsedArray[i+1].toString().replace("ERCDATA=", "").toString(),ercCount);	
	            		}

	            	}
	            	else
	            	{
	            		tempErcDetailDataObject  = null;
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("ALARMCONSUMED"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		// Login reads the same alert counters, with the same fallbacks of 0 and
	            		// 10, as parseAlertResponses; registration does not read them.
	            		temp._alertConsumed = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		temp._alertConsumed  = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("MAXALARM"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._maxAlert = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		temp._maxAlert  = 10;
	            	}
	            }
	            
	            /*********************************************User Setting VAribale **************************************************************************************************/
	            else if (secondParsedArray[0].toString().equals("AUDIO"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._audioStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._audioStatus = "false";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("IMAGE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._imageStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._imageStatus ="false";
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("VIDEO"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._videoStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._videoStatus = "true";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATION"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._locationStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._locationStatus = "true";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("ERCCALLING"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._callingStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._callingStatus ="false";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("SHAKE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._shakeStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._shakeStatus = "false";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("FALL"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._fallStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._fallStatus  = "false";
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONINTERVAL1"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._locationInterval1 = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._locationInterval1 = 300;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONINTERVAL2"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._locationInterval2 = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._locationInterval2 = 1800;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONMODECHANGEINTERVAL"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._locationModeChangeInterval = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._locationModeChangeInterval = 7200;
	            	}
	            }
	            else if (secondParsedArray[0].toString().equals("ACTIVATIONPRIORITY"))
	            {
	            	// _type is set before the value check, so a bare 'ACTIVATIONPRIORITY' entry
	            	// still labels the record, with priority 0. A record whose PRIORITY and
	            	// TIMEOUT keys both never appear keeps its constructor's _type.
	            	tempAlertActivationInfoDataObject._type = "ACTIVATEALERT";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAlertActivationInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAlertActivationInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DEACTIVATIONPRIORITY"))
	            {
	            	tempAlertDeactivateInfoDataObject._type = "DEACTIVATEALERT";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAlertDeactivateInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAlertDeactivateInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("AUDIOPRIORITY"))
	            {
	            	// AUDIOPRIORITY and AUDIOTIMEOUT both write "AUDIO", so whichever arrives
	            	// first labels the record and the other writes the same value again. The other
	            	// five types follow the same pattern.
	            	tempAudioInfoDataObject._type = "AUDIO";
	            	
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAudioInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAudioInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("VIDEOPRIORITY"))
	            {
	            	tempVideoInfoDataObject._type = "VIDEO";
	            	
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempVideoInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempVideoInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("IMAGEPRIORITY"))
	            {
	            	tempImageInfoDataObject._type = "IMAGE";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempImageInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempImageInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONPRIORITY"))
	            {
	            	tempLocationInfoDataObject._type = "LOCATION";
	            	if (secondParsedArray.length == 2)
	            	{
	            		// Example: 'LOCATIONPRIORITY=5~LOCATIONTIMEOUT=30' gives the location
	            		// record type "LOCATION", priority 5 and timeout 30.
	            		tempLocationInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempLocationInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("ACTIVATIONTIMEOUT"))
	            {
	            	tempAlertActivationInfoDataObject._type = "ACTIVATEALERT";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAlertActivationInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAlertActivationInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DEACTIVATIONTIMEOUT"))
	            {
	            	tempAlertDeactivateInfoDataObject._type = "DEACTIVATEALERT";
	            	
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAlertDeactivateInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAlertDeactivateInfoDataObject._timeout = 0;
	            	}
	            }
	            

	            
	            else if (secondParsedArray[0].toString().equals("AUDIOTIMEOUT"))
	            {
	            	tempAudioInfoDataObject._type = "AUDIO";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAudioInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAudioInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("VIDEOTIMEOUT"))
	            {
	            	tempVideoInfoDataObject._type = "VIDEO";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempVideoInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempVideoInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("IMAGETIMEOUT"))
	            {
	            	tempImageInfoDataObject._type = "IMAGE";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempImageInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempImageInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONTIMEOUT"))
	            {
	            	tempLocationInfoDataObject._type = "LOCATION";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempLocationInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempLocationInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("CHUNKSIZE"))
	            {
	            	// One CHUNKSIZE value is shared by the audio, video and image records.
	            	// Example: 'CHUNKSIZE=4096' sets all three to 4096. The value is parsed three
	            	// times, and if the first parse fails all three stay unchanged.
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAudioInfoDataObject._chunkSize = Integer.parseInt(secondParsedArray[1].toString());
	            		tempVideoInfoDataObject._chunkSize = Integer.parseInt(secondParsedArray[1].toString());
	            		tempImageInfoDataObject._chunkSize = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAudioInfoDataObject._chunkSize = 0;
	            		tempVideoInfoDataObject._chunkSize = 0;
	            		tempImageInfoDataObject._chunkSize = 0;
	            	}
	            	
	            	// Location and both alert records get chunk size 0 whenever a CHUNKSIZE entry
	            	// appears, whatever its value. Without any CHUNKSIZE entry, all six keep their
	            	// constructor defaults.
	            	tempLocationInfoDataObject._chunkSize = 0;
            		tempAlertActivationInfoDataObject._chunkSize = 0;
            		tempAlertDeactivateInfoDataObject._chunkSize = 0;
	            }
	            else if (secondParsedArray[0].toString().equals("LOGENABLED"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		// LOGENABLED and LOGLEVEL are stored as strings. Login and registration
	            		// read them; the settings-only parser does not.
	            		tempUserSettingDataObject._logEnabled = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._logEnabled  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOGLEVEL"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._logLevel = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._logLevel  = "";
	            	}
	            }
	        }
	    }
	    catch(Exception e)
	    {
	    	// Unlike the registration parser, login logs the exception at level 4. Everything
	    	// after the try still runs, so a result is returned.
	    	LogManager.getInstance().writeToLog(4,"[ResponseParser]:: parseLoginResponse():" +e.toString());
	    }
	    
	    temp._responseMetaInfoData = tempResponseMetaInfo;
	    // Built after the try, so the list holds six records even when parsing stopped early.
	    temp._objRequestInfoData		= new RequestInfoArrayDataObject();
		temp._objRequestInfoData._requestInfoDetail  =new Vector<RequestInfoDataObject>();
	    // Insertion order is audio, image, location, video, activation, deactivation, the same
	    // order registration uses. Positions in the Vector follow this order.
	    temp._objRequestInfoData._requestInfoDetail.add(tempAudioInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempImageInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempLocationInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempVideoInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempAlertActivationInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempAlertDeactivateInfoDataObject);
	    
	    
	    temp._objUserSettingData  = tempUserSettingDataObject;
	    
	    // Only a parsed list replaces the field. When no contacts were parsed, the result keeps
	    // whatever _objErcDetailData a new ResponseDataObject starts with.
	    if (tempErcDetailDataObject!= null)
	    {
	    	temp._objErcDetailData = tempErcDetailDataObject;
	    }
	    
	    
	    retValue = (EyewatchDataObject)temp;
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseLoginResponse():");			
	    return retValue;
	}
	
	/**
	 * Parses the registration reply with almost the same keys as login, including settings,
	 * contacts and the per-type request records, but without ALARMCONSUMED and MAXALARM. Its catch
	 * is empty, so a parse failure stops the loop silently and the partly filled result is still
	 * returned.
	 */
	private EyewatchDataObject parseRegistrationResponse(String aResponseString)
	{
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseLoginResponse():");
	    EyewatchDataObject      retValue;
	    ResponseDataObject		temp 					 = new ResponseDataObject();
	    temp._serviceId   						         = _serviceId;
	    ResponseMetaDataObject  tempResponseMetaInfo	 = new ResponseMetaDataObject();
	    // The same six records as in login, filled by the same PRIORITY, TIMEOUT and CHUNKSIZE
	    // rules.
	    RequestInfoDataObject   tempAudioInfoDataObject 			= new RequestInfoDataObject();
	    RequestInfoDataObject   tempVideoInfoDataObject 			= new RequestInfoDataObject();
	    RequestInfoDataObject   tempImageInfoDataObject 			= new RequestInfoDataObject();
	    RequestInfoDataObject   tempLocationInfoDataObject 			= new RequestInfoDataObject();
	    RequestInfoDataObject   tempAlertActivationInfoDataObject 	= new RequestInfoDataObject();
	    RequestInfoDataObject   tempAlertDeactivateInfoDataObject 	= new RequestInfoDataObject();
	    UserSettingDataObject   tempUserSettingDataObject 			= new UserSettingDataObject();
	    
	    // Null until an ERCCOUNT entry with a non-zero count is parsed.
	    ErcDetailArrayDataObject tempErcDetailDataObject = null;
	    
	    try
	    {
	    	// Example: 'RESPONSECODE=0~SESSION=abc~AUDIOPRIORITY=2~CHUNKSIZE=512' gives code 0 and
	    	// session "abc". The audio record has type "AUDIO", priority 2 and chunk size 512;
	    	// video and image also get chunk size 512; location and both alert records get 0.
	    	String[] firstParsedArray = aResponseString.split("~");
	        for (int i = 0; i < firstParsedArray.length; i++) 
	        {
	        	String[] secondParsedArray = firstParsedArray[i].toString().split("=");
	            if (secondParsedArray[0].toString().equals("RESPONSECODE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._responseCode = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._responseCode = -1;
	            	}
	            }
	            	        	
	            else if (secondParsedArray[0].toString().equals("NEWSTICKER"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._newsTicker = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._newsTicker  = "Eyewatch, An Easy to use mobile phone application which can save your life"+"    "+"Eyewatch, An Easy to use mobile phone application which can save your life";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DOWNLOAD_LINK"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._downloadLink = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._downloadLink  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("SECURITYHELPLINE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._securityHelpline = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._securityHelpline  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("MEDICALHELPLINE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._medicalHelpline = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._medicalHelpline  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DESC"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempResponseMetaInfo._desc = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempResponseMetaInfo._desc  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("UPGRADE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._upgradeType = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._upgradeType  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("TICKER"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._ticker = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._ticker  = "";
	            	}
	            }
	            
	          /*************************************************User Data************************************************************************************************************/
	            
	            else if (secondParsedArray[0].toString().equals("AUDIO"))
	            {
	            	// The setting keys here mirror the settings-only parser, with the same "true"
	            	// and "false" fallbacks.
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._audioStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._audioStatus = "false";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("IMAGE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._imageStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._imageStatus = "false";
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("VIDEO"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._videoStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._videoStatus = "true";
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("LOCATION"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._locationStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._locationStatus = "true";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("ERCCOUNT"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		int ercCount = Integer.parseInt(secondParsedArray[1].toString());
	            		
	            		// Here, unlike in login, a count of 0 resets the list to null, discarding
	            		// one parsed from an earlier ERCCOUNT entry.
	            		if (ercCount != 0)
	            		{
	            			tempErcDetailDataObject	 = parseERCDataAtLogin(firstParsedArray[i+1].toString().replace("ERCDATA=", "").toString(),ercCount);	            			
	            		}
	            		else
	            		{
	            			tempErcDetailDataObject = null;
	            		}
	            	}
	            	else
	            	{
	            		tempErcDetailDataObject  = null;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("ERCCALLING"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._callingStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._callingStatus ="false";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("SHAKE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._shakeStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._shakeStatus = "false";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("FALL"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._fallStatus = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._fallStatus  = "false";
	            	}
	            }
	            
	                 
	            else if (secondParsedArray[0].toString().equals("LOCATIONINTERVAL1"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._locationInterval1 = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._locationInterval1 = 300;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONINTERVAL2"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._locationInterval2 = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._locationInterval2 = 1800;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONMODECHANGEINTERVAL"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._locationModeChangeInterval = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._locationModeChangeInterval = 7200;
	            	}
	            }
	           
	            else if (secondParsedArray[0].toString().equals("DISCONTINUE"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		temp._discontinueDate = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._discontinueDate  = "";
	            	}
	            }
	           
	            else if (secondParsedArray[0].toString().equals("SESSION"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		// SESSION is read the same way in the login and registration replies.
	            		temp._sessionId = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		temp._sessionId = "";
	            	}
	            }          
	            
	            else if (secondParsedArray[0].toString().equals("ACTIVATIONPRIORITY"))
	            {
	            	tempAlertActivationInfoDataObject._type = "ACTIVATEALERT";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAlertActivationInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAlertActivationInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DEACTIVATIONPRIORITY"))
	            {
	            	tempAlertDeactivateInfoDataObject._type = "DEACTIVATEALERT";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAlertDeactivateInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAlertDeactivateInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("AUDIOPRIORITY"))
	            {
	            	tempAudioInfoDataObject._type = "AUDIO";
	            	
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAudioInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAudioInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("VIDEOPRIORITY"))
	            {
	            	tempVideoInfoDataObject._type = "VIDEO";
	            	
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempVideoInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempVideoInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("IMAGEPRIORITY"))
	            {
	            	tempImageInfoDataObject._type = "IMAGE";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempImageInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempImageInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONPRIORITY"))
	            {
	            	tempLocationInfoDataObject._type = "LOCATION";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempLocationInfoDataObject._priorty = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempLocationInfoDataObject._priorty = 0;
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("ACTIVATIONTIMEOUT"))
	            {
	            	tempAlertActivationInfoDataObject._type = "ACTIVATEALERT";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAlertActivationInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAlertActivationInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("DEACTIVATIONTIMEOUT"))
	            {
	            	tempAlertDeactivateInfoDataObject._type = "DEACTIVATEALERT";
	            	
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAlertDeactivateInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAlertDeactivateInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("AUDIOTIMEOUT"))
	            {
	            	tempAudioInfoDataObject._type = "AUDIO";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAudioInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAudioInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("VIDEOTIMEOUT"))
	            {
	            	tempVideoInfoDataObject._type = "VIDEO";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempVideoInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempVideoInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("IMAGETIMEOUT"))
	            {
	            	tempImageInfoDataObject._type = "IMAGE";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempImageInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempImageInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOCATIONTIMEOUT"))
	            {
	            	tempLocationInfoDataObject._type = "LOCATION";
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempLocationInfoDataObject._timeout = Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempLocationInfoDataObject._timeout = 0;
	            	}
	            }
	            
	            
	            else if (secondParsedArray[0].toString().equals("CHUNKSIZE"))
	            {
	            	// Same chunk-size rule as in the login parser: one value for audio, video and
	            	// image, and 0 for the other three records.
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempAudioInfoDataObject._chunkSize    = Integer.parseInt(secondParsedArray[1].toString());
	            		tempVideoInfoDataObject._chunkSize    = Integer.parseInt(secondParsedArray[1].toString());
	            		tempImageInfoDataObject._chunkSize    =Integer.parseInt(secondParsedArray[1].toString());
	            	}
	            	else
	            	{
	            		tempAudioInfoDataObject._chunkSize = 0;
	            		tempVideoInfoDataObject._chunkSize = 0;
	            		tempImageInfoDataObject._chunkSize =  0;
	            	}
	            	tempLocationInfoDataObject._chunkSize = 0;
            		tempAlertActivationInfoDataObject._chunkSize = 0;
            		tempAlertDeactivateInfoDataObject._chunkSize = 0;
	            }
	                       
	            else if (secondParsedArray[0].toString().equals("LOGENABLED"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._logEnabled = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._logEnabled  = "";
	            	}
	            }
	            
	            else if (secondParsedArray[0].toString().equals("LOGLEVEL"))
	            {
	            	if (secondParsedArray.length == 2)
	            	{
	            		tempUserSettingDataObject._logLevel = secondParsedArray[1].toString();
	            	}
	            	else
	            	{
	            		tempUserSettingDataObject._logLevel  = "";
	            	}
	            }
	        }
	    }
	    catch(Exception e)
	    {
	    }
	    
	    temp._responseMetaInfoData = tempResponseMetaInfo;
	    temp._responseMetaInfoData = tempResponseMetaInfo;
	    // Same six-record list, in the same order, as the login result.
	    temp._objRequestInfoData		= new RequestInfoArrayDataObject();
		temp._objRequestInfoData._requestInfoDetail  =new Vector<RequestInfoDataObject>();
	    temp._objRequestInfoData._requestInfoDetail.add(tempAudioInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempImageInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempLocationInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempVideoInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempAlertActivationInfoDataObject);
	    temp._objRequestInfoData._requestInfoDetail.add(tempAlertDeactivateInfoDataObject);
	    
	    // As in login, the contact-list field is replaced only when a list was parsed.
	    if (tempErcDetailDataObject != null)
	    {
	    	temp._objErcDetailData = tempErcDetailDataObject;
	    }
    
	    temp._objUserSettingData  = tempUserSettingDataObject;
	    
	    retValue = (EyewatchDataObject)temp;
	   
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseLoginResponse():");			
	    return retValue;
	}
	
	/**
	 * Turns the text of an ERCDATA entry into a list of contacts. Groups are split on '|', fields
	 * within a group on ',', and each field on '='. The returned object and its Vector are never
	 * null. Input without '|' yields one contact, and an empty string yields a single contact with
	 * no field set.
	 */
	private ErcDetailArrayDataObject parseERCDataAtLogin(String aResponseString,int aERCCount)
	{
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: start of parseERCDataAtLogin():");
	    ErcDetailArrayDataObject      retValue = new ErcDetailArrayDataObject();
	    // Created before the try, so the caller gets a present but empty list even if the first
	    // group fails.
	    retValue._ercDetails = new Vector<ErcDetailDataObject>();
	    try
	    {

	    	// '|' means alternation in a regex, so it is escaped to split on the literal bar.
	    	String[] firstParsedArray = aResponseString.split("\\|");

	    	int length = firstParsedArray.length;
	        // The loop index i also serves below as the 1-based fallback id.
	        for (int i = 0; i < firstParsedArray.length; i++) 
	        {
	        	
	        	// A value containing ',' is cut at that comma, and the remainder is read as a
	        	// separate field that matches a key only if it starts with one.
	        	String[] secondParsedArray = firstParsedArray[i].toString().split(",");

	        	// A new contact per group. Fields absent from the group keep the
	        	// ErcDetailDataObject defaults.
	        	ErcDetailDataObject tempErc = new ErcDetailDataObject();
	        		        	
	        	for (int j = 0; j < secondParsedArray.length; j++)
	        	{

	        		// Same key=value rule as the reply entries: a field without exactly one '='
	        		// followed by a non-empty value takes the fallback.
	        		String[] thirdParsedArray = secondParsedArray[j].toString().split("=");

	        		if (thirdParsedArray[0].toString().equals("ERCID"))
	        		{
	        			if (thirdParsedArray.length == 2)
	        			{
	        				tempErc._ercId = thirdParsedArray[1].toString();
	        			}
	        			else
	        			{
	        				tempErc._ercId = "";
	        			}
	        		}
	        		else if (thirdParsedArray[0].toString().equals("ERCMOBILE"))
	        		{
	        			if (thirdParsedArray.length == 2)
	        			{
	        				tempErc._ercMobile = thirdParsedArray[1].toString();
	        			}
	        			else
	        			{
	        				tempErc._ercMobile  = "";
	        			}
	        		}

	        		else if (thirdParsedArray[0].toString().equals("ERCEMAIL"))
	        		{
	        			if (thirdParsedArray.length == 2)
	        			{
	        				// ERCEMAIL fills _ercMail.
	        				tempErc._ercMail = thirdParsedArray[1].toString();
	        			}
	        			else
	        			{
	        				tempErc._ercMail = "";
	        			}
	        		}

	        		else if (thirdParsedArray[0].toString().equals("ERCPRIORITY"))
	        		{
	        			if (thirdParsedArray.length == 2)
	        			{
	        				// ERCPRIORITY sets both _id and _ercPriority to the same number.
	        				// Example: 'ERCPRIORITY=3' gives 3 for each.
	        				tempErc._id    = Integer.parseInt(thirdParsedArray[1].toString());
	        				tempErc._ercPriority = Integer.parseInt(thirdParsedArray[1].toString());
	        			}
	        			else
	        			{
	        				// The fallback _id is the 1-based position of the group, so
	        				// 'ERCPRIORITY=' in the second group gives _id 2 and priority 0. A
	        				// group with no ERCPRIORITY field at all leaves both at their
	        				// defaults.
	        				tempErc._id = i+1;
	        				tempErc._ercPriority   = 0;
	        			}
	        		}

	        		else if (thirdParsedArray[0].toString().equals("ERCRELATIONSHIP"))
	        		{
	        			if (thirdParsedArray.length == 2)
	        			{
	        				tempErc._ercRelation = thirdParsedArray[1].toString();
	        			}
	        			else
	        			{
	        				tempErc._ercRelation = "";
	        			}
	        		}
	        	}

	        	// A contact is added only after all its fields are read. A NumberFormatException
	        	// from ERCPRIORITY drops the current contact and ends the list, keeping those
	        	// already added. Example: 'ERCPRIORITY=1|ERCPRIORITY=x|ERCPRIORITY=3' returns one
	        	// contact.
	        	retValue._ercDetails.add(tempErc);
	        }
	    }
	    catch(Exception e)
	    {

	    }
	       
	    LogManager.getInstance().writeToLog(2," [ResponseParser]:: end of parseERCDataAtLogin():");			
	    // Never null, so the null checks on its result in login and registration only separate the
	    // case where this method was not called.
	    return retValue;
	}
}
