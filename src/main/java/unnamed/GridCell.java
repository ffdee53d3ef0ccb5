/*
 * Holds one cell's bounds, selection flag and number, and draws that number centred in its bounds.
 * The number is the second constructor argument, which CellGridView fills with the column index,
 * so it starts at 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class GridCell {
    protected Rect bounds = null;
    protected int index = 1;
    protected Paint paint = new Paint(129);
    protected int row = 0;
    private boolean selected = false;
    int textOffsetX;
    int textOffsetY;

    public GridCell(int paramInt1, int paramInt2, Rect paramRect, float paramFloat, Context paramContext) {
        this.row = paramInt1;
        this.index = paramInt2;
        this.bounds = paramRect;
        this.paint.setTextSize(paramFloat);
        this.paint.setColor(paramContext.getResources().getColor(2131361833));
        this.paint.setFakeBoldText(true);
        // Offsets are measured once with the final text size: half the text width moves the start
        // left of centre, and half of ascent plus descent moves the baseline down to centre the
        // text vertically.
        this.textOffsetX = (int) this.paint.measureText(String.valueOf(paramInt2)) / 2;
        this.textOffsetY = (int) (-this.paint.ascent() + this.paint.descent()) / 2;
    }

    protected void draw(Canvas paramCanvas) {
        paramCanvas.drawText(String.valueOf(this.index), this.bounds.centerX() - this.textOffsetX, this.bounds.centerY() + this.textOffsetY, this.paint);
    }

    public Rect getBound() {
        return this.bounds;
    }

    public int getmIndex() {
        return this.index;
    }

    /**
     * Rect.contains counts the left and top edges but not right and bottom, so adjacent cells
     * never both match a point on their shared edge.
     */
    public boolean hitTest(int paramInt1, int paramInt2) {
        return this.bounds.contains(paramInt1, paramInt2);
    }

    public boolean isSelect() {
        return this.selected;
    }

    public void setSelect(boolean paramBoolean) {
        this.selected = paramBoolean;
    }

    public String toString() {
        int i = this.index;
        String str = this.bounds.toString();
        return String.valueOf(i) + "(" + str + ")";
    }
}
