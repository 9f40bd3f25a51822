/*
 * Manages the queue kept in the table named TABLE_QUEUE through EyewatchDbHandler, and starts an
 * alert request through NetworkManager on a queue callback. Creating the shared instance registers
 * it with EyewatchDbHandler as a QueueUpdateListner, the interface that delivers queueUpdated().
 * queueMode gates that callback: setQueueMode(MODE_ACTIVE) arms it for one callback, after which
 * it disarms itself. The queue operations log entry and exit and catch exceptions, logging them
 * instead of throwing.
 */
package com.tordezo.core;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.EyewatchDataObject;
import com.tordezo.dataobject.RequestInfoArrayDataObject;
import com.tordezo.dataobject.RequestInfoDataObject;
import com.tordezo.network.NetworkManager;
import com.tordezo.storage.EyewatchDbHandler;

public class QueueManager implements QueueUpdateListner
{
	public final static int MODE_ACTIVE   = 1;
	public final static int MODE_INACTIVE = 2;
	
	private static QueueManager  iSelf = null;
	
	/**
	 * Starts inactive, so callbacks are ignored until setQueueMode(MODE_ACTIVE) is called.
	 */
	private int                  queueMode = MODE_INACTIVE;
	
	/**
	 * Registration happens only when getInstance() first creates the instance.
	 */
	private QueueManager()
	{
		EyewatchDbHandler.getInstance().addQueueListner(this);
	}
	
	public static QueueManager getInstance()
	{
		if(iSelf == null)
		{
			iSelf = new QueueManager();
		}
		return iSelf;
	}
	
	/**
	 * Reports empty when the count is zero or less, and also when counting throws, since retValue
	 * starts as true.
	 */
	public boolean isQueueImpty()
	{
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: start of isQueueImpty(): " );
		boolean retValue = true;
		try
		{
			int count = EyewatchDbHandler.getInstance().getTotalNumberOfRecords("TABLE_QUEUE");
			if(count > 0)
			{
				retValue = false;
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_ERROR , "[OueueManager]:: isQueueImpty(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: end of isQueueImpty(): " );
		return retValue;
	}
	
	/**
	 * Scans the whole queue for the entry with the smallest _priorty; a tie keeps the earlier
	 * entry because of the strict less-than. Example: priorities 3, 1, 1, 2 select index 1. An
	 * empty vector yields null, as does any exception, such as a null result from the handler. The
	 * chosen entry stays in the queue; removal is a separate deleteFromQueue() call.
	 */
	public EyewatchDataObject getNextRequestInfo()
	{
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: start of getNextRequestInfo(): " );	
		EyewatchDataObject retValue = null;
		try
		{
			RequestInfoDataObject temp = null;
			
			RequestInfoArrayDataObject reqArray =
			(RequestInfoArrayDataObject)EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_GET, "TABLE_QUEUE", null);
			
			//taking element with hieghst priorty
			int maxPriorty = 1;
			for(int i=0 ; i<reqArray._requestInfoDetail.size() ; i++)
			{
				RequestInfoDataObject tempReq   = reqArray._requestInfoDetail.elementAt(i);				
				// The first element seeds the minimum, so the starting value 1 never affects the
				// result.
				if( i==0 )
				{
					maxPriorty = tempReq._priorty;
					temp       = tempReq;
				}
				else
				{
					if(tempReq._priorty < maxPriorty)
					{
						maxPriorty = tempReq._priorty;
						temp       = tempReq;
					}
				}
			}
		
			retValue = temp;
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_ERROR , "[OueueManager]:: getNextRequestInfos(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: end of getNextRequestInfo(): " );	
		return retValue;
	}
	
	public void setQueueMode(int queueMode)
	{
		this.queueMode = queueMode;
	}
	
	public int getQueueMode()
	{
		return queueMode;
	}
	
	
	//***************************
	//QueueUpdateListnerInterface
	//***************************
	@Override
	public void queueUpdated()
	{
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: start of queueUpdated(): " );	
		try
		{
			if(queueMode == MODE_ACTIVE)
			{
				NetworkManager.getInstance().setMode(1);
				// The mode is cleared before makeAlertRequest() runs, so a callback arriving
				// during or after the request starts nothing until the mode is set active again.
				queueMode = MODE_INACTIVE;
				LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[QueueManager]:: queueUpdated(): " +"calling MakeAlertRequest()");				
				NetworkManager.getInstance().makeAlertRequest();
			}
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_ERROR , "[OueueManager]:: queueUpdated(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: end of queueUpdated(): " );	
		return;
	}

	/**
	 * Passes the object unchanged to the handler's insert action; failures are logged, not
	 * reported to the caller.
	 */
	public void insertIntoQueue(EyewatchDataObject temp)
	{
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: start of insertIntoQueue(): " );	
		try
		{
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_INSERT, "TABLE_QUEUE", temp);
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_ERROR , "[OueueManager]:: insertIntoQueue(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: end of insertIntoQueue(): " );	
	}
		
	/**
	 * Same as insertIntoQueue() but with the delete action.
	 */
	public void deleteFromQueue(EyewatchDataObject temp)
	{
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: start of deleteFormQueue(): " );	
		try
		{
			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_DELETE, "TABLE_QUEUE", temp);
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_ERROR , "[OueueManager]:: insertIntoQueue(): " +e.toString());
		}
		LogManager.getInstance().writeToLog(LogManager.LOG_LEVEL_INFO , "[OueueManager]:: end of deleteFormQueue(): " );	
	}

}
