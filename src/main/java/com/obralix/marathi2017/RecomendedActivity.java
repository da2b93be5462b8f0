/*
 * Shows a grid of recommended apps stored in the local database and refreshes that store from a
 * JSON list downloaded over HTTP. onCreate loads the stored rows into apps through loadApps and
 * binds a RecommendedAdapter, so the list appears without a network. When a network is connected,
 * the refresh button runs AppListUpdateTask. Its onPreExecute shows a spinner, doInBackground
 * downloads and stores the list through downloadText and parseAppList, and onPostExecute dismisses
 * the spinner, reports the result, reloads apps and rebinds the grid. A back press calls
 * AdScheduler.showAdIfReady after the default handling.
 */
package com.obralix.marathi2017;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.obralix.marathi2017.caramel.AdScheduler;

public class RecomendedActivity extends Activity
{	
	public static final String SECTION_NUMBER_KEY = "section_number";
	/**
	 * Key of the app list's address in the default shared preferences.
	 */
	public static final String APP_LIST_ADDRESS_KEY = "app_list_address";

	LinearLayout listLayout;
	GridView gridView;
	Activity activity;

	TableRow tableRow;
	ImageView refreshButton;

	com.vallenia.Database.RingtoneDbAdapter database;
	/**
	 * Allocated in onCreate before the first loadApps. loadApps clears and refills this same list
	 * instead of replacing it.
	 */
	ArrayList<RecommendedApp> apps;

	/**
	 * Created in onPreExecute; onPostExecute dismisses it and sets it to null.
	 */
	ProgressDialog progressDialog;

	/**
	 * Requires apps to be allocated. Because the list is cleared first, each call reflects only
	 * the current table contents.
	 */
	private void loadApps()
	{
		apps.clear();
		Cursor cursor=database.queryRingtones();

		// Null when the database could not be opened or queried; the list then stays empty.
		if(cursor==null)
		{
			return;
		}

		cursor.moveToFirst();

		if(cursor.getCount()>0)
		{
			for(int i=0; i<cursor.getCount(); i++)
			{
				cursor.moveToPosition(i);

				RecommendedApp app=new RecommendedApp();
				// Columns 1 to 4 hold title, URL, package name and image URL in that order, as
				// parseAppList stores them.
				app.setTitle(cursor.getString(1));
				app.setUrl(cursor.getString(2));
				app.setPackageName(cursor.getString(3));
				app.setImageUrl(cursor.getString(4));

				apps.add(app);
			}
		}

		cursor.close();
	}

	/**
	 * The empty listener still lets OK close the dialog, since AlertDialog buttons dismiss it.
	 */
	public void showMessage(String title, String message)
	{
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{			
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});

