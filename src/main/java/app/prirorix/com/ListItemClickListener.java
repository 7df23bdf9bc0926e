package app.prirorix.com;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the feed of the tapped list in Listsbook. The row position is also the list's position in
 * Listsbook's spinner, which reads the lists in the same order.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListsSlidingFragment owner;

    ListItemClickListener(ListsSlidingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        Intent intent = new Intent(owner.getActivity(), Listsbook.class);
        intent.putExtra("idlist", cursor.getString(cursor.getColumnIndex("listid")));
        intent.putExtra("namelist", cursor.getString(cursor.getColumnIndex("name")));
        intent.putExtra("iconlist", cursor.getString(cursor.getColumnIndex("icon")));
        intent.putExtra("positionlist", position);
        owner.getActivity().startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
    }
}
