/*
 * Feeds a GridView of favorite ringtones from two parallel arrays, one of names and one of
 * addresses, which are kept in static fields shared across instances. Each cell has four click
 * targets: a cross image that clears the favorite status in RingtoneDbAdapter and asks the
 * activity to showFavorites, a play image, a quick-action image, and the cell itself, which opens
 * PlayDetails. The quick-action image stores the cell's position and name in selectedPosition and
 * selectedName before it shows the popup, and onQuickAction reads both, so that click must come
 * first. Setting a default sound or saving copies the cell's raw resource to external storage; the
 * resource is found from the last path segment of its address.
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
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.obralix.marathi2017.caramel.AdScheduler;
import com.vallenia.Database.RingtoneDbAdapter;
import com.vallenia.quickaction.ActionItem;
import com.vallenia.quickaction.QuickActionPopup;

public class FavoritesAdapter extends BaseAdapter {

    /**
     * Static, so every instance and any other reader sees the array passed to the latest
     * constructor. It is indexed by grid position in step with ringtoneAddresses.
     */
    public static String[] ringtoneNames;
    /**
     * Holds the address for the name at the same index. onQuickAction uses only its last path
     * segment, as a raw resource name, while the cell click passes the whole address to
     * PlayDetails.
     */
    public static String[] ringtoneAddresses;
    /**
     * One popup is shared by all cells, and its seven actions are added once, in the constructor.
     */
    QuickActionPopup quickActionPopup;
    GridView gridView;
    ActionItem playAction, unfavoriteAction, setRingtoneAction, setAlarmAction,
            setNotificationAction, saveAction, ratingAction;
    /**
     * Opened in the constructor. If construction or open throws SQLException or IOException, the
     * error is only printed and the constructor carries on.
     */
    RingtoneDbAdapter database;
    TextView nowPlayingView;
    FavoritesActivity activity;
    /**
     * Set by a quick-action click in getView and read by onQuickAction. It stays 0, and
     * selectedName stays null, until the first such click.
     */
    private int selectedPosition;
    private String selectedName;
    /**
     * These ids are handed to ActionItem and come back to onQuickAction. Ids 1 to 3 must stay
     * consecutive and in this order, because onQuickAction subtracts ACTION_SET_RINGTONE from them
     * to get saveRingtone's soundType.
     */
    private static final int ACTION_SET_RINGTONE = 1;
    private static final int ACTION_SET_ALARM = 2;
    private static final int ACTION_SET_NOTIFICATION = 3;
    private static final int ACTION_SAVE_RINGTONE = 4;
    private static final int ACTION_RATE_APP = 5;
    private static final int ACTION_PLAY = 6;
    private static final int ACTION_UNFAVORITE = 7;

    /**
     * Stores both arrays in the static fields and hides nowPlayingView until something is played.
     * It then opens the database and adds the seven actions to the popup in the order they appear
     * there. The listener forwards each chosen action id to onQuickAction.
     */
    public FavoritesAdapter(GridView aGridView, String[] aRingtoneNames,
                            String[] aRingtoneUrls, TextView nowPlayingView, FavoritesActivity activity) {
        super();
        this.activity = activity;
        this.nowPlayingView = nowPlayingView;
        this.nowPlayingView.setVisibility(View.INVISIBLE);
        this.gridView = aGridView;
        ringtoneNames = aRingtoneNames;
        ringtoneAddresses = aRingtoneUrls;
        try {
            database = new RingtoneDbAdapter(activity);
            database.open();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        playAction = new ActionItem(ACTION_PLAY, "Play Ringtone", activity
                .getResources().getDrawable(
                        R.drawable.ic_media_play));
        unfavoriteAction = new ActionItem(ACTION_UNFAVORITE, "Unfavorite Ringtone",
                activity.getResources().getDrawable(
                        R.drawable.cross));
        setRingtoneAction = new ActionItem(ACTION_SET_RINGTONE, "Set Default Ringtone",
                activity.getResources().getDrawable(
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
        quickActionPopup.addActionItem(unfavoriteAction);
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
        // The lookup runs before the switch for every action, including play and rate, which do
        // not use it. getIdentifier returns 0 when no raw resource has that name. For example, an
        // address ending in "/song_one" looks up the raw resource song_one.
        int rawIdentifier = activity.getResources().getIdentifier(
                Uri.parse(ringtoneAddresses[selectedPosition]).getLastPathSegment(), "raw",
                activity.getPackageName());
        switch (actionId) {
            // Play only shows and fills the now-playing text and asks AdScheduler for an ad; this
            // method starts no audio.
            case ACTION_PLAY:
                nowPlayingView.setVisibility(View.VISIBLE);
                nowPlayingView.setSelected(true);
                nowPlayingView.setText(selectedName
                        + " is playing.\nFor more option click on Grid.");
                AdScheduler.showAdIfReady();
                break;
            // Status "0" marks the entry as not a favorite. The activity is then asked to
            // showFavorites so it can rebuild the grid.
            case ACTION_UNFAVORITE:
                database.updateStatus(selectedName, "0");
                activity.showFavorites();
                break;
            case ACTION_SET_RINGTONE:
            case ACTION_SET_ALARM:
            case ACTION_SET_NOTIFICATION:
                // Action ids 1, 2 and 3 give saveRingtone's 0 ringtone, 1 alarm and 2 notification.
                showToast(saveRingtone(rawIdentifier, actionId - ACTION_SET_RINGTONE)
                        ? "Ringtone set successfully!" : "Ringtone could not be set!");
                break;
            // Writes <selectedName>.mp3 at the root of external storage, not in saveRingtone's
            // ringtones folder. An IOException from the copy is only printed, so the user sees no
            // failure toast.
            case ACTION_SAVE_RINGTONE:
                try {
                    copyRawToFile(rawIdentifier, Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/" + selectedName + ".mp3");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            // Opens this app's store page through a market: URI built from the package name. If no
            // activity handles the intent, startActivity throws and the exception is printed.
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
     * Streams a raw resource to fileAddress in 1 KB chunks and shows a toast once the copy
     * finishes. A failure to open the output file reaches the caller as an IOException, after the
     * resource stream is closed.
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
            // read blocks until it gets at least one byte or returns -1 at end of stream, so "> 0"
            // stops the loop exactly at the end.
            while ((len = is.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            // The toast runs only after the whole copy. If read or write throws, the toast is
            // skipped and the finally block still closes the streams.
            showToast("Ringtone Saved in SD Card!");
        } finally {
            is.close();
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Copies raw resource rawIdentifier to <external
     * storage>/media/audio/ringtones/<selectedName>.mp3 and registers it with MediaStore. It then
     * makes the file the default sound for soundType: 0 ringtone, 1 alarm, 2 notification; any
     * other value only saves and registers. It returns true once the file is written, even if the
     * later steps fail. selectedName comes from the quick-action click, so that click must happen
     * first.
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
            // The buffer is sized by available() and filled by a single read. The file written
            // below is exactly this buffer.
            buffer = new byte[i_stream.available()];
            i_stream.read(buffer);
            i_stream.close();

        } catch (IOException e) {
            return isSaved;
        }

        // filePath and outputDirectoryAddress end up as the same string. For example, with storage
        // at /storage/emulated/0 and selectedName "Song", the file is
        // /storage/emulated/0/media/audio/ringtones/Song.mp3.
        filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/media/audio/ringtones/";
        outputDirectoryAddress = filePath;
        outputFileName = selectedName + ".mp3";
        File ring_dir = new File(outputDirectoryAddress);
        // The result of mkdirs is not checked. If the folder cannot be made, FileOutputStream
        // throws FileNotFoundException and false is returned.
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

        // One catch covers the scan broadcast, the MediaStore delete and insert, and the
        // default-sound call, so a failure at any step skips every step after it.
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
            // The row is flagged as usable for ringtone, notification, alarm and music, whatever
            // soundType was asked for.
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            //Insert it into the database
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile
                    .getAbsolutePath());
            // Deleting rows with the same DATA path first keeps repeated saves of one name from
            // leaving several MediaStore rows. The insert then returns the URI of the new row,
            // which is handed to RingtoneManager.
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
     * Builds two endlessly repeating horizontal TranslateAnimations but attaches only the first to
     * the view. That one shifts the view from 100 to -1000 pixels over 2000 ms and restarts each
     * time.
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
     * The count follows the static names array, so it reflects the array stored by the latest
     * constructor.
     */
    public int getCount() {
        return ringtoneNames.length;
    }

    /**
     * getItem and getItemId return 0 for every position; the cells read the static arrays directly
     * by position.
     */
    public Object getItem(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled convertView is reused as it is, so the text and all four listeners are set again
     * on every call. Because position is final, each listener keeps the position it was bound for.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = convertView;
        if (view == null) {
            view = inflater
                    .inflate(R.layout.child_gridview_fav, null);
        }

        ImageView playView = (ImageView) view.findViewById(R.id.ivPlay);
        // The play image is hidden on every bind, though its listener is still attached below.
        playView.setVisibility(View.INVISIBLE);
        ImageView quickActionView = (ImageView) view
                .findViewById(R.id.ivQuickAction);
        ImageView crossView = (ImageView) view
                .findViewById(R.id.ivCross);
        TextView nameView = (TextView) view.findViewById(R.id.tvRingtoneName);
        nameView.setText(ringtoneNames[position]);
        crossView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // This is the same status change as the Unfavorite action, but it is keyed by
                    // this cell's name rather than by selectedName.
                    database.updateStatus(ringtoneNames[position], "0");
                    activity.showFavorites();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        quickActionView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Both values are stored before show, so that onQuickAction acts on this cell.
                selectedPosition = position;
                selectedName = ringtoneNames[position];
                quickActionPopup.show(v);
            }
        });


        // Sets the same now-playing text as ACTION_PLAY. showAdIfReady sits outside the try, so it
        // runs after either catch as well.
        playView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    nowPlayingView.setVisibility(View.VISIBLE);
                    nowPlayingView.setSelected(true);
                    nowPlayingView.setText(ringtoneNames[position]
                            + " is playing.\nFor more option click on Grid.");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                AdScheduler.showAdIfReady();
            }
        });

        // Opens PlayDetails with this cell's name and address. KEY_Status is fixed at "1" for
        // every cell, whereas RingtoneAdapter passes each item's own status.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    Intent startIntent = new Intent();
                    startIntent.setClass(activity, PlayDetails.class);
                    startIntent.putExtra("KEY_RingtoneName",
                            ringtoneNames[position].toString());
                    startIntent.putExtra("KEY_RingtoneAddress",
                            ringtoneAddresses[position]);
                    startIntent
                            .putExtra("KEY_Status", "1");
                    activity.startActivity(startIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return view;

    }


}
