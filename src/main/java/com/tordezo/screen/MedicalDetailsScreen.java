/*
 * Builds a two-tab screen whose tabs host the medical basic and insurance activities, then picks
 * the opening tab from the screen id in the shared application session. onCreate runs init, which
 * builds the views and tabs first; the data steps it calls afterwards, like the other private
 * helpers here, have empty bodies. The chosen id is written back through the database handler, so
 * a later launch routed by id, as SplashScreen does, returns to the same tab.
 */
package com.tordezo.screen;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ApplicationStateDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;
import com.dravario.R;

/*
 * This Class Defines Layout For the Medical Details Screen.
 */
public class MedicalDetailsScreen extends TabActivity
{
    /**
     * Title text view inside the custom header layout, set once during view setup.
     */
    private TextView screenTitle = null;
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        init();
    }
    @Override
    protected void onStart() {
    	super.onStart();
    	// Runs on every start, but its body is empty, so nothing is rebuilt when the screen comes
    	// back.
    	addVisualComponent();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    @Override
    protected void onPause() {
    	super.onPause();
    }
    @Override
    protected void onStop() {
    	super.onStop();
    }
     @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

    public void onClick(View v) {}

    /* Initializes the VisualComponent(UI Elements) and Data object */
    private void init()
    {
    	intVisualComponent();
        initDataObject();
        setDataInVisualComponent();
    }
	private void initDataObject() {
		fetchDataFromServer();
	}
	
	private void intVisualComponent()
    {
		LogManager.getInstance().writeToLog(4, "[MedicalDetailsScreen]:: start of intVisualComponent(): ");
		try
    	{	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    		setContentView(R.layout.tab);
    		
    		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.header);
    		screenTitle = (TextView)findViewById(R.id.title);
    		screenTitle.setText("Eyewatch - Medical Details");
    		((View)getWindow().findViewById(R.id.headerLinearLayout).getParent()).setPadding(-1, 0, -1, 0);
    		
            TabHost tabHost = getTabHost();
            // The session object is shared app-wide, so changing its _screenId here changes what
            // other screens and the stored state see.
            ApplicationStateDataObject tempApp = EyewatchApp.getInstance().getApplicationSession();
            // Tab for BasicDetails
            TabHost.TabSpec spec1 = tabHost.newTabSpec("Tab 1");
            spec1.setIndicator("Basic Details", getResources().getDrawable(R.drawable.basic_details));
            // Each tab embeds a whole activity launched from its intent rather than a plain view.
            Intent in1 = new Intent(this, MedicalBasicScreen.class);
            spec1.setContent(in1);
            
            // Tab for Insurance Details
            TabHost.TabSpec spec2 = tabHost.newTabSpec("Tab 2");
            spec2.setIndicator("Insurance", getResources().getDrawable(R.drawable.medical_insurance));
            Intent in2 = new Intent(this, MedicalInsuranceScreen.class);
            spec2.setContent(in2);
            
            // Adding all TabSpec to TabHost
            tabHost.addTab(spec1);
            tabHost.addTab(spec2);

            // Screen id 20 opens the Insurance tab (index 1). Id 13, or any other id, opens Basic
            // Details (index 0) and stores 13; for example, an id of 5 left over from the home
            // screen becomes 13. Both tabs must already be added before setCurrentTab can select
            // one.
            if(tempApp._screenId == 13)
            {
            	tempApp._screenId = 13;
    			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
    			EyewatchApp.getInstance().setActivityConfigChanged(false);
    			tabHost.setCurrentTab(0);
    		}
    		else if(tempApp._screenId == 20)
    		{
    			tempApp._screenId = 20;
    			EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
    			EyewatchApp.getInstance().setActivityConfigChanged(false);
    			tabHost.setCurrentTab(1);
    		}
       		else
    		{
   				tempApp._screenId = 13;
   				EyewatchDbHandler.getInstance().performOpration(EyewatchDbHandler.ACTION_UPDATE, "TABLE_APPSTATE", tempApp);
   				EyewatchApp.getInstance().setActivityConfigChanged(false);
   				tabHost.setCurrentTab(0);
    		}
    	}
        catch(Exception e)
        {
        	// A failure anywhere in setup is only logged, so the screen may appear partly built,
        	// for example without tabs.
        	LogManager.getInstance().writeToLog(4, "[MedicalDetailsScreen]:: intVisualComponent(): "+e.toString());
        }
		LogManager.getInstance().writeToLog(4, "[MedicalDetailsScreen]:: end of intVisualComponent(): ");
    }
    private void fetchDataFromServer() {}
    private void setDataInVisualComponent() {}
    private void addVisualComponent() {}
	private void validateScreen() {}
	private void showPopUp() {}
	private void submitUserDataToServer() {}
	private void cleanUp() {}
	private void saveActivityState() {}
	private void setActivityState(String screenId, String dataForScreen) {}
}
