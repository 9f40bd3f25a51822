/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package com.tordezo.core;

public class ThreeGAlertSequence 
{
}
