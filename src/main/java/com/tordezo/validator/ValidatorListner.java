package com.tordezo.validator;

/**
 * Implemented by the form screens, which register through ScreenValidator.addValidationListner.
 * Receives the message of the first rule that a field breaks.
 */
public interface ValidatorListner
{
	public void onValidationError(String msg);
}
