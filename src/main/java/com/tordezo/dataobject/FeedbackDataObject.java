/*
 * Carries a single feedback message string as an EyewatchDataObject.
 */
package com.tordezo.dataobject;

public class FeedbackDataObject implements EyewatchDataObject 
{
	public String _feedbackMessage;
}
