/*
 * Displays the rows returned by database.queryFavorites as RingtoneItems in a grid. onCreate opens
 * the database, finds the grid, title text and table row, then calls showRingtones. showRingtones
 * needs all three because it hands them to the RingtoneAdapter. A back press calls
 * AdScheduler.showAdIfReady after the default handling.
 */
package com.obralix.marathi2017;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import com.obralix.marathi2017.caramel.AdScheduler;

public class RingtoneActivity extends Activity 
{

	/**
	 * Copies every row, in cursor order, into a new list; zero rows give an empty list. The cursor
	 * is left open for the caller to close.
	 */
	private ArrayList<RingtoneItem> readRingtones(Cursor c)
	{
		ArrayList<RingtoneItem> list=new ArrayList<RingtoneItem>();

		c.moveToFirst();

		for(int i=0; i<c.getCount(); i++)
		{
			c.moveToPosition(i);

			RingtoneItem item=new RingtoneItem();

			// Column 1 is the name, 3 the address and 2 the status.
			item.setName(c.getString(1));
			item.setAddress(c.getString(3));
			item.setStatus(c.getString(2));

			list.add(item);
		}

		return list;
	}

	public void showRingtones()
	{
		gridView.setAdapter(null);

		Cursor c=database.queryFavorites();

		// Null when the database could not be opened or queried; the grid then stays empty.
		if(c==null)
		{
			return;
		}

		gridView.setAdapter(new RingtoneAdapter(gridView, RingtoneActivity.this, readRingtones(c), titleText, tableRow));
		// The cursor can be closed once the adapter is built because readRingtones has already
		// copied each value out of it.
		c.close();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		AdScheduler.showAdIfReady();
	}

	LinearLayout listLayout;
	GridView gridView;
	Activity activity;

	com.vallenia.Database.RingtoneDbAdapter database;

	TextView titleText;
	TableRow tableRow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ringtones_gridview);

		try 
		{
			database=new com.vallenia.Database.RingtoneDbAdapter(this);
			// Open errors are printed and swallowed, so the views are still found and the grid is
			// still set up.
			database.open();

		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		tableRow=(TableRow)findViewById(R.id.tbl1);
		gridView = (GridView)findViewById(R.id.GVRingtones);

		titleText=(TextView)findViewById(R.id.ringtoneName);

		showRingtones();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
}
