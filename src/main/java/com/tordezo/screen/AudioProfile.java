/*
 * Shows the audio recording settings: a checkbox and two text fields. Their values are copied into
 * a local Bundle whenever any of them gains or loses focus. onCreate runs init, which sets the
 * custom title and content, looks up the views and registers the activity as their focus listener.
 * The data loading and display steps that init calls are empty. The Bundle is only written by
 * setActivityState and is read nowhere in this class.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.dravario.R;

public class AudioProfile extends Activity implements View.OnClickListener, View.OnFocusChangeListener 
{
	
	
	
	//TextView
	private TextView screenTitle = null;
	
	//EditText
	private EditText durationOfAudioClip = null;
	private EditText timeGapInAudioClip = null;
	
	//CheckBox
	private CheckBox recordAudioCheckBox = null;
	
	//static keys
	private static final String AUDIA_KEY_RECORD_AUDIO ="RECORD_AUDIO";
	/**
	 * Keys under which the field values are stored in the local Bundle.
	 */
	private static final String AUDIO_KEY_DUR_IN_AUDIOCLIP = "DURATION";
	private static final String AUDIA_KEY_TIMEGAP_INCLIP ="TIMEGAP";
	
	// Instance Variables
	Bundle savedInstanceState = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		init();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();	
	}
	
	@Override
	protected void onResume()
	{	
		super.onResume();		
	}
	
	@Override
	protected void onPause()
	{		
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();	
		// Runs after super.onDestroy; the method is currently empty.
		cleanUp();
	}
	@Override
	public void onClick(View v) 
	{	
	}


	private void init()
	{	
		// The views are created first so that the later steps can fill them.
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}
 
	private void intVisualComponent()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[AudioProfile]:: start of intVisualComponent(): ");
	
	    try
			{
				// The title feature must be requested before the content is set, and the views
				// below are looked up in that content.
				requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
				addVisualComponent();
				// Called after setContentView, this places the header layout in the title bar;
				// R.id.title below is found inside that header.
				getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.header);
				
				screenTitle = (TextView)findViewById(R.id.title);
				screenTitle.setText("Eyewatch - Audio Profile");
				// The parent of the header layout is the title container, and zeroing its padding
				// lets the header fill the bar.
				View headerView =(View)(getWindow().findViewById(R.id.headerLinearLayout).getParent());
				headerView.setPadding(0, 0, 0, 0);
								
				durationOfAudioClip = (EditText)findViewById(R.id.edittext1);
			    timeGapInAudioClip = (EditText)findViewById(R.id.edittext2);
				recordAudioCheckBox = (CheckBox)findViewById(R.id.checkbox1);
				 
				 // Values are captured on focus changes because onClick is empty.
				 durationOfAudioClip.setOnFocusChangeListener(this);
				 timeGapInAudioClip.setOnFocusChangeListener(this);
				 recordAudioCheckBox.setOnFocusChangeListener(this);
				
			}
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(Log.INFO, "[AudioProfile]:: intVisualComponent(): "+e.toString());
			}
	    LogManager.getInstance().writeToLog(Log.VERBOSE, "[AudioProfile]:: end of intVisualComponent(): ");
	  }
	
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[AudioProfile]:: start of onFocusChange(): ");
	    // hasFocus is ignored, so a value is stored both when a view gains focus and when it loses
	    // it, and each write overwrites the previous one.
	    switch (v.getId())
		{
		
		case R.id.checkbox1:
	    	try
			{
	    	    if(recordAudioCheckBox.isChecked())
	    	    {
	    		     // The checkbox state is stored as the strings "True" or "False".
	    		     setActivityState(AUDIA_KEY_RECORD_AUDIO,"True");
	    	    }
	    	    else
	    	    {
	    	         setActivityState(AUDIA_KEY_RECORD_AUDIO,"False");
	    	    }
		    }
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[HomeScreen]:: onResponseFail(): ---- checkbox1 "+e.toString());
		}
				break;
			
		case R.id.edittext1:
			try
			{
			 // The raw text is stored without validation, so an empty field stores "".
			 setActivityState(AUDIO_KEY_DUR_IN_AUDIOCLIP,durationOfAudioClip.getText().toString());
		    }
		catch(Exception e)
		{
		  LogManager.getInstance().writeToLog(Log.INFO, "[HomeScreen]:: onFocusChange():---- editText1 "+e.toString());
		}
             break;
		case R.id.edittext2:
		  
			try
			 {
			  setActivityState(AUDIA_KEY_TIMEGAP_INCLIP,timeGapInAudioClip.getText().toString());
			 }
			catch(Exception e)
			{
				LogManager.getInstance().writeToLog(Log.INFO, "[HomeScreen]:: onResponseFail():------editText2 "+e.toString());
			}
		  
			break;
		default:
			break;
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[AudioProfile]:: end of onFocusChange(): ");
		
	}
	
	private void initDataObject()
	{		
	  // fetchDataFromServer is empty, so nothing is loaded here.
	  fetchDataFromServer();
	}
	
	private void fetchDataFromServer()
	{
		
	}
	
	private void setDataInVisualComponent()
	{
		
	}
	
	private void addVisualComponent()
	{
	   // Content is set once, on creation, so typed values stay when the screen comes back.
	   setContentView(R.layout.audio_profile);
	}
	
	private void validateScreen()
	{
		
	}
	
	private void showPopUp()
	{
		
	}
	
	private void submitUserDataToServer()
	{
		
	}
	
	private void cleanUp()
	{
		
	}
	
	private void saveActivityState()
	{
		
	}
	/**
	 * Creates the Bundle on the first write. A repeated key overwrites the old value, so DURATION
	 * set to "10" and then "15" keeps "15".
	 */
	private void setActivityState(String key, String value)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[AudioProfile]:: start of setActivityState(): ");
		try
		{
			if(savedInstanceState == null)
			{
				savedInstanceState = new Bundle();
			}
			savedInstanceState.putString(key,value);
		}
		catch(Exception e)
		{
			LogManager.getInstance().writeToLog(Log.INFO, "[HomeScreen]:: setActivitySatates(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[AudioProfile]:: end of setActivityState(): ");
	}

}
