package com.tordezo.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravario.R;

/**
 * A popup beside an anchor view that lists the titles of its action items (layout popup, one
 * action_item row each). A touch outside the popup closes it.
 */
public class QuickAction
{
	private final Context context;
	private final View root;
	private final LinearLayout tracks;
	private final PopupWindow window;

	public QuickAction(Context context)
	{
		this.context = context;
		root = LayoutInflater.from(context).inflate(R.layout.popup, null);
		tracks = (LinearLayout) root.findViewById(R.id.tracks);
		window = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
	}

	public void addActionItem(ActionItem item)
	{
		View row = LayoutInflater.from(context).inflate(R.layout.action_item, tracks, false);
		((TextView) row.findViewById(R.id.tv_title)).setText(item.getTitle());
		tracks.addView(row);
	}

	public void show(View anchor)
	{
		window.showAsDropDown(anchor);
	}
}
