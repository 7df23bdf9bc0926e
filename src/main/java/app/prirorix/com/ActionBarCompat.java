/*
 * Adds a home button, a title and one button for each flagged menu item to a custom window title
 * bar, for activities that have no platform action bar. The menu inflater returned by
 * wrapMenuInflater scans each menu XML resource and records in actionItemIds the ids whose
 * showAsAction is always or ifRoom. It then lets the real inflater fill the menu.
 * invalidateOptionsMenu builds a menu through the activity's own callbacks and adds a button for
 * each recorded id. onCreateOptionsMenu hides those same ids in the real options menu so they do
 * not appear twice. onPostCreate must request the custom title before invalidateOptionsMenu fills
 * it. Splashbook activities are skipped in both places.
 */
package app.prirorix.com;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;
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

/**
 * Delegate that supplies the title bar for the activity held by the base class, which every view
 * lookup and inflation here uses.
 */
public final class ActionBarCompat extends ActionBarActivityBase {
    /**
     * Wraps the platform inflater so that inflating a menu also records which items belong on the
     * title bar.
     */
    private final class CompatMenuInflater extends MenuInflater {
        MenuInflater inflater;

        public CompatMenuInflater(Context context, MenuInflater inflater) {
            super(context);
            this.inflater = inflater;
        }

        /**
         * Reads the resource twice: once here as raw XML to collect ids, then through the wrapped
         * inflater to build the menu. Parse or I/O errors become InflateException, and in that
         * case the menu is not inflated.
         */
        @Override
        public final void inflate(int menuRes, Menu menu) {
            XmlResourceParser parser = null;

            try {
                // Uses the outer activity's resources rather than the inflater's context.
                parser = ActionBarCompat.this.activity.getResources().getXml(menuRes);
                int eventType = parser.getEventType();

                boolean reachedEndOfDocument = false;
                // Walks the pull events until END_DOCUMENT. Only START_TAG events named "item" are
                // inspected, so group and menu tags are passed over.
                while (!reachedEndOfDocument) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String elementName = parser.getName();
                            if (elementName.equals("item")) {
                                // Items without an android:id give 0 and are ignored, because they
                                // could not be looked up by id later.
                                int actionBarItemId = parser.getAttributeResourceValue(
                                        "http://schemas.android.com/apk/res/android", "id", 0);
                                if (actionBarItemId != 0) {
                                    // Only an exact match is recorded. A value that combines
                                    // flags, such as ifRoom|withText (1 + 4 = 5), equals neither
                                    // constant and is not recorded.
                                    int showAsAction = parser.getAttributeIntValue(
                                            "http://schemas.android.com/apk/res/android",
                                            "showAsAction",
                                            -1);
                                    // Remember items shown as action: always or ifRoom
                                    if (showAsAction == MenuItem.SHOW_AS_ACTION_ALWAYS ||
                                            showAsAction == MenuItem.SHOW_AS_ACTION_IF_ROOM) {
                                        // The set is never cleared, so ids from every menu
                                        // inflated through this class accumulate. Duplicates
                                        // collapse.
                                        actionItemIds.add(actionBarItemId);
                                    }
                                }
                            }
                            break;
                        case XmlPullParser.END_DOCUMENT:
                            reachedEndOfDocument = true;
                            break;
                        default:
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                throw new InflateException("Error inflating menu XML", e);
            } catch (IOException e) {
                throw new InflateException("Error inflating menu XML", e);
            } finally {
                if (parser != null) {
                    parser.close();
                }
            }
            inflater.inflate(menuRes, menu);
        }
    }

    /**
     * Shared between inflate (which writes it), invalidateOptionsMenu (which makes buttons for it)
     * and onCreateOptionsMenu (which hides those items).
     */
    protected Set<Integer> actionItemIds = new HashSet<Integer>();

    protected ActionBarCompat(Activity activity) {
        super(activity);
    }

