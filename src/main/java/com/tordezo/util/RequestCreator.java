/*
 * Builds the byte payload sent for each network service. makeRequest chooses fields by numeric
 * service id and joins them into KEY=value text; for picture, audio and video requests it appends
 * raw bytes after that text. Every payload starts with the same device fields read from the
 * EyewatchApp singleton, and most cases then add the session id from getApplicationSession(), so a
 * session object must exist before those requests are built. The payload is wrapped in a nine-byte
 * header holding the service id, the offset where binary data starts and a flag byte, and the
 * whole frame is Base64-encoded. intToByteArray writes the big-endian header integers and
 * byteArrayToInt reads them back.
 */
package com.tordezo.util;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.dataobject.AudioDataObject;
import com.tordezo.dataobject.ChangePasswordDataObject;
import com.tordezo.dataobject.EmployerDetailDataObject;
import com.tordezo.dataobject.ErcDetailArrayDataObject;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.FeedbackDataObject;
import com.tordezo.dataobject.ForgotPasswordDataObject;
import com.tordezo.dataobject.ImSafeDataObject;
import com.tordezo.dataobject.InsurerDetailDataObject;
import com.tordezo.dataobject.LocationArrayDataObject;
import com.tordezo.dataobject.LocationDataObject;
import com.tordezo.dataobject.LoginDetailDataObject;
import com.tordezo.dataobject.MedicalDetailDataObject;
import com.tordezo.dataobject.ProfilePictureDataObject;
import com.tordezo.dataobject.RegisterDataObject;
import com.tordezo.dataobject.ResidentialDetailDataObject;
import com.tordezo.dataobject.TellAFriendDataObject;
import com.tordezo.dataobject.UserDetailDataObject;
import com.tordezo.dataobject.UserSettingDataObject;
import com.tordezo.dataobject.VideoDataObject;
import com.tordezo.main.EyewatchApp;

import net.iharder.Base64;

import java.io.File;
import java.io.FileInputStream;

/**
 * Keeps no per-request state: each makeRequest call builds its own builder and buffers, so the one
 * shared instance can serve every request.
 */
public class RequestCreator 
{
   

   /**
    * The shared instance; it is null until the first getInstance call creates it.
    */
   public static RequestCreator iSelf = null;

   /**
    * Private so that getInstance is the only way to obtain an instance.
    */
   private RequestCreator() 
   {
      
   }
    
   public static RequestCreator getInstance()
   {
      // Creates the instance on the first call; every later call returns that same object.
      if(iSelf == null)
         iSelf = new RequestCreator();
      return iSelf ;
   }
   
