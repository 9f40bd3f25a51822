package com.tordezo.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class ValidateTest
{
	private static String repeat(char c, int n)
	{
		char[] chars = new char[n];
		Arrays.fill(chars, c);
		return new String(chars);
	}

	@Test
	public void namesAreLettersOfThreeToFifty()
	{
		assertTrue(Validate.validateName("Ann"));
		assertTrue(Validate.validateName("Ann Lee"));
		assertTrue(Validate.validateName(repeat('a', 50)));
		assertFalse(Validate.validateName("An"));
		assertFalse(Validate.validateName(repeat('a', 51)));
		assertFalse(Validate.validateName("Ann2"));
		assertFalse(Validate.validateName("   "));
	}

	@Test
	public void emailsMustBeRealAddresses()
	{
		assertTrue(Validate.validateEMail("ann@example.com"));
		assertTrue(Validate.validateEMail("ann.lee+alerts@mail.example.co.uk"));
		assertFalse(Validate.validateEMail("ann@example"));
		assertFalse(Validate.validateEMail("ann.example.com"));
		assertFalse(Validate.validateEMail("a@b.c"));
		assertFalse(Validate.validateEMail("ann@exa~mple.com"));
	}

	@Test
	public void phoneNumbersAreDigitsWithAnOptionalPlus()
	{
		assertTrue(Validate.validatePhoneNumber("5551001"));
		assertTrue(Validate.validatePhoneNumber("+919876543210"));
		assertFalse(Validate.validatePhoneNumber("555-1001"));
		assertFalse(Validate.validatePhoneNumber("1234"));
		assertFalse(Validate.validatePhoneNumber(repeat('1', 16)));
		assertFalse(Validate.validatePhoneNumber("98+76543210"));
	}

	@Test
	public void passwordsAreSixToThirtyLettersAndDigits()
	{
		assertTrue(Validate.validatePassword("abc123"));
		assertTrue(Validate.validatePassword(repeat('a', 30)));
		assertFalse(Validate.validatePassword("abc12"));
		assertFalse(Validate.validatePassword(repeat('a', 31)));
		assertFalse(Validate.validatePassword("abc 123"));
		assertFalse(Validate.validatePassword("abc#123"));
	}

	@Test
	public void datesAsThePickersAndTheServerWriteThem()
	{
		assertTrue(Validate.validateDate("1990-1-5"));
		assertTrue(Validate.validateDate("1990-01-05"));
		assertTrue(Validate.validateDate("2020-2-29"));
		assertFalse(Validate.validateDate("2021-2-29"));
		assertFalse(Validate.validateDate("1990-13-1"));
		assertFalse(Validate.validateDate("Date of Birth"));
		assertTrue(Validate.validateDateYear("1900-1-1"));
		assertFalse(Validate.validateDateYear("1899-12-31"));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertTrue(Validate.preValidateDate(new SimpleDateFormat("yyyy-M-d").format(Calendar.getInstance().getTime())));
		assertFalse(Validate.preValidateDate(new SimpleDateFormat("yyyy-M-d").format(tomorrow.getTime())));
	}

	@Test
	public void freeTextKeepsOutTheWireSeparators()
	{
		assertTrue(Validate.validatePincode("560 001"));
		assertFalse(Validate.validatePincode("56=001"));
		assertFalse(Validate.validatePincode("12"));
		assertTrue(Validate.validateCityStateField("St. John's", 0));
		assertFalse(Validate.validateCityStateField("Pune|", 0));
		assertFalse(Validate.validateCityStateField("Kerala 2", 1));
		assertFalse(Validate.validateCityStateField(repeat('a', 31), 1));
		assertTrue(Validate.validateAddressField("12/4, Main Road"));
		assertFalse(Validate.validateAddressField("12 Main Road ^"));
		assertTrue(Validate.validateNote(""));
		assertFalse(Validate.validateNote(repeat('a', 101)));
		assertFalse(Validate.validateMessageField(" "));
		assertFalse(Validate.validateDetailField("a=b", 0));
		assertTrue(Validate.validateCountry("United States"));
		assertTrue(Validate.validateOtherField("PN-2024/17"));
	}

	@Test
	public void splitKeepsEveryPiece()
	{
		assertEquals(Arrays.asList("photo", "backup", "JPG"), Validate.split("photo.backup.JPG", "."));
		assertEquals(Arrays.asList("a", "", "b"), Validate.split("a..b", "."));
	}
}
