/*
 * Collects the app's fixed vocabulary as public static fields: dialog and validation texts,
 * integer screen IDs, request (SID) and result (RID) codes, string keys, alert type and state
 * names, and DEV/TEST/LIVE variants of server and web links. The class declares no methods; it
 * only holds fields. Every final field here holds a primitive or a string literal, so each is a
 * compile-time constant that Java copies into every class that uses it, and changing a value means
 * recompiling those classes. The three non-final static fields near the end are the exception:
 * they are process-wide mutable values shared by whatever code assigns them.
 */
package com.tordezo.util;

import android.view.MenuItem;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance would carry
 * no state, because every field is static.
 */
public class Constant
{

	/**
	 * These validation texts only describe the rules, such as 3 to 50 characters for a name.
	 * Nothing in this class checks any input, so a change to a rule means editing the matching
	 * text by hand. The "\n\n" pairs put a blank line between the heading and the numbered list.
	 */
	public static final String POPUP_VALIDATION_NAME = "Please enter valid Name.\n\nIt must consists of:-\n\n1.Only Alphabets.\n2.Minimum 3 characters and Maximum 50 Characters.";
	public static final String POPUP_VALIDATION_USER_NAME = "Please enter valid UserName.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values or Email-Id";
	public static final String POPUP_VALIDATION_EMAIL = "Please Enter Valid Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character ";
	public static final String POPUP_VALIDATION_ALTERNATE_EMAIL = "Please Enter Valid Alternate Email ID.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Characters.";
	public static final String POPUP_VALIDATION_MOBILE_NO = "Please enter valid Mobile Number.\n\nIt must consists of :-\n\n1.Only Numeric Values.\n2.+ is append in Mobile number";
	public static final String POPUP_VALIDATION_PIN = "Please enter valid Pin.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.~ ^ | = should not be allowed";
	public static final String POPUP_VALIDATION_ADDRESS = "Please enter valid Address.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
	public static final String POPUP_VALIDATION_PASSWORD = "Please enter valid Password.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.\n2.Minimum 6 Character and maximum 30 Characters.";
	public static final String POPUP_VALIDATION_DATE = "Please enter valid Date.";
	public static final String POPUP_VALIDATION_COUNTRY = "Please enter valid Country.\n";
	public static final String POPUP_VALIDATION_STATE = "Please enter valid State.\n\nIt must consists of :-\n\n1.Only Characters.\n2.Range 30 Characters. ";
	public static final String POPUP_VALIDATION_CITY = "Please enter valid City.\n\n1.Should not accept special characters like ~ | ^.\n2.Should not accept More than 30 characters.\n3.Should not accept only spaces.";
	public static final String POPUP_VALIDATION_INSURER = "Please enter valid Insurer Name.\n\nIt must consists of :-\n\n1.Only Alphabets.\n2.Minimum 3 Characters and Maximum 50 Characters.";
	public static final String POPUP_VALIDATION_DESCRIPTION = "Please Enter Valid Description.\n";
	public static final String POPUP_VALIDATION_DOCTOR_NAME = "Please enter valid Doctor Name.\n\nIt must consists of :-\n\n1.Only Alphabets.\n2.Range in 3 to 50 Characters.";
	public static final String POPUP_VALIDATION_DOCTOR_CONTACT_NO = "Please enter valid Doctor contact number.\n\nIt must consists of :-\n\n1.Only Numeric Values.";
	public static final String POPUP_VALIDATION_IAMSAFE = "Please Enter Valid message.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
	public static final String POPUP_VALIDATION_FEEDBACK = "Please enter valid Feedback.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
	public static final String POPUP_VALIDATION_TELLAFRIEND = "Please enter either Mobile Number and Email ID or both.";
	public static final String POPUP_VALIDATION_COMMENT = "Please Enter Valid Comment.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
	public static final String POPUP_VALIDATION_POLICY_NO = "Please enter valid Policy Number.\n\nIt must consists of :-\n\n1.Only AlphaNumeric Values.";
	public static final String POPUP_VALIDATION_DATE_OF_BIRTH = "Please Enter Valid Date Of Birth.";
	public static final String POPUP_VALIDATION_FUTURE_DATE = "Future Date Of Birth not accept.";
	public static final String POPUP_VALIDATION_DIFFERENT_PASSWORD_FROM_USERNAME = "Please Select a password different from Username.";
	public static final String POPUP_VALIDATION_OLD_PASSWORD = "Please enter correct old password.";
	public static final String POPUP_VALIDATION_NEW_PASSWORD = "Please Enter Valid New Password.\n";
	public static final String POPUP_VALIDATION_DIFFERENT_NEW_PASSWORD_FROM_OLD_PASSWORD = "Please select a different password from the old password.";
	public static final String POPUP_HARD_UPGRADE = "New version available.Press ok to download.\n";
	/**
	 * Screen IDs run from 1 to 22 with no gaps, plus -1 for the splash screen; no screen here uses
	 * 0. All values are distinct, so they can serve together as case labels, and a new screen can
	 * take 23 without colliding.
	 */
	public static final int SCREEN_SPLASH = -1;
	public static final int SCREEN_INTERNET_SETTINGS = 1;
	public static final int SCREEN_REGISTRATION = 2;
	public static final int SCREEN_LOGIN = 3;
	public static final int SCREEN_FORGOT_PASSWORD = 4;
	public static final int SCREEN_HOME = 5;
	public static final int SCREEN_TELL_A_FRIEND = 6;
	public static final int SCREEN_I_AM_SAFE = 7;
	public static final int SCREEN_FEEDBACK = 8;
	public static final int SCREEN_FAQ = 9;
	public static final int SCREEN_USER_DETAIL = 10;
	public static final int SCREEN_PERSONAL_DETAIL = 11;
	public static final int SCREEN_EMPLOYER_DETAIL = 12;
	public static final int SCREEN_MEDICAL_DETAIL = 13;
	public static final int SCREEN_RESIDENTIAL_DETAIL = 14;
	public static final int SCREEN_USER_SETTING = 15;
	public static final int SCREEN_CHANGE_PASSWORD = 16;
	public static final int SCREEN_CHANGE_PROFILE_PICTURE = 17;
	public static final int SCREEN_ERC = 18;
	public static final int SCREEN_APPLICATION_SETTING = 19;
	public static final int SCREEN_INSURANCE_DETAIL = 20;
	public static final int SCREEN_CHANGE_ERC = 21;
	public static final int SCREEN_GETSTARTED = 22;
	/**
	 * Request codes are grouped by hundreds, but they are not listed in numeric order. The fetch
	 * codes 801 to 805 sit exactly 200 above the submit codes 601 to 605 for the same section; for
	 * example, SID_PERSONAL_DETAILS is 601 and SID_GET_PERSONAL_DETAILS is 801. No two SIDs share
	 * a value, and 610 is unassigned.
	 */
	public static final int SID_REGISTRATION = 101;
	public static final int SID_LOGIN = 201;
	/**
	 * Activation is 400, but deactivation is 999, outside the 4xx range that holds activation and
	 * the alarm data codes 401 to 404.
	 */
	public static final int SID_ACTIVATE_ALARM = 400;
	public static final int SID_DEACTIVATE_ALARM = 999;
	public static final int SID_FORGOT_PASSWORD = 501;
	public static final int SID_CHANGE_PASSWORD = 502;
	public static final int SID_PERSONAL_DETAILS = 601;
	public static final int SID_EMPLOYER_DETAILS = 602;
	public static final int SID_MEDICAL_BASIC = 603;
	public static final int SID_MEDICAL_INSURANCE = 604;
	public static final int SID_RESIDENTIAL_DETAILS = 605;
	public static final int SID_TELL_A_FRIEND = 606;
	public static final int SID_PROFILE_PICTURE = 607;
	public static final int SID_I_AM_SAFE = 608;
    public static final int SID_PING = 609;
	public static final int SID_FEEDBACK = 611;
	public static final int SID_USER_SETTINGS = 612;
	/**
	 * Placed here out of numeric order; 301 is the only code in the 3xx range.
	 */
	public static final int SID_ERC = 301;
	public static final int SID_EXIT_LOGOUT = 1000;
	public static final int SID_IMER_TO_LAT_LONG = 700;
	/**
	 * The 401 to 404 order (image, audio, video, location) differs from the
	 * QUEUE_REQUEST_INFO_INDEX order below (location, audio, image, video). So subtracting 401
	 * does not give a queue index: SID_ALARM_DATA_IMAGE minus 401 is 0, but
	 * QUEUE_REQUEST_INFO_INDEX_IMAGE is 2.
	 */
	public static final int SID_ALARM_DATA_IMAGE = 401;
	public static final int SID_ALARM_DATA_AUDIO = 402;
	public static final int SID_ALARM_DATA_VIDEO = 403;
	public static final int SID_ALARM_DATA_LOCATION = 404;
	public static final int SID_GET_PERSONAL_DETAILS = 801;
	public static final int SID_GET_EMPLOYER_DETAILS = 802;
	public static final int SID_GET_MEDICAL_DETAILS = 803;
	public static final int SID_GET_MEDICAL_INSURANCE_DETAILS = 804;
	public static final int SID_GET_RESIDENTIAL_DETAILS = 805;				
	/**
	 * Result codes 0 to 5 are general outcomes that any request can share. Four-digit codes are
	 * specific to one request type. Values are unique, so a single switch over a result can handle
	 * both groups.
	 */
	public static final int RID_SUCCESS = 0;
	public static final int RID_FAILED = 1;
	public static final int RID_HARD_UPGRADE = 2;
	public static final int RID_REQUEST_PARSING_ERROR = 3;
	public static final int RID_SESSION_EXPIRE = 4;
	public static final int RID_ALARM_DEACTIVATED = 5;
	/**
	 * Each four-digit code starts with the digits of a related request code: 1011 follows
	 * SID_REGISTRATION 101, 2011 and 2012 follow SID_LOGIN 201, 5001 and 5002 follow
	 * SID_FORGOT_PASSWORD 501, 5021 follows SID_CHANGE_PASSWORD 502, and 1001 is SID_EXIT_LOGOUT
	 * plus one. A new code laid out the same way stays clear of 0 to 5.
	 */
	public static final int RID_EXIT_LOGOUT_FAILED_DUE_TO_ACTIVE_ALARM = 1001;
	public static final int RID_REGISTRATION_USER_ALREADY_EXIST = 1011;
	public static final int RID_LOGIN_FAILED_DUE_TO_ACTIVE_ALARM = 2011;
	public static final int RID_LOGIN_WRONG_CREDENTAILS = 2012;
	public static final int RID_CHANGE_PASSWORD_OLD_PASSWORD_DID_NOT_MATCH = 5021;
	public static final int RID_FORGET_PASSWORD_WRONG_CRENDENTIALS = 5001;
	public static final int RID_FORGET_PASSWORD_WRONG_MOBILE_NUMBER = 5002;
	/**
	 * Texts for progress indicators while a fetch or submit runs, as opposed to the result dialogs
	 * further down.
	 */
	public static final String POPUP_GET_DATA = "Fetching data from server, This may take a while";
	public static final String POPUP_SUBMIT_DATA = "Please wait...";
    /**
     * Kept as a String rather than a number: its eleven digits exceed int's maximum of
     * 2,147,483,647, and no arithmetic is done on it.
     */
    public static final String CUSTOMER_CARE_NUMBER = "18000000000";


