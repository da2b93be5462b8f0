/*
 * Feeds a GridView from a static list of RingtoneItem objects, each carrying a name, an address
 * and a favorite status string, and writes status changes through RingtoneDbAdapter. Cells are
 * recycled through a ViewHolder. Each bind stores the position as the id of the cell and of its
 * buttons, and the listeners read their item back with v.getId() instead of capturing position.
 * The quick-action button stores selectedPosition and selectedName before it shows the popup that
 * onQuickAction serves, so that click must come first. The ringtone, alarm, notification and save
 * actions copy the item's raw resource, found from the last segment of its address, to external
 * storage.
 */
package com.obralix.marathi2017;

import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.obralix.marathi2017.caramel.AdScheduler;
import com.vallenia.Database.RingtoneDbAdapter;
import com.vallenia.quickaction.ActionItem;
import com.vallenia.quickaction.QuickActionPopup;

public class RingtoneAdapter extends BaseAdapter {

	/**
	 * Static and shared by all instances; each constructor replaces it. Favorite toggles change
	 * the items in place, so the caller's list sees the new status.
	 */
	public static ArrayList<RingtoneItem> ringtones;
	QuickActionPopup quickActionPopup;
	GridView gridView;
	TextView nowPlayingView;
	/**
	 * The row that holds nowPlayingView. Both start GONE, and both are made visible when something
	 * is played.
	 */
	TableRow nowPlayingRow;
	ActionItem playAction, favAction, setRingtoneAction, setAlarmAction,
			setNotificationAction, saveAction, ratingAction;
	RingtoneDbAdapter database;
	private RingtoneActivity activity;
	/**
	 * Set by a quick-action click and read by onQuickAction. It stays 0, and selectedName stays
	 * null, until the first such click.
	 */
	private int selectedPosition;
	private String selectedName;
	/**
	 * onQuickAction subtracts ACTION_SET_RINGTONE to get soundType, so ids 1 to 3 must stay
	 * consecutive and in this order.
	 */
	private static final int ACTION_SET_RINGTONE = 1;
	private static final int ACTION_SET_ALARM = 2;
	private static final int ACTION_SET_NOTIFICATION = 3;
	private static final int ACTION_SAVE_RINGTONE = 4;
	private static final int ACTION_RATE_APP = 5;
	private static final int ACTION_PLAY = 6;
	private static final int ACTION_SET_FAVORITE = 7;

