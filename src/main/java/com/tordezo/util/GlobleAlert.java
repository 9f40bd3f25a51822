package com.tordezo.util;

import android.content.Context;
import android.view.View;

/**
 * Shows a field's rule as a tip beside the tapped tips view.
 */
public class GlobleAlert
{
	public static void showCustomTips(View anchor, String tipsText, Context context)
	{
		ActionItem item = new ActionItem();
		item.setTitle(tipsText);
		QuickAction quickAction = new QuickAction(context);
		quickAction.addActionItem(item);
		quickAction.show(anchor);
	}
}
