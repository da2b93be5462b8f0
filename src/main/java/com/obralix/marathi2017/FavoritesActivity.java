/*
 * Lists favourite entries in a grid, or shows an empty-state message in place of the grid.
 * onCreate opens the database, fills the shared titles and links arrays through loadFavorites,
 * then finds the views and binds a FavoritesAdapter; showFavorites reruns the same load and
 * binding. Both branch on titles.length, so loadFavorites must have run before the view code. A
 * back press finishes the default handling and then calls AdScheduler.showAdIfReady.
 */
package com.obralix.marathi2017;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obralix.marathi2017.caramel.AdScheduler;

@SuppressLint("ValidFragment")
public class FavoritesActivity extends Activity
{	
	/**
	 * Fills titles and links from the favourites query; an empty result or a failed query gives
	 * zero-length arrays rather than null, which is what the length checks in callers rely on.
	 */
	private void loadFavorites(String favStatus)
	{
		try
		{
			// Cleared first, so a query failure that propagates leaves both arrays empty.
			titles=new String[0];
			links=new String[0];
			
			// Filters favourites by the status string passed in; both callers pass "1".
			Cursor cursorFav = database.queryFavoritesByStatus(favStatus);
			cursorFav.moveToFirst();

			if(cursorFav.getCount()>0)
			{
				titles = new String[cursorFav.getCount()];
				links = new String[cursorFav.getCount()];

				// Column 1 of each row becomes the title and column 3 the link, so titles[i] and
				// links[i] always describe the same row.
				for(int i=0; i<cursorFav.getCount(); i++)
				{
					cursorFav.moveToPosition(i);
					this.titles[i] = cursorFav.getString(1);
					this.links[i] = cursorFav.getString(3);
				}
			}
			else
			{
				titles = new String[0];
				links = new String[0];
			}

			cursorFav.close();

		}
		catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
	}

	public void showFavorites()
	{
		try 
		{
			loadFavorites("1");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		if(titles.length>0)
		{
			// Clearing the adapter first drops the previous one before a new adapter is built from
			// the reloaded arrays.
			gridView.setAdapter(null);
			gridView.setAdapter(new FavoritesAdapter(gridView, titles, links, emptyText, FavoritesActivity.this));
		}
		else
		{
			gridView.setVisibility(View.INVISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No favorite list found!!!");
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		AdScheduler.showAdIfReady();
	}

	public static final String SECTION_NUMBER_KEY = "section_number";

	LinearLayout listLayout;
	GridView gridView;
	TextView emptyText;
	Activity activity;
	ImageView refreshImage;

	/**
	 * Exceptions from creating or opening it are printed and swallowed, so onCreate still reaches
	 * the view setup.
	 */
	com.vallenia.Database.RingtoneDbAdapter database;

	String[] titles, links;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ringtones_gridview);


		try
		{
			database=new com.vallenia.Database.RingtoneDbAdapter(FavoritesActivity.this);
			database.open();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try 
		{
			// Runs before the views are looked up, which works because loadFavorites touches only
			// the database and the two arrays.
			loadFavorites("1");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		gridView = (GridView)findViewById(R.id.GVRingtones);
		emptyText=(TextView)findViewById(R.id.ringtoneName);

		refreshImage=(ImageView)findViewById(R.id.imgRefresh);		
		refreshImage.setVisibility(View.GONE);

		// With zero favourites, the grid is hidden and the text view doubles as the empty-state
		// message.
		if(titles.length>0)
		{		
			gridView.setAdapter(new FavoritesAdapter(gridView, titles, links, emptyText, FavoritesActivity.this));
		}
		else
		{
			gridView.setVisibility(View.INVISIBLE);
			emptyText.setVisibility(View.VISIBLE);
			emptyText.setText("No favorite list found!!!");
		}
	}
}