	/**
	 * Hides the now-playing row and text, then opens the database, printing any failure. It then
	 * builds the popup with the same seven actions as FavoritesAdapter, except that the second one
	 * sets a favorite.
	 */
	public RingtoneAdapter(GridView aGridView, RingtoneActivity activity,
			ArrayList<RingtoneItem> aRingtones, TextView nowPlayingView,
			TableRow nowPlayingRow) {
		super();
		RingtoneAdapter.ringtones = aRingtones;
		this.nowPlayingView = nowPlayingView;
		this.nowPlayingView.setVisibility(View.GONE);
		this.gridView = aGridView;
		this.nowPlayingRow = nowPlayingRow;
		this.nowPlayingRow.setVisibility(View.GONE);
		this.activity = activity;
		try {
			database = new RingtoneDbAdapter(activity);
			database.open();
			RingtoneAdapter.ringtones = aRingtones;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		playAction = new ActionItem(ACTION_PLAY, "Play Ringtone", activity
				.getResources().getDrawable(R.drawable.ic_media_play));
		favAction = new ActionItem(ACTION_SET_FAVORITE, "Set as Fav Ringtone",
				activity.getResources().getDrawable(
                        R.drawable.fav));
		setRingtoneAction = new ActionItem(ACTION_SET_RINGTONE,
				"Set Default Ringtone", activity.getResources().getDrawable(
                        R.drawable.ringtone));
		setAlarmAction = new ActionItem(ACTION_SET_ALARM, "Set Default Alarm",
				activity.getResources().getDrawable(
                        R.drawable.alarm_drawable));
		setNotificationAction = new ActionItem(ACTION_SET_NOTIFICATION,
				"Set Default Notification", activity.getResources()
						.getDrawable(R.drawable.notification));
		saveAction = new ActionItem(ACTION_SAVE_RINGTONE, "Save Ringtone",
				activity.getResources().getDrawable(
                        R.drawable.save));
		ratingAction = new ActionItem(ACTION_RATE_APP, "Rating App", activity
				.getResources()
				.getDrawable(R.drawable.rating_image));
		quickActionPopup = new QuickActionPopup(activity);
		quickActionPopup.addActionItem(playAction);
		quickActionPopup.addActionItem(favAction);
		quickActionPopup.addActionItem(setRingtoneAction);
		quickActionPopup.addActionItem(setAlarmAction);
		quickActionPopup.addActionItem(setNotificationAction);
		quickActionPopup.addActionItem(saveAction);
		quickActionPopup.addActionItem(ratingAction);
		quickActionPopup.setOnActionItemClickListener(new QuickActionPopup.OnActionItemClickListener() {
			public void onItemClick(int actionId) {
				onQuickAction(actionId);
			}
		});
	}

	/**
	 * Acts on the ringtone of the cell whose quick-action image opened the popup. Its raw resource
	 * is named by the last segment of its address.
	 */
	private void onQuickAction(int actionId) {
		// The item at selectedPosition is read before the switch. That position is 0 until a
		// quick-action click has happened.
		RingtoneItem ringtone = ringtones.get(selectedPosition);
		int rawIdentifier = activity.getResources().getIdentifier(
				Uri.parse(ringtone.getAddress()).getLastPathSegment(), "raw",
				activity.getPackageName());
		switch (actionId) {
		case ACTION_PLAY:
			nowPlayingRow.setVisibility(View.VISIBLE);
			nowPlayingView.setVisibility(View.VISIBLE);
			nowPlayingView.setSelected(true);
			nowPlayingView.setText(ringtone.getName()
					+ " is playing.\nFor more option click on Grid.");
			AdScheduler.showAdIfReady();
			break;
		// The in-memory status becomes "1" only when updateStatus reports at least one changed
		// row. The cell's icon picks up the new status the next time getView binds it.
		case ACTION_SET_FAVORITE:
			if (database.updateStatus(ringtone.getName(), "1") > 0) {
				ringtone.setStatus("1");
				Toast.makeText(activity, "The Song is set as favorite!",
						Toast.LENGTH_LONG).show();
			}
			break;
		case ACTION_SET_RINGTONE:
		case ACTION_SET_ALARM:
		case ACTION_SET_NOTIFICATION:
			// Action ids 1, 2 and 3 give saveRingtone's 0 ringtone, 1 alarm and 2 notification.
			showToast(saveRingtone(rawIdentifier, actionId - ACTION_SET_RINGTONE)
					? "Ringtone set successfully!" : "Ringtone could not be set!");
			break;
		// Writes <selectedName>.mp3 at the root of external storage. An IOException is only
		// printed, so the user sees no failure toast.
		case ACTION_SAVE_RINGTONE:
			try {
				copyRawToFile(rawIdentifier, Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/" + selectedName + ".mp3");
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case ACTION_RATE_APP:
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + activity.getPackageName())));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Streams the raw resource to fileAddress in 1 KB chunks and shows a toast only after the full
	 * copy. Both streams are closed in finally, and any IOException goes to the caller.
	 */
	private void copyRawToFile(int resourceId, String fileAddress)
			throws IOException {
		InputStream is;

		is = activity.getResources().openRawResource(resourceId);

		FileOutputStream fos = null;
		byte buf[] = new byte[1024];
		int len;
		try {
			fos = new FileOutputStream(fileAddress);
			// read returns -1 only at end of stream, so "> 0" ends the loop there.
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			showToast("Ringtone Saved in SD Card!");
		} finally {
			is.close();
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Same steps as in FavoritesAdapter. soundType 0 sets the ringtone, 1 the alarm and 2 the
	 * notification. The method returns true once the file is written, and selectedName must
	 * already be set by a quick-action click.
	 */
	public boolean saveRingtone(int rawIdentifier, int soundType) {
		boolean isSaved = false;
		// Initialize some variables.
		String outputDirectoryAddress;
		String outputFileName;
		String filePath = null;

		InputStream i_stream = activity.getResources().openRawResource(
				rawIdentifier);
		byte[] buffer = null;
		try {
			// The buffer is sized by available() and filled by one read. The file written below is
			// exactly this buffer.
			buffer = new byte[i_stream.available()];
			i_stream.read(buffer);
			i_stream.close();

		} catch (IOException e) {
			return isSaved;
		}

		filePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/media/audio/ringtones/";
		outputDirectoryAddress = filePath;
		// For example, selectedName "Song" gives <external
		// storage>/media/audio/ringtones/Song.mp3.
		outputFileName = selectedName + ".mp3";
		File ring_dir = new File(outputDirectoryAddress);
		// If mkdirs fails, the FileOutputStream below throws FileNotFoundException and false is
		// returned.
		if (!(ring_dir.exists())) {
			new File(outputDirectoryAddress).mkdirs();
		}
		FileOutputStream fout = null;
		try {
			fout = new FileOutputStream(outputDirectoryAddress
					+ outputFileName);
			fout.write(buffer);
			fout.flush();
			fout.close();
			isSaved = true;

		} catch (FileNotFoundException e) {
			return isSaved;
		} catch (IOException e) {
			// The file was opened, so it is closed before the failure is returned.
			try {
				fout.close();
			} catch (IOException closeFailure) {
				closeFailure.printStackTrace();
			}
			return isSaved;
		}

		// The broadcast, the MediaStore rows and the default setting share one catch, so a failure
		// at any step skips the rest.
		try {
			// Let the media scanner pick up the new file.
			activity.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.parse("file://"
									+ filePath
									+ selectedName + ".mp3")));

			File ringtoneFile = new File(outputDirectoryAddress,
					outputFileName);
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, selectedName);
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
			values.put(MediaStore.Audio.Media.ARTIST, "sampleartist");
			// The row is flagged for all four uses, whatever soundType was asked for.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			values.put(MediaStore.Audio.Media.IS_ALARM, true);
			values.put(MediaStore.Audio.Media.IS_MUSIC, true);

			//Insert it into the database
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile
					.getAbsolutePath());
			// Deleting earlier rows with the same path stops repeated saves from piling up rows.
			// The URI returned by insert is then handed to RingtoneManager.
			activity.getContentResolver().delete(
					uri,
					MediaStore.MediaColumns.DATA + "=?",
					new String[]{ringtoneFile.getAbsolutePath()});
			Uri newUri = activity.getContentResolver()
					.insert(uri, values);

			if (soundType == 1) {
				RingtoneManager.setActualDefaultRingtoneUri(activity,
						RingtoneManager.TYPE_ALARM, newUri);
			} else if (soundType == 2) {

				RingtoneManager.setActualDefaultRingtoneUri(activity,
						RingtoneManager.TYPE_NOTIFICATION, newUri);

			} else if (soundType == 0) {
				RingtoneManager.setActualDefaultRingtoneUri(activity,
						RingtoneManager.TYPE_RINGTONE, newUri);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}


		return isSaved;

	}

	/**
	 * Only anim1 is attached: it moves the view from 100 to -1000 pixels over 2000 ms and repeats
	 * endlessly. anim2 is built and then dropped.
	 */
	public void animateText(TextView tvToAnimate) {

		Animation anim1 = new TranslateAnimation(100, -1000, 0, 0);
		anim1.setDuration(2000);
		anim1.setRepeatMode(TranslateAnimation.RESTART);
		anim1.setRepeatCount(Animation.INFINITE);
		Animation anim2 = new TranslateAnimation(-1000, 1000, 0, 0);
		anim2.setDuration(25000);
		anim2.setRepeatMode(TranslateAnimation.RESTART);
		anim2.setRepeatCount(Animation.INFINITE);
		tvToAnimate.setAnimation(anim1);
	}

	protected void showToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * The count follows the static list, so it reflects the list stored by the latest constructor.
	 */
	public int getCount() {
		return ringtones.size();
	}

	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * The ViewHolder keeps the four views that were looked up once per inflated cell. Everything
	 * that depends on position is set after the if/else, so recycled cells are fully rebound.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.child_gridview_ringtone, null);

