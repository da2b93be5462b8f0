/*
 * Lists titles in a grid, each with a play icon, and a tap on a cell's inner layout opens the URL
 * at the same index through ACTION_VIEW. titles and urls are static: each constructor sets them
 * and every instance reads them. They must be parallel arrays of at least equal length, because
 * getCount looks only at titles.
 */
package com.obralix.marathi2017;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UrlGridAdapter extends BaseAdapter {

	public static String[] titles, urls;
	private LayoutInflater inflater;

	public UrlGridAdapter(LayoutInflater inflater, String[] aRingtoneNames,
			String[] aRingtoneUrls) {
		super();
		UrlGridAdapter.titles = aRingtoneNames;
		UrlGridAdapter.urls = aRingtoneUrls;
		this.inflater = inflater;
	}

	public int getCount() {
		return titles.length;
	}

	public Object getItem(int position) {
		return 0;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			// A recycled view is reused as it is, and its text, icon and listener are set again
			// below for the new position.
			view = this.inflater.inflate(R.layout.child_gridview, null);
		}

		ImageView playView = (ImageView) view.findViewById(R.id.ivPlay);
		playView.setBackgroundResource(R.drawable.ic_media_play);
		TextView nameView = (TextView) view.findViewById(R.id.tvRingtoneName);
		LinearLayout llChildGridView = (LinearLayout) view
				.findViewById(R.id.LLChildGridView);
		nameView.setText(titles[position]);

		// The listener sits on the inner LinearLayout, not on the cell view itself. It captures
		// the final position it was bound for.
		llChildGridView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// The inflater's context starts the viewer. Any failure, such as no app able
					// to open the URL, is only printed.
					inflater.getContext().startActivity(
							new Intent(Intent.ACTION_VIEW, Uri
									.parse(urls[position])));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return view;

	}

}