    /**
     * Builds an image button for the item and appends it to the bar, returning null when the bar
     * layout is not present. Buttons appear in the order this is called.
     */
    private View createActionButton(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        ViewGroup actionBar = findActionBarGroup();
        ImageButton imageButton = null;
        if (actionBar != null) {
            // The home item gets its own style attribute and width. All other items share the
            // normal item style and width and fill the bar's height.
            imageButton = new ImageButton(activity, null, itemId == android.R.id.home ? R.attr.actionbarCompatItemHomeStyle
                    : R.attr.actionbarCompatItemStyle);
            imageButton.setLayoutParams(
                    new ViewGroup.LayoutParams((int) activity.getResources().getDimension(
                            itemId == android.R.id.home ? R.dimen.actionbar_compat_button_home_width
                                    : R.dimen.actionbar_compat_button_width),
                            ViewGroup.LayoutParams.FILL_PARENT));
            // The refresh item gets a fixed view id so its button can be found later alongside the
            // progress indicator added below.
            if (itemId == R.id.menu_refresh) {
                imageButton.setId(R.id.actionbar_compat_item_refresh);
            }
            imageButton.setImageDrawable(menuItem.getIcon());
            imageButton.setScaleType(ImageView.ScaleType.CENTER);
            imageButton.setContentDescription(menuItem.getTitle());
            // Clicks are routed through MenuItemClickListener with this delegate and the item.
            imageButton.setOnClickListener(new MenuItemClickListener(this, menuItem));
            actionBar.addView(imageButton);
            // Adds a hidden spinner right after the refresh button, with its own fixed id.
            if (menuItem.getItemId() == R.id.menu_refresh) {
                ProgressBar buttonProgress = new ProgressBar(activity, null,
                        R.attr.actionbarCompatProgressIndicatorStyle);
                int buttonWidth = activity.getResources().getDimensionPixelSize(
                        R.dimen.actionbar_compat_button_width);
                int buttonHeight = activity.getResources().getDimensionPixelSize(
                        R.dimen.actionbar_compat_height);
                // The spinner is half a button wide and is centred with margins. For example, a
                // button 56 px wide and a bar 48 px high give a size of 28, side margins of (56 −
                // 28) / 2 = 14 and a top margin of (48 − 28) / 2 = 10.
                int progressSize = buttonWidth / 2;
                LinearLayout.LayoutParams progressLayout = new LinearLayout.LayoutParams(
                        progressSize, progressSize);
                progressLayout.setMargins((buttonWidth - progressSize) / 2,
                        (buttonHeight - progressSize) / 2,
                        (buttonWidth - progressSize) / 2, 0);
                buttonProgress.setLayoutParams(progressLayout);
                // GONE keeps the spinner from taking space until something shows it.
                buttonProgress.setVisibility(View.GONE);
                buttonProgress.setId(R.id.actionbar_compat_item_refresh_progress);
                actionBar.addView(buttonProgress);
            }
        }
        return imageButton;
    }

    /**
     * Returns null when the activity's window has no actionbar_compat layout, for example before
     * invalidateOptionsMenu has installed it.
     */
    private ViewGroup findActionBarGroup() {
        return (ViewGroup) activity.findViewById(R.id.actionbar_compat);
    }

    @Override
    public final android.view.MenuInflater wrapMenuInflater(android.view.MenuInflater inflater) {
        // The activity must use this inflater for its menus, or actionItemIds stays empty and no
        // item buttons are created.
        return new CompatMenuInflater(activity, inflater);
    }

    @Override
    public final void onPostCreate() {
        if (!(activity instanceof Splashbook)) {
            // The custom title must be requested before content is set, and the splash screen
            // keeps its own window.
            activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
    }

    @Override
    protected final void setTitle(CharSequence title) {
        // Does nothing when the bar has not been installed.
        TextView titleTextView = (TextView) activity.findViewById(R.id.actionbar_compat_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Hides each recorded id that this menu contains. Any exception is swallowed, and true is
     * always returned so the menu is still shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        try {
            // Called on the real menu to hide items already shown as buttons; a missing item is
            // passed over.
            for (Integer id : actionItemIds) {
                if (menu.findItem(id) != null) {
                    menu.findItem(id).setVisible(false);
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public final void invalidateOptionsMenu() {

        if (!(activity instanceof Splashbook)) {
            // Fills the custom title slot requested in onPostCreate.
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.actionbar_compat);
            // Children are added in order: home button, title, then item buttons. This places the
            // title between them.
            ViewGroup actionBar = findActionBarGroup();
            if (actionBar != null) {
                // A width of 0 with weight 1 lets a LinearLayout parent give the title all width
                // left over by the buttons.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.FILL_PARENT);
                layoutParams.weight = 1.0F;
                // The home button is built from a stand-alone item with the android home id and
                // the app name, which becomes its content description.
                MenuBuilder dummyMenu = new MenuBuilder(activity);
                MenuItemStub menuItem = new MenuItemStub(dummyMenu, android.R.id.home, 0,
                        activity.getString(R.string.app_name));
                menuItem.setIcon(R.drawable.dexpand);
                createActionButton(menuItem);

                TextView titleTextView = new TextView(activity, null, R.attr.actionbarCompatTitleStyle);
                titleTextView.setLayoutParams(layoutParams);
                titleTextView.setText(activity.getTitle());
                actionBar.addView(titleTextView);
            }
            // A fresh menu is filled through the activity's normal create and prepare callbacks.
            // This is where the wrapping inflater records ids if the activity inflates through it.
            MenuBuilder actualMenu = new MenuBuilder(activity);
            activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, actualMenu);
            activity.onPrepareOptionsMenu(actualMenu);

            // Each item whose id was recorded gets a button, in menu order. Other items stay only
            // in the options menu.
            for (int i = 0; i < actualMenu.size(); i++) {
                MenuItem menuItem = actualMenu.getItem(i);
                if (actionItemIds.contains(menuItem.getItemId())) {
                    createActionButton(menuItem);
                }
            }
        }
    }
}
