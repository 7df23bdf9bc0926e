/*
 * Builds a cell only when none is recycled: a vertical layout with a square ImageView at child 0
 * and a TextView at child 1. Every call then fills both children by position for the current
 * person, so a reused cell shows the right avatar and name.
 */
package app.prirorix.com;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prirorix.com.listitem.Album;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid cells of the likers dialog: the person's avatar above the name.
 */
public final class PeopleAdapter extends ArrayAdapter<Album> {

	public PeopleAdapter(Context context, List<Album> people) {
		super(context, 0, people);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Casting assumes any convertView is a cell built below; the 0 passed to super means
		// ArrayAdapter's own view inflation is never used.
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			// Cells take the grid's context, so the names follow the dialog's theme.
			Context context = parent.getContext();
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			// The square side is eight times the padding dimension, for example 10 px gives an 80
			// x 80 avatar.
			int size = context.getResources().getDimensionPixelSize(R.dimen.padding_image) * 8;
			cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
			cell.addView(new TextView(context));
		}
		Album person = getItem(position);
		// Each call gives the loader the current person's URL for the same ImageView, so a
		// recycled cell switches to the new picture.
		ImageLoader.getInstance().displayImage("http://graph.facebook.com/" + person.id
				+ "/picture?width=150&height=150", (ImageView) cell.getChildAt(0));
		((TextView) cell.getChildAt(1)).setText(person.name);
		return cell;
	}
}
