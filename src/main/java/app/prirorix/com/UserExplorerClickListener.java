/*
 * Click handler that opens UserExplorer in the "user" category for the user given by the
 * fragment's fromid and fromname arguments.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

final class UserExplorerClickListener implements View.OnClickListener {
    final FeedFragment fragment;

    UserExplorerClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Any exception, for example from null arguments, is swallowed, so a failed click does
        // nothing.
        try {
            Intent intent = new Intent(fragment.getActivity(), UserExplorer.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userID", fragment.getArguments().getString("fromid"));
            intent.putExtra("category", "user");
            intent.putExtra("userName", fragment.getArguments().getString("fromname"));

            // From Lollipop on, the clicked view is shared under the transition name "profilepic";
            // older versions use slide animations.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                android.app.ActivityOptions o = android.app.ActivityOptions.makeSceneTransitionAnimation((android.app.Activity) fragment.getActivity(), v, "profilepic");
                fragment.getActivity().startActivity(intent, o.toBundle());

            }
            else {
                fragment.getActivity().startActivity(intent);
                fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_left_out);
            }
        } catch (Exception e) {}
    }
}
