// Stand-in for QBadgeView (q.rorbin.badgeview) 1.1.x, which no registry here serves: only the members the app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A badge laid over its target: bindTarget puts this view in the overlay of the target's parent,
 * kept on the target's bounds, and it draws a dot or a number in the corner given by the gravity.
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final View.OnLayoutChangeListener follower =
            (v, l, t, r, b, ol, ot, or, ob) -> place();
    private View target;
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float padding;

    public QBadgeView(Context context) {
        super(context);
        padding = DisplayUtil.dp2px(context, 5);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DisplayUtil.dp2px(context, 11));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The target must already sit in a ViewGroup; the badge follows its bounds from then on. */
    @Override
    public Badge bindTarget(View targetView) {
        // Unlike QBadgeView, which takes the target out of its parent and puts it back inside a
        // new container that also holds the badge, this stub leaves the target where it is and
        // adds the badge to the parent's overlay instead, so the parent's child list does not
        // change.
        if (!(targetView.getParent() instanceof ViewGroup)) {
            throw new IllegalStateException("targetView must have a parent");
        }
        if (target != null) {
            target.removeOnLayoutChangeListener(follower);
            ((ViewGroup) target.getParent()).getOverlay().remove(this);
        }
        target = targetView;
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener(follower);
        place();
        return this;
    }

    private void place() {
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        invalidate();
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? DisplayUtil.dp2px(getContext(), padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0 || target == null) {
            return;
        }
        String text = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = number < 0 ? DisplayUtil.dp2px(getContext(), 8)
                : fm.descent - fm.ascent + 2 * padding;
        float width = Math.max(height, textPaint.measureText(text) + 2 * padding);
        int inset = DisplayUtil.dp2px(getContext(), 1);
        Rect box = new Rect();
        Gravity.apply(gravity, (int) width, (int) height,
                new Rect(inset, inset, getWidth() - inset, getHeight() - inset), box,
                getLayoutDirection());
        canvas.drawRoundRect(new RectF(box), height / 2, height / 2, backgroundPaint);
        if (!text.isEmpty()) {
            canvas.drawText(text, box.exactCenterX(),
                    box.exactCenterY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
