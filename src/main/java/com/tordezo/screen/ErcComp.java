/*
 * A reusable form block for one ERC entry, holding a mobile field, an email field, a relation
 * spinner, a remove button and a contact-pick button. Either constructor inflates
 * R.layout.erccompv1 and wires the listeners. From then on, text watchers and the spinner listener
 * copy every edit into the cached ercMobile, ercEmail and ercRelation strings and raise the
 * app-wide field-changed flag. The host sets the priority first, because the header text and
 * populateErcData's database lookup both depend on it, and later reads the data back through
 * getErcDataObject or validateErc. Remove and contact clicks are passed to the single registered
 * ErcComponentListner with this block's priority.
 */
package com.tordezo.screen;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tordezo.Logger.LogManager;
import com.tordezo.dataobject.ErcDetailDataObject;
import com.tordezo.main.EyewatchApp;
import com.tordezo.storage.EyewatchDbHandler;
import com.tordezo.validator.ScreenValidator;
import com.dravario.R;

public class ErcComp extends LinearLayout
{

	private EditText ercMobileText, ercEmailText;
	private Spinner ercRelationSpinner;
	private Button btnRemoveErc;
	private Button btnPhoneContact;
	private String ercEmail, ercRelation, ercMobile, ercId;
	private ErcComponentListner listner;
	/**
	 * Root of the inflated layout: with the one-argument constructor it is this view itself, and
	 * with the three-argument one it is a separate child added to the given container.
	 */
	private View v = null;
	/**
	 * Slot number shown in the header and used as the key in populateErcData; it is 0 until
	 * setErcPriority is called, and header text exists only for 1 to 10.
	 */
	private int ercPriority;
	private TextView lblHead;
	private String info;
	/**
	 * These three fields are set only by the three-argument constructor: the placement rule, the
	 * position index and the container that receives the inflated view.
	 */
	private RelativeLayout.LayoutParams	layoutForSetParameter	= null;
	int							index					= 0;
	LinearLayout				layoutForContainErcComponent = null;
	/**
	 * Holds the relation_array entries; populateErcData searches it to turn a stored relation
	 * string back into a spinner position.
	 */
	private ArrayAdapter<CharSequence> adapter;

	public ErcComp(Context context)
	{
		super(context);
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: start of ErcComp (constructor): ");
		try
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with this as root attaches the layout's children to this LinearLayout, so
			// the findViewById calls below search only this component.
			v = inflater.inflate(R.layout.erccompv1, this);
			
			// Replaces the layout id with the current time cast to int, which keeps only the low
			// 32 bits of the millisecond count.
			v.setId((int) System.currentTimeMillis());
			// Every lookup by resource id runs before the setId calls below overwrite those ids;
			// btnContact is looked up later, but still before its own id changes.
			ercMobileText = (EditText) findViewById(R.id.txtMobile);
			ercEmailText = (EditText) findViewById(R.id.txtEmail);
			ercRelationSpinner = (Spinner) findViewById(R.id.lstRelation);
			btnRemoveErc = (Button) findViewById(R.id.btnRemove);
			lblHead = (TextView) findViewById(R.id.ercHead);

			lblHead.setId((int) System.currentTimeMillis());

			ercEmailText.setId((int) System.currentTimeMillis());
			ercEmailText.addTextChangedListener(new TextWatcher()
			{

				public void onTextChanged(CharSequence s, int start, int before,
						int count)
				{
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
					// The cached field is what getErcEmail and getErcDataObject return, and it is
					// refreshed on every edit, including the setText calls made by setErcEmail.
					ercEmail = ercEmailText.getText().toString();
					EyewatchApp.getInstance().setErcFieldChanged(true);
				}

			});

			ercMobileText.setId((int) System.currentTimeMillis());
			ercMobileText.addTextChangedListener(new TextWatcher()
			{

				public void onTextChanged(CharSequence s, int start, int before,
						int count)
				{
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
					ercMobile = ercMobileText.getText().toString();
					EyewatchApp.getInstance().setErcFieldChanged(true);
				}

			});

			ercRelationSpinner.setId((int) System.currentTimeMillis());
			adapter = ArrayAdapter.createFromResource(
					getContext(),
					R.array.relation_array,
					android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ercRelationSpinner.setAdapter(adapter);
			
			ercRelationSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
			    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			    {
			        Object item = parent.getItemAtPosition(pos);
			        
			        // Stores the displayed text of the chosen entry; getErcDataObject treats the
			        // entry "Select" as no relation.
			        setErcRelation(item.toString());
					EyewatchApp.getInstance().setErcFieldChanged(true);
			        
			    }

			    public void onNothingSelected(AdapterView<?> parent)
			    {
			    }
			});
			