	/**
	 * Plain string keys. The value, not the field name, is what appears in any map or message
	 * built from it, so renaming the field is harmless but editing the string changes the key.
	 */
	public static final String KEY_MAXALARM = "MAXALARM";
	public static final String KEY_RESIDUAl = "RESIDUAL";
    /**
     * Ends in "of " with a trailing space, so it is a prefix: a caller appends the limit, and
     * appending "5" gives "...monthly limit of 5". Used alone, the sentence is left unfinished.
     */
    public static final String POPUP_MAX_ALERT = "Sorry, you have already exceeded your monthly limit of ";

	/**
	 * Each link comes in DEV, TEST and LIVE forms. No field in this class selects among them, so
	 * the link used is whichever field a caller names. In several groups two or all three variants
	 * hold the identical string, so switching among those changes nothing.
	 */
	public static final String SERVER_URL_DEV = "http://203.0.113.10:8080/app/Service";
	public static final String SERVER_URL_TEST = "http://test-service.example/Service";
	public static final String SERVER_URL_LIVE = "http://live-service.example/Service";
	public static final String DOWNLOAD_LINK_TEST = "http://app-download.example/";
	public static final String DOWNLOAD_LINK_DEV = "http://app-download.example/";
	public static final String DOWNLOAD_LINK_LIVE = "http://app-download.example/";
	public static final String FEEDBACK_LINK_TEST = "http://staging-portal.example/DisplayFeedback.action";
	public static final String FEEDBACK_LINK_DEV = "http://staging-portal.example/DisplayFeedback.action";
	public static final String FEEDBACK_LINK_LIVE = "http://safety-portal.example/DisplayFeedback.action";
	public static final String CREDIT_LINK_TEST = "http://staging-portal.example/BuyCredit.action";
	public static final String CREDIT_LINK_DEV = "http://staging-portal.example/BuyCredit.action";
	public static final String CREDIT_LINK_LIVE = "http://safety-portal.example/BuyCredit.action";

