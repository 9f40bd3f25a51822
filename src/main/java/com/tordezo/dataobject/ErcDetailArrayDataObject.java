/*
 * Wraps a Vector of ErcDetailDataObject as one EyewatchDataObject.
 */
package com.tordezo.dataobject;

import java.util.Vector;

public class ErcDetailArrayDataObject implements EyewatchDataObject 
{
	public Vector<ErcDetailDataObject>  _ercDetails;
}
