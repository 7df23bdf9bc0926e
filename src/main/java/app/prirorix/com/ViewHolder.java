/*
 * Plain holder of references to one image view, one text view and one container view.
 */
package app.prirorix.com;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView image;
    TextView text;
    View container;
}
