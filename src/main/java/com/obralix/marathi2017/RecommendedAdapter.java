/*
 * Shows recommended apps from a list of RecommendedApp in a grid. Each cell loads its image
 * through ImageLoader, shows the title, and picks an open or a download icon by asking
 * PackageManager whether the app's package is installed. Tapping the icon repeats that check at
 * click time: it launches the installed app, or else opens the app's url with ACTION_VIEW.
 */
package com.obralix.marathi2017;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.vallenia.imageLoader.ImageLoader;

public class RecommendedAdapter extends BaseAdapter {

    /**
     * The list is held by reference, so changes to the caller's list appear once the grid rebinds.
     */
    ArrayList<RecommendedApp> items;
    PackageManager packageManager;
    List<ApplicationInfo> installedApps;
    private RecomendedActivity activity;
    public ImageLoader imageLoader;

    public RecommendedAdapter(RecomendedActivity activity,
                              ArrayList<RecommendedApp> recomendedArray) {
        super();
        this.items = recomendedArray;
        this.activity = activity;
        imageLoader = new ImageLoader(activity);
        packageManager = this.activity.getPackageManager();
        // Fetched once, in the constructor; in this class the list is only logged, and
        // isPackageInstalled queries PackageManager afresh each time.
        installedApps = packageManager
                .getInstalledApplications(PackageManager.GET_META_DATA);
        Log.e("Installed package - ", installedApps.toString());
    }

    /**
     * NameNotFoundException means the package is absent and becomes false. Any other exception
     * passes to the caller, and both calls in getView are wrapped in try blocks.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            packageManager.getPackageInfo(packagename,
                    PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return 0;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View view = convertView;

        if (view == null) {
            view = inflater
                    .inflate(R.layout.child_gridview_download, null);
        }
        // Cells are rebound on each call, so the icon and the listener always follow the app at
        // this position.
        final RecommendedApp app = this.items.get(position);
        ImageView ivOpenDownload = (ImageView) view
                .findViewById(R.id.ivOpenDownload);
        TextView nameView = (TextView) view.findViewById(R.id.tvRingtoneName);
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivDefualt);
        // An empty URL skips loading. Otherwise the URL is stored as the view's tag and the image
        // is requested into this view.
        if (!app.getImageUrl().equals("")) {
            ivImage.setTag(app.getImageUrl());
            imageLoader.displayImage(
                    app.getImageUrl(), activity,
                    ivImage);
        }
        nameView.setText(app.getTitle());
        try {
            if (isPackageInstalled(app.getPackageName())) {
                ivOpenDownload.setBackgroundResource(R.drawable.open);
            } else {
                ivOpenDownload.setBackgroundResource(R.drawable.download);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivOpenDownload.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    if (isPackageInstalled(app.getPackageName())) {
                        // getLaunchIntentForPackage can return null for a package without a
                        // launcher activity. startActivity then throws, and the exception is
                        // printed.
                        Intent launchIntent = packageManager
                                .getLaunchIntentForPackage(app.getPackageName());
                        activity.startActivity(launchIntent);
                    } else {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(app.getUrl())));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return view;

    }

}
