/*
 * Draws count dots spaced evenly and centred in the view, with the dot at currentIndex in the
 * highlight colour. setCount changes the width, so it asks for a new layout. setCurrentIndex only
 * changes a colour, so it only redraws. If currentIndex is outside 0 to count-1, no dot is
 * highlighted.
 */
package ad.ida.cqtimes.com.ad.view;

import ad.ida.cqtimes.com.ad.utils.ConvertUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A centred row of page dots; the dot of the current page is drawn in the highlight colour.
 */
public class PointView extends View {
    private static final int DOT_COLOR = 0xFFCCCCCC;
    private static final int CURRENT_DOT_COLOR = 0xFFFF6600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int radius;
    /**
     * This is the distance between dot centres, and each dot also takes this much of the preferred
     * width.
     */
    private final int spacing;
    private int count;
    private int currentIndex;

    public PointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = ConvertUtils.dip2px(context, 3);
        spacing = ConvertUtils.dip2px(context, 12);
    }

    /**
     * Back to no dots and the first page.
     */
    public void init() {
        count = 0;
        currentIndex = 0;
        requestLayout();
        invalidate();
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred width is count times spacing plus horizontal padding. The height is one
        // dot's diameter plus vertical padding. resolveSize lets the parent's constraints override
        // both.
        setMeasuredDimension(resolveSize(count * spacing + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * radius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first dot is placed so that the row is centred. For example, a width of 120, a count
        // of 3 and a spacing of 24 give x = 36, which puts dots at 36, 60 and 84 around the centre
        // at 60.
        float x = (getWidth() - (count - 1) * spacing) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? CURRENT_DOT_COLOR : DOT_COLOR);
            canvas.drawCircle(x + i * spacing, y, radius, paint);
        }
    }
}