	/**
	 * Spelled as in the code. KEY_PLATFORM further down is the matching key name, but nothing in
	 * this class joins the two.
	 */
	public static final String PLATEFORM = "ANDROID_2_1";
	public static final int DEFAULT_COUNTRY = 0;

	public static final String TERMS_AND_CONDITION_LINK_TEST = "http://staging-portal.example/TermCondition.action";	
	public static final String TERMS_AND_CONDITION_LINK_DEV = "http://staging-portal.example/TermCondition.action";
	public static final String TERMS_AND_CONDITION_LINK_LIVE = "http://safety-portal.example/TermCondition.action";
	
	/**
	 * These base links end in "/", so appending a relative path such as "Page.action" yields a
	 * complete link without adding a separator. Removing the slash would make such concatenations
	 * run the host and the path together. The DOWNLOAD_LINK_* values end the same way.
	 */
	public static final String WEB_URL_TEST = "http://staging-portal.example/";
	public static final String WEB_URL_DEV = "http://staging-portal.example/";
	public static final String WEB_URL_LIVE = "http://safety-portal.example/";
	
	/**
	 * Indices 0 to 3 are contiguous, so they can address a four-element array with one slot per
	 * media kind. Adding a kind means taking 4 and enlarging any such array, or indexing past its
	 * end throws ArrayIndexOutOfBoundsException.
	 */
	public static final int QUEUE_REQUEST_INFO_INDEX_LOCATION = 0;
	public static final int QUEUE_REQUEST_INFO_INDEX_AUDIO = 1;
	public static final int QUEUE_REQUEST_INFO_INDEX_IMAGE = 2;
	public static final int QUEUE_REQUEST_INFO_INDEX_VIDEO = 3;
	
	/**
	 * Each value equals a KEY_ string below: "ACTIVATEALERT" is also KEY_ACTIVTE_ALERT, and
	 * "AUDIO", "IMAGE", "VIDEO" and "LOCATION" are also KEY_AUDIO, KEY_IMAGE, KEY_VIDEO and
	 * KEY_LOCATION. String.equals treats each pair as the same value.
	 */
	public static final String QUEUE_REQUEST_INFO_TYPE_ACTIVATE_ALERT = "ACTIVATEALERT";
	public static final String QUEUE_REQUEST_INFO_TYPE_DEACTIVATE_ALERT = "DEACTIVATEALERT";
	public static final String QUEUE_REQUEST_INFO_TYPE_AUDIO = "AUDIO";
	public static final String QUEUE_REQUEST_INFO_TYPE_IMAGE = "IMAGE";
	public static final String QUEUE_REQUEST_INFO_TYPE_VIDEO = "VIDEO";
	public static final String QUEUE_REQUEST_INFO_TYPE_LOCATION = "LOCATION";
	
