/*
 * Shows the user's coins as a single-choice list in a popup under an anchor view, and reports the
 * tapped coin to a listener. The setters chain and only store settings; showAsDropDown reads them
 * all, so they must be called before it. Dimming is undone by the dismiss listener set in the
 * constructor, so any way the popup closes restores the window.
 */
package com.priritor.special.views;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/** A popup list of the coins, the one at selectedIndex chosen; a pick closes it. */
public class CoinMenuPopup {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, MenuItem menuItem);
    }

    private final Activity activity;
    private final int selectedIndex;
    /**
     * Created once per menu and reused by every showAsDropDown call; each call replaces its
     * content view.
     */
    private final PopupWindow popupWindow;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private boolean showIcon;
    private boolean dimBackground;
    private int animationStyle;
    private boolean needAnimationStyle;
    private OnMenuItemClickListener onMenuItemClickListener;

    public CoinMenuPopup(Activity activity, int selectedIndex) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        popupWindow = new PopupWindow(activity);
        // A focusable popup takes key input, including back, while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Pairs with the 0.6 dim in showAsDropDown; it also runs when dim was never
                // applied, which leaves alpha at 1.
                setBackgroundAlpha(1f);
            }
        });
    }

    public CoinMenuPopup setHeight(int height) {
        popupWindow.setHeight(height);
        return this;
    }

    public CoinMenuPopup setWidth(int width) {
        popupWindow.setWidth(width);
        return this;
    }

    /** With the icon each coin has a radio mark; without it the chosen coin is highlighted. */
    public CoinMenuPopup showIcon(boolean show) {
        showIcon = show;
        return this;
    }

    public CoinMenuPopup addMenuList(List<MenuItem> items) {
        // Appends to any items already added, so calling twice lists both sets, duplicates
        // included.
        menuItems.addAll(items);
        return this;
    }

    public CoinMenuPopup dimBackground(boolean dim) {
        dimBackground = dim;
        return this;
    }

    public CoinMenuPopup setAnimationStyle(int style) {
        // Stored only; it reaches the window only when needAnimationStyle is true.
        animationStyle = style;
        return this;
    }

    public CoinMenuPopup needAnimationStyle(boolean need) {
        needAnimationStyle = need;
        return this;
    }

    public CoinMenuPopup setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
        return this;
    }

    public void showAsDropDown(View anchor) {
        // List positions match menuItems indexes, so a tapped position maps straight back to its
        // MenuItem.
        List<String> names = new ArrayList<>();
        for (MenuItem item : menuItems) {
            names.add(item.getCoinName());
        }
        ListView listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(activity, showIcon ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_activated_1, names));
        // Marks the coin given at construction; for example selectedIndex 1 checks the second row.
        listView.setItemChecked(selectedIndex, true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, so the listener sees the window
                // already undimmed.
                popupWindow.dismiss();
                onMenuItemClickListener.onMenuItemClick(position, menuItems.get(position));
            }
        });
        popupWindow.setContentView(listView);
        if (needAnimationStyle) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        if (dimBackground) {
            setBackgroundAlpha(0.6f);
        }
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Changes the alpha of the whole activity window, not only the area behind the popup.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
