/*
 * Title-less dialog, shown under the tag "msgDialog", that lists the messages stored in
 * MessageStore. onCreateView copies each Message2 into a map with date, info and id keys. A
 * SimpleAdapter binds date and info to the row layout, and an alpha fade-in adapter wraps it. The
 * messages list and adapter fields are package-visible, so DeleteConfirmListener can remove a row
 * and refresh the list after a click handled by MessageItemClickListener.
 */
package com.baidu.tv.app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.tv.app.R;
import com.baidu.tv.data.db.generator.Message2;
import com.baidu.tv.data.db.green.MessageStore;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessageDialog extends DialogFragment{
	/**
	 * Row data in adapter order, so a list index equals the clicked position; the id key holds the
	 * value used for deletion.
	 */
	List<Map<String, Object>> messages ;
	AlphaInAnimationAdapter adapter;
	public static void dismiss(FragmentActivity activity) {
		FragmentManager fm = activity.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment alertDialog = fm.findFragmentByTag("msgDialog");
		if (alertDialog != null) {
			ft.remove(alertDialog);
		}
		ft.commit();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.custom_messagedialog, null);
		messages = new ArrayList<Map<String,Object>>();
		List<Message2> query = null;
		query = MessageStore.selectAll(getActivity());
		
		// A null result leaves the list empty, which then shows the empty-state view.
		if(query != null) {
			for (Message2 item : query) {
				Map<String, Object> message = new HashMap<String, Object>();
				message.put("date",item.getDate());
				message.put("info", item.getMessage());
				message.put("id", item.getId());
				messages.add(message);
			}
		}
		SimpleAdapter sa = new SimpleAdapter(getActivity(), messages, R.layout.custom_messagedialog_item, new String[] { "date", "info" }, new int[] { R.id.date, R.id.info });
		adapter = new AlphaInAnimationAdapter(sa);
		ListView listView = (ListView) view.findViewById(R.id.msg_list);
		// The animation adapter is given the list view it animates before being set as that view's
		// adapter.
		adapter.setAbsListView(listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		// Decided once per view creation: an empty list hides the ListView and shows the
		// R.id.empty view instead.
		boolean msgFlag = messages.isEmpty();
		View txt = view.findViewById(R.id.empty);
		listView.setVisibility(msgFlag ? View.GONE : View.VISIBLE);
		txt.setVisibility(msgFlag ? View.VISIBLE : View.GONE);
		return view;
	}
	
	public void show(Context con) {
		FragmentManager fm = ((FragmentActivity)con).getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("msgDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // Create and show the dialog.
        this.show(ft, "msgDialog");
	}

}