	/**
	 * Keys are matched by exact string, so case and spelling must match on both sides. Values do
	 * not always repeat the field name: KEY_ALERTID holds "ALARMID" and KEY_DISCONTINUE_DATE holds
	 * "DISCONTINUE".
	 */
	public static final String KEY_MODEL = "MODEL";
	public static final String KEY_IMEI = "IMEI";
	public static final String KEY_ALERT_TYPE = "ALERTTYPE";
	public static final String KEY_ACTIVATION_TIMEOUT = "ACTIVATIONTIMEOUT";
	public static final String KEY_BLOODGROUP = "BLOODGROUP";
	public static final String KEY_DIABETES = "DIABETES";
	public static final String KEY_LATITUDE = "LATITUDE";
	public static final String KEY_DIRECTION = "DIRECTION";
	public static final String KEY_LOCATIONTIMEOUT = "LOCATIONTIMEOUT";
	public static final String KEY_IMAGETIMEOUT = "IMAGETIMEOUT";
	public static final String KEY_VIDEOTIMEOUT = "VIDEOTIMEOUT";
	public static final String KEY_AUDIOTIMEOUT = "AUDIOTIMEOUT";
	public static final String KEY_MODE = "MODE"; 
	public static final String KEY_ALTITUDE = "ALTITUDE";
	public static final String KEY_IMERE = "IMERE";
	public static final String KEY_DEACTIVTE_ALERT = "DEACTIVATEALERT";
	public static final String KEY_NEWPASSWORD = "NEWPASSWORD"; 
	public static final String KEY_NAME = "NAME"; 
	public static final String KEY_USERNAME = "USERNAME";
	public static final String KEY_TIMEGAP  = "TIMEGAP";
	public static final String KEY_DOCTORPHONE = "DOCTORPHONE"; 
	public static final String KEY_HANDICAP = "HANDICAP";
	public static final String KEY_CHUNKSIZE = "CHUNKSIZE"; 
	public static final String KEY_OPERATOR = "OPERATOR";
	public static final String KEY_OTHER = "OTHER";
	public static final String KEY_AUDIODATA = "AUDIODATA";
	public static final String KEY_DISCONTINUE_DATE = "DISCONTINUE"; 
	public static final String KEY_PICTUREDATA = "PICTUREDATA"; 
	public static final String KEY_GENDER = "GENDER";
	public static final String KEY_COMMENTS = "COMMENTS"; 
	/**
	 * The residential and employer keys keep an underscore between words, unlike most keys here,
	 * which run the words together; a lookup must use the exact form.
	 */
	public static final String KEY_RESIDENTIAL_PIN = "RESIDENTIAL_PIN"; 
	public static final String KEY_PREGNANT = "PREGNANT"; 
	public static final String KEY_RESIDENTIAL_STATE = "RESIDENTIAL_STATE"; 
	public static final String KEY_DOCTORNAME = "DOCTORNAME"; 
	public static final String KEY_EMPLOYER_NAME = "EMPLOYER_NAME"; 
	public static final String KEY_TYPE = "TYPE";
	public static final String KEY_RESIDENTIAL_CITY = "RESIDENTIAL_CITY";
	public static final String KEY_ACTIVATION_PRIORITY = "ACTIVATIONPRIORITY"; 
	public static final String KEY_EMERGENCYCODE = "EMREGENCYCODE"; 
	public static final String KEY_IMAGEDATA = "IMAGEDATA"; 
	public static final String KEY_RESIDENTIAL_COUNTRY = "RESIDENTIAL_COUNTRY";
	public static final String KEY_ERCRELATIONSHIP  = "ERCRELATIONSHIP";
	public static final String KEY_DISTRIBUTOR = "DISTRIBUTOR";
	public static final String KEY_EMAIL = "EMAIL";
	public static final String KEY_LOGENABLED = "LOGENABLED";
	public static final String KEY_HIGHBP = "HIGHBP";
	public static final String KEY_RESIDENTIAL_ADDRESS = "RESIDENTIAL_ADDRESS";
	public static final String KEY_EPILEPSY = "EPILEPSY";
	public static final String KEY_COUNTRY = "COUNTRY";
	public static final String KEY_BATTERY = "BATTERY";
	public static final String KEY_PASSWORD = "PASSWORD";
	public static final String KEY_ASTHAMA = "ASTHAMA";
	public static final String KEY_EMPLOYER_PIN = "EMPLOYER_PIN"; 
	public static final String KEY_ERCMOBILE = "ERCMOBILE";
	public static final String KEY_ACTIVTE_ALERT = "ACTIVATEALERT";
	public static final String KEY_ACCURACY = "ACCURACY";
	public static final String KEY_ALARMCONSUMED = "ALARMCONSUMED";
	public static final String KEY_EMPLOYER_COUNTRY = "EMPLOYER_COUNTRY"; 
	public static final String KEY_DEACTIVATE_PREVIOUS = "DEACTIVATEPREVIOUS";
	public static final String KEY_LOCATION_MODE_CHANGE_INTERVAL = "LOCATIONMODECHANGEINTERVAL";
	public static final String KEY_OLDPASSWORD = "OLDPASSWORD";
	public static final String KEY_RESPONSECODE = "RESPONSECODE";
	public static final String KEY_INSURER = "INSURER"; 
	public static final String KEY_ALERTID = "ALARMID"; 
	public static final String KEY_ORIGINALNAME = "ORIGINALNAME"; 
	public static final String KEY_ERCEMAIL = "ERCEMAIL";
	public static final String KEY_HEARTCONDITION = "HEARTCONDITION";
	public static final String KEY_MCC = "MCC";
	public static final String KEY_DOB = "DOB";
	public static final String KEY_URL = "URL";
	public static final String KEY_DESC = "DESC";
	public static final String KEY_EMPLOYER_CITY = "EMPLOYER_CITY";
	public static final String KEY_ALTEMAIL = "ALTEMAIL";
	public static final String KEY_POLICY = "POLICY";
	public static final String KEY_VALUE = "VALUE";
	public static final String KEY_VALIDITY = "VALIDITY";
	public static final String KEY_SESSION = "SESSION";
	/**
	 * Alert type values. ACTIVATION and DEACTIVATION are listed alongside the four categories, so
	 * code that branches on type must cover six strings, not four.
	 */
	public static final String ALERT_TYPE_MEDICAL = "MEDICAL";
	public static final String ALERT_TYPE_SECURITY = "SECURITY";
	public static final String ALERT_TYPE_PERSONAL = "PERSONAL";
	public static final String ALERT_TYPE_TRAVEL = "TRAVEL";
	public static final String ALERT_TYPE_ACTIVATION = "ACTIVATION";
	public static final String ALERT_TYPE_DEACTIVATION = "DEACTIVATION";
	public static final String KEY_ID = "ID";
	public static final String KEY_NETWORK = "NETWORK";
	public static final String KEY_SPEED = "SPEED";
	public static final String KEY_LONGITUDE = "LONGITUDE";
	public static final String KEY_MOBILE = "MOBILE";
	public static final String KEY_TEXT = "TEXT";
	public static final String KEY_FILENAME = "FILENAME";
	public static final String KEY_MEDIAID = "MEDIAID";
	public static final String KEY_TIMESTAMP = "TIMESTAMP";
	public static final String KEY_LAC = "LAC";
	public static final String KEY_VERSION = "VERSION";
	public static final String KEY_EMPLOYER_STATE = "EMPLOYER_STATE"; 
	public static final String KEY_TICKER = "TICKER";
	public static final String KEY_ERCPRIORITY = "ERCPRIORITY";
	public static final String KEY_TELEPHONE = "TELEPHONE";
	public static final String KEY_SHAKE = "SHAKE";
	public static final String KEY_ERCCOUNT = "ERCCOUNT";
	public static final String KEY_LOCATIONID = "LOCATIONID";
	public static final String KEY_LOGLEVEL = "LOGLEVEL";
	public static final String KEY_ERCID = "ERCID";
	public static final String KEY_LOCATION_INTERVAL1 = "LOCATIONINTERVAL1";
	public static final String KEY_LOCATION_INTERVAL2 = "LOCATIONINTERVAL2";
	public static final String KEY_IMAGEPRIORITY = "IMAGEPRIORITY";
	public static final String KEY_AUDIOPRIORITY = "AUDIOPRIORITY";
	public static final String KEY_MEDICAL_HELPLINE = "MEDICALHELPLINE";
	public static final String KEY_SECURITY_HELPLINE = "SECURITYHELPLINE";
	public static final String KEY_FALL = "FALL";
	public static final String KEY_IMAGE = "IMAGE";
	public static final String KEY_ERCDATA = "ERCDATA";
	public static final String KEY_ERCCALLING = "ERCCALLING";
	public static final String KEY_EMPLOYER_ADDRESS = "EMPLOYER_ADDRESS"; 
	public static final String KEY_VIDEOPRIORITY = "VIDEOPRIORITY";
	public static final String KEY_ACTION = "ACTION";
	public static final String KEY_LOWBP = "LOWBP";
	/**
	 * KEY_VIDEO_DATA holds "VIDEODATA", while KEY_VIDEO holds "VIDEO"; the two are different keys.
	 */
	public static final String KEY_VIDEO_DATA = "VIDEODATA";
	public static final String KEY_VIDEO = "VIDEO";
	public static final String KEY_ALERTTIME = "ALERTTIME";
	public static final String KEY_ALERTTIMEGAP = "ALERTTIMEGAP";
	public static final String KEY_DEACTIVATION_PRIORITY = "DEACTIVATIONPRIORITY";
	public static final String KEY_DEACTIVATION_TIMEOUT = "DEACTIVATIONTIMEOUT";
	/**
	 * KEY_AUDIO_DATA and KEY_AUDIODATA hold the same literal "AUDIODATA". Because Java interns
	 * string literals, the two fields even refer to the same object, so code using either name
	 * reads and writes the same key.
	 */
	public static final String KEY_AUDIO_DATA = "AUDIODATA";
	public static final String KEY_AUDIO = "AUDIO";
	
