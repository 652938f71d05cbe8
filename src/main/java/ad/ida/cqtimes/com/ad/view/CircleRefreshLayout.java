/*
 * Moves a single scrolling child down when the user drags down while the child is already at its
 * top, and draws a growing circle in the gap above it. onInterceptTouchEvent claims the gesture,
 * onTouchEvent tracks it, and setOffset moves the child and redraws. When released past the
 * threshold, the layout holds at the threshold and stays in the refreshing state, ignoring
 * touches, until finishRefreshing closes it.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.utils.ConvertUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull to refresh around one scrolling child: a downward drag while the child is at its top moves
 * the child down over a circle; let go past the threshold, it stays open and the listener's
 * refreshing() runs until finishRefreshing().
 */
public class CircleRefreshLayout extends FrameLayout {

    public interface OnCircleRefreshListener {
        void refreshing();

        void completeRefresh();
    }

    private static final int CIRCLE_COLOR = 0xFFFF6600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A drag must pass this pixel distance before the gesture is taken away from the child.
     */
    private final int touchSlop;
    /**
     * The threshold is 60dp and the maximum offset is 120dp, both converted to pixels for this
     * device.
     */
    private final int threshold;
    private final int maxOffset;
    private OnCircleRefreshListener listener;
    private boolean refreshing;
    private float startY;
    private float offset;

    public CircleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = ConvertUtils.dip2px(context, 60);
        maxOffset = ConvertUtils.dip2px(context, 120);
        paint.setColor(CIRCLE_COLOR);
    }

    public void setOnRefreshListener(OnCircleRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the header after a refresh and tells the listener; does nothing when not refreshing.
     */
    public void finishRefreshing() {
        if (refreshing) {
            refreshing = false;
            setOffset(0);
            if (listener != null) {
                listener.completeRefresh();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, the layout leaves all touches to the child, and the header stays open.
        if (refreshing || getChildCount() == 0) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The gesture is claimed only for a downward move past the slop, and only when the
            // child cannot scroll further up.
            return ev.getY() - startY > touchSlop && !getChildAt(0).canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || getChildCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the finger's travel, clamped between 0 and maxOffset. For
                // example, at a density of 2 the threshold is 120px: a 300px drag gives 150, while
                // a 200px drag gives 100.
                setOffset(Math.max(0, Math.min(maxOffset, (ev.getY() - startY) / 2)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Continuing that example, 150 is at least 120, so the header snaps to 120 and
                // refreshing starts. 100 is below 120, so the header springs back to 0.
                if (offset >= threshold) {
                    refreshing = true;
                    setOffset(threshold);
                    if (listener != null) {
                        listener.refreshing();
                    }
                } else {
                    setOffset(0);
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * This assumes a first child exists. Every caller reaches it only after a child has been seen.
     */
    private void setOffset(float offset) {
        this.offset = offset;
        getChildAt(0).setTranslationY(offset);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0) {
            // The circle is drawn after the children and centred halfway down the gap. Its radius
            // grows with the offset up to threshold/4, for example 30px at a 120px threshold, and
            // then stays at that size.
            canvas.drawCircle(getWidth() / 2f, offset / 2, Math.min(offset, threshold) / 4, paint);
        }
    }
}
