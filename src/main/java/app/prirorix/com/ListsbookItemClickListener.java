/*
 * Opens newsCursorReadingFragment for the tapped news row, passing the list id the row came from
 * and the adapter's row count.
 */
package app.prirorix.com;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ListsbookItemClickListener implements
AdapterView.OnItemClickListener {

	final Listsbook activity;
	
	ListsbookItemClickListener(Listsbook listsbook) {
		activity = listsbook;
	}

	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent i;

		i = new Intent(activity, newsCursorReadingFragment.class);

		// The position is sent one-based: the first row arrives as 1, and with 20 rows the last
		// arrives as 20, equal to size.
		i.putExtra("position", position + 1);
i.putExtra("size",Listsbook.newsAdapter.getCount());
		i.putExtra("newsfeedorigin", activity.listId);

		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.indialogz, R.anim.outdialogz);
	}
}