	public static final String KEY_LOCATION = "LOCATION";
	public static final String KEY_LOCATIONPRIORITY = "LOCATIONPRIORITY";
	
	public static final String KEY_DOWNLOAD_LINK = "DOWNLOAD_LINK";
	public static final String KEY_FEEDBACK = "FEEDBACK";

    public static final String KEY_UPGRADE = "UPGRADE";
    public static final String KEY_NEWSTICKER = "NEWSTICKER";
    public static final String KEY_PLATFORM = "PLATFORM";
    /**
     * The STATUS strings end in "ED" ("ACTIVATED", "DEACTIVATED"), while the STATE strings below
     * use "ACTIVE" and "DEACTIVE". Only the in-progress values match across the two sets. A stored
     * "ACTIVATING" equals both ALERT_STATUS_ACTIVATING and ALERT_STATE_ACTIVATING, but "ACTIVE"
     * never equals ALERT_STATUS_ACTIVATED.
     */
    public static final String ALERT_STATUS_ACTIVATED = "ACTIVATED";
    public static final String ALERT_STATUS_ACTIVATING = "ACTIVATING";
    public static final String ALERT_STATUS_DEACTIVATING = "DEACTIVATING";

    public static final String ALERT_STATUS_DEACTIVATED = "DEACTIVATED";

