/*
 * Keeps the image fitted until the first pinch, then switches to matrix scaling so the pinch can
 * scale around the fingers. fitMatrix holds the fitted transform captured at that switch, matrix
 * the current one, and zoom the scale relative to fitted, kept between 1 and 5.
 */
package app.renlalix.com.myaccounts.Image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with a pinch, around the fingers, from the fitted size up to 5 times.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 5f;
    Matrix fitMatrix = new Matrix();
    Matrix matrix = new Matrix();
    float zoom = 1f;
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new image starts fitted in the view.
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageBitmap(bm);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true keeps the gesture's later touch events coming to this view, so the
        // detector sees the whole pinch.
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (getScaleType() != ScaleType.MATRIX) {
                // Zooming starts from the fitted image.
                fitMatrix.set(getImageMatrix());
                matrix.set(fitMatrix);
                zoom = 1f;
                setImageMatrix(matrix);
                setScaleType(ScaleType.MATRIX);
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is capped so zoom never passes MAX_ZOOM: at zoom 4 a factor of 1.5
            // becomes 1.25, giving exactly 5.
            float factor = Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom);
            // Shrinking to or below the fitted size snaps back to fitMatrix instead of scaling, so
            // the image never gets smaller than fitted.
            if (zoom * factor <= 1f) {
                zoom = 1f;
                matrix.set(fitMatrix);
            } else {
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            }
            setImageMatrix(matrix);
            return true;
        }
    }
}
