/*
 * Holds one Runnable as the current alert sequence in a lazily created shared instance and runs it
 * on a new thread on request. setCurrentAlertSequence() must come before startAlertSequence();
 * otherwise only an error is logged.
 */
package com.tordezo.core;

import com.tordezo.Logger.LogManager;

public class AlertSequence 
{
	private Runnable currentAlertSequence = null;
	
	private static AlertSequence iSelf = null;
	
	private AlertSequence()
	{
	}
	
	public static AlertSequence getInstance()
	{
		if(iSelf == null)
		{
			iSelf = new AlertSequence();
		}
		return iSelf;
	}	
	
	public void setCurrentAlertSequence(Runnable currentAlertSequence) 
	{
		this.currentAlertSequence = currentAlertSequence;
	}

	public Runnable getCurrentAlertSequence() 
	{
		return currentAlertSequence;
	}
	
	/**
	 * Each call starts its own thread and returns without waiting, so two calls run the same
	 * Runnable twice in parallel; outcomes are reported only through LogManager.
	 */
	public void startAlertSequence()
	{	
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[AlertSequence]:: start of startAlertSequence(): " );		
		try
		{
			if(currentAlertSequence == null)
			{
				LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_ERROR , "[AlertSequence]:: startAlertSequence(): " +"currentAlertSequence is not set(null)");
			}
			else
			{
				Thread t = new Thread(currentAlertSequence);
				t.start();
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_ERROR , "[AlertSequence]:: startAlertSequence(): " +e.toString());
		}		
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[AlertSequence]:: end of startAlertSequence(): " );		
	}	
	
}
