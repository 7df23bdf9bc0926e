/*
 * Posts the typed comment, with an optional compressed image, to the Graph API comments edge of
 * the story shown in the pager. It reads the story id from the fragment's cursor at the pager
 * position and stores it in currentUrl for CommentPostCallback. It then sends the request
 * asynchronously, clears the picked image, hides the comment panel, shows a small non-modal wait
 * dialog that the callback dismisses, and hides the keyboard.
 */
package app.prirorix.com;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

final class SendCommentClickListener implements View.OnClickListener {

	final newsCursorReadingFragment fragment;

	SendCommentClickListener(newsCursorReadingFragment newsreadingfragment) {
		this.fragment = newsreadingfragment;
	}

	public final void onClick(View view) {
		try {
			// Input of zero or one character is ignored, with no feedback to the user.
			if (this.fragment.commentInput.getText().length() > 1) {
				this.fragment.currentIndex = this.fragment.viewPager.getCurrentItem();
				this.fragment.cursor
						.moveToPosition(this.fragment.currentIndex);
				this.fragment.currentUrl = this.fragment.cursor
						.getString(this.fragment.cursor.getColumnIndex("_id"));
				// Only the part of the id after '#' is used for the request
				int i = this.fragment.currentUrl.indexOf('#');
				// E.g. an id of abc#123_456 becomes 123_456. An id that starts with '#' (index 0)
				// is kept unchanged.
				if (i > 0)
					this.fragment.currentUrl = this.fragment.currentUrl.substring(i + 1);
				Bundle bundle = new Bundle();
				// If compressImage returns null, only the message is sent.
				if (this.fragment.imageUri != null) {
					byte abyte0[] = Utility.compressImage(this.fragment,
							this.fragment.imageUri);
					if (abyte0 != null)
						bundle.putByteArray("source", abyte0);
				}
				bundle.putString("message", this.fragment.commentInput.getText()
						.toString());
				newsCursorReadingFragment newsreadingfragment = this.fragment;
				String s = this.fragment.currentUrl;
				GraphRequest graphrequest = GraphRequest.newPostRequest(
						AccessToken.getCurrentAccessToken(), (new StringBuilder(
								"/")).append(s).append("/comments").toString(),
								null, new CommentPostCallback(newsreadingfragment));
				graphrequest.setParameters(bundle);
				graphrequest.executeAsync();
				// The image is cleared right after sending, so a later post does not resend it
				// even if this one fails.
				this.fragment.imageUri = null;
				this.fragment.commentPanel.setVisibility(View.GONE);
				try {
					// Stored on the fragment so that CommentPostCallback can dismiss it when the
					// response arrives.
					this.fragment.pauseDialog = new Dialog(this.fragment,
							R.style.PauseDialog);
					Dialog dialog = this.fragment.pauseDialog;
					dialog.setContentView(R.layout.dialog_wait_actionbar);
					dialog.setCancelable(true);
					dialog.setCanceledOnTouchOutside(false);
					Window window = dialog.getWindow();
					// With dimAmount 0 the dialog sits at the top-left without dimming the screen.
					window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
					window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					WindowManager.LayoutParams attributes = window.getAttributes();
					attributes.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
					attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
					attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
					attributes.gravity = Gravity.TOP | Gravity.LEFT;
					attributes.dimAmount = 0.0F;
					// White text unless one of these theme settings is active
					if (this.fragment.fontStyle != 1 && this.fragment.backgroundStyle != 2
							&& this.fragment.backgroundStyle != 3 && this.fragment.backgroundStyle != 4) {
						((TextView) dialog.findViewById(R.id.textView1)).setTextColor(Color.WHITE);
					}
					dialog.getWindow().setAttributes(attributes);
					dialog.show();
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				((InputMethodManager) this.fragment.getSystemService(
						"input_method")).hideSoftInputFromWindow(this.fragment
						.getCurrentFocus().getWindowToken(), 0);
			}
		} catch (Exception exception1) {
			exception1.printStackTrace();
		}
	}
}
