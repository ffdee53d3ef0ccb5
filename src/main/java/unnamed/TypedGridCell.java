/*
 * Data holder for one grid cell with bounds, row, number, a mutable integer type and a selection
 * flag, plus a hit test on its bounds. Unlike GridCell, it has no draw method.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;

public class TypedGridCell {
    protected Rect bounds = null;
    protected int index = 1;
    protected Paint paint = new Paint(129);
    protected int row = 0;
    private boolean selected = false;
    private int type = 0;
    int textOffsetX;
    int textOffsetY;

    public TypedGridCell(int paramInt1, int paramInt2, int paramInt3, Rect paramRect, Context paramContext) {
        this.row = paramInt1;
        this.index = paramInt2;
        this.bounds = paramRect;
        this.type = paramInt3;
        // No text size is set on paint, so the centring offsets are measured with the Paint
        // default text size.
        this.textOffsetX = (int) this.paint.measureText(String.valueOf(paramInt2)) / 2;
        this.textOffsetY = (int) (-this.paint.ascent() + this.paint.descent()) / 2;
    }

    public Rect getBound() {
        return this.bounds;
    }

    public int getmIndex() {
        return this.index;
    }

    public int getmType() {
        return this.type;
    }

    /**
     * Left and top edges are inclusive, right and bottom exclusive, as in Rect.contains.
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

    public void setmType(int paramInt) {
        this.type = paramInt;
    }

    public String toString() {
        int i = this.index;
        String str = this.bounds.toString();
        return String.valueOf(i) + "(" + str + ")";
    }
}
