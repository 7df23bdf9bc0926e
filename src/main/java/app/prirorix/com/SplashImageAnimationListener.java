/*
 * Cycles the splash background image. Each time the animation ends, and only while the Splashbook
 * activity is not finishing, it picks an image from activity.number. It loads that image into
 * imageViewSplash through the activity's imageLoader, prefixed with urlMobilizer and using its
 * displayOptions, then advances the counter. Start and repeat events are ignored.
 */
package app.prirorix.com;

import android.view.animation.Animation;

/**
 * On each animation end, shows the next splash image in turn, chosen by number.
 */
final class SplashImageAnimationListener implements Animation.AnimationListener {
	private final Splashbook activity;

	SplashImageAnimationListener(Splashbook activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!activity.isFinishing()) {
			// Keeps the counter within 65..70. After 70 is shown the counter becomes 71, and the
			// next end wraps it back to 65, so the six images repeat in order.
			if (activity.number >= 71)
				activity.number = 65;
			switch (activity.number) {
			case 65:
				activity.imageLoader.displayImage(activity.urlMobilizer + "http://media.example/s3fast/big/Sidney.jpg", activity.imageViewSplash, activity.displayOptions);
				break;
			case 66:
				activity.imageLoader.displayImage(activity.urlMobilizer + "http://media.example/s3fast/big/ny.jpg", activity.imageViewSplash, activity.displayOptions);
				break;
			case 67:
				activity.imageLoader.displayImage(activity.urlMobilizer + "http://media.example/s3fast/big/sailboats.jpg", activity.imageViewSplash, activity.displayOptions);
				break;
			case 68:
				activity.imageLoader.displayImage(activity.urlMobilizer + "http://media.example/s3fast/big/bridge.jpg", activity.imageViewSplash, activity.displayOptions);
				break;
			case 69:
				activity.imageLoader.displayImage(activity.urlMobilizer + "http://media.example/s3fast/big/sanfrancisco.jpg", activity.imageViewSplash, activity.displayOptions);
				break;
			case 70:
				activity.imageLoader.displayImage(activity.urlMobilizer + "http://media.example/s3fast/big/tramonto.jpg", activity.imageViewSplash, activity.displayOptions);
				break;
			// Reached only when number is below 65. This image repeats while the counter climbs by
			// one per end, until it reaches 65.
			default:
				activity.imageLoader.displayImage(activity.urlMobilizer + "http://media.example/s3fast/big/Sidney2.jpg", activity.imageViewSplash, activity.displayOptions);
				break;
			}
			activity.number++;
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

}
