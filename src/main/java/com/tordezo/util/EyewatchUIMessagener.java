package com.tordezo.util;

/**
 * Implemented by LauncherScreen, which registers through EyewatchDbHandler.addUiListner. The
 * database classes report 0 for success, 1 for a create failure, 2 for a database exception and
 * 3 for a wrong data object.
 */
public interface EyewatchUIMessagener
{
	public void sendMessage(int type);
}
