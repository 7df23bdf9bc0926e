package app.prirorix.com;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery to pick a photo for the comment; the choice comes back to onActivityResult
 * under request code 1.
 */
final class UploadImageListener implements View.OnClickListener {

    final NewsReadingFragment fragment;

    UploadImageListener(NewsReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, 1);
    }
}
