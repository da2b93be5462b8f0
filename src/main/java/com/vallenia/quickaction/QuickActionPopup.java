/*
 * Builds a white vertical list inside a focusable popup once, then grows it by one row per added
 * item, in the order the items were added; show drops it below the anchor view. The listener is
 * read when a row is tapped, not when the row is added, so it can be set before or after the
 * items.
 */
package com.vallenia.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup that lists its action items, each an icon beside its title, anchored to the view passed
 * to show. A tap on an item dismisses the popup and reports the item's action id to the listener.
 */
public class QuickActionPopup {

    public interface OnActionItemClickListener {
        void onItemClick(int actionId);
    }

    private Context context;
    private LinearLayout itemList;
    private PopupWindow window;
    private OnActionItemClickListener listener;

    public QuickActionPopup(Context context) {
        this.context = context;
        itemList = new LinearLayout(context);
        itemList.setOrientation(LinearLayout.VERTICAL);
        itemList.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(itemList, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void addActionItem(final ActionItem item) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The padding and the 64 by 64 icon size are raw pixels, not scaled for screen density.
        row.setPadding(16, 12, 16, 12);

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(item.getIcon());
        row.addView(icon, new LinearLayout.LayoutParams(64, 64));

        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextColor(Color.BLACK);
        title.setPadding(16, 0, 0, 0);
        // The title is the row's second child, after the icon; the tests find an item by reading
        // child 1 of each row.
        row.addView(title);

        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissed before the callback, so a listener that opens another popup or screen
                // sees this one already closed; with no listener the tap only closes the popup.
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(item.getActionId());
                }
            }
        });
        itemList.addView(row);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        window.showAsDropDown(anchor);
    }

}
