/*
 * On creation it opens the ringtone database and, through storeRingtones, seeds it from the raw
 * resources. It then shows a plain list, and the position a user taps picks the screen to start. A
 * failure while opening or seeding is printed and skipped, so the list still appears.
 */
package com.obralix.marathi2017;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Launcher: stores the bundled ringtones on the first launch and lists the three screens.
 */
public class MainActivity extends Activity
{
	static final String[] ENTRIES={"Ringtones", "Favorites", "Recommended Apps"};
	/**
	 * Parallel to ENTRIES: the activity at index i opens for the label at index i. Tapping
	 * position 1, Favorites, starts FavoritesActivity, so both arrays must keep the same order and
	 * length.
	 */
	static final Class<?>[] SCREENS={RingtoneActivity.class, FavoritesActivity.class, RecomendedActivity.class};

	com.vallenia.Database.RingtoneDbAdapter database;

	/**
	 * Stores every ringtone in res/raw, not a favourite, while the FavoriteRingtones table is
	 * empty, so only the first launch stores them.
	 */
	private void storeRingtones()
	{
		Cursor c=database.queryFavorites();
		int count=c.getCount();
		// Closed before the early return, so the count query never leaves a cursor open.
		c.close();

		if(count>0)
		{
			return;
		}

		for(Field field:R.raw.class.getFields())
		{
			database.insertFavorite(field.getName(), "android.resource://"+getPackageName()+"/raw/"+field.getName(), "0");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			database=new com.vallenia.Database.RingtoneDbAdapter(this);
			database.open();

			storeRingtones();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		ListView listView=new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ENTRIES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				startActivity(new Intent(MainActivity.this, SCREENS[position]));
			}
		});

		setContentView(listView);
	}
}
