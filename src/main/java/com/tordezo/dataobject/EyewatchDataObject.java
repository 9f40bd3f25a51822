package com.tordezo.dataobject;

/** 
 * The Data Objects are used for data communication between View and Control(Model) Components. 
 * They are further subclassed to access various kind of data Objects.
 */

public interface EyewatchDataObject 
{
}