			btnRemoveErc.setId((int) System.currentTimeMillis());
			btnRemoveErc.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					// Needs a listener registered through addErcComponentListner; the priority
					// tells the host which block to drop.
					listner.removeView(ercPriority);
				}
			});

			btnPhoneContact = (Button) findViewById(R.id.btnContact);
			btnPhoneContact.setId((int) System.currentTimeMillis());
			btnPhoneContact.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					startContactModel();
				}
			});
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcComp]:: ErcComp (constructor): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: end of ErcComp (constructor): ");
	}

	/**
	 * Inflates a block into an existing container instead of into this view; Index is the new
	 * block's position, and the block is placed below the view whose id is Index - 1.
	 */
	public ErcComp(Context context, LinearLayout layout, int Index)
	{
		super(context);

		layoutForSetParameter = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutForContainErcComponent = layout;
		index = Index;
		try
		{
			// Example: Index 3 asks for placement below the sibling whose id is 2.
			layoutForSetParameter.addRule(RelativeLayout.BELOW, index - 1);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Because attachToRoot is false, v is the inflated root and is added with the params
			// on the next line; this ErcComp itself is not added to the container.
			v = inflater.inflate(R.layout.erccompv1, layout, false);
			layout.addView(v, layoutForSetParameter);

			v.setId((int) System.currentTimeMillis());
			// These searches cover the whole container, so they find this block's children only
			// because each earlier block had its matching ids replaced by the setId calls that
			// follow.
			ercMobileText = (EditText) layout.findViewById(R.id.txtMobile);
			ercEmailText = (EditText) layout.findViewById(R.id.txtEmail);
			ercRelationSpinner = (Spinner) layout.findViewById(R.id.lstRelation);
			btnRemoveErc = (Button) layout.findViewById(R.id.btnRemove);
			lblHead = (TextView) layout.findViewById(R.id.ercHead);

			lblHead.setId((int) System.currentTimeMillis());

			ercEmailText.setId((int) System.currentTimeMillis());
			ercEmailText.addTextChangedListener(new TextWatcher()
			{

				public void onTextChanged(CharSequence s, int start, int before,
						int count)
				{
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
					ercEmail = ercEmailText.getText().toString();
					new EyewatchApp().setErcFieldChanged(true);
				}

			});

			ercMobileText.setId((int) System.currentTimeMillis());
			ercMobileText.addTextChangedListener(new TextWatcher()
			{

				public void onTextChanged(CharSequence s, int start, int before,
						int count)
				{
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after)
				{
				}

				public void afterTextChanged(Editable s)
				{
					ercMobile = ercMobileText.getText().toString();
					new EyewatchApp().setErcFieldChanged(true);
				}

			});

			ercRelationSpinner.setId((int) System.currentTimeMillis());
			adapter = ArrayAdapter.createFromResource(
					getContext(),
					R.array.relation_array,
					android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			
			ercRelationSpinner.setAdapter(adapter);
			ercRelationSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener()
			{
			    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			    {
			        Object item = parent.getItemAtPosition(pos);
			        
			        setErcRelation(item.toString());
					new EyewatchApp().setErcFieldChanged(true);
			        
			    }

			    public void onNothingSelected(AdapterView<?> parent)
			    {
			    }
			});
			
			btnRemoveErc.setId((int) System.currentTimeMillis());
			btnRemoveErc.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					listner.removeView(ercPriority);
				}
			});

			btnPhoneContact = (Button) layout.findViewById(R.id.btnContact);
			btnPhoneContact.setId((int) System.currentTimeMillis());
			btnPhoneContact.setOnClickListener(new Button.OnClickListener()
			{
				public void onClick(View v)
				{
					startContactModel();
				}
			});
		}
		catch (Exception e)
		{
			e.getMessage();
		}
	}

	/**
	 * Hands the contact-pick request to the listener with this block's priority; if no listener is
	 * set, the exception is logged and not thrown.
	 */
	private void startContactModel()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: start of startContactModel(): ");
		try
		{
			listner.onPhoneContactSearch(ercPriority);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcComp]:: startContantModel(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: end of startContactModel(): ");
	}

	/**
	 * For the three-argument constructor this is the view that actually sits in the container, not
	 * this ErcComp.
	 */
	public View getView()
	{
		return v;
	}

	/**
	 * Stores the slot and sets the header text; for example, 3 gives the Third ERC banner. Values
	 * outside 1 to 10 leave info unchanged, so the header shows the earlier text, or nothing on a
	 * first call.
	 */
	public void setErcPriority(int ercPriority)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: start of setErcPriority(): ");
		
		this.ercPriority = ercPriority;
		if (ercPriority == 1)
			info = "----------First ERC-----------";
		else if (ercPriority == 2)
			info = "----------Second ERC----------";
		else if (ercPriority == 3)
			info = "----------Third ERC-----------";
		else if (ercPriority == 4)
			info = "----------Fourth ERC----------";
		else if (ercPriority == 5)
			info = "----------Fifth ERC-----------";
		else if (ercPriority == 6)
			info = "----------Sixth ERC-----------";
		else if (ercPriority == 7)
			info = "----------Seventh ERC---------";
		else if (ercPriority == 8)
			info = "----------Eighth ERC----------";
		else if (ercPriority == 9)
			info = "----------Nineth ERC----------";
		else if (ercPriority == 10)
			info = "----------Tenth ERC-----------";
		lblHead.setText(info);
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: end of setErcPriority(): ");
	}

	public int getErcPriority()
	{
		return ercPriority;
	}

	public void setErcEmail(String ercEmail)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: start of setErcEmail(): ");
		
		try
		{
			// Each setText call runs the text watcher, so afterwards ercEmail holds the new value
			// and the changed flag is raised.
			ercEmailText.setText("");
			ercEmailText.setText(ercEmail);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcComp]:: setErcEmail(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: end of setErcEmail(): ");
	}

	/**
	 * Returns the value cached by the text watcher; it is null until the field has been edited or
	 * set.
	 */
	public String getErcEmail()
	{
		return this.ercEmail;
	}

	/**
	 * Only updates the cache; the spinner selection is not moved.
	 */
	public void setErcRelation(String ercRelation)
	{
		this.ercRelation = ercRelation;
	}

	public String getErcRelation()
	{
		return this.ercRelation;
	}

	public void setErcMobile(String ercMobile)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: start of setErcMobile(): ");
		
		try
		{
			// As in setErcEmail, the watcher refreshes ercMobile and marks the form changed.
			ercMobileText.setText("");
			ercMobileText.setText(ercMobile);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcComp]:: startContantMobile(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: end of setErcMobile(): ");
	}

	public String getErcMobile()
	{
		return ercMobile;
	}

	/**
	 * Only the first listener is kept; later calls are ignored until removeErcComponentListner
	 * clears it.
	 */
	public void addErcComponentListner(ErcComponentListner l)
	{
		if (listner == null)
			listner = l;
	}

	public void removeErcComponentListner()
	{
		this.listner = null;
	}

	/**
	 * The priority is taken as zero-based and sent as priority + 1, so 0 is validated as the first
	 * ERC. Only the cached email and mobile are checked. If anything throws, the error is logged
	 * and the initial true is returned.
	 */
	public boolean validateErc(int priority)
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: start of setErcMobile(): ");
		boolean ret = true;
		try
		{
			ErcDetailDataObject temp = new ErcDetailDataObject();
			temp._ercMail = getErcEmail();
			temp._ercMobile = getErcMobile();
			temp._ercPriority = priority+1;
			
			ret = ScreenValidator.getInstance().validateAErc(temp);
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcComp]:: validateErc(): "+e.toString());
		}
		
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: end of setErcMobile(): ");
		return ret;
	}

	/**
	 * Loads the stored entry keyed by ercPriority, so setErcPriority must run first.
	 */
	public void populateErcData()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: start of populateErcData(): ");
		
		try
		{
			ErcDetailDataObject temp = (ErcDetailDataObject) EyewatchDbHandler.getInstance().getErcCredentialData(ercPriority);
			if (temp != null)
			{
				int pos = 0;
				// Mobile and email are pushed into the fields only when they are non-empty and not
				// the string "null", which is the form getErcDataObject stores for missing values.
				if (temp._ercMobile != null
						&& !temp._ercMobile.equalsIgnoreCase("")
						&& !temp._ercMobile.equalsIgnoreCase("null"))
					setErcMobile(temp._ercMobile);
				if (temp._ercMail != null
						&& !temp._ercMail.equalsIgnoreCase("")
						&& !temp._ercMail.equalsIgnoreCase("null"))
					setErcEmail(temp._ercMail);
			
				// Finds the first entry that matches the stored relation, ignoring case; with no
				// match, including a null relation, pos stays 0 and the spinner goes to the first
				// entry.
				for (int i = 0; i < adapter.getCount(); i++)
				{
					if (adapter.getItem(i).toString().equalsIgnoreCase(temp._ercRelation))
					{
						pos = i;
						break;
					}
				}
				// The stored id is taken only when it is a real value; otherwise any earlier ercId
				// stays.
				if (temp._ercId != null
						&& !temp._ercId.equalsIgnoreCase("")
						&& !temp._ercId.equalsIgnoreCase("null"))
					ercId = temp._ercId;
				ercRelationSpinner.setSelection(pos);
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcComp]:: populateErcData(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: end of populateErcData(): ");
	}

	/**
	 * Builds the object to store: an empty or missing email or mobile becomes the string "null",
	 * and the relation "Select" becomes "null". Example: email "" and relation "Select" give
	 * _ercMail "null" and _ercRelation "null".
	 */
	public ErcDetailDataObject getErcDataObject()
	{
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: start of getErcDataObject(): ");
		ErcDetailDataObject temp = new ErcDetailDataObject();
		try
		{
			temp._id = ercPriority;

			if (ercEmail != null && !ercEmail.equalsIgnoreCase(""))
				temp._ercMail = ercEmail;
			else
				temp._ercMail = "null";
			if (ercMobile != null && !ercMobile.equalsIgnoreCase(""))
				temp._ercMobile = ercMobile;
			else
				temp._ercMobile = "null";
			// ercRelation must already be set by the spinner listener. If it is null, the
			// exception is caught and logged, and the returned object keeps only _id, mail and
			// mobile.
			if (!ercRelation.equalsIgnoreCase("Select"))
				temp._ercRelation = ercRelation;
			else
				temp._ercRelation = "null";
			temp._ercId = ercId;
			temp._ercPriority = ercPriority;
		}
		catch (Exception e)
		{
			LogManager.getInstance().writeToLog(4, "[ErcComp]:: getErcDataObject(): "+e.toString());
		}
		LogManager.getInstance().writeToLog(Log.VERBOSE, "[ErcComp]:: end of getErcDataObject(): ");
		return temp;
	}
}