    /**
     * If this string names an Android SharedPreferences file, changing it makes later reads open a
     * different, empty file; values saved under the old name stay in the old file.
     */
    public static final String EYEWATCH_SHARED_PREFERENCE = "eyewatchPref";


    /**
     * Compare a stored state against this set, not the ALERT_STATUS_* set above, unless the value
     * is one of the two in-progress words the sets share.
     */
    public static final String ALERT_STATE_ACTIVATING = "ACTIVATING";
    public static final String ALERT_STATE_ACTIVE = "ACTIVE";

    public static final String ALERT_STATE_DEACTIVATING = "DEACTIVATING";
    public static final String ALERT_STATE_DEACTIVE = "DEACTIVE";

    /**
     * This and several later texts contain non-ASCII characters (ellipses, curly quotes and
     * apostrophes). javac must read the file in the encoding it was saved in, usually set with the
     * -encoding option, or these characters turn into garbage in the dialogs.
     */
    public static final String POPUP_ALERT_ACTIVATION_ALERT_ACTIVATING = "Activating alert…...\n";
    public static final String POPUP_ALERT_ACTIVATION_ALERT_DEACTIVATIG = "Deactivating alert…..This may take a while\n";

    public static final String POPUP_CHANGE_SHAKE_SETTING_AFTER_UPDATE = "Activation sensitivity changed to default/Walk Normal /Average/Sport/Custom.\n";
    public static final String POPUP_CHANGE_SHAKE_SETTING_PRESS_OK_WITHOUT_UPDATE = "Your settings have been saved\n";

    /**
     * POPUP_LOGIN_TIMEOUT has exactly the same text as POPUP_CONNECTION_TIME_OUT further down.
     * They are separate constants, so editing one leaves the other unchanged.
     */
    public static final String POPUP_LOGIN_FAILED = "Sorry, Please try again\n";
    public static final String POPUP_LOGIN_WRONG_PASSWORD = "Invalid Password, Please try again\n";
    public static final String POPUP_LOGIN_WRONG_USERNAME = "Invalid Username, Please try again\n";
    public static final String POPUP_LOGIN_TIMEOUT = "Connection Timeout. Check for Internet Settings and try again\n";
    public static final String POPUP_LOGIN_PRESS_LOGIN_BUTTON = "Login in Progress…\n";
    /**
     * Matches RID_LOGIN_FAILED_DUE_TO_ACTIVE_ALARM (2011) by name; nothing in this class maps
     * result codes to texts.
     */
    public static final String POPUP_LOGIN_FAILED_DUE_TO_ACTIVE_ALERT = "Login failed due to active alert, please deactivate alert from our webiste.\n";

    public static final String POPUP_REGISTRATION_FAILED = "Sorry, could not register , please try again\n";
    public static final String POPUP_REGISTRATION_SUCCESS = "Registration completed successfully. You can now change your application settings from here. \n";
    public static final String POPUP_REGISTRATION_SUCCESS_BUT_NO_ERC = " Registration completed successfully. You have not added any ERC, please go to settings to add your Emergency response contacts (ERCs)\n";

    /**
     * Matches RID_REGISTRATION_USER_ALREADY_EXIST (1011) by name.
     */
    public static final String POPUP_REGISTRATION_USERNAME_ALREADY_EXIST = "User Name is already exist\n";
    public static final String POPUP_REGISTRATION_ACCEPT_TERM_AND_CONDITION = "Kindly accept the Terms & Conditions\n";
    public static final String POPUP_REGISTRATION_TERMS_CONDITIONS = "Please accept terms and conditions.";
    public static final String POPUP_REGISTRATION_DIFFERENT_PASSWORD_FROM_USER_NAME = " Kindly select a different password from Username";


	public static final String POPUP_LOGIN_ALERT_ALREADY_ACTIVATED = "Sorry, One Active Alert\n";
	public static final String POPUP_LOGIN_AlERT_ALREADY_DEACTIVATED = "Sorry, No Active Alert\n";

    public static final String POPUP_ALERT_ACTIVATION_IF_ALERT_ALREADY_EXIST = "Sorry, One active alert\n";
    public static final String POPUP_ALERT_ACTIVATION_INCORRET_PASSWORD_FOR_DEACTIVATING = "Incorrect password, Please try again\n";
    public static final String POPUP_ALERT_ACTIVATION_ALERT_DEACTIVATE_SUCESS = "Guardian alert has been successfully deactivated.\n";
    public static final String POPUP_ALERT_ACTIVATION_ALERT_DEACTIVATE_FAIL = "Guardian alert could not be deactivated.\n Please visit www.safety-portal.example to deactivate the alert or \n it will automatically be deactivated when you raise the alert next time";
    public static final String POPUP_ALERT_DEACTIVATED_FROM_WEBSITE = "Guardian alert has been \nsucessfully deactivated \n from Server  .";

