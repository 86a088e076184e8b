/*
 * Item decoration for LinearLayoutManager lists: vertical lists get spacing above every item but
 * the first and edgeSpacing on both sides, horizontal lists get edgeSpacing before the first item
 * and after the last with spacing between; other layout managers get no offsets.
 */
package app.ui.spacing;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// 控制recyclerview item间距
public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edgeSpacing; //px
    public boolean includeEdge;

    public LinearSpacingDecoration(Context context, int spacing, int edgeSpacing, boolean includeEdge) {
        this.spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, context.getResources().getDisplayMetrics());
        this.edgeSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeSpacing, context.getResources().getDisplayMetrics());
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            // With includeEdge, position 0 is left without offsets and later positions are shifted
            // down by one.
            if (includeEdge) {
                if (position == 0) {
                    return;
                }
                position -= 1;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                if (position == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = spacing;
                }
                // No bottom offset is set, so nothing follows the last item in a vertical list.
                outRect.left = edgeSpacing;
                outRect.right = edgeSpacing;
            } else {
                if (position == 0) {
                    outRect.left = edgeSpacing;
                } else {
                    outRect.left = spacing;
                    // The last item sits at shifted index itemCount - 2 with includeEdge and
                    // itemCount - 1 without; e.g. 5 items with includeEdge make adapter position 4
                    // the last, at shifted index 3.
                    if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - (includeEdge ? 2 : 1)) {
                        outRect.right = edgeSpacing;
                    }
                }
            }
        }
    }
}
