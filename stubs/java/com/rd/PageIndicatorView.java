// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry serves: only what the app calls.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/** A row of dots, one per page of a ViewPager, with the current page's dot in another colour. */
public class PageIndicatorView extends View {

    /**
     * These selected and unselected colours are fixed in this stub, and the constructor passes the
     * attributes only to View; the PageIndicatorView library instead reads its colours, such as
     * piv_selectedColor and piv_unselectedColor, from the layout attributes.
     */
    private static final int UNSELECTED_COLOR = 0xFFBDBDBD;
    private static final int SELECTED_COLOR = 0xFF616161;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius (4dp) and the gap between dots (8dp) are fixed in this stub, so
        // piv_radius and piv_padding in a layout have no effect here, unlike the PageIndicatorView
        // library, which takes them from those attributes.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /**
     * One dot per page the pager's adapter has now, the selected one following the current page.
     */
    public void setViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selection = position;
                invalidate();
            }
        });
        count = pager.getAdapter().getCount();
        selection = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? SELECTED_COLOR : UNSELECTED_COLOR);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
