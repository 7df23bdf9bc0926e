/*
 * Clickable text span that opens UserExplorer in the "user" category from the owner fragment's
 * activity, with a slide transition; failures are ignored.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.controller.LinkSpan;

final class UserLinkSpan extends LinkSpan {
    final NewsReadingFragment.NewsPageFragment owner;

    UserLinkSpan(NewsReadingFragment.NewsPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View widget) {
        try {
            Intent i = new Intent(owner.getActivity(),
                    UserExplorer.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The span's text is sent as userID and its URL as userName; both values come from
            // LinkSpan.
            i.putExtra("userID", getText());
            i.putExtra("category", "user");
            i.putExtra("userName", getUrl());
            owner.getActivity().startActivity(i);
            owner.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        } catch (Exception ignored) {
        }
    }
}