			holder = new ViewHolder();
			holder.playButton = (ImageView) convertView.findViewById(R.id.ivPlay);
			// The play and favorite buttons are hidden only when a cell is first inflated. Their
			// listeners are still attached on every bind.
			holder.playButton.setVisibility(View.GONE);
			holder.quickActionButton = (ImageView) convertView
					.findViewById(R.id.ivQuickAction);
			holder.favButton = (ImageView) convertView
					.findViewById(R.id.ivFav);
			holder.favButton.setVisibility(View.GONE);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvRingtoneName);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final RingtoneItem ringtone = ringtones.get(position);
		// Every listener below finds its item through v.getId(). The ids must therefore be reset
		// on each bind, or a recycled cell would act on its old position.
		holder.playButton.setId(position);
		holder.quickActionButton.setId(position);
		holder.favButton.setId(position);
		convertView.setId(position);
		// The status string is parsed as an int: 1 shows the fav icon, and any other number shows
		// unfav.
		if(Integer.parseInt(ringtone.getStatus()) == 1){
			holder.favButton.setBackgroundResource(R.drawable.fav);
		}else{
			holder.favButton.setBackgroundResource(R.drawable.unfav);
		}
		// A status of 0 writes "1", and any other status writes "0". The icon, the toast and the
		// in-memory status change only when updateStatus reports more than zero rows, which keeps
		// them in step with the database.
		holder.favButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					RingtoneItem ringtone = ringtones.get(v.getId());
					if (Integer.parseInt(ringtone.getStatus()) == 0) {

						long result = database.updateStatus(
								ringtone.getName(),
								"1");

						if (result > 0) {
							holder.favButton
									.setBackgroundResource(R.drawable.fav);
							Toast.makeText(activity,
									"The Song is set as favorite!",
									Toast.LENGTH_LONG).show();
							ringtone.setStatus("1");
							ringtones.set(v.getId(), ringtone);
						}
					} else {

						long result = database.updateStatus(
								ringtone.getName(),
								"0");

						if (result > 0) {
							holder.favButton
									.setBackgroundResource(R.drawable.unfav);
							Toast.makeText(activity,
									"The Song is set as unfavorite!",
									Toast.LENGTH_LONG).show();
							ringtone.setStatus("0");
							ringtones.set(v.getId(), ringtone);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Both values are stored before the popup is shown, so onQuickAction acts on this cell's
		// item.
		holder.quickActionButton
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						RingtoneItem ringtone = ringtones.get(v.getId());
						selectedPosition = v.getId();
						selectedName = ringtone.getName();
						quickActionPopup.show(v);
					}
				});

		// Sets the same now-playing text as ACTION_PLAY. showAdIfReady sits outside the try, so it
		// also runs after either catch.
		holder.playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					RingtoneItem ringtone = ringtones.get(v.getId());
					nowPlayingRow.setVisibility(View.VISIBLE);
					nowPlayingView.setVisibility(View.VISIBLE);
					nowPlayingView.setSelected(true);
					nowPlayingView.setText(ringtone.getName()
							+ " is playing.\nFor more option click on Grid.");

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				AdScheduler.showAdIfReady();

			}
		});

		holder.nameView.setText(ringtones.get(position).getName().toString());

		// Unlike FavoritesAdapter, KEY_Status carries the item's own status rather than a fixed
		// "1".
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {

					Intent startIntent = new Intent();
					startIntent.setClass(activity, PlayDetails.class);

					RingtoneItem ringtone = ringtones.get(v.getId());
					startIntent.putExtra("KEY_RingtoneName", ringtone.getName());

					startIntent.putExtra("KEY_RingtoneAddress", ringtone.getAddress());
					startIntent.putExtra("KEY_Status", ringtone.getStatus());
					activity.startActivity(startIntent);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		return convertView;

	}

	/**
	 * Stored as the cell's tag, so a recycled convertView gets its views back without another
	 * findViewById.
	 */
	static class ViewHolder {
		ImageView quickActionButton;
		ImageView favButton;
		ImageView playButton;
		TextView nameView;
	}
}
