/*
 * Looks up each view of one news row once, in the constructor, and keeps it behind a
 * WeakReference, so the holder does not keep the row alive by itself and get() can return null.
 * Most views are published under two field names. Both names point at the same reference object.
 * The shares block adds three more handles: hiddenView is a second reference to the count text,
 * secondHiddenView shares sharesIconRef's reference, and thirdHiddenView wraps the sharesbox
 * container.
 */
package app.prirorix.com.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.prirorix.com.R;

import java.lang.ref.WeakReference;

/**
 * Holds the views of one news_listitem row. NewsCursorAdapter reads them under the *Ref names and
 * NewsAdapter under the *View names; each pair points at the same view.
 */
public final class NewsViewHolder {
	/**
	 * Each pair declared together is assigned one WeakReference instance, so both names return the
	 * same view, or both return null.
	 */
	public final WeakReference<ImageView> photoRef, photoView;
	public final WeakReference<TextView> textRef, storyView;
	public final WeakReference<TextView> descRef, messageView;
	public final WeakReference<TextView> nameRef, nameView;
	public final WeakReference<TextView> sharesRef;
	/**
	 * The three hidden handles cover the shares count text, its icon and the box around them.
	 */
	public final WeakReference<View> sharesIconRef, hiddenView, secondHiddenView, thirdHiddenView;
	public final WeakReference<TextView> likesRef, likeCountView;
	public final WeakReference<TextView> commentsRef, commentCountView;
	public final WeakReference<ImageView> avatarRef, userPictureView;
	public final WeakReference<View> avatarContainerRef;
	public final WeakReference<TextView> timeRef, timeView;

	public NewsViewHolder(View view) {
		// A missing id gives a reference to null instead of an error. A view of another type under
		// the id throws ClassCastException here.
		photoRef = photoView = new WeakReference<ImageView>((ImageView) view.findViewById(R.id.pic));
		textRef = storyView = new WeakReference<TextView>((TextView) view.findViewById(R.id.text));
		descRef = messageView = new WeakReference<TextView>((TextView) view.findViewById(R.id.description));
		nameRef = nameView = new WeakReference<TextView>((TextView) view.findViewById(R.id.who));
		sharesRef = new WeakReference<TextView>((TextView) view.findViewById(R.id.sharestv));
		// Unlike the other pairs, this is a separate reference object, typed as View, to the same
		// TextView that sharesRef holds.
		hiddenView = new WeakReference<View>(sharesRef.get());
		sharesIconRef = secondHiddenView = new WeakReference<View>(view.findViewById(R.id.sharesiv));
		thirdHiddenView = new WeakReference<View>(view.findViewById(R.id.sharesbox));
		likesRef = likeCountView = new WeakReference<TextView>((TextView) view.findViewById(R.id.likestv));
		commentsRef = commentCountView = new WeakReference<TextView>((TextView) view.findViewById(R.id.textViewComments));
		avatarRef = userPictureView = new WeakReference<ImageView>((ImageView) view.findViewById(R.id.avatar));
		avatarContainerRef = new WeakReference<View>(view.findViewById(R.id.avatarbox));
		timeRef = timeView = new WeakReference<TextView>((TextView) view.findViewById(R.id.time));
	}
}
