/*
 * Shows the FAQ layout under a custom title bar and handles leaving the screen. onCreate calls
 * init, which sets up the window and cancel button and then runs the data-loading and display
 * steps. The cancel button, after a Yes in a confirmation dialog, and the Back key both record a
 * screen id in the stored application state, start LoginScreen or HomeScreen with
 * FLAG_ACTIVITY_CLEAR_TOP, clear the app's config-changed flag and finish. The target depends on
 * EyewatchApp's getReturnToScreenFromFaq: Login leads to LoginScreen, and any other value to
 * HomeScreen.
 */
package com.tordezo.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;
import com.dravario.R;

public class FaqScreen extends Activity implements View.OnClickListener
{
	private Button											faqsCancel				= null;
	private TextView										screenTitle				= null;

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
	}

	/**
	 * Visual setup runs first so that the later steps find their views in place.
	 */
	private void init()
	{
		intVisualComponent();
		initDataObject();
		setDataInVisualComponent();
	}

	private void intVisualComponent()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[FaqScreen]::  start of intVisualComponent(): ");
		try
		{
			// Android requires a custom title feature to be requested before setContentView, and
			// throws if it is requested afterwards.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.faqs);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.header);
			// The title view belongs to the header layout, which is reachable only after
			// setFeatureInt has installed it.
			screenTitle = (TextView) findViewById(R.id.title);
			screenTitle.setText("Eyewatch - FAQ's");
			((View) getWindow().findViewById(R.id.headerLinearLayout)
					.getParent()).setPadding(0, 0, 0, 0);

			faqsCancel = (Button) findViewById(R.id.faqsButtonCancel);
			faqsCancel.setOnClickListener(this);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(
					4,
					"[FaqScreen]::   intVisualComponent(): "
							+ e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[FaqScreen]::  end of intVisualComponent(): ");
	}

	private void initDataObject()
	{
		fetchDataFromServer();
	}

	private void fetchDataFromServer()
	{

	}

	private void setDataInVisualComponent()
	{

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

	private void setActivityState()
	{}

	/**
	 * Only the cancel button is handled. Because setCancelable(false) is set, the confirmation
	 * dialog cannot be dismissed with Back, so the user must answer Yes or No.
	 */
	public void onClick(View v)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[FaqScreen]::  start of onClick(): ");
		try
		{
			if (v.getId() == R.id.faqsButtonCancel)
			{
				// Any value other than Login, compared ignoring case, takes the HomeScreen branch;
				// a null value throws and is only logged, which leaves the screen open.
				if (EyewatchApp.getInstance().getReturnToScreenFromFaq()
						.equalsIgnoreCase("Login"))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Are you sure to skip this screen?\n").setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog,
												int id)
										{
											ApplicationStateDataObject tempApp = EyewatchApp
													.getInstance()
													.getApplicationSession();
											tempApp._screenId = 3; // LoginScreenID
											// The updated session is written to TABLE_APPSTATE
											// before LoginScreen starts.
											EyewatchDbHandler.getInstance()
													.performOpration(
															EyewatchDbHandler.ACTION_UPDATE,
															"TABLE_APPSTATE",
															tempApp);
											Intent myIntent = new Intent();
											myIntent.setClass(
													EyewatchApp.getInstance()
															.getApplicationContext(),
													LoginScreen.class);
											// CLEAR_TOP finishes any activities stacked above an
											// existing LoginScreen in the task, so it becomes the
											// top activity.
											myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(myIntent);
											EyewatchApp.getInstance()
													.setActivityConfigChanged(
															false);
											cleanUp();
											// finish also removes this FAQ screen, so Back from
											// the target does not return here.
											finish();
										}
									})
							.setNegativeButton("No", new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											dialog.cancel();
										}
									}).show();
					builder.create();
				}
				else
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Are you sure to skip this screen?\n").setCancelable(false)
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog,
												int id)
										{
											ApplicationStateDataObject tempApp = EyewatchApp
													.getInstance()
													.getApplicationSession();
											// Same flow as the Login branch, except that 5 is
											// stored and HomeScreen is started.
											tempApp._screenId = 5;
											EyewatchDbHandler.getInstance()
													.performOpration(
															EyewatchDbHandler.ACTION_UPDATE,
															"TABLE_APPSTATE",
															tempApp);
											Intent myIntent = new Intent();
											myIntent.setClass(
													EyewatchApp.getInstance()
															.getApplicationContext(),
													HomeScreen.class);
											myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(myIntent);
											EyewatchApp.getInstance()
													.setActivityConfigChanged(
															false);
											cleanUp();
											finish();
										}
									})
							.setNegativeButton("No", new DialogInterface.OnClickListener()
									{
										public void onClick(
												DialogInterface dialog, int id)
										{
											dialog.cancel();
										}
									}).show();
					builder.create();
				}
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4,
					"[FaqScreen]::   onClick(): " + e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[FaqScreen]::  end of onClick(): ");
	}

	/**
	 * Back repeats the cancel-button navigation without asking. Once navigation has started, it
	 * returns false and skips super.onKeyDown. Other keys, and a Back whose navigation threw, go
	 * to the default handling at the end.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[FaqScreen]::  start of onKeyDown(): ");
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			try
			{
				if (EyewatchApp.getInstance().getReturnToScreenFromFaq()
						.equalsIgnoreCase("Login"))
				{
					ApplicationStateDataObject tempApp = EyewatchApp
							.getInstance().getApplicationSession();
					tempApp._screenId = 3; // LoginScreenID
					EyewatchDbHandler.getInstance().performOpration(
							EyewatchDbHandler.ACTION_UPDATE,
							"TABLE_APPSTATE",
							tempApp);
					Intent myIntent = new Intent();
					myIntent.setClass(EyewatchApp.getInstance()
							.getApplicationContext(), LoginScreen.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
					EyewatchApp.getInstance().setActivityConfigChanged(false);
					finish();
					return result;
				}
				else
				{
					ApplicationStateDataObject tempApp = EyewatchApp
							.getInstance().getApplicationSession();
					tempApp._screenId = 5;
					EyewatchDbHandler.getInstance().performOpration(
							EyewatchDbHandler.ACTION_UPDATE,
							"TABLE_APPSTATE",
							tempApp);
					Intent myIntent = new Intent();
					myIntent.setClass(EyewatchApp.getInstance()
							.getApplicationContext(), HomeScreen.class);
					myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(myIntent);
					EyewatchApp.getInstance().setActivityConfigChanged(false);
					finish();
					return result;
				}
			}
			catch (Exception e)
			{
				LogManager.getInstance().writeToLog(4,
						"[FaqScreen]::   onKeyDown(): " + e.toString());
			}
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE,
				"[FaqScreen]::  end of onKeyDown():");
		result = super.onKeyDown(keyCode, event);
		return result;
	}

	public void showCancelDialog(String msg)
	{

	}
}
