package com.ixnelix.crickhata.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating button that can be dragged within its parent. A touch that moves less than 10 px on
 * both axes counts as a click.
 */
public class MovableFloatingActionButton  extends FloatingActionButton implements View.OnTouchListener {
    private float downRawX;
    private float downRawY;
    private float offsetX;
    private float offsetY;
    public MovableFloatingActionButton(Context context) {
        super(context);
        setupTouchListener();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    private void setupTouchListener() {
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            //getRawX is the X relative to screen, but getX is the X relative to the view
            case MotionEvent.ACTION_DOWN:
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                // The offset keeps the grabbed point under the finger. For example, view x 100
                // with touch-down at raw x 130 gives an offset of -30, so a move to raw 200 places
                // the view at 170.
                offsetX = view.getX() - downRawX;
                offsetY = view.getY() - downRawY;
                return true;

            case MotionEvent.ACTION_MOVE:
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                View parentView = (View) view.getParent();
                int parentWidth = parentView.getWidth();
                int parentHeight = parentView.getHeight();

                float newX = motionEvent.getRawX() + offsetX;
                newX = Math.max(0, newX); //Don't allow the FAB past the left hand side of the parent
                // Keeps the button inside the parent: with a parent 1080 wide and a view 150 wide,
                // x stays within 0 to 930. The min is applied last, so a parent narrower than the
                // view gives a negative x.
                newX = Math.min(parentWidth - viewWidth, newX);//Don't allow the FAB past the right hand side of the parent

                float newY = motionEvent.getRawY() + offsetY;
                newY = Math.max(0, newY); //Don't allow the FAB past the top of the parent
                newY = Math.min(parentHeight - viewHeight, newY);//Don't allow the FAB past the bottom of the parent

                // A duration of 0 makes the view follow the finger with no lag.
                view.animate().x(newX).y(newY).setDuration(0).start();
                return true;

            case MotionEvent.ACTION_UP:
                float upRawX = motionEvent.getRawX();
                float upRawY = motionEvent.getRawY();

                float upDx = upRawX - downRawX;
                float upDy = upRawY - downRawY;

                // The threshold is in raw pixels, not dp. performClick is needed because this
                // listener consumes the touch events that would otherwise fire the click.
                if (Math.abs(upDx) < 10 && Math.abs(upDy) < 10) { //A click
                    return performClick();
                } else { //A drag
                    return true;
                }
        }
        // Other actions, such as cancel, fall back to the default touch handling.
        return super.onTouchEvent(motionEvent);
    }
}
