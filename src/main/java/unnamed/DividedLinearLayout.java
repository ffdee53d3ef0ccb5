package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that draws its own dividers. Space for each divider is reserved through child
 * margins during measuring, and the divider is then painted into that gap.
 */
public class DividedLinearLayout extends LinearLayout {
    /**
     * The set of {@link android.R.attr} values to query when obtaining the attributes from a
     * {@link TypedArray}.
     */
    private static final int[] dividerAttrs = {
            android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding,
    };

    /**
     * Flag value meaning that no dividers are shown.
     */
    private final int showDividerNone;

    /**
     * Flag in {@link #showDividers} meaning that dividers are shown between visible children.
     */
    private final int showDividerMiddle;

    /** The drawable used to draw the dividers. */
    private Drawable divider;

    /** The intrinsic width of the divider drawable, or 0 if there is no drawable. */
    private int dividerWidth;

    /** The intrinsic height of the divider drawable, or 0 if there is no drawable. */
    private int dividerHeight;

    /** The inset applied to both ends of each divider. */
    private int dividerPadding;

    /** The divider flags read from the style; only {@link #showDividerMiddle} is honoured. */
    private int showDividers;

    /**
     * Reads the divider drawable, inset and flags, with p_dividerFromType passed as the default
     * style attribute.
     */
    public DividedLinearLayout(Context p_context, int p_dividerFromType) {
        super(p_context);
        this.showDividerNone = 0;
        this.showDividerMiddle = 0x2;

        TypedArray attrs = p_context.obtainStyledAttributes(null, dividerAttrs, p_dividerFromType, 0);

        Drawable drawable = attrs.getDrawable(0);
        setDividerDrawable_Custom(drawable);

        // Reads index 2 of dividerAttrs, because showDividerMiddle's value is 2, as pixels with a
        // default of 0.
        dividerPadding = attrs.getDimensionPixelSize(showDividerMiddle, 0);

        // Reads index 1 of dividerAttrs; of these flags only bit 0x2 is ever tested.
        showDividers = attrs.getInteger(1, 0);

        // All reads must come before this, since the TypedArray must not be used after recycling.
        attrs.recycle();
    }

    /**
     * Draws the dividers of this layout when the orientation is {@link #HORIZONTAL}.
     *
     * @param canvas
     *            The canvas on which the dividers will be drawn.
     */
    private void drawDividersHorizontal(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBeforeChildAt(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int position = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, position);
                }
            }
        }

        // Draw a divider after the last child.
        if (hasDividerBeforeChildAt(count)) {
            final View child = getChildAt(count - 1);
            int position;
            if (child == null) {
                position = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                position = child.getRight();
            }
            drawVerticalDivider(canvas, position);
        }
    }

    /**
     * Draws the dividers of this layout when the orientation is {@link #VERTICAL}.
     *
     * @param canvas
     *            The canvas on which the dividers will be drawn.
     */
    private void drawDividersVertical(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBeforeChildAt(i)) {
                    final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    final int position = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, position);
                }
            }
        }

        // Draw a divider below the last child.
        if (hasDividerBeforeChildAt(count)) {
            final View child = getChildAt(count - 1);
            int position;
            if (child == null) {
                position = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                position = child.getBottom();
            }
            drawHorizontalDivider(canvas, position);
        }
    }

    /**
     * Draws a single horizontal divider at a specified vertical position.
     *
     * @param canvas
     *            The canvas on which the divider will be drawn.
     * @param top
     *            The vertical position at which to draw the divider.
     */
    private void drawHorizontalDivider(Canvas canvas, int top) {
        // Spans the content width less dividerPadding at each end. For example, width 300, left
        // and right padding 10 and dividerPadding 5 give x from 15 to 285, dividerHeight tall.
        divider.setBounds(getPaddingLeft() + dividerPadding, top, getWidth() - getPaddingRight()
                - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    /**
     * Draws a single vertical divider at a specified horizontal position.
     *
     * @param canvas
     *            The canvas on which the divider will be drawn.
     * @param left
     *            The horizontal position at which to draw the divider.
     */
    private void drawVerticalDivider(Canvas canvas, int left) {
        // For example, height 200, no vertical padding and dividerPadding 4 give y from 4 to 196,
        // dividerWidth wide.
        divider.setBounds(left, getPaddingTop() + dividerPadding, left + dividerWidth, getHeight()
                - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    /**
     * Determines whether the specified child has a divider immediately before it.
     *
     * @param childIndex
     *            The index of the child to check.
     * @return true if there is a divider before the child; false otherwise.
     */
    protected boolean hasDividerBeforeChildAt(int childIndex) {
        // Index 0 and an index equal to the child count never get a divider, and no index does
        // unless the middle flag is set.
        if ((childIndex == 0) || (childIndex == getChildCount())
                || ((showDividers & showDividerMiddle) == 0)) {
            return false;
        }

        // Go backwards to the first non-gone view and check.
        for (int i = childIndex - 1; i >= 0; --i) {
            // A divider precedes a child only if some earlier child is not GONE, so leading GONE
            // children add none.
            if (getChildAt(i).getVisibility() != GONE) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reserves divider space by setting the child's leading margin to the divider size, replacing
     * any margin the child had. The draw pass relies on this: child top minus topMargin is where
     * the divider starts.
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();

        if (hasDividerBeforeChildAt(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        if (index == count - 1) {
            if (hasDividerBeforeChildAt(count)) {
                if (orientation == VERTICAL) {
                    params.bottomMargin = dividerHeight;
                } else {
                    params.rightMargin = dividerWidth;
                }
            }
        }

        // Margins must be set before this call so LinearLayout's measure and layout include them.
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onDraw(Canvas p_canvas) {
        // Children are drawn after onDraw returns, so they paint over the dividers wherever they
        // overlap.
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawDividersVertical(p_canvas);
            } else {
                drawDividersHorizontal(p_canvas);
            }
        }
        super.onDraw(p_canvas);
    }

    public void setDividerDrawable_Custom(Drawable p_divider) {
        // Same instance: skips the relayout.
        if (p_divider == divider) {
            return;
        }
        divider = p_divider;
        if (p_divider != null) {
            // The intrinsic size becomes the margin reserved in measureChildWithMargins.
            dividerWidth = p_divider.getIntrinsicWidth();
            dividerHeight = p_divider.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // A ViewGroup skips onDraw while willNotDraw is set, so drawing is enabled only while a
        // drawable exists. The relayout is needed because the margins depend on the divider size.
        setWillNotDraw(p_divider == null);
        requestLayout();
    }
}
