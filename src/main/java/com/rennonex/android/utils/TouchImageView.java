package com.rennonex.android.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that fits its image to the view and lets the user zoom in by pinching or
 * double-tapping (up to 4x) and pan the zoomed image with a finger. The image never leaves the
 * view's edges. Inside a ViewPager a zoomed image pans first and lets the pager swipe only once
 * its edge is reached.
 */
public class TouchImageView extends AppCompatImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2.5f;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private final PointF last = new PointF();

	/** Scale relative to the fitted image: 1 = fitted. */
	private float currentScale = 1f;
	private float fitScale = 1f;
	private boolean dragging;

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		super.setClickable(true);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = currentScale > MIN_SCALE ? MIN_SCALE : DOUBLE_TAP_SCALE;
				zoomBy(target / currentScale, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}
		});
	}

	/** The zoom factor over the fitted image (1 when not zoomed). */
	public float getCurrentZoom() {
		return currentScale;
	}

	/** Back to the fitted, centred image. */
	public void resetZoom() {
		fitImageToView();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImageToView();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImageToView();
	}

	/** Scales the image to fit inside the view, keeping its aspect ratio, and centres it. */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		currentScale = 1f;
		if (drawable == null || viewWidth == 0 || viewHeight == 0
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
			return;
		}
		float imageWidth = drawable.getIntrinsicWidth();
		float imageHeight = drawable.getIntrinsicHeight();
		fitScale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
		matrix.reset();
		matrix.setScale(fitScale, fitScale);
		matrix.postTranslate((viewWidth - imageWidth * fitScale) / 2f, (viewHeight - imageHeight * fitScale) / 2f);
		setImageMatrix(matrix);
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float newScale = currentScale * factor;
		if (newScale > MAX_SCALE) {
			factor = MAX_SCALE / currentScale;
			newScale = MAX_SCALE;
		} else if (newScale < MIN_SCALE) {
			factor = MIN_SCALE / currentScale;
			newScale = MIN_SCALE;
		}
		currentScale = newScale;
		matrix.postScale(factor, factor, focusX, focusY);
		keepInside();
		setImageMatrix(matrix);
	}

	private float scaledWidth() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicWidth() * fitScale * currentScale;
	}

	private float scaledHeight() {
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicHeight() * fitScale * currentScale;
	}

	/** Centres an axis smaller than the view, else keeps the image's edges outside the view's. */
	private void keepInside() {
		matrix.getValues(values);
		float transX = values[Matrix.MTRANS_X];
		float transY = values[Matrix.MTRANS_Y];
		float dx = correction(transX, getWidth(), scaledWidth());
		float dy = correction(transY, getHeight(), scaledHeight());
		if (dx != 0 || dy != 0) {
			matrix.postTranslate(dx, dy);
		}
	}

	private static float correction(float trans, float viewSize, float contentSize) {
		if (contentSize <= viewSize) {
			return (viewSize - contentSize) / 2f - trans;
		}
		float min = viewSize - contentSize;
		if (trans < min) {
			return min - trans;
		}
		if (trans > 0) {
			return -trans;
		}
		return 0;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (getDrawable() == null || scaledWidth() <= getWidth()) {
			return false;
		}
		matrix.getValues(values);
		float transX = values[Matrix.MTRANS_X];
		if (direction < 0) {
			return transX < -0.5f;
		}
		return transX > getWidth() - scaledWidth() + 0.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				last.set(event.getX(), event.getY());
				dragging = true;
				if (currentScale > MIN_SCALE && getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					float dx = event.getX() - last.x;
					float dy = event.getY() - last.y;
					boolean canPan = (dx < 0 && canScrollHorizontally(1)) || (dx > 0 && canScrollHorizontally(-1));
					if (getParent() != null) {
						// At an edge the parent (a pager) may take the swipe.
						getParent().requestDisallowInterceptTouchEvent(canPan || scaledHeight() > getHeight());
					}
					matrix.postTranslate(scaledWidth() > getWidth() ? dx : 0, scaledHeight() > getHeight() ? dy : 0);
					keepInside();
					setImageMatrix(matrix);
				}
				last.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Continue panning from the finger that stays down.
				int remaining = event.getActionIndex() == 0 ? 1 : 0;
				last.set(event.getX(remaining), event.getY(remaining));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}
}
