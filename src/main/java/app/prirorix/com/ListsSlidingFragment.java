/*
 * Dialog fragment with four tabs over one shared ListView: the lists tab shows rows from a
 * CursorLoader (id 601) through listCursorAdapter, the events tab shows an EventAdapter built off
 * the main thread by EventsLoadTask, and the friends tab launches the FriendsList activity.
 * onCreateView must run first, because it finds every view, builds the cursor adapter and then
 * selects the lists tab; onActivityCreated then starts loader 601, whose results are swapped into
 * that adapter. A swipe on refreshLayout reloads only the current tab: events rerun
 * EventsLoadTask, and lists restart the loader through ReloadLoaderRunnable half a second later.
 * Package-level listeners reach the private tab switch through the static selectTab.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.prirorix.com.listitem.EventItem;

public final class ListsSlidingFragment extends android.support.v4.app.DialogFragment implements
        android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fixed-size, single-entry permission lists from Arrays.asList; calling add or remove on them
     * throws UnsupportedOperationException.
     */
    static final List<String> publishPagesPermissions = Arrays
            .asList("publish_pages");
    static final List<String> rsvpEventPermissions = Arrays.asList("rsvp_event");

    /**
     * Columns queried by loader 601; the four names given to listCursorAdapter in onCreateView are
     * all among them.
     */
    private static final String[] projection = {"_id",
            "icon", "name", "listid",
            "usercreated", "memberuid"};
    public Handler callbackHandler = new ListsReloadHandler(this);
    BioEntryAdapter listAdapter;
    List<BioEntry> cachedLists;
    List<BioEntry> displayedLists;
    Button pagesButton, groupsButton, eventsButton, listsButton, createButton;
    /**
     * Theme flag read from prefs key "font" (default 1): 1 selects black tab text, and any other
     * value selects white.
     */
    Integer fontStyle;
    /**
     * Colour of the unselected tab buttons, set in onCreateView: Color.GRAY for style 1, otherwise
     * #AAFFFFFF, which is white at alpha 0xAA (170 of 255).
     */
    int textColor;
    app.prirorix.com.adapter.CursorListAdapter listCursorAdapter;
    EditText nameEditText;
    TextView emptyText;
    private Handler handler;
    JSONObject pendingJson;
    JSONObject cachedJson;
    Boolean loaded = false;
    ListView listView;
    /**
     * Holds one of the TAB_ constants; onRefresh and EventsLoadTask read it to decide what to
     * reload and whether a finished events load may replace the visible adapter.
     */
    int currentTab;
    /**
     * These are instance fields, but they are final with constant initializers, so Java treats
     * them as constant variables and accepts them as switch case labels.
     */
    private final int TAB_EVENTS = 3;
    private final int TAB_LISTS = 4;
    private final int TAB_PAGES = 5;
    private final int TAB_FRIENDS = 6;
    private RelativeLayout createListBox;
    private SwipeRefreshLayout refreshLayout;
    private Hackbook hostActivity = null;
    SharedPreferences prefs;

    /**
     * Resets all four tab buttons to the full theme colour, then dims three of them with textColor
     * and reconfigures the shared listView; every view from onCreateView must already be assigned.
     * Example: TAB_LISTS leaves listsButton at full colour, dims the other three, shows the create
     * box and attaches the cursor adapter. TAB_PAGES and TAB_FRIENDS change only visibility and
     * colours and keep whatever adapter is attached; TAB_FRIENDS also starts FriendsList.
     */
    private void selectTab(int n) {
        currentTab = n;
        emptyText.setVisibility(View.GONE);
        // fontStyle is an Integer, and this comparison unboxes it, so it must be set before this
        // runs; onCreateView sets it.
        if (fontStyle != 1) {
            groupsButton.setTextColor(Color.WHITE);
            pagesButton.setTextColor(Color.WHITE);
            eventsButton.setTextColor(Color.WHITE);
            listsButton.setTextColor(Color.WHITE);
        } else {
            groupsButton.setTextColor(Color.BLACK);
            pagesButton.setTextColor(Color.BLACK);
            eventsButton.setTextColor(Color.BLACK);
            listsButton.setTextColor(Color.BLACK);

        }

        switch (currentTab) {
            case TAB_LISTS:
                createListBox.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                groupsButton.setTextColor(textColor);
                eventsButton.setTextColor(textColor);
                pagesButton.setTextColor(textColor);
                listView.setAdapter(listCursorAdapter);
                listView.setOnItemClickListener(new ListItemClickListener(this));
                break;
            case TAB_EVENTS:
                createListBox.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                groupsButton.setTextColor(textColor);
                pagesButton.setTextColor(textColor);
                listsButton.setTextColor(textColor);
                // eventAdapter stays null until an EventsLoadTask succeeds, so the list may be
                // empty here; onPostExecute attaches the adapter later if this tab is still
                // selected.
                listView.setAdapter(eventAdapter);
                listView.setOnItemClickListener(new NoopItemClickListener(this));
                break;
            case TAB_PAGES:
                listView.setVisibility(View.VISIBLE);
                createListBox.setVisibility(View.GONE);
                pagesButton.setTextColor(textColor);
                eventsButton.setTextColor(textColor);
                listsButton.setTextColor(textColor);
                break;
            case TAB_FRIENDS:
                Intent friendsIntent = new Intent(getActivity(), FriendsList.class);
                getActivity().startActivity(friendsIntent);
                listView.setVisibility(View.VISIBLE);
                createListBox.setVisibility(View.GONE);
                pagesButton.setTextColor(textColor);
                eventsButton.setTextColor(textColor);
                listsButton.setTextColor(textColor);
                break;
        }

    }

    /**
     * Static entry point for the package's click listeners, since the instance selectTab is
     * private.
     */
    static void selectTab(ListsSlidingFragment fragment, int tab) {
        fragment.selectTab(tab);
    }

    // Shows the edit-name dialog for the given name
    public static void showEditNameDialog(ListsSlidingFragment fragment, String name) {
        // Requires the fragment to be attached, because getActivity() must be non-null; the dialog
        // is added under the tag "fragment_edit_name".
        android.support.v4.app.FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        app.prirorix.com.controller.EditNameDialog editNameDialog = new app.prirorix.com.controller.EditNameDialog();
        editNameDialog.setName(name);
        editNameDialog.show(fragmentManager, "fragment_edit_name");
    }

    /**
     * Set to this in onActivityCreated, so that ReloadLoaderRunnable can restart loader 601 with
     * the same callbacks.
     */
    android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

    @Override
    public android.support.v4.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stays null if the CursorLoader constructor throws, and that null is then returned.
        android.support.v4.content.CursorLoader cursorLoader = null;
        try {
            // Every id gets the same query: lists owned by Utility.currentUserId with root = 1,
            // with rows of larger usercreated first and ties ordered by name.
            String[] arguments = {Utility.currentUserId, "1"};
            cursorLoader = new android.support.v4.content.CursorLoader(
                    this.getActivity(), listsContentProvider.contentUri, projection,
                    "ownerid=? AND root=?", arguments, "usercreated DESC,name ASC");
            return cursorLoader;
        } catch (Exception e) {
            e.printStackTrace();
            return cursorLoader;
        }

    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<Cursor> loader,
                               Cursor cursor) {
        // Only loader 601 is handled; results for any other id are ignored.
        switch (loader.getId()) {
            case 601:
                // Swap the new cursor in.
                listCursorAdapter.swapCursor(cursor);
                // Both branches end with the "latuaprimavoltalsite" flag set to true; for a
                // non-null cursor, the write is skipped when the flag is already set.
                if (cursor != null) {
                    if (!prefs.getBoolean("latuaprimavoltalsite", false)) {
                        prefs.edit().putBoolean("latuaprimavoltalsite", true)
                                .commit();
                    }
                } else {
                    prefs.edit().putBoolean("latuaprimavoltalsite", true)
                            .commit();
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<Cursor> loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed. We need to make sure we are no
        // longer using it.
        listCursorAdapter.swapCursor(null);
    }

    @Override
    public void onRefresh() {
        // Only the events and lists tabs reload; on the other tabs a swipe just stops the spinner.
        switch (currentTab) {
            case TAB_EVENTS:
                new EventsLoadTask().execute();
                break;
            case TAB_LISTS:
                // The Handler is created on the calling UI thread, so the restart runs there after
                // 500 ms; the toast tells the user that the reload is pending.
                new Handler().postDelayed(new ReloadLoaderRunnable(this), 500);
                Toast.makeText(getActivity(),
                        getActivity().getString(R.string.refresh_button_pending),
                        Toast.LENGTH_LONG).show();
                break;
        }
        // The spinner is cleared at once, not when the reload finishes, so it never waits for the
        // data.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hostActivity stays null when the host is not a Hackbook.
        if (getActivity() instanceof Hackbook) {
            hostActivity = (Hackbook) getActivity();
        }
        handler = new Handler();
        loaderCallbacks = this;
        // initLoader reuses a surviving loader 601 or else creates one through onCreateLoader;
        // listCursorAdapter must already exist, and it does, because onCreateView runs before this
        // callback.
        getLoaderManager().initLoader(601, null, loaderCallbacks);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must come before the window's content is set, which DialogFragment does
        // after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.slidingsx, container, false);
        // Placeholder value; selectTab(TAB_LISTS) at the end of this method replaces it.
        currentTab = TAB_FRIENDS;

        // Settings come from the private "ff" preferences through SharedPrefsWrapper;
        // onLoadFinished writes to this same object.
        prefs = new SharedPrefsWrapper(getActivity(), getActivity()
                .getSharedPreferences("ff", Context.MODE_PRIVATE));
        fontStyle = prefs.getInt("font", 1);
        Button finisci = (Button) v.findViewById(R.id.close);
        finisci.setOnClickListener(new DismissFragmentClickListener(this));

        cachedLists = new ArrayList<>();
        displayedLists = new ArrayList<>();
        // A failure here is swallowed, and listAdapter stays null.
        try {
            listAdapter = new BioEntryAdapter(getActivity(), displayedLists, fontStyle);
        } catch (Exception ignored) {
        }
        createListBox = (RelativeLayout) v.findViewById(R.id.createlistbox);
        emptyText = (TextView) v.findViewById(R.id.noevents);
        listsButton = (Button) v.findViewById(R.id.lists);
        createButton = (Button) v.findViewById(R.id.buttoncreate);
        nameEditText = (EditText) v.findViewById(R.id.editTextcreate);
        String[] strings = {"_id", "listid",
                "name", "usercreated"};
        int[] ints = {R.id.who};
        listCursorAdapter = new app.prirorix.com.adapter.CursorListAdapter(getActivity(), strings,
                ints, false, this, fontStyle);
        createButton.setOnClickListener(new ListCreateClickListener(this));

        listsButton.setOnClickListener(new ListsTabClickListener(this));
        listView = (ListView) v.findViewById(R.id.listviewgenerale);
        listView.setFastScrollEnabled(true);
        listView.setSmoothScrollbarEnabled(false);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(this);

        // Universal Image Loader keeps loading during a normal scroll (false) but pauses while the
        // list is flinging (true). imageLoader is declared further down but is initialized with
        // the instance, before this method runs.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader, false, true, null));

        hasData = false;
        eventsButton = (Button) v.findViewById(R.id.events);
        eventsButton.setOnClickListener(new EventsTabClickListener(this));
        groupsButton = (Button) v.findViewById(R.id.groups);
        groupsButton.setOnClickListener(new GroupsClickListener(this));

        pagesButton = (Button) v.findViewById(R.id.pagesstrs);
        pagesButton.setOnClickListener(new FriendsTabClickListener(this));
        if (fontStyle != 1) {
            listsButton.setTextColor(Color.WHITE);
            textColor = Color.parseColor("#AAFFFFFF");
        } else {
            listsButton.setTextColor(Color.BLACK);
            textColor = Color.GRAY;
        }

        ImageView bckg = (ImageView) v.findViewById(R.id.background);
        // A custom background is applied only when "background" holds a value other than 5, which
        // is also the default when the key is missing.
        if (prefs.getInt("background", 5) != 5) {
            new ImageCacheHelper();
            ImageCacheHelper.applyBackground(imageLoader, bckg, prefs);
        }

        // Must stay last, because it touches every button, the create box, the list and
        // listCursorAdapter assigned above.
        selectTab(TAB_LISTS);

        return v;
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    boolean hasData;
    app.prirorix.com.adapter.EventAdapter eventAdapter;
    Integer selectedPosition = 0;

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        setUserVisibleHint(true);
    }

    /**
     * Raw AsyncTask: doInBackground builds the events adapter off the main thread, and
     * onPostExecute installs it on the main thread.
     */
    final class EventsLoadTask extends AsyncTask {

        /**
         * Returns null when fetchEvents gives null or when any step throws; otherwise it parses
         * the JSON into EventItems and wraps them in an EventAdapter whose row layout follows
         * fontStyle (eventrow for 1, eventrow_white otherwise).
         */
        private app.prirorix.com.adapter.EventAdapter loadEvents() {
            try {
                new FacebookGraph();
                JSONObject jsonData = FacebookGraph.fetchEvents();

                if (jsonData != null && !jsonData.equals("") && !jsonData.equals("false")) {
                    app.prirorix.com.parser.EventsParser parser = new app.prirorix.com.parser.EventsParser(
                            jsonData, getActivity());
                    parser.parseEvents();
                    List<EventItem> eventList = parser.getEvents();
                    if (fontStyle != 1) {
                        return new app.prirorix.com.adapter.EventAdapter(getActivity(), R.layout.eventrow_white,
                                eventList);
                    } else {
                        return new app.prirorix.com.adapter.EventAdapter(getActivity(), R.layout.eventrow, eventList);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadEvents();
        }

        @Override
        protected void onPostExecute(Object o) {
            app.prirorix.com.adapter.EventAdapter result = (app.prirorix.com.adapter.EventAdapter) o;
            try {
                // A null result keeps the previous eventAdapter, so a failed refresh leaves the
                // old events in place.
                if (result != null) {
                    eventAdapter = result;
                    // The adapter is attached only if the events tab is still selected, so a load
                    // that finishes after the user switched tabs does not replace that tab's list.
                    if (currentTab == TAB_EVENTS) {
                        listView.setAdapter(eventAdapter);
                    }
                    eventAdapter.notifyDataSetChanged();
                }
                // The empty text shows when there is no adapter or the adapter holds zero events;
                // for example, a first load that fails leaves eventAdapter null and the text
                // visible.
                if (eventAdapter == null) {
                    emptyText.setVisibility(View.VISIBLE);
                } else if (eventAdapter.getCount() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {

            }
        }
    }
}
