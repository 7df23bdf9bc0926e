/*
 * Click listener that plays a feed item's video link, choosing the player by host, then finishes
 * the host activity and starts the player with slide animations.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;

import app.prirorix.com.listitem.FeedItem;

final class OpenVideoClickListener implements View.OnClickListener {
    final NewsReadingFragment.NewsPageFragment owner;
    final FeedItem item;

    OpenVideoClickListener(NewsReadingFragment.NewsPageFragment owner, FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent;
        String href = item.link;
        // Example: a link containing "youtu.be" goes to PlayVideoYouTube, while one with neither
        // "youtube" nor "youtu.be" goes to PlayVideo. item.link must be non-null, because contains
        // is called on it directly and nothing catches the exception.
        if ((!href.contains("youtube")) && (!href.contains("youtu.be"))) {
            intent = new Intent(owner.getActivity(), PlayVideo.class);
        } else {
            intent = new Intent(owner.getActivity(), PlayVideoYouTube.class);
        }

        intent.putExtra("href", href);
        owner.getActivity().finish();
        owner.getActivity().startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_left_out);
    }
}
