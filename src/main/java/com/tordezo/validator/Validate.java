package com.tordezo.validator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * The field rules behind ScreenValidator. Each method answers whether one value keeps its rule;
 * ScreenValidator decides which fields may be empty and sets ERROR_MESSAGE on a failure. The
 * characters ~ ^ | = separate fields on the wire, so no free-text field may hold them.
 */
public class Validate
{
	/** The message of the last failed rule, set by ScreenValidator and shown by the screens. */
	public static String ERROR_MESSAGE = "";

	/** Letters, with single spaces between words, 3 to 50 characters. */
	public static boolean validateName(String value)
	{
		return value != null && value.length() >= 3 && value.length() <= 50
				&& value.matches("\\p{L}+( \\p{L}+)*");
	}

	/** An e-mail address: name@domain.tld, 6 to 100 characters. */
	public static boolean validateEMail(String value)
	{
		return value != null && value.length() >= 6 && value.length() <= 100
				&& value.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}");
	}

	/** Digits only, 5 to 15 of them, with an optional leading +. */
	public static boolean validatePhoneNumber(String value)
	{
		return value != null && value.matches("\\+?[0-9]{5,15}");
	}

	/** Letters and digits only, 6 to 30 characters. */
	public static boolean validatePassword(String value)
	{
		return value != null && value.matches("[A-Za-z0-9]{6,30}");
	}

	/** A real calendar date written year-month-day, as the date pickers (yyyy-M-d) and the server (yyyy-MM-dd) write it. */
	public static boolean validateDate(String value)
	{
		return parseDate(value) != null;
	}

	/** A date whose year lies between 1900 and 2100. */
	public static boolean validateDateYear(String value)
	{
		Date date = parseDate(value);
		if (date == null)
		{
			return false;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int year = cal.get(Calendar.YEAR);
		return year >= 1900 && year <= 2100;
	}

	/** A date that is not in the future: today or earlier. */
	public static boolean preValidateDate(String value)
	{
		Date date = parseDate(value);
		return date != null && !date.after(new Date());
	}

	/** Splits value at every occurrence of the literal separator; the pieces keep their order. */
	public static Vector split(String value, String separator)
	{
		Vector pieces = new Vector();
		int start = 0;
		int index;
		while ((index = value.indexOf(separator, start)) >= 0)
		{
			pieces.addElement(value.substring(start, index));
			start = index + separator.length();
		}
		pieces.addElement(value.substring(start));
		return pieces;
	}

	/** Letters, digits, spaces and , . - / # ' ( ), not blank, up to 100 characters. */
	public static boolean validateAddressField(String value)
	{
		return isText(value, 100) && value.matches("[\\p{L}0-9 ,./#'()\\-]+");
	}

	/**
	 * aType 0 is a city: any characters but ~ ^ | =, not blank, up to 30. aType 1 is a state:
	 * letters and spaces only, not blank, up to 30.
	 */
	public static boolean validateCityStateField(String value, int aType)
	{
		if (!isText(value, 30))
		{
			return false;
		}
		return aType == 1 ? value.matches("[\\p{L} ]+") : !hasSeparator(value);
	}

	/** Letters, digits, spaces and hyphens, 3 to 10 characters; ~ ^ | = are not allowed. */
	public static boolean validatePincode(String value)
	{
		return value != null && value.matches("[A-Za-z0-9 \\-]{3,10}") && value.trim().length() > 0;
	}

	/** A country name from country_array: letters, spaces and . ' ( ) & , -, up to 60 characters. */
	public static boolean validateCountry(String value)
	{
		return isText(value, 60) && value.matches("[\\p{L} .'()&,\\-]+");
	}

	/** Feedback text: not blank, up to 500 characters, none of ~ ^ | =. */
	public static boolean validateMessageField(String value)
	{
		return isText(value, 500) && !hasSeparator(value);
	}

	/** The I am safe message: may be empty, up to 100 characters, none of ~ ^ | =. */
	public static boolean validateNote(String value)
	{
		return value != null && value.length() <= 100 && !hasSeparator(value);
	}

	/**
	 * Medical free text, aType 0 the comments and aType 1 the other conditions: not blank, up to
	 * 200 characters, none of ~ ^ | =.
	 */
	public static boolean validateDetailField(String value, int aType)
	{
		return isText(value, 200) && !hasSeparator(value);
	}

	/** A policy number: letters, digits, spaces, / and -, not blank. */
	public static boolean validateOtherField(String value)
	{
		return isText(value, 50) && value.matches("[A-Za-z0-9 /\\-]+");
	}

	private static boolean isText(String value, int maxLength)
	{
		return value != null && value.trim().length() > 0 && value.length() <= maxLength;
	}

	private static boolean hasSeparator(String value)
	{
		return value.indexOf('~') >= 0 || value.indexOf('^') >= 0
				|| value.indexOf('|') >= 0 || value.indexOf('=') >= 0;
	}

	private static Date parseDate(String value)
	{
		if (value == null || !value.matches("[0-9]{4}-[0-9]{1,2}-[0-9]{1,2}"))
		{
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		format.setLenient(false);
		try
		{
			return format.parse(value);
		}
		catch (ParseException e)
		{
			return null;
		}
	}
}
