/*
 * Draws a stroked three-line icon that morphs into an arrow as the progress set by a(float) moves
 * from 0 to 1. The constructor reads color, thickness, spin, bar gap, size and three lengths from
 * the theme's DrawerArrowToggle style. draw rebuilds the whole path from those values and the
 * progress on every call, then rotates it by a direction chosen from m and the layout direction.
 * Setters invalidate only when a value actually changes.
 */
package android.support.v7.d.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class b extends Drawable {
	/**
	 * Forty-five degrees in radians, the final tilt of the two outer strokes.
	 */
	private static final float b = (float) Math.toRadians(45.0D);
	private final Paint paint = new Paint();
	private final Path h = new Path();
	private final int size;
	/**
	 * Progress from the bars shape (0) to the arrow (1); every length, angle and rotation in draw
	 * interpolates linearly on it.
	 */
	private float k;
	/**
	 * Half the stroke width times cos 45°, e.g. thickness 2 gives about 0.71; at progress 1 it is
	 * the middle bar's inset at each end and the outer strokes' vertical offset.
	 */
	private float l;
	private float f;
	private float c;
	private float d;
	private float e;
	private boolean g;
	private boolean verticalMirror = false;

	/**
	 * Starts at 2, which draw treats as the layout-direction case.
	 */
	private int m = 2;

	public b(Context context) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.MITER);
		paint.setStrokeCap(Paint.Cap.BUTT);
		paint.setAntiAlias(true);

		TypedArray array = context.getTheme().obtainStyledAttributes(null, android.support.v7.appcompat.R.styleable.DrawerArrowToggle,
				android.support.v7.appcompat.R.attr.drawerArrowStyle, android.support.v7.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);

		a(array.getColor(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_color, 0));

		float strokeWidth = array.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_thickness, 0.0F);

		// Paint starts at width 0, so a theme thickness of 0 skips this block and leaves l at 0.
		if (paint.getStrokeWidth() != strokeWidth) {
			paint.setStrokeWidth(strokeWidth);
			l = (float) (strokeWidth / 2.0F * Math.cos(b));
			invalidateSelf();
		}
		boolean spin = array.getBoolean(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_spinBars, true);
		if (this.g != spin) {
			this.g = spin;
			invalidateSelf();
		}
		float padding = Math.round(array.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F));
		if (padding != this.f) {
			this.f = padding;
			invalidateSelf();
		}
		// Reported as both intrinsic width and height.
		size = array.getDimensionPixelSize(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_drawableSize, 0);

		d = Math.round(array.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_barLength, 0.0F));
		c = Math.round(array.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
		e = array.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);

		array.recycle();
	}

	public final void a(int color) {
		if (color != paint.getColor()) {
			paint.setColor(color);
			invalidateSelf();
		}
	}

	@Override
	public final void draw(Canvas paramCanvas) {
		Rect localRect = getBounds();
		boolean flipped;
		// Mode 0 never flips, 1 always flips, 3 flips in left-to-right layouts, and any other
		// value, including the default 2, flips in right-to-left layouts.
		switch (m) {
			case 0 :
				flipped = false;
				break;
			case 1 :
				flipped = true;
				break;
			case 3 :
				if (android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 0) flipped = true;
				else {
					flipped = false;
				}
				break;
			default :
				if (android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 1) flipped = true;
				else {
					flipped = false;
				}
				break;
		}
		// Diagonal of a square with side c, e.g. c 10 gives about 14.14.
		float arrowHeadLength = (float) Math.sqrt(c * c * 2.0F);

		float arrowLength = d + (arrowHeadLength - d) * k;

		float barLength = d + (e - d) * k;

		float barInset = Math.round(0.0F + (l - 0.0F) * k);

		float arrowAngle = 0.0F + (b - 0.0F) * k;

		float startRotation;
		if (flipped) {
			startRotation = 0.0F;
		} else {
			startRotation = -180.0F;
		}

		// Unflipped, rotation runs from -180 at progress 0 to 0 at 1; flipped, from 0 to 180; e.g.
		// progress 0.5 unflipped gives -90.
		float rotation = ((flipped ? 180.0F : 0.0F) - startRotation) * k + startRotation;

		float arrowDx = Math.round(arrowLength * Math.cos(arrowAngle));
		float arrowDy = Math.round(arrowLength * Math.sin(arrowAngle));
		h.rewind();

		float topY = f + paint.getStrokeWidth();

		// The outer strokes start at plus and minus (gap + stroke width) and end at minus and plus
		// l, so at the arrow both begin next to each other at the bar's left end.
		float arrowY = topY + (-l - topY) * k;

		float barStart = -barLength / 2.0F;

		path_lines:
		{
			h.moveTo(barStart + barInset, 0.0F);
			h.rLineTo(barLength - barInset * 2.0F, 0.0F);

			h.moveTo(barStart, arrowY);
			h.rLineTo(arrowDx, arrowDy);

			h.moveTo(barStart, -arrowY);
			h.rLineTo(arrowDx, -arrowDy);
		}

		h.close();

		paramCanvas.save();

		float strokeWidth = paint.getStrokeWidth();

		// Centers the bars vertically; the int cast drops the remainder: height 48, stroke 2, gap
		// 6 gives (30 / 4) * 2 = 14, plus 3 + 6, so y is 23.
		float y = (float) ((float) ((int) (localRect.height() - 3.0F * strokeWidth - f * 2.0F) / 4 * 2)
				+ (strokeWidth * 1.5 + f));

		paramCanvas.translate(localRect.centerX(), y);

		if (g) {
			// verticalMirror reverses the direction; without spin, a flipped drawing is simply turned
			// half a circle.
			paramCanvas.rotate((flipped ^ verticalMirror ? -1 : 1) * rotation);
		} else if (flipped) {
			paramCanvas.rotate(180.0F);
		}
		paramCanvas.drawPath(h, paint);
		paramCanvas.restore();
	}

	@Override
	public final void setAlpha(int alpha) {
		if (alpha != paint.getAlpha()) {
			paint.setAlpha(alpha);
			invalidateSelf();
		}
	}

	@Override
	public final void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public final int getIntrinsicHeight() {
		return size;
	}

	@Override
	public final int getIntrinsicWidth() {
		return size;
	}

	@Override
	public final int getOpacity() {
		// Translucent, as the anti-aliased stroke and alpha leave partly transparent pixels.
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Sets progress; values outside 0..1 are not clamped and extrapolate every interpolation in
	 * draw.
	 */
	public final void a(float paramFloat) {
		if (k != paramFloat) {
			k = paramFloat;
			invalidateSelf();
		}
	}
}
