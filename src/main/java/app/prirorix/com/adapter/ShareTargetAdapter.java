package app.prirorix.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.prirorix.com.listitem.ShareTarget;

import java.util.List;

/**
 * Spinner adapter for the post targets: each row shows the target name. Font setting 0 (white text
 * on a dark background) colours the closed spinner's text white.
 */
public class ShareTargetAdapter extends ArrayAdapter<ShareTarget> {
	
	private final int fontSetting;

	public ShareTargetAdapter(Context context, List<ShareTarget> targets, int fontSetting) {
		super(context, android.R.layout.simple_spinner_item, android.R.id.text1, targets);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.fontSetting = fontSetting;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) super.getView(position, convertView, parent);
		text.setText(getItem(position).name);
		if (fontSetting == 0)
			text.setTextColor(Color.WHITE);
		return text;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView text = (TextView) super.getDropDownView(position, convertView, parent);
		text.setText(getItem(position).name);
		return text;
	}
}
