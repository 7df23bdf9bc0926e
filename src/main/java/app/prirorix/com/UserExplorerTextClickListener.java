/*
 * Link span whose click opens UserExplorer in the "user" category, sending the span's getText() as
 * userID and getUrl() as userName.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.controller.LinkSpan;

final class UserExplorerTextClickListener extends LinkSpan {
    final FeedFragment fragment;

    UserExplorerTextClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View widget) {
        // Exceptions are swallowed, and no shared-element transition is used here, only the slide
        // animations.
        try {
            Intent intent = new Intent(fragment.getActivity(), UserExplorer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userID", getText());
            intent.putExtra("category", "user");
            intent.putExtra("userName", getUrl());
            fragment.getActivity().startActivity(intent);
            fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
        } catch (Exception e) {}
    }
}
