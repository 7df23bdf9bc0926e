/*
 * Supplies a hand-built action bar for activities, laid out as a custom window title. Menus must
 * be inflated through wrapMenuInflater so that ActionBarMenuInflater scans the menu XML and
 * records in menuItemIds every item shown as an action always or if room. onHide later builds the
 * bar from those ids: a home button, a stretching title and one ImageButton per recorded item.
 * prepareMenu hides those same ids from the options menu. Hackbook and Listsbook get no title bar
 * at all, and refresh swaps the refresh button for its spinner.
 */
package app.prirorix.com;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.v4.app.FragmentActivity;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FragmentActionBarCompat extends ActionBarHelper {

    /**
     * Filled by ActionBarMenuInflater and read by prepareMenu and onHide. As a set it keeps each
     * id once across repeated inflations. Button order in onHide follows the menu, not this set.
     */
    protected Set<Integer> menuItemIds = new HashSet<Integer>();

    protected FragmentActionBarCompat(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public final MenuInflater wrapMenuInflater(MenuInflater inflater) {
        return new ActionBarMenuInflater(activity, inflater);
    }

    @Override
    public final void onPrepare() {
        // Window features can only be requested before the content view is set, so this must run
        // first. Other activities get a custom title that onHide fills.
        if (activity instanceof Hackbook || activity instanceof Listsbook) {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
    }

    @Override
    protected final void setTitle(CharSequence title) {
        TextView titleView = (TextView) activity.findViewById(R.id.actionbar_compat_title);
        // With no view carrying this id, the title is left unchanged.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public final boolean prepareMenu(Menu menu) {
        // Any exception from the menu is swallowed and true is still returned, so the menu is
        // shown.
        try {
            // Ids in the custom bar are hidden in the menu; a missing item is passed over.
            for (int id : menuItemIds) {
                if (menu.findItem(id) != null) {
                    menu.findItem(id).setVisible(false);
                }
            }
        } catch (Exception ignored) {}
        return true;
    }

    @Override
    public final void onHide() {
        // These two activities requested FEATURE_NO_TITLE in onPrepare, so nothing is built for
        // them.
        if (activity instanceof Hackbook || activity instanceof Listsbook) {

        } else {
            // Installs the bar layout as the custom title; this needs the FEATURE_CUSTOM_TITLE
            // request made in onPrepare.
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.actionbar_compat);
            ViewGroup actionBar = getActionBarGroup();
            if (actionBar != null) {
                // Width 0 with weight 1 and height -1 (MATCH_PARENT) lets the title take the width
                // left over by the buttons.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, -1);
                lp.weight = 1f;
                MenuBuilder menuBuilder = new MenuBuilder(activity);
                // The android.R.id.home id makes createMenuButton give this stub the wider home
                // style and width.
                MenuItemStub homeButton = new MenuItemStub(menuBuilder, android.R.id.home, 0, activity.getString(R.string.app_name));
                homeButton.setIcon(R.drawable.dexpand);
                createMenuButton(homeButton);
                TextView titleView = new TextView(activity, null, R.attr.actionbarCompatTitleStyle);
                titleView.setLayoutParams(lp);
                titleView.setText(activity.getTitle());
                actionBar.addView(titleView);
            }
            // Runs the activity's own menu callbacks on a throwaway MenuBuilder. Inflation through
            // wrapMenuInflater fills menuItemIds, and only items whose ids were recorded become
            // bar buttons, in menu order.
            MenuBuilder menu = new MenuBuilder(activity);
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            activity.onPrepareOptionsMenu(menu);
            for (int i = 0; i < menu.size(); ++i) {
                MenuItem item = menu.getItem(i);
                if (menuItemIds.contains(item.getItemId())) {
                    createMenuButton(item);
                }
            }
        }
    }

    private ViewGroup getActionBarGroup() {
        return (ViewGroup) activity.findViewById(R.id.actionbar_compat);
    }

    /**
     * Returns null and adds nothing when the bar layout is absent.
     */
    private View createMenuButton(MenuItem item) {

        int id = item.getItemId();

        ViewGroup actionBar = getActionBarGroup();
        if (actionBar == null) {
            return null;
        }
        ImageButton button = new ImageButton(activity, null, id == android.R.id.home ? R.attr.actionbarCompatItemHomeStyle
                : R.attr.actionbarCompatItemStyle);
        // The width comes from a dimension resource truncated to int; the height fills the bar.
        button.setLayoutParams(new ViewGroup.LayoutParams((int) activity.getResources().getDimension((id == android.R.id.home ? R.dimen.actionbar_compat_button_home_width : R.dimen.actionbar_compat_button_width)), ViewGroup.LayoutParams.MATCH_PARENT));
        // This fixed id lets refresh find the button later.
        if (id == R.id.menu_refresh) {
            button.setId(R.id.actionbar_compat_item_refresh);
        }
        button.setImageDrawable(item.getIcon());
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setContentDescription(item.getTitle());
        button.setOnClickListener(new FragmentMenuItemClickListener(this, item));
        actionBar.addView(button);

        if (item.getItemId() == R.id.menu_refresh) {

            ProgressBar progressBar = new ProgressBar(activity, null, R.attr.actionbarCompatProgressIndicatorStyle);

            int buttonWidthPixels = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_width);
            int actionBarHeightPixels = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_height);
            // The spinner is a square half a button wide, centred in the button's slot. For
            // example, a 56 px button in a 48 px bar gives side 28, left and right margins
            // (56-28)/2 = 14 and top margin (48-28)/2 = 10.
            int progressBarPaddingPixels = buttonWidthPixels / 2;
            LinearLayout.LayoutParams progressBarLayoutParams = new LinearLayout.LayoutParams(
                    progressBarPaddingPixels, progressBarPaddingPixels);
            progressBarLayoutParams.setMargins((buttonWidthPixels - progressBarPaddingPixels) / 2, (actionBarHeightPixels - progressBarPaddingPixels) / 2, (buttonWidthPixels - progressBarPaddingPixels) / 2, 0);
            progressBar.setLayoutParams(progressBarLayoutParams);
            // Hidden until refresh shows it.
            progressBar.setVisibility(View.GONE);
            progressBar.setId(R.id.actionbar_compat_item_refresh_progress);
            actionBar.addView(progressBar);
        }

        return button;
    }

    @Override
    public final void refresh() {
        // Either view may be absent, for example when the menu has no refresh item; each missing
        // one is skipped.
        View refreshButton = activity.findViewById(R.id.actionbar_compat_item_refresh);
        View refreshIndeterminate = activity.findViewById(R.id.actionbar_compat_item_refresh_progress);
        if (refreshButton != null) {
            refreshButton.setVisibility(View.GONE);
        }
        if (refreshIndeterminate != null) {
            refreshIndeterminate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the given inflater. It first scans the menu resource itself, then leaves the real
     * inflation to the wrapped one.
     */
    private final class ActionBarMenuInflater extends MenuInflater {
        MenuInflater wrapped;

        public ActionBarMenuInflater(Context context, MenuInflater wrapped) {
            super(context);
            this.wrapped = wrapped;
        }

        @Override
        public final void inflate(int menuRes, Menu menu) {

            XmlResourceParser parser = null;
            try {
                parser = activity.getResources().getXml(menuRes);
                int eventType = parser.getEventType();
                int itemId;
                int showAsAction;
                do {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tagName = parser.getName();
                            if (tagName.equals("item")) {
                                // An item without an android:id yields 0 and is skipped.
                                itemId = parser.getAttributeResourceValue(
                                        "http://schemas.android.com/apk/res/android", "id", 0);
                                if (itemId != 0) {
                                    // Only an exact match with either constant is recorded. Any
                                    // other value, including the -1 default for a missing
                                    // attribute, leaves the item to the menu alone.
                                    showAsAction = parser.getAttributeIntValue(
                                            "http://schemas.android.com/apk/res/android",
                                            "showAsAction", -1);
                                    if (showAsAction == MenuItem.SHOW_AS_ACTION_ALWAYS ||
                                            showAsAction == MenuItem.SHOW_AS_ACTION_IF_ROOM) {
                                        menuItemIds.add(itemId);
                                    }
                                }
                            }
                            break;
                    }
                    eventType = parser.next();
                } while (eventType != XmlPullParser.END_DOCUMENT);
            } catch (XmlPullParserException e) {
                // Parse and read errors become InflateException, so the wrapped inflation never
                // runs.
                throw new InflateException("Error inflating menu XML", e);
            } catch (IOException e) {
                throw new InflateException("Error inflating menu XML", e);
            } finally {
                // The parser is closed on every path, including the throwing ones.
                if (parser != null) {
                    parser.close();
                }
            }
            // Real inflation happens after the scan, so menuItemIds is complete by the time the
            // menu's items exist.
            wrapped.inflate(menuRes, menu);
        }
    }
}
