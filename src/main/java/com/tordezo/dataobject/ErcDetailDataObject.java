/*
 * Holds one contact entry: id, mail, mobile, relation and an integer priority.
 */
package com.tordezo.dataobject;

public class ErcDetailDataObject implements EyewatchDataObject 
{
	public int _id;
	public String _ercId;
	public String _ercMail;
	public String _ercMobile;
	public int    _ercPriority;
	public String    _ercRelation;
}