    /**
    * Function used to make the request string that is required for the networking components, 
    * This function creates different request strings based on different serviceId .
    * 
    * @param serviceId value that indicates for what type of request service is required.
    * @param temp an object of EyewatchDataObject base class that can be treated as per request Action
    * @return the byte stream of request that is to be published over network, null in case could not create the request string .
    */
   public byte[] makeRequest(int serviceId, EyewatchDataObject temp) 
   {

      // The request is built in three stages: common device fields, then fields chosen by
      // serviceId, then the binary frame. Keys and values are joined with '=', top-level pairs are
      // separated by '~', fields within one list entry by '^', and list entries by '|'. Values go
      // through StringBuilder.append, so a null field is written as the text "null".
      LogManager.getInstance().writeToLog(2,"[RequestCreator]:: start of makeRequest() :");
      // Stays null if anything fails before the framed array is allocated, and callers see that
      // null.
      byte[] retValue = null;
      // The unframed payload. Each successful case sets it. It stays null for an unmatched
      // serviceId or for a null temp in the cases that test for one; requestData.length below then
      // throws and the method returns null.
      byte[] requestData = null;
      StringBuilder requestString = new StringBuilder("");
      // Session state is read once here; cases 400, 402, 403, 404 and 999 take their alert fields
      // from it.
      ApplicationStateDataObject appTemp = EyewatchApp.getInstance().getApplicationSession();
      
      try
      {
    	  // Offset inside the payload where raw binary data begins. It stays 0 for text-only
    	  // requests and is set only by cases 607, 402 and 403, which append picture, audio or
    	  // video bytes after the text.
    	  int breakPoint = 0;
    	  // Every request starts with these five device pairs, each closed by '~', so the service
    	  // fields can follow directly, e.g. PLATFORM=p~VERSION=v~MODEL=m~OPERATOR=o~IMEI=i~ and
    	  // then the first service key.
    	  requestString = requestString.append("PLATFORM").append("=").append(EyewatchApp.getInstance().getPlateform()).append("~");
    	  requestString = requestString.append("VERSION").append("=").append(EyewatchApp.getInstance().getVersion()).append("~");
    	  requestString = requestString.append("MODEL").append("=").append(EyewatchApp.getInstance().getModel()).append("~");
    	  requestString = requestString.append("OPERATOR").append("=").append(EyewatchApp.getInstance().getOperator()).append("~");
    	  requestString = requestString.append("IMEI").append("=").append(EyewatchApp.getInstance().getImeiNum()).append("~");
          // Each case casts temp to the data object its service expects. A temp of another type
          // throws ClassCastException, which the outer catch turns into a null return.
          switch(serviceId)
          {
          	case 101:
          	{
          		if(null != temp)
          		{
          			// Credentials and the distributor come first, then the optional list of ERC
          			// entries.
          			RegisterDataObject rtemp =(RegisterDataObject)temp;
    	        	requestString = requestString.append("USERNAME").append("=").append(rtemp._emailId).append("~");
    	        	requestString = requestString.append("PASSWORD").append("=").append(rtemp._password).append("~");
    	        	// DISTRIBUTOR has no trailing '~'. The separator is added just below only when
    	        	// ERC entries follow, so the text never ends with a lone '~'.
    	        	requestString = requestString.append("DISTRIBUTOR").append("=").append(EyewatchApp.getInstance().getDistributer());
    	        	if(rtemp._ercDetails.size() > 0)	        	
    	        		requestString = requestString.append("~");
    	        	
    	        	// A '|' is placed before every entry except the first, and the four fields
    	        	// inside an entry are joined by '^'. Two contacts give
    	        	// ERCMOBILE=a^ERCEMAIL=b^ERCRELATIONSHIP=c^ERCPRIORITY=d|ERCMOBILE=e^... with
    	        	// nothing after the last priority.
    	        	for(int i = 0; i < rtemp._ercDetails.size(); i++)
    	        	{
    	        		ErcDetailDataObject etemp = rtemp._ercDetails.elementAt(i);
    	        		if(i == 0)
    					{    		        		
    		        		requestString = requestString.append("ERCMOBILE").append("=").append(etemp._ercMobile).append("^");
    		        		requestString = requestString.append("ERCEMAIL").append("=").append(etemp._ercMail).append("^");
    		        		requestString = requestString.append("ERCRELATIONSHIP").append("=").append(etemp._ercRelation).append("^");
    		        		requestString = requestString.append("ERCPRIORITY").append("=").append(etemp._ercPriority);
    		        	}	
    		        	else
    		        	{
    		        		requestString = requestString.append("|");
    		        		requestString = requestString.append("ERCMOBILE").append("=").append(etemp._ercMobile).append("^");
    		        		requestString = requestString.append("ERCEMAIL").append("=").append(etemp._ercMail).append("^");
    		        		requestString = requestString.append("ERCRELATIONSHIP").append("=").append(etemp._ercRelation).append("^");
    		        		requestString = requestString.append("ERCPRIORITY").append("=").append(etemp._ercPriority);
    		        	}
    	        	}
    	        	// getBytes uses the platform default charset, so the byte length matches the
    	        	// character count only for one-byte characters.
    	        	requestData = requestString.toString().getBytes();
    	        	
          		}
          		else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
          		
          		break;
          	}
			case 201:
			{
				if(null != temp)
				{
					// Same credential layout as case 101 but with no ERC list, so the text ends at
					// the DISTRIBUTOR value.
					LoginDetailDataObject lTemp = (LoginDetailDataObject)temp;
					requestString = requestString.append("USERNAME").append("=").append(lTemp._emailId).append("~");
    	        	requestString = requestString.append("PASSWORD").append("=").append(lTemp._password).append("~");
    	        	requestString = requestString.append("DISTRIBUTOR").append("=").append(EyewatchApp.getInstance().getDistributer());
    	        	requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 301:
			{
				if(null != temp)
				{
					// The SESSION pair already ends with '~', so the first ERC entry follows with
					// no extra separator.
					requestString = requestString.append("SESSION=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					ErcDetailArrayDataObject tempData = (ErcDetailArrayDataObject)temp;
					// Uses the same '|' and '^' layout as case 101. An empty list leaves the text
					// ending with the SESSION pair's '~'.
					for(int i = 0; i < tempData._ercDetails.size(); i++)
		        	{
		        		ErcDetailDataObject etemp = tempData._ercDetails.elementAt(i);
		        		if(i == 0)
						{    		        		
			        		requestString = requestString.append("ERCMOBILE").append("=").append(etemp._ercMobile).append("^");
			        		requestString = requestString.append("ERCEMAIL").append("=").append(etemp._ercMail).append("^");
			        		requestString = requestString.append("ERCRELATIONSHIP").append("=").append(etemp._ercRelation).append("^");
			        		requestString = requestString.append("ERCPRIORITY").append("=").append(etemp._ercPriority);
			        	}	
			        	else
			        	{
			        		requestString = requestString.append("|");
			        		requestString = requestString.append("ERCMOBILE").append("=").append(etemp._ercMobile).append("^");
			        		requestString = requestString.append("ERCEMAIL").append("=").append(etemp._ercMail).append("^");
			        		requestString = requestString.append("ERCRELATIONSHIP").append("=").append(etemp._ercRelation).append("^");
			        		requestString = requestString.append("ERCPRIORITY").append("=").append(etemp._ercPriority);
			        	}
		        	}
					requestData = requestString.toString().getBytes();
				}
				else
				{
					// With no data object, no SESSION pair is added; ERCCOUNT=0~ follows the
					// device fields directly.
					requestString = requestString.append("ERCCOUNT").append("=").append("0").append("~");
					requestData = requestString.toString().getBytes();
				}
				LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
				break;					
			}
			case 501:
			{
				if(null != temp)
				{
					ForgotPasswordDataObject ftemp = (ForgotPasswordDataObject)temp;
					// TYPE and VALUE are copied as given from the data object; nothing here checks
					// or maps them.
					requestString = requestString.append("TYPE").append("=").append(ftemp._type).append("~");
					requestString = requestString.append("VALUE").append("=").append(ftemp._value);
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 502:
			{
				if(null!=temp)
				{
					ChangePasswordDataObject ctemp = (ChangePasswordDataObject)temp;
					// The session id is taken from the shared application session, not from the
					// data object; the two password values follow, with NEWPASSWORD last and
					// unterminated.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("OLDPASSWORD").append("=").append(ctemp._oldPassword).append("~");
					requestString = requestString.append("NEWPASSWORD").append("=").append(ctemp._newPassword);
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 601:
			{
				if(null!=temp)
				{
					UserDetailDataObject utemp = (UserDetailDataObject)temp;
					// Six profile pairs follow the session in a fixed order, with ALTEMAIL last
					// and no trailing '~'.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("MOBILE").append("=").append(utemp._mobile).append("~");
					requestString = requestString.append("NAME").append("=").append(utemp._name).append("~");
					requestString = requestString.append("EMAIL").append("=").append(utemp._email).append("~");
					requestString = requestString.append("DOB").append("=").append(utemp._dob).append("~");
					requestString = requestString.append("GENDER").append("=").append(utemp._gender).append("~");
					requestString = requestString.append("ALTEMAIL").append("=").append(utemp._alternateEmail);
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 602:
			{
				if(null!=temp)
				{
					EmployerDetailDataObject etemp = (EmployerDetailDataObject)temp;
					// Six employer pairs follow the session, with EMPLOYER_COUNTRY last and
					// unterminated.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("EMPLOYER_NAME").append("=").append(etemp._empCompanyName).append("~");
					requestString = requestString.append("EMPLOYER_ADDRESS").append("=").append(etemp._empAddress).append("~");
					requestString = requestString.append("EMPLOYER_CITY").append("=").append(etemp._empCity).append("~");
					requestString = requestString.append("EMPLOYER_STATE").append("=").append(etemp._empState).append("~");
					requestString = requestString.append("EMPLOYER_PIN").append("=").append(etemp._empPostcode).append("~");
					requestString = requestString.append("EMPLOYER_COUNTRY").append("=").append(etemp._empCountry);
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 603:
			{
				if(null!=temp)
				{
					MedicalDetailDataObject mtemp = (MedicalDetailDataObject)temp;
					// Thirteen medical pairs follow the session in a fixed order, from BLOODGROUP
					// to OTHER, and only OTHER lacks a trailing '~'.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("BLOODGROUP").append("=").append(mtemp._bloodGroup).append("~");
					requestString = requestString.append("DOCTORNAME").append("=").append(mtemp._doctorName).append("~");
					requestString = requestString.append("DOCTORPHONE").append("=").append(mtemp._doctorContact).append("~");
					requestString = requestString.append("COMMENTS").append("=").append(mtemp._healthComments).append("~");
					requestString = requestString.append("HEARTCONDITION").append("=").append(mtemp._heartCondition).append("~");
					requestString = requestString.append("DIABETES").append("=").append(mtemp._diabetes).append("~");
					requestString = requestString.append("ASTHAMA").append("=").append(mtemp._asthama).append("~");
					requestString = requestString.append("EPILEPSY").append("=").append(mtemp._epilepsy).append("~");
					requestString = requestString.append("HIGHBP").append("=").append(mtemp._highBP).append("~");
					requestString = requestString.append("LOWBP").append("=").append(mtemp._lowBP).append("~");
					requestString = requestString.append("PREGNANT").append("=").append(mtemp._pregnant).append("~");
					requestString = requestString.append("HANDICAP").append("=").append(mtemp._handicap).append("~");
					requestString = requestString.append("OTHER").append("=").append(mtemp._otherMedicalCondition);
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 604:
			{
				if(null!=temp)
				{
					InsurerDetailDataObject itemp = (InsurerDetailDataObject)temp;
					// Three insurer pairs follow the session, with VALIDITY last and unterminated.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("INSURER").append("=").append(itemp._insurer).append("~");
					requestString = requestString.append("POLICY").append("=").append(itemp._policyNo).append("~");
					requestString = requestString.append("VALIDITY").append("=").append(itemp._validity);
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 605:
			{
				if(null!=temp)
				{
					ResidentialDetailDataObject rstemp = (ResidentialDetailDataObject)temp;
					// Six residential pairs follow the session, with RESIDENTIAL_COUNTRY last and
					// unterminated.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("TELEPHONE").append("=").append(rstemp._resTelephone).append("~");
					requestString = requestString.append("RESIDENTIAL_ADDRESS").append("=").append(rstemp._resAddress).append("~");
					requestString = requestString.append("RESIDENTIAL_CITY").append("=").append(rstemp._resCity).append("~");
					requestString = requestString.append("RESIDENTIAL_STATE").append("=").append(rstemp._resState).append("~");
					requestString = requestString.append("RESIDENTIAL_PIN").append("=").append(rstemp._resPostCode).append("~");
					requestString = requestString.append("RESIDENTIAL_COUNTRY").append("=").append(rstemp._resCountry);
				
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
			break;
			}
			case 606:
			{
				if(null!=temp)
				{
					TellAFriendDataObject taftemp = (TellAFriendDataObject)temp;
					// Only the friend's mobile and email follow the session.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("MOBILE").append("=").append(taftemp._mobile).append("~");
					requestString = requestString.append("EMAIL").append("=").append(taftemp._email);
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 607:
			{
				if(null!=temp)
				{
					ProfilePictureDataObject ptemp = (ProfilePictureDataObject)temp;
					// The text ends with 'PICTUREDATA=' and the image bytes are copied directly
					// after it.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("FILENAME").append("=").append(ptemp._fileName).append("~");
					requestString = requestString.append("PICTUREDATA").append("=");
					
					// The buffer is sized from the prefix's character count plus _imageLength.
					// That matches the bytes copied when the prefix encodes one byte per character
					// and _imageLength equals _image.length. For example, a 120-character prefix
					// and a 5000-byte image give a 5120-byte payload with breakPoint 120.
					byte[] tempB = requestString.toString().getBytes();
					requestData = new byte[requestString.length() + ptemp._imageLength];
					breakPoint = requestString.length();
					
					System.arraycopy(tempB, 0,requestData, 0, (tempB.length));
					System.arraycopy(ptemp._image, 0, requestData,tempB.length, (ptemp._image.length));
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 608:
			{
				if(null!=temp)
				{
					ImSafeDataObject im = (ImSafeDataObject)temp;
					// Text, mode, coordinates and IMERE follow the session; every pair here, the
					// last included, ends with '~'.
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("TEXT").append("=").append(im._text).append("~");
					requestString = requestString.append("MODE").append("=").append(im._mode).append("~");
					requestString = requestString.append("LATITUDE").append("=").append(im._lat).append("~");
					requestString = requestString.append("LONGITUDE").append("=").append(im._long).append("~");
					requestString = requestString.append("IMERE").append("=").append(im._imerString).append("~");					
					
					requestData = requestString.toString().getBytes();
				}
				else
          		{
          			LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
          		}
				break;
			}
			case 609:
			{
				// Only the session id follows the device fields. No data object is read, so temp
				// may be null for this service.
				requestString = requestString.append("SESSION=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId);
				
				requestData = requestString.toString().getBytes();
				break;
			}
			case 611:
			{
				if(null!=temp)
				{
					FeedbackDataObject feedbacktemp = (FeedbackDataObject)temp;
					requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
					requestString = requestString.append("FEEDBACK").append("=").append(feedbacktemp._feedbackMessage).append("~");
				
					requestData = requestString.toString().getBytes();
				}
				else
				{
					LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest() : temp is null");
				}
				break;
			}
			case 612:
			{
				UserSettingDataObject uSettingTemp =(UserSettingDataObject)temp;
				// Seven setting flags follow the session in a fixed order, with FALL last and no
				// trailing '~'.
				requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
				requestString = requestString.append("AUDIO").append("=").append(uSettingTemp._audioStatus).append("~");
				requestString = requestString.append("VIDEO").append("=").append(uSettingTemp._videoStatus).append("~");
				requestString = requestString.append("ERCCALLING").append("=").append(uSettingTemp._callingStatus).append("~");
				requestString = requestString.append("LOCATION").append("=").append(uSettingTemp._locationStatus).append("~");
				requestString = requestString.append("IMAGE").append("=").append(uSettingTemp._imageStatus).append("~");
				requestString = requestString.append("SHAKE").append("=").append(uSettingTemp._shakeStatus).append("~");
				requestString = requestString.append("FALL").append("=").append(uSettingTemp._fallStatus);
				requestData = requestString.toString().getBytes();
				
				break;
			}
			case 801:
			{
				// Cases 801 to 805 build identical session-only payloads; they differ only in the
				// service id written to the frame header.
				requestString = requestString.append("SESSION=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId);
				requestData = requestString.toString().getBytes();
				
				break;
			}
			case 802:
			{
				requestString = requestString.append("SESSION=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId);
				requestData = requestString.toString().getBytes();
				
				break;
			}

			case 803:
			{
				requestString = requestString.append("SESSION=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId);
				requestData = requestString.toString().getBytes();
				
				break;
			}
			case 804:
			{
				requestString = requestString.append("SESSION=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId);
				requestData = requestString.toString().getBytes();
				
				break;
			}
			case 805:
			{
				requestString = requestString.append("SESSION=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId);
				requestData = requestString.toString().getBytes();
				
				break;
			}
			case 400:
			{
				// Device battery and network strength follow the session, then alert pairs from
				// the session state, then one location entry.
				requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
				requestString = requestString.append("BATTERY").append("=").append(EyewatchApp.getInstance().getBatteryStrength()).append("~");
				requestString = requestString.append("NETWORK").append("=").append(EyewatchApp.getInstance().getNetworkStrength()).append("~");
				requestString = requestString.append("ALERTTYPE").append("=").append(appTemp._alertType).append("~");
				requestString = requestString.append("DEACTIVATEPREVIOUS").append("=").append(appTemp._deactivatePrevious).append("~");		
				// The alert time is converted with Long.valueOf and formatted by getDate as
				// yyyy-MM-dd HH:mm:ss.
				requestString = requestString.append("ALERTTIME").append("=").append(EyewatchApp.getInstance().getDate(Long.valueOf(appTemp._alertTime),"yyyy-MM-dd HH:mm:ss")).append("~");
				// Seconds between now and the alert time, truncated by integer division: an alert
				// 5500 ms ago gives 5.
				String alertTimeGap = String.valueOf((System.currentTimeMillis() - Long.valueOf(appTemp._alertTime))/1000);
				requestString = requestString.append("ALERTTIMEGAP").append("=").append(alertTimeGap).append("~");
				// RESIDUAL is always sent as false by this case.
				requestString = requestString.append("RESIDUAL").append("=").append("false").append("~");
				requestString = requestString.append("MCC").append("=").append(EyewatchApp.getInstance().getMcc()).append("~");
				requestString = requestString.append("LAC").append("=").append(EyewatchApp.getInstance().getLac()).append("~");
				// Only the first location entry is sent; its fields are joined by '^' after the
				// '~'-separated alert pairs.
				LocationArrayDataObject locArraytemp = (LocationArrayDataObject)temp;
				requestString = requestString.append("MODE").append("=").append(locArraytemp._locationArray.elementAt(0)._mode).append("^");				
				requestString = requestString.append("TIMESTAMP").append("=").append(EyewatchApp.getInstance().getDate(Long.valueOf(locArraytemp._locationArray.elementAt(0)._timestamp),"yyyy-MM-dd HH:mm:ss")).append("^");
				String timeGap = String.valueOf((System.currentTimeMillis() - Long.valueOf(locArraytemp._locationArray.elementAt(0)._timestamp))/1000);
				requestString = requestString.append("TIMEGAP").append("=").append(timeGap).append("^");
				
				// Mode "3" sends the IMERE value instead of the six position fields; any other
				// mode sends LATITUDE through ACCURACY. equalsIgnoreCase needs _mode to be
				// non-null.
				if(locArraytemp._locationArray.elementAt(0)._mode.equalsIgnoreCase("3"))
				{
					requestString = requestString.append("IMERE").append("=").append(locArraytemp._locationArray.elementAt(0)._imere).append("^");
				}
				else
				{
					requestString = requestString.append("LATITUDE").append("=").append(locArraytemp._locationArray.elementAt(0)._latitude).append("^");
					requestString = requestString.append("LONGITUDE").append("=").append(locArraytemp._locationArray.elementAt(0)._longitude).append("^");
					requestString = requestString.append("ALTITUDE").append("=").append(locArraytemp._locationArray.elementAt(0)._altitude).append("^");	
					requestString = requestString.append("SPEED").append("=").append(locArraytemp._locationArray.elementAt(0)._speed).append("^");
					requestString = requestString.append("DIRECTION").append("=").append(locArraytemp._locationArray.elementAt(0)._direction).append("^");
					requestString = requestString.append("ACCURACY").append("=").append(locArraytemp._locationArray.elementAt(0)._accuracy).append("^");
				}
				// ID closes the entry with no separator, so the text ends with the location id.
				requestString = requestString.append("ID").append("=").append(locArraytemp._locationArray.elementAt(0)._id);
				
				requestData = requestString.toString().getBytes();
				
				break;
			}
			case 402:
			{
				// Status pairs and the alarm id from the session state come first, with RESIDUAL
				// fixed to false.
				requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
				requestString = requestString.append("BATTERY").append("=").append(EyewatchApp.getInstance().getBatteryStrength()).append("~");
				requestString = requestString.append("NETWORK").append("=").append(EyewatchApp.getInstance().getNetworkStrength()).append("~");
				requestString = requestString.append("RESIDUAL").append("=").append("false").append("~");
				requestString = requestString.append("ALARMID").append("=").append(appTemp._alertId).append("~");
	
				AudioDataObject audioTemp = (AudioDataObject)temp;
				// Length and name come from the path. For a missing file, File.length() returns 0,
				// which gives an empty audio section.
				File file = new File(audioTemp._path);
				long len = file.length();
				String file_name = file.getName();
			
				if(len == 0 && file_name == null)
					LogManager.getInstance().writeToLog(4,"[RequestCreator]:: makeRequest(): audio file is null");

				// Timestamp and gap in seconds are computed the same way as in case 400.
				requestString = requestString.append("TIMESTAMP").append("=").append(EyewatchApp.getInstance().getDate(Long.valueOf(audioTemp._timestamp),"yyyy-MM-dd HH:mm:ss")).append("~");
				String timeGap = String.valueOf((System.currentTimeMillis() - Long.valueOf(audioTemp._timestamp))/1000);
				requestString = requestString.append("TIMEGAP").append("=").append(timeGap).append("~");
				requestString = requestString.append("ORIGINALNAME").append("=").append(file_name).append("~");
				requestString = requestString.append("MEDIAID").append("=").append(audioTemp._id).append("~");
				// LOCATIONID is always the literal 1 in this case.
				requestString = requestString.append("LOCATIONID").append("=").append("1").append("~");
				requestString = requestString.append("AUDIODATA").append("=");
				
				// breakPoint is the length of the text up to and including 'AUDIODATA=', where the
				// file bytes begin. For example, a 300-character prefix and a 2048-byte file give
				// a 2348-byte payload with the audio starting at offset 300.
				breakPoint = requestString.length();
				requestData = new byte[(int)len + breakPoint];
											
				// The buffer for the file content is sized from the length read before the file is
				// opened.
				byte fd[] = new byte[(int)len];
				
				try
				{
					// Errors while opening or reading are printed and not rethrown, so the request
					// is still assembled with whatever fd holds; the finally closes the stream
					// once it has been opened.
					FileInputStream fis = new FileInputStream(file);
					try
					{
						fis.read(fd);
					}
					finally
					{
						fis.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}				
												
				// The prefix bytes are copied first and the file bytes at breakPoint, so text and
				// binary sit back to back with no separator.
				System.arraycopy(requestString.toString().getBytes(), 0,requestData, 0, breakPoint);				
				System.arraycopy(fd, 0, requestData, breakPoint, (int)len);
																
				break;
			}
			case 403:
			{
				requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
				requestString = requestString.append("BATTERY").append("=").append(EyewatchApp.getInstance().getBatteryStrength()).append("~");
				requestString = requestString.append("NETWORK").append("=").append(EyewatchApp.getInstance().getNetworkStrength()).append("~");
				requestString = requestString.append("ALARMID").append("=").append(appTemp._alertId).append("~");
				
				// Same layout as case 402 but with VIDEODATA as the last key and no RESIDUAL pair.
				VideoDataObject videoTemp = (VideoDataObject)temp;
				File file = new File(videoTemp._path);
				long len = file.length();
				String file_name = file.getName();
				
				requestString = requestString.append("TIMESTAMP").append("=").append(EyewatchApp.getInstance().getDate(Long.valueOf(videoTemp._timestamp),"yyyy-MM-dd HH:mm:ss")).append("~");
				String timeGap = String.valueOf((System.currentTimeMillis() - Long.valueOf(videoTemp._timestamp))/1000);
				requestString = requestString.append("TIMEGAP").append("=").append(timeGap).append("~");
				requestString = requestString.append("ORIGINALNAME").append("=").append(file_name).append("~");
				requestString = requestString.append("MEDIAID").append("=").append(videoTemp._id).append("~");
				requestString = requestString.append("LOCATIONID").append("=").append("1").append("~");
				requestString = requestString.append("VIDEODATA").append("=");
			
				// breakPoint marks where the video bytes start, right after 'VIDEODATA='.
				breakPoint = requestString.length();
				requestData = new byte[(int)len + breakPoint];
											
				byte fd[] = new byte[(int)len];
				
				try
				{
					FileInputStream fis = new FileInputStream(file);
					try
					{
						fis.read(fd);
					}
					finally
					{
						fis.close();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}				
												
				System.arraycopy(requestString.toString().getBytes(), 0,requestData, 0, breakPoint);				
				System.arraycopy(fd, 0, requestData, breakPoint, (int)len);
				break;
			}
			case 404:
			{
				requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
				requestString = requestString.append("BATTERY").append("=").append(EyewatchApp.getInstance().getBatteryStrength()).append("~");
				requestString = requestString.append("NETWORK").append("=").append(EyewatchApp.getInstance().getNetworkStrength()).append("~");
				requestString = requestString.append("ALARMID").append("=").append(appTemp._alertId).append("~");
				
				// Every location is sent, each with the same '^' field layout and mode "3" rule as
				// case 400.
				LocationArrayDataObject locArraytemp = (LocationArrayDataObject)temp;
				for(int i=0;i<locArraytemp._locationArray.size();i++)
				{
					LocationDataObject tempLoc = locArraytemp._locationArray.elementAt(i);
					
					requestString = requestString.append("MODE").append("=").append(tempLoc._mode).append("^");				
					requestString = requestString.append("TIMESTAMP").append("=").append(EyewatchApp.getInstance().getDate(Long.valueOf(tempLoc._timestamp),"yyyy-MM-dd HH:mm:ss")).append("^");
					String timeGap = String.valueOf((System.currentTimeMillis() - Long.valueOf(tempLoc._timestamp))/1000);
					requestString = requestString.append("TIMEGAP").append("=").append(timeGap).append("^");
					
					if(tempLoc._mode.equalsIgnoreCase("3"))
					{
						requestString = requestString.append("IMERE").append("=").append(tempLoc._imere).append("^");
					}
					else
					{
						requestString = requestString.append("LATITUDE").append("=").append(tempLoc._latitude).append("^");					
						requestString = requestString.append("LONGITUDE").append("=").append(tempLoc._longitude).append("^");
						requestString = requestString.append("ALTITUDE").append("=").append(tempLoc._altitude).append("^");
						requestString = requestString.append("SPEED").append("=").append(tempLoc._speed).append("^");
						requestString = requestString.append("DIRECTION").append("=").append(tempLoc._direction).append("^");
						requestString = requestString.append("ACCURACY").append("=").append(tempLoc._accuracy).append("^");
					}
					requestString = requestString.append("ID").append("=").append(tempLoc._id);	
					
					// A '|' follows every entry except the last, so three locations give two
					// separators.
					if(i!=locArraytemp._locationArray.size()-1)
						requestString = requestString.append("|");
				}
				requestData = requestString.toString().getBytes();
				break;
			}
			case 999:
			{
				requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId).append("~");
				requestString = requestString.append("BATTERY").append("=").append(EyewatchApp.getInstance().getBatteryStrength()).append("~");
				requestString = requestString.append("NETWORK").append("=").append(EyewatchApp.getInstance().getNetworkStrength()).append("~");
				requestString = requestString.append("ALARMID").append("=").append(appTemp._alertId).append("~");
				
				// Builds exactly the same location list as case 404; only the service id in the
				// header differs.
				LocationArrayDataObject locArraytemp = (LocationArrayDataObject)temp;
				for(int i=0;i<locArraytemp._locationArray.size();i++)
				{
					LocationDataObject tempLoc = locArraytemp._locationArray.elementAt(i);
					
					requestString = requestString.append("MODE").append("=").append(tempLoc._mode).append("^");				
					requestString = requestString.append("TIMESTAMP").append("=").append(EyewatchApp.getInstance().getDate(Long.valueOf(tempLoc._timestamp),"yyyy-MM-dd HH:mm:ss")).append("^");
					String timeGap = String.valueOf((System.currentTimeMillis() - Long.valueOf(tempLoc._timestamp))/1000);
					requestString = requestString.append("TIMEGAP").append("=").append(timeGap).append("^");
					
					if(tempLoc._mode.equalsIgnoreCase("3"))
					{
						requestString = requestString.append("IMERE").append("=").append(tempLoc._imere).append("^");
					}
					else
					{
						requestString = requestString.append("LATITUDE").append("=").append(tempLoc._latitude).append("^");					
						requestString = requestString.append("LONGITUDE").append("=").append(tempLoc._longitude).append("^");
						requestString = requestString.append("ALTITUDE").append("=").append(tempLoc._altitude).append("^");
						requestString = requestString.append("SPEED").append("=").append(tempLoc._speed).append("^");
						requestString = requestString.append("DIRECTION").append("=").append(tempLoc._direction).append("^");
						requestString = requestString.append("ACCURACY").append("=").append(tempLoc._accuracy).append("^");
					}
					requestString = requestString.append("ID").append("=").append(tempLoc._id);	
					
					if(i!=locArraytemp._locationArray.size()-1)
						requestString = requestString.append("|");
				}
				requestData = requestString.toString().getBytes();
				break;
			}
			case 1000:
			{
				// Session id only, like cases 801 to 805.
				requestString = requestString.append("SESSION").append("=").append(EyewatchApp.getInstance().getApplicationSession()._sessionId);
				requestData = requestString.toString().getBytes();
				break;
			}
          }
          // The logged length counts only the text, not any appended binary bytes.
          LogManager.getInstance().writeToLog(2,"SercviceId :" +serviceId+ " HTTP Request string length : "+requestString.length());
          // header: 4 bytes service id, 4 bytes break point, 1 flag byte
          retValue = new byte[9 + requestData.length];
          // Both header integers are written big-endian: service id 402 becomes bytes 00 00 01 92,
          // and a breakPoint of 0 becomes four zero bytes.
          byte[] tempSid = intToByteArray(serviceId);
          byte[] tempBreakPoint=intToByteArray(breakPoint);

          System.arraycopy(tempSid,        0, retValue, 0, 4);
          System.arraycopy(tempBreakPoint, 0, retValue, 4, 4);
          
          // This code always sets the flag byte to 1.
          retValue[8] = 1;
          
          // The payload starts at offset 9, so any binary data sits at 9 + breakPoint in the
          // decoded frame.
          System.arraycopy(requestData,    0, retValue, 9, requestData.length);
          // The whole frame, header included, is Base64-encoded, so the returned bytes are text.
          // Each group of three bytes becomes four characters, with the last group padded; a
          // 109-byte frame becomes 148 characters.
          retValue = Base64.encodeBytesToBytes(retValue);
          
      }
      catch(Exception e)
      {
          // Any exception from building, casting or framing ends up here and is printed to
          // standard output. The method then returns retValue, which is still null if the failure
          // came before the frame was allocated.
          System.out.println("[NetworkRequestManager]:: makeRequest()() : "+e.toString());
      }
      LogManager.getInstance().writeToLog(2,"[RequestCreator]:: end of makeRequest() :");
      return retValue;
  }
  
  /**
   * Splits value into four bytes, most significant first, by shifting and masking each 8-bit
   * group. 258 (0x00000102) gives {0, 0, 1, 2}; negative values keep their two's-complement bits,
   * so -1 gives four 0xFF bytes.
   */
  private byte[] intToByteArray(int value) 
  {
      byte[] ret; 
      
      ret = new byte[4]; 
      ret[3] = (byte) (value & 0xFF); 
      ret[2] = (byte) ((value >> 8) & 0xFF); 
      ret[1] = (byte) ((value >> 16) & 0xFF); 
      ret[0] = (byte) ((value >> 24) & 0xFF); 
      return ret; 
  }
  
  /**
   * Reverses intToByteArray by reading the first four bytes big-endian; masking with 0xFF stops
   * each byte from being sign-extended. {0, 0, 1, 2} gives 258 and four 0xFF bytes give -1 through
   * int overflow. Extra bytes are ignored, and an array shorter than four throws
   * ArrayIndexOutOfBoundsException.
   */
  public int byteArrayToInt(byte[] b) 
  {
      return (b[3] & 0xFF) + ((b[2] & 0xFF) << 8) + ((b[1] & 0xFF) << 16) + ((b[0] & 0xFF) << 24); 
  }
  
}
