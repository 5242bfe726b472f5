/*
 * Gives each row of a RecyclerView room after it and paints that room in one color. The
 * orientation passed in must match the layout manager's, since both the offset and the drawn strip
 * depend on it.
 */
package com.zhongsou.priritor.live.views.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Draws a divider of the given height (pixels) and color after each row of a linear list. */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int height;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, int orientation, int height, int color) {
        this.orientation = orientation;
        this.height = height;
        paint.setColor(color);
    }

    /**
     * For a vertical list the gap goes below each row; for a horizontal one, to its right. With
     * height 2, a vertical row gets outRect (0, 0, 0, 2).
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = orientation == LinearLayoutManager.VERTICAL;
        outRect.set(0, 0, vertical ? 0 : height, vertical ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only rows currently attached are drawn, so off-screen rows cost nothing.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills the gap under the row across the full list width; a row with bottom 100
                // and height 2 gets a strip from y 100 to 102.
                c.drawRect(0, child.getBottom(), parent.getWidth(), child.getBottom() + height, paint);
            } else {
                c.drawRect(child.getRight(), 0, child.getRight() + height, parent.getHeight(), paint);
            }
        }
    }
}
