/*
 * Wraps a Vector of LocationDataObject as one EyewatchDataObject.
 */
package com.tordezo.dataobject;

import java.util.Vector;

public class LocationArrayDataObject implements EyewatchDataObject 
{
	public Vector<LocationDataObject>  _locationArray;
}
