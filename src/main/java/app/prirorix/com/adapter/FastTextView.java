package app.prirorix.com.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that the comment panel uses as its image-upload button.
 */
public class FastTextView extends TextView {

	public FastTextView(Context context) {
		super(context);
	}

	public FastTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