    public static final String POPUP_PRESS_BACK_BUTTON = "Are you sure to skip this screen?\n";

	public static final String POPUP_FORGOT_PASSWORD_FAILED = "Unable to send your password, please try again\n";
	public static final String POPUP_FORGOT_PASSWORD_SUCCESS = "Password sent to your email id, please login now\n";
	public static final String POPUP_FORGOT_PASSWORD_ENTER_WRONG_CREDENTIAL = "Please enter valid credentials\n";
	
	/**
	 * Many sections repeat the same texts, such as "Details not updated\n", "Please enter
	 * details\n" and "Sorry, please try again\n". Each screen has its own constant, so the wording
	 * for one screen can change without affecting the others.
	 */
	public static final String POPUP_EMPLOYER_DETAIL_PRESS_SUBMIT_WITHOUT_CREDENTIAL = "Details not updated\n";
	public static final String POPUP_EMPLOYER_DETAIL_PRESS_SUBMIT_BLANK_FIELD = "Please enter details\n";
	public static final String POPUP_EMPLOYER_DETAIL_FAILED = "Sorry, please try again\n";
	public static final String POPUP_EMPLOYER_DETAIL_SUCCESS = "Employer details updated\n";
	
	public static final String POPUP_MEDICAL_DETAIL_SUBMIT_WITHOUT_UPDATE = "Details not updated\n";
	public static final String POPUP_MEDICAL_DETAIL_FAILED = "Failed to change medical details, please try again.\n";
	public static final String POPUP_MEDICAL_DETAIL_SUCCESS = "Medical basic details updated.\n";
	
	public static final String POPUP_MEDICAL_INSURANCE_SUBMIT_BLANK_FIELD = "Please enter details\n";
	public static final String POPUP_MEDICAL_INSURANCE_SUBMIT_WITHOUT_UPDATE = "Details not updated\n";
	public static final String POPUP_MEDICAL_INSURANCE_FAILED = "Sorry, please try again\n";
	public static final String POPUP_MEDICAL_INSURACE_DETAIL_SUCCESS = "Insurance details updated\n";
	
	public static final String POPUP_PERSONAL_DETAIL_SUBMIT_WITHOUT_UPDATE = "Details not updated\n";
	public static final String POPUP_PERSONAL_DETAIL_SUBMIT_BLANK_FIELD = "Please enter details\n";
	public static final String POPUP_PERSONAL_DETAIL_FAILED = "Sorry, please try again\n";
	public static final String POPUP_PERSONAL_DETAIL_SUCCESS = "Personal details updated\n";
	
	public static final String POPUP_RESIDENTIAL_SUBMIT_WITHOUT_UPDATE = "Details not updated\n";
	public static final String POPUP_RESIDENTIAL_SUBMIT_BLANK_FIELD = "Please enter details\n";
	public static final String POPUP_RESIDENTIAL_FAIlED = "Sorry, please try again\n";
	public static final String POPUP_RESIDENTIAL_SUCCESS = "Residential details updated\n";
	
	public static final String POPUP_TELL_A_FRIEND_SUBMIT_WITHOUT_CREDENTIAL = "Sorry, please enter details\n";
	public static final String POPUP_TELL_A_FRIEND_FAILED = "Sorry, please try again\n";
	public static final String POPUP_TELL_A_FRIEND_SUCCESS = "Thanks, your friend has been notified about Guardian\n";
	
	public static final String POPUP_PROFILE_PICTURE_FAILED = "Unable to change your profile picture, please try again.\n";
    public static final String POPUP_PROFILE_PICTURE_SUCCESS = "Profile picture updated.\n";
    public static final String POPUP_PROFILE_PICTURE_SELECT_IMAGE = "Please select an image first.\n";

    /**
     * Describes a size limit and the allowed file types. No size or extension check exists in this
     * class, so the stated 400kb must be kept in step with the actual check by hand.
     */
    public static final String POPUP_VALIDATION_IMAGE_TYPE="Please select a jpg,jpeg or png file and size less than 400kb.";
	
	public static final String POPUP_I_AM_SAFE_FAILED = "Sorry, please try again\n";
	/**
	 * Contains a curly apostrophe, and the next line curly quotes; see the encoding note above.
	 */
	public static final String POPUP_I_AM_SAFE_SUCCESS = "Thanks, your contacts have been told you’re Safe\n";
	public static final String POPUP_I_AM_SAFE_NO_ERC_REGISTERED = "Sorry, No ERCs registered, click “Settings” to add ERCs\n";

	public static final String POPUP_LOGOUT_PRESS_LOGOUT_BUTTON = "Are you sure to Logout\n";
	public static final String POPUP_LOGOUT_PRESS_YES_FOR_LOGOUT = "Logout in Progress…\n";

	public static final String POPUP_EXIT_PRESS_EXIT_BUTTON = "Are you sure to Exit?\n";

	public static final String POPUP_CHANGE_PROFILE_PICTURE_CHANGE_WITHOUT_CHOOSE_PICTURE = "Please choose an image first\n";
	public static final String POPUP_CHANGE_PROFILE_PICTURE_CHANGE_FAIL = "Unable to update picture, please try again\n";
	public static final String POPUP_CHANGE_PROFILE_PICTURE_CHANGE_SUCESSFUL = "Profile Picture Updated\n";
	public static final String POPUP_CHANGE_PROFILE_PICTURE_SELECT_VALID_PICTURE = "Please select a JPG, JPEG or PNG file\n";

