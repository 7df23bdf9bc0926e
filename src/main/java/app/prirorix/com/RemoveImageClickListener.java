package app.prirorix.com;

import android.view.View;

/**
 * Shows the upload button again, hides the image preview and forgets the picked image.
 */
final class RemoveImageClickListener implements View.OnClickListener {
    final NewsReadingFragment fragment;

    RemoveImageClickListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.uploadButton.setVisibility(View.VISIBLE);
        fragment.uploadLayout.setVisibility(View.GONE);
        fragment.imageUri = null;
    }
}
