/*
 * Click listener that closes the people dialog kept in a static field on NewsReadingFragment, so
 * every instance closes the same dialog.
 */
package app.prirorix.com;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final NewsReadingFragment.NewsPageFragment.UserGridTask owner;

    DismissDialogClickListener(NewsReadingFragment.NewsPageFragment.UserGridTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        NewsReadingFragment.peopleDialog.dismiss();
    }
}