	public static final String POPUP_CHANGE_APPLICATION_SETTING_SUBMIT_FAIL = "Sorry, Please try again\n";
	public static final String POPUP_CHANGE_APPLICATION_SETTING_SUBMIT_WITHOUT_CHANGE = "Setting not updated";
	public static final String POPUP_CHANGE_APPLICATION_SETTING_SUBMIT_SUCESSFUL = "Your settings have been saved\n";

	public static final String POPUP_TIMEOUT = "Sorry, please try again.\n";
	public static final String POPUP_NETWORK_ERROR = "Network Error, please try again\n";

	public static final String POPUP_CONNECTION_TIME_OUT = "Connection Timeout. Check for Internet Settings and try again\n";

	public static final String POPUP_FEEDBACK_SUBMIT_WITHOUT_CREDENTIAL = "Please enter Feedback\n";
	public static final String POPUP_FEEDBACK_SUCCESS = "Thanks, we will revert shortly\n";

	public static final String POPUP_CHANGE_PASSWORD_FAILED = "Sorry, please try again\n";
	public static final String POPUP_CHANGE_PASSWORD_SUCCESS = "Password changed successfully.\nLogin With new password.";
	public static final String POPUP_CHANGE_PASSWORD_ENTER_VALID_CREDENTIAL = "Your old password is wrong\n";
	public static final String POPUP_CHANGE_PASSWORD_NEW_AND_OLD_PASSWORD_SAME = "Please select a different password\n";
	public static final String POPUP_CHANGE_PASSWORD_SUBMIT_WITHOUT_CREDENTIAL = "Please enter password\n";

	/**
	 * The 100-character limit, the special-character rule and the multiple-space rule are stated
	 * here only; the check that enforces them must use the same limits.
	 */
	public static final String POPUP_I_AM_SAFE_LENGTH = "More than 100 character is not allowed\n";
	public static final String POPUP_I_AM_SAFE_SPECIAL_CHARACTER = "Special Character  is not allowed\n";
	public static final String POPUP_I_AM_SAFE_MULTIPLE_SPACES = "Multiple spaces is not allowed\n";

	/**
	 * Same text as POPUP_SUBMIT_DATA plus a trailing "\n"; the two are not interchangeable if
	 * exact text matters.
	 */
	public static final String POPUP_SUBMITION_TO_SERVER = "Please wait...\n";
	
	/**
	 * Matches RID_SESSION_EXPIRE (4) by name.
	 */
	public static final String POPUP_SESSION_EXPIRED = "Sorry, Login session expired, please login again\n";

	public static final String POPUP_WRONG_PASSWORD = "Incorrect Password, please try again\n";

	/**
	 * Matches RID_REQUEST_PARSING_ERROR (3) by name; its text is the same as the generic failure
	 * messages.
	 */
	public static final String POPUP_REQUEST_PARSING_ERROR = "Sorry, Please try again\n";

	/**
	 * The first of three non-final static fields. A value assigned here lasts until the process
	 * ends or code assigns it again, and every class in the process sees the same value. No
	 * synchronization is declared, so writes and reads on different threads carry no visibility
	 * guarantee from this class.
	 */
	public static boolean deactivateResponseDialogVisibility = false;

	/**
	 * Holds whatever MenuItem was last assigned, for the life of the process, until code sets it
	 * back to null. Reading it before any assignment yields null, so callers must check for null
	 * before use.
	 */
	public static MenuItem myMenuObject = null;
	/**
	 * Starts false on every process start; its value is not saved anywhere by this class.
	 */
	public static boolean logoutProgressBarVisibility = false;

    /**
     * ERC dialog texts. The minimum of 2 and the maximum of 10 ERCs are stated in POPUP_ERC_MIN
     * and POPUP_ERC_MAX only, so the check that enforces those counts has to use the same numbers.
     */
    public static final String POPUP_ERC_FILL_ERC_WITHOUT_MOBILENO = "Please enter the mobile number of ERCs\n";
    public static final String POPUP_ERC_SUCCESS = "Emergency Contacts registered successfully\n";
    public static final String POPUP_ERC_FAILED = "Sorry, please try again\n";
    public static final String POPUP_ERC_SUBMIT_WITHOUT_CREDENTIAL = "Please enter the mobile number of first ERC\n";
    public static final String POPUP_ERC_SUBMIT_WITHOUT_UPDATE = "Details not updated\n";
    public static final String POPUP_ERC_MIN = "Sorry, you must have minimum of 2 ERCs\n";
    public static final String POPUP_ERC_MAX = "Sorry, you can add maximum of 10 ERCs\n";
    public static final String POPUP_ERC_UPDATE = "Emergency Contacts updated successfully\n";

    public static final String POPUP_FAILED_DEACTIVATION = "Sorry, to deactivate visit www.safety-portal.example\n";

    /**
     * Same wording as POPUP_I_AM_SAFE_NO_ERC_REGISTERED, but without the trailing "\n", and it
     * contains curly quotes.
     */
    public static final String POPUP_VALIDATION_ERC_BLANK = "Sorry, No ERCs registered, click “Settings” to add ERCs";
    public static final String POPUP_VALIDATION_BLANK_FIELD = "Please enter atleast one field.";

    /**
     * A confirmation question rather than a result message; the yes/no handling belongs to
     * whatever dialog shows it.
     */
    public static final String POPUP_REMOVE_ALL_ERC = "Are you sure to remove all the Erc's ";

}
