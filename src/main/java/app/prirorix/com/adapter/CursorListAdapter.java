package app.prirorix.com.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.prirorix.com.ListsSlidingFragment;
import app.prirorix.com.R;
import app.prirorix.com.listsContentProvider;

/**
 * Rows of the lists table: the name in the first target view. With members set, each row is a
 * list member and its button removes it from the list; otherwise each row is a list, with its icon,
 * and the button of a user-created list edits its name through the given fragment.
 */
public final class CursorListAdapter extends SimpleCursorAdapter {
    private final boolean members;
    private final ListsSlidingFragment fragment;
    private final int fontSize;
    private final int nameViewId;
    private final ImageLoader imageLoader = ImageLoader.getInstance();

    public CursorListAdapter(Context context, String[] from, int[] to, boolean members,
                             ListsSlidingFragment fragment, Integer fontSize) {
        super(context, R.layout.pagesssimple, null, from, to, 0);
        this.members = members;
        this.fragment = fragment;
        this.fontSize = fontSize;
        this.nameViewId = to[0];
    }

    @Override
    public final void bindView(View view, final Context context, Cursor cursor) {
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        final String listId = cursor.getString(cursor.getColumnIndex("listid"));
        TextView nameView = (TextView) view.findViewById(nameViewId);
        nameView.setText(name);
        if (fontSize != 1) nameView.setTextColor(Color.WHITE);

        ImageView icon = (ImageView) view.findViewById(R.id.image);
        ImageView button = (ImageView) view.findViewById(R.id.news_delete);
        if (members) {
            icon.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            button.setImageResource(R.drawable.ic_block);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.getContentResolver().delete(Uri.parse(listsContentProvider.contentUri + "/DELETELISTMEMBER"),
                            "listid=? AND name=? AND root=0", new String[] { listId, name });
                }
            });
        } else {
            icon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(cursor.getString(cursor.getColumnIndex("icon")), icon);
            // Only lists the user created can be renamed.
            if (cursor.getInt(cursor.getColumnIndex("usercreated")) == 1 && fragment != null) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ListsSlidingFragment.showEditNameDialog(fragment, name);
                    }
                });
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }
}