		builder.show();
	}

	/**
	 * Replaces the stored list with the entries of a JSON array and tells whether it succeeded.
	 * Invalid JSON fails before the delete, so old rows stay.
	 */
	public boolean parseAppList(String jsonList)
	{
		try
		{
			JSONArray jArray=new JSONArray(jsonList);

			// A missing key in any entry throws after this delete has run. For example, with three
			// entries where the third lacks "Link", the first two rows are stored and false is
			// returned.
			database.deleteTable("Ringtones");

			// An empty array "[]" clears the table and returns true.
			for(int i=0; i<jArray.length(); i++)
			{
				JSONObject jObject=jArray.getJSONObject(i);
				database.insertRingtone(jObject.getString("RingtoneName"), jObject.getString("Link"), 
						jObject.getString("PackageName"), jObject.getString("AppIconLink"));
			}

			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Returns the body with every line ended by "\n", or "" on any failure, since res is set only
	 * after the full read. parseAppList then rejects "" as invalid JSON, so a failed download
	 * keeps the stored rows.
	 */
	public String downloadText(String address)
	{
		String res="";

		URL url = null;
		HttpURLConnection con = null;

		try 
		{
			url = new URL(address);

			String line;
			StringBuilder sb=new StringBuilder();

			con=(HttpURLConnection)url.openConnection();
			BufferedReader reader=new BufferedReader(new InputStreamReader(con.getInputStream()));
			while ((line = reader.readLine()) != null) 
			{
				sb.append(line+"\n");
			}

			res=sb.toString();
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// Releases the connection and the stream that the reader wraps.
			if(con!=null)
			{
				con.disconnect();
			}
		}

		return res;
	}

	/**
	 * Uses the activity only to get the system service. Returns true only when an active network
	 * exists and is connected.
	 */
	public boolean isNetworkAvailable(RecomendedActivity activity) 
	{
		boolean res=false;

		ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		if(activeNetworkInfo != null && activeNetworkInfo.isConnected()) 
		{
			res=true;
		}

		return res;
	}	

	public void showToast(String mess)
	{
		Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();

		AdScheduler.showAdIfReady();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ringtones_gridview);

		// FavoritesActivity inflates the same layout and hides the refresh image; this screen
		// shows the row and the image.
		tableRow=(TableRow)findViewById(R.id.tbl1);
		
		tableRow.setVisibility(View.VISIBLE);
		
		refreshButton=(ImageView)findViewById(R.id.imgRefresh);		
		refreshButton.setVisibility(View.VISIBLE);
		
		apps=new ArrayList<RecommendedApp>();

		try 
		{
			database=new com.vallenia.Database.RingtoneDbAdapter(this);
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

		refreshButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Checked on the UI thread before the task starts, so no spinner appears when
				// offline.
				if(isNetworkAvailable(RecomendedActivity.this))
				{
					new AppListUpdateTask().execute();
				}
				else
				{
					showMessage("Info", "Internet not available, Cross check your internet connectivity and try again");
				}
			}
		});

		gridView = (GridView)findViewById(R.id.GVRingtones);

		// Fills the grid from stored rows alone; nothing is downloaded until the refresh button is
		// pressed.
		loadApps();

		if(apps.size()>0)
		{
			gridView.setAdapter(new RecommendedAdapter(RecomendedActivity.this, apps));
		}
		else
		{
			// With no adapter, the grid stays empty when the table has no rows.
			gridView.setAdapter(null);
		}
	}	

	class AppListUpdateTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... params)
		{
			// Runs off the UI thread, so both the network read and the database writes happen
			// here. A value stored under APP_LIST_ADDRESS_KEY overrides the built-in default
			// address.
			return parseAppList(downloadText(PreferenceManager.getDefaultSharedPreferences(RecomendedActivity.this)
					.getString(APP_LIST_ADDRESS_KEY, "https://apps.example/ws/application_list.txt")));
		}

		@Override
		protected void onPostExecute(Boolean result) 
		{
			super.onPostExecute(result);

			if (progressDialog != null) 
			{
				progressDialog.dismiss();
			}

			progressDialog = null;

			// Never null, since parseAppList returns a primitive boolean that is boxed.
			if(result)
			{
				showToast("Ringtones Application list updated successfully. Please restart application.");
			}
			else
			{
				showToast("Ringtones Application list could not be updated. Please try again.");
			}

			// Reloads whether or not the update succeeded, so after a failure the grid shows what
			// the table still holds: the old rows or a partial new set.
			loadApps();

			if(apps.size()>0)
			{
				// Clearing first drops the old adapter before the rebuilt list is bound.
				gridView.setAdapter(null);
				gridView.setAdapter(new RecommendedAdapter(RecomendedActivity.this, apps));
			}
			else
			{
				gridView.setAdapter(null);
			}
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			// Built on the UI thread before doInBackground starts, so the spinner covers the whole
			// download.
			progressDialog = new ProgressDialog(RecomendedActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setTitle("Loading...");
			progressDialog.setMessage("Updating Applications List. Please wait.");
			progressDialog.show();
		}

	}
}
