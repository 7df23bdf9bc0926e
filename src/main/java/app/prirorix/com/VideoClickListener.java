/*
 * Click handler that plays the fragment's link argument, picking PlayVideoYouTube when the link
 * holds "youtube" and PlayVideo otherwise.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

final class VideoClickListener implements View.OnClickListener {
    final FeedFragment fragment;

    VideoClickListener(FeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // The link argument must be present, since contains is called on it directly; the match is
        // case-sensitive, so a link holding only "YouTube" goes to PlayVideo.
        String newLink = fragment.getArguments().getString("link");
        if (newLink.contains("youtube")) {
            intent = new Intent(fragment.getActivity(), PlayVideoYouTube.class);
        } else
            intent = new Intent(fragment.getActivity(), PlayVideo.class);
        intent.putExtra("href", newLink);
        fragment.getActivity().startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_left_out);
    }
}
