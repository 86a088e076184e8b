/*
 * Item decoration that spaces grid items for grid and staggered layout managers, splitting each
 * gap between the two neighbours so every column gets the same total inset.
 */
package app.ui.spacing;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

// 控制recyclerview item间距
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int edgeSpacing; //px
    public boolean includeEdge;

    public GridSpacingDecoration(Context context, int itemSpacingDp, int spanCount) {
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemSpacingDp, context.getResources().getDisplayMetrics());
        // A 0 dp value converts to 0 px, so this constructor always leaves edgeSpacing at 0.
        this.edgeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
        this.spanCount = spanCount;
        this.includeEdge = false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        // When includeEdge is set, adapter position 0 gets no offsets and the rest are counted one
        // lower as if it were absent.
        if (includeEdge) {
            if (position == 0) {
                return;
            }
            position -= 1;
        }

        // Stays horizontal when the layout manager is neither a grid nor a staggered grid.
        int orientation = RecyclerView.HORIZONTAL;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            orientation = layoutManager.getOrientation();
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            orientation = layoutManager.getOrientation();
        }

        // 每个item两侧偏移之和
        int totalSpace = 2 * edgeSpacing + (spanCount - 1) * spacing;
        // Example with spanCount 3, spacing 30 and no edge: totalSpace 60, averageSpace 20, so the
        // columns get left/right 0/20, 10/10 and 20/0, and each gap between neighbours adds up to
        // 30.
        int averageSpace = totalSpace / spanCount;

        // The column is position modulo spanCount, which counts each item as one span.
        int column = position % spanCount; // item column
        if (orientation == RecyclerView.VERTICAL) {
            // 垂直滑动
            // 第一行 头部偏移=0, #else 头部偏移=spacing
            outRect.top = position < spanCount ? 0 : spacing;
            // Rows are separated only by the top offset, so bottom stays 0.
            outRect.bottom = 0;

            // item 左右偏移
            if (edgeSpacing > 0) {
                outRect.left = edgeSpacing + (averageSpace - 2 * edgeSpacing) * column / (spanCount - 1);
            } else {
                // Divides by spanCount - 1, so spanCount must be at least 2.
                outRect.left = averageSpace * column / (spanCount - 1);
            }
            outRect.right = averageSpace - outRect.left;
        } else {
            // 水平滑动
            // 第一行 左边偏移=0, #else 左边偏移=spacing
            outRect.left = position < spanCount ? 0 : spacing;
            // Mirrors the vertical case with axes swapped: left separates the lines of items and
            // top/bottom split the gap across spans.
            outRect.right = 0;

            // item 上下偏移
            if (edgeSpacing > 0) {
                outRect.top = edgeSpacing + (averageSpace - 2 * edgeSpacing) * column / (spanCount - 1);
            } else {
                outRect.top = averageSpace * column / (spanCount - 1);
            }
            outRect.bottom =  averageSpace - outRect.top;
        }
    }
}
