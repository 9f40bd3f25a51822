package com.tordezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravario.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Does the part of the phone that Robolectric leaves to its caller: starts the launcher activity,
 * then every activity and service of the app that the app starts, and ends what the app finishes
 * or stops. Activities of other apps (browser, dialler, pickers) are only recorded.
 */
public class Host
{
	public final Application app = RuntimeEnvironment.getApplication();
	public final List<Intent> external = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

	/** Starts the app as the launcher does and follows it until it rests. */
	public static Host launch()
	{
		Host host = new Host();
		Intent main = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
		host.open(main);
		host.pump();
		return host;
	}

	/** The activity on top, or null when none is open. */
	public Activity current()
	{
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the main looper and starts or ends what the app asked for, until nothing is left. */
	public void pump()
	{
		boolean changed = true;
		while (changed)
		{
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent;
			while ((intent = shadowOf(app).getNextStartedActivity()) != null)
			{
				open(intent);
				changed = true;
			}
			while ((intent = shadowOf(app).getNextStoppedService()) != null)
			{
				ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
				if (service != null)
				{
					service.destroy();
				}
				changed = true;
			}
			while ((intent = shadowOf(app).getNextStartedService()) != null)
			{
				startService(intent);
				changed = true;
			}
			for (int i = stack.size() - 1; i >= 0; i--)
			{
				if (stack.get(i).get().isFinishing())
				{
					boolean top = i == stack.size() - 1;
					stack.remove(i).pause().stop().destroy();
					if (top && !stack.isEmpty())
					{
						stack.get(stack.size() - 1).restart().resume();
					}
					changed = true;
				}
			}
		}
	}

	/** Covers the top activity and brings it back, as a call or another app would. */
	public void coverAndUncover()
	{
		stack.get(stack.size() - 1).pause().stop().restart().resume();
	}

	/** Pumps until the top activity is a cls, for at most ms milliseconds of real time. */
	public <T extends Activity> T waitFor(Class<T> cls, long ms)
	{
		long end = System.currentTimeMillis() + ms;
		while (true)
		{
			pump();
			if (cls.isInstance(current()))
			{
				return cls.cast(current());
			}
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("expected " + cls.getSimpleName() + " but the screen is " + current());
			}
			sleep(50);
		}
	}

	/** Pumps until check holds, for at most ms milliseconds of real time. */
	public void waitUntil(String what, long ms, java.util.function.BooleanSupplier check)
	{
		long end = System.currentTimeMillis() + ms;
		while (true)
		{
			pump();
			if (check.getAsBoolean())
			{
				return;
			}
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(50);
		}
	}

	/**
	 * Shows tab index of a TabActivity. Robolectric keeps a TabActivity's tabs without starting
	 * their activities, so this starts the tab's activity, as the framework's TabHost does, and
	 * returns it.
	 */
	public Activity openTab(android.app.TabActivity tabs, int index)
	{
		tabs.getTabHost().setCurrentTab(index);
		open(shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
		pump();
		return current();
	}

	public Service service(Class<? extends Service> cls)
	{
		ServiceController<? extends Service> service = services.get(cls.getName());
		return service == null ? null : service.get();
	}

	/** Ends every service and activity that is still open. */
	public void shutdown()
	{
		for (ServiceController<? extends Service> service : services.values())
		{
			service.destroy();
		}
		services.clear();
		for (int i = stack.size() - 1; i >= 0; i--)
		{
			ActivityController<? extends Activity> activity = stack.remove(i);
			try
			{
				activity.pause().stop().destroy();
			}
			catch (RuntimeException e)
			{
				// already ended by the app
			}
		}
	}

	/** The views of type cls in view and below it, in layout order. */
	public static <T extends View> List<T> all(View view, Class<T> cls)
	{
		List<T> found = new ArrayList<>();
		if (cls.isInstance(view))
		{
			found.add(cls.cast(view));
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				found.addAll(all(((ViewGroup) view).getChildAt(i), cls));
			}
		}
		return found;
	}

	/** The screen's title and the texts of its views, one per line. */
	public static String describe(Activity activity)
	{
		StringBuilder text = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
		TextView title = activity.findViewById(R.id.title);
		if (title != null)
		{
			text.append("Title: ").append(title.getText()).append("\n");
		}
		for (TextView view : all(activity.getWindow().getDecorView(), TextView.class))
		{
			if (view != title && view.getVisibility() == View.VISIBLE && view.getText().length() > 0)
			{
				text.append("  ").append(view.getText()).append("\n");
			}
		}
		return text.toString();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent)
	{
		ComponentName component = intent.getComponent();
		if (component == null || !component.getClassName().startsWith("com.tordezo."))
		{
			external.add(intent);
			return;
		}
		Class<? extends Activity> cls;
		try
		{
			cls = (Class<? extends Activity>) Class.forName(component.getClassName());
		}
		catch (ClassNotFoundException e)
		{
			throw new AssertionError(e);
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
		{
			for (int i = 0; i < stack.size(); i++)
			{
				if (cls.isInstance(stack.get(i).get()))
				{
					while (stack.size() > i)
					{
						stack.remove(stack.size() - 1).pause().stop().destroy();
					}
					break;
				}
			}
		}
		if (!stack.isEmpty() && !current().isFinishing())
		{
			stack.get(stack.size() - 1).pause().stop();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		stack.add(controller);
		controller.setup();
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent)
	{
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> service = services.get(name);
		if (service == null)
		{
			try
			{
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
			}
			catch (ClassNotFoundException e)
			{
				throw new AssertionError(e);
			}
			services.put(name, service);
		}
		service.withIntent(intent).startCommand(0, 1);
	}

	public static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
