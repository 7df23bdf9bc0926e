package app.prirorix.com;

import android.os.Handler;
import android.os.Message;

/**
 * Any message reloads the lists of the fragment through loader 601.
 */
final class ResultHandler extends Handler {
    final ListsSlidingFragment owner;

    ResultHandler(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        new ReloadLoaderRunnable(owner).run();
    }
}
