package app.prirorix.com;

import android.os.Handler;
import android.os.Message;

/**
 * Any message reloads the lists of the fragment through loader 601.
 */
final class ListsReloadHandler extends Handler {
    final ListsSlidingFragment owner;

    ListsReloadHandler(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        new ReloadLoaderRunnable(owner).run();
    }
}
