/*
 * Holds medical profile fields: blood group, one value per condition, doctor name and contact, and
 * free-text notes; every field except the int _id is a String.
 */
package com.tordezo.dataobject;

public class MedicalDetailDataObject implements EyewatchDataObject 
{
	public int _id;
	public String _bloodGroup;
	public String _diabetes;
	public String _highBP;
	public String  _lowBP;
	public String _epilepsy;
	public String _asthama;
	public String _heartCondition;
	public String _pregnant;
	public String _doctorName;
	public String _doctorContact;
	public String _handicap;	
    public String _otherMedicalCondition;
    public String _healthComments;
}
