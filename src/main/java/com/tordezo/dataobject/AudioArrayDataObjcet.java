/*
 * Wraps a Vector of AudioDataObject as one EyewatchDataObject.
 */
package com.tordezo.dataobject;

import java.util.Vector;

public class AudioArrayDataObjcet implements EyewatchDataObject
{
	public Vector<AudioDataObject>  _audioArray;
}
