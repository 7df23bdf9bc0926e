package app.prirorix.com.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Cancels the pending image loads of a row when the list moves it to the scrap heap, so a
 * recycled row does not receive a picture meant for its old position.
 */
public final class ViewRecycler implements AbsListView.RecyclerListener {

    @Override
    public final void onMovedToScrapHeap(View view) {
        if (view instanceof ImageView) {
            ImageLoader.getInstance().cancelDisplayTask((ImageView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                onMovedToScrapHeap(group.getChildAt(i));
            }
        }
    }
}
