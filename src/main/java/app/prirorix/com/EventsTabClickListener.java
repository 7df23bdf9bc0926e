package app.prirorix.com;

import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

/**
 * Asks for the event permissions when the token lacks them, then selects the events tab and loads
 * the events.
 */
final class EventsTabClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    EventsTabClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null && !token.getPermissions().containsAll(ListsSlidingFragment.rsvpEventPermissions)) {
            LoginManager.getInstance().logInWithPublishPermissions(owner.getActivity(),
                    ListsSlidingFragment.rsvpEventPermissions);
        }
        ListsSlidingFragment.selectTab(owner, 3);
        owner.new EventsLoadTask().execute();
    }
}
