package app.prirorix.com;

import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

/**
 * Asks for the event permissions when the token lacks them, then selects the events tab and loads
 * the events.
 */
final class PermissionClickListener implements View.OnClickListener {
    final ListsSlidingFragment owner;

    PermissionClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null && !token.getPermissions().containsAll(ListsSlidingFragment.rsvpEventPermissions)) {
            LoginManager.getInstance().logInWithPublishPermissions(owner.getActivity(),
                    ListsSlidingFragment.rsvpEventPermissions);
        }
        ListsSlidingFragment.access$3900(owner, 3);
        owner.new EventsLoadTask().execute();
    }
}
