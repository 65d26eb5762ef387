package pelbelia.myapplication;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import pelbelia.myapplication.common.Constants;

/**
 * Reads the touch events it is handed: a fling reports its direction to onSwipe (1 up, 2 down,
 * 3 left, 4 right), a double tap reports onDoubleTap.
 */
public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
    public static final int SWIPE_UP = 1;
    public static final int SWIPE_DOWN = 2;
    public static final int SWIPE_LEFT = 3;
    public static final int SWIPE_RIGHT = 4;
    private GestureDetector detector;
    private SimpleGestureListener listener;

    public SimpleGestureFilter(Activity context, SimpleGestureListener listener) {
        this.listener = listener;
        // The filter is its own gesture listener. Events reach the detector only through
        // onTouchEvent below, so the owner must forward them.
        detector = new GestureDetector(context, this);
    }

    public void onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A negative distance means the finger moved left or up: from x 500 to x 100 gives -400,
        // so SWIPE_LEFT.
        float distanceX = e2.getX() - e1.getX();
        float distanceY = e2.getY() - e1.getY();
        // The longer axis decides; a fling that is too short or too slow reports nothing.
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            if (Math.abs(distanceX) > Constants.SWIPE_MIN_DISTANCE && Math.abs(velocityX) > Constants.SWIPE_THRESHOLD_VELOCITY) {
                listener.onSwipe(distanceX < 0 ? SWIPE_LEFT : SWIPE_RIGHT);
                return true;
            }
        } else if (Math.abs(distanceY) > Constants.SWIPE_MIN_DISTANCE && Math.abs(velocityY) > Constants.SWIPE_THRESHOLD_VELOCITY) {
            listener.onSwipe(distanceY < 0 ? SWIPE_UP : SWIPE_DOWN);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        listener.onDoubleTap();
        // Returning true marks the double tap as handled.
        return true;
    }

    public interface SimpleGestureListener {
        void onSwipe(int direction);

        void onDoubleTap();
    }
}
