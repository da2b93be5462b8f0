/*
 * Shows one ringtone's title and lets the user open its address, or a license page, in another
 * app. onCreate reads the name, address and status from the launching intent, opens the database,
 * builds the quick-action items and registers the activity as click listener on five image views.
 * onClick handles only the setting and play buttons. saveRawResource copies a raw resource to a
 * file path, and the permission helpers check and request external-storage write access.
 */
package com.obralix.marathi2017;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PlayDetails extends Activity implements View.OnClickListener
{
	ImageView settingButton, previousButton, playButton, nextButton;
	TextView titleText;
	SeekBar seekBar;
	String ringtoneName, ringtoneAddress, status;
	com.vallenia.Database.RingtoneDbAdapter database;

	/**
	 * Each ActionItem built in createActions receives one of these distinct numbers as its id.
	 */
	private static final int ACTION_SET_RINGTONE=1;
	private static final int ACTION_SET_ALARM=2;
	private static final int ACTION_SET_NOTIFICATION=3;
	private static final int ACTION_SAVE=4;
	private static final int ACTION_RATE=5;
	private static final int ACTION_PLAY=6;
	private static final int ACTION_FAVORITE=7;

	private ImageView freeAppImage=null;

	com.vallenia.quickaction.ActionItem favAction, defaultRingtoneAction, defaultAlarmAction, defaultNotificationAction, saveAction, ratingAction;

	/**
	 * Created with no looper argument, so it posts to the thread that constructs the activity.
	 */
	Handler handler=new Handler();

	/**
	 * Streams the raw resource into the file at path, creating or overwriting it, in 1024-byte
	 * chunks. The toast appears only after the whole copy; an IOException skips it and propagates
	 * after the streams are closed.
	 */
	private void saveRawResource(int resource, String path)
			throws IOException
	{
		InputStream inputStream=getResources().openRawResource(resource);
		FileOutputStream outputStream=null;

		byte[] buffer=new byte[1024];

		int len=0;
		try
		{
			outputStream=new FileOutputStream(path);

			while(true)
			{
				len=inputStream.read(buffer);

				// read returns -1 at the end of the stream, which ends the loop.
				if (len<=0)
				{
					break;
				}

				// Only len bytes are written because the last read can fill just part of the
				// buffer; a 2500-byte resource is copied as 1024, 1024 and 452.
				outputStream.write(buffer,0,len);
			}

			Toast.makeText(getApplicationContext(), "Ringtone Saved in SD Card!", Toast.LENGTH_SHORT).show();
		}
		finally
		{
			inputStream.close();

			if(outputStream!=null)
			{
				outputStream.close();
			}
		}
	}

	/**
	 * Passed with the permission request so the result callback can match it.
	 */
	private static final int PERMISSION_REQUEST_CODE=123;
	String[] permissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

	/**
	 * Returns true only if every entry of permissions is granted; the first one not granted
	 * returns false.
	 */
	private boolean hasStoragePermission()
	{
		for(String s:permissions)
		{
			if(this.checkCallingOrSelfPermission(s)!=PackageManager.PERMISSION_GRANTED)
			{
				return false;
			}
		}

		return true;
	}

	private void requestStoragePermission()
	{
		// Runtime permission requests start at API 23 (M). Earlier versions grant declared
		// permissions at install, so there is nothing to ask for.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M)
		{
			return;
		}

		requestPermissions(permissions, PERMISSION_REQUEST_CODE);
	}

	/**
	 * Needs the activity's resources, so onCreate calls it after setContentView. Each drawable is
	 * loaded at once.
	 */
	private void createActions()
	{
		//*** Action object Add
		favAction=new com.vallenia.quickaction.ActionItem(ACTION_FAVORITE, "Set as Fav Ringtone", getResources().getDrawable(R.drawable.fav));
		defaultRingtoneAction=new com.vallenia.quickaction.ActionItem(ACTION_SET_RINGTONE, "Set Default Ringtone", getResources().getDrawable(R.drawable.ringtone));
		defaultAlarmAction=new com.vallenia.quickaction.ActionItem(ACTION_SET_ALARM, "Set Default Alarm", getResources().getDrawable(R.drawable.alarm_drawable));
		defaultNotificationAction=new com.vallenia.quickaction.ActionItem(ACTION_SET_NOTIFICATION, "Set Default Notification", getResources().getDrawable(R.drawable.notification));
		saveAction=new com.vallenia.quickaction.ActionItem(ACTION_SAVE, "Save Ringtone", getResources().getDrawable(R.drawable.save));
		ratingAction=new com.vallenia.quickaction.ActionItem(ACTION_RATE, "Rating App", getResources().getDrawable(R.drawable.rating_image));
	}

	private void showToast(String mess)
	{
		Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_LONG).show();
	}	

	/**
	 * The OK button's listener is empty; AlertDialog closes the dialog itself when a button is
	 * pressed.
	 */
	public void showNoInternetDialog()
	{
		Context context=PlayDetails.this;
		String title="Info";
		String message="Internet not available, Cross check your internet connectivity and try again";
		String buttonText="OK";

		AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(context);

		// set title
		alertDialogBuilder.setTitle(title);

		// set dialog message
		alertDialogBuilder
		.setMessage(message)
		.setPositiveButton(buttonText,
				new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id) 
			{

			}
		});
		// show it
		alertDialogBuilder.show();
	}

	/**
	 * Returns true only when there is an active network and it is connected; no active network
	 * gives false.
	 */
	public boolean isNetworkAvailable() 
	{
		Context cont=getApplicationContext();

		boolean res=false;

		ConnectivityManager connectivityManager = (ConnectivityManager)cont.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		if(activeNetworkInfo != null && activeNetworkInfo.isConnected()) 
		{
			res=true;
		}

		return res;
	}

	@Override
	public void onClick(View view)
	{
		// Views with no case here, such as imgPrevious, imgNext and imgFreeApp, leave the switch
		// with no effect.
		switch(view.getId())
		{
		case R.id.imgSetting:
		{
			// Opens the fixed license page in whatever app handles ACTION_VIEW for that URI.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.jamendo.com/legal/licenses"));
			startActivity(browserIntent);
		}
		break;

		case R.id.imgPlay:
		{
			try
			{
				// Hands the ringtone's address to an external viewer. When no installed app
				// accepts the URI, the ActivityNotFoundException caught below is thrown.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(ringtoneAddress));
				startActivity(browserIntent);
			}
			catch(IllegalArgumentException e)
			{
				e.printStackTrace();
			}
			catch(IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch(ActivityNotFoundException e)
			{
				e.printStackTrace();
			}

		}
		break;
		}
	}	

	public void freeAppClick(View view)
	{

	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.play_details);

		// Locks the screen to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		freeAppImage=(ImageView)findViewById(R.id.imgFreeApp);

		settingButton=(ImageView)findViewById(R.id.imgSetting);
		previousButton=(ImageView)findViewById(R.id.imgPrevious);
		playButton=(ImageView)findViewById(R.id.imgPlay);
		nextButton=(ImageView)findViewById(R.id.imgNext);
		titleText=(TextView)findViewById(R.id.txtSongTitle);
		seekBar=(SeekBar)findViewById(R.id.seekbarMP);

		// Extras set by the launching activity under these keys; a missing key gives null. The
		// play button later uses ringtoneAddress.
		ringtoneName=getIntent().getStringExtra("KEY_RingtoneName");
		ringtoneAddress=getIntent().getStringExtra("KEY_RingtoneAddress");
		status=getIntent().getStringExtra("KEY_Status");

		titleText.setText(ringtoneName);

		// Open errors are printed and swallowed, so the screen is still shown.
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

		// Builds the action items before the listeners are wired.
		createActions();

		settingButton.setOnClickListener(this);
		freeAppImage.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
}
