/*
 * Draws a grid of numbered, selectable square cells and maps touches and a byte array to and from
 * their selection state. The constructor sizes every cell from the screen and builds GridCell
 * objects with fixed bounds, and onMeasure reports the resulting fixed size. A touch takes two
 * steps: getCellAtPoint records the cell under the point, then onTouchCellRefresh toggles it and
 * redraws. setChannelCellDataAndRefreshUI loads selections from a byte array and keeps that array,
 * which getChannelBytes later rewrites from row 0.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class CellGridView extends View {
    private static final String tag = CellGridView.class.getSimpleName();
    /**
     * The array last passed to setChannelCellDataAndRefreshUI, held by reference; null until then.
     */
    private byte[] channelBytes;
    private Paint cellPaint;
    private int columnCount;
    private Paint gridPaint;
    private int measuredHeight;
    private int measuredWidth;
    private Context context;
    private Paint linePaint;
    private int rowCount;
    private Paint textPaint;
    private int cellWidth;
    private int cellHeight;
    /**
     * Static, so one value is shared by all instances of this view.
     */
    private static float textSize;
    /**
     * Cell found by the last getCellAtPoint or set through setmTouchedCell; null when the point
     * fell outside the grid.
     */
    private GridCell touchedCell;
    private GridCell[][] cells;

    /**
     * paramInt1 is the row count and paramInt2 the column count; paramContext must be an Activity
     * because its window manager supplies the display size.
     */
    public CellGridView(Context paramContext, int paramInt1, int paramInt2) {
        super(paramContext, null);
        this.cellWidth = 120;
        this.cellHeight = 120;
        this.touchedCell = null;
        this.measuredWidth = 0;
        this.measuredHeight = 0;
        this.context = paramContext;
        this.rowCount = paramInt1;
        this.columnCount = paramInt2;
        GridCell[][] arrayOfMCellArray = new GridCell[this.rowCount][this.columnCount];
        this.cells = arrayOfMCellArray;
        this.context = paramContext;
        initView();
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) paramContext).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int i = localDisplayMetrics.widthPixels;
        int j = localDisplayMetrics.heightPixels;
        float f = paramContext.getResources().getDisplayMetrics().density;
        // Orientation 1 is portrait, where the screen width is split, otherwise the height is;
        // that side minus 30dp is divided into six square cells: width 1080 at density 3 gives
        // 90.5 cast to 90, and (1080-90)/6 = 165 px.
        if (getResources().getConfiguration().orientation == 1) {
            this.cellHeight = ((int) (i - (int) (f * 30.0F + 0.5F)) / 6);
            this.cellWidth = this.cellHeight;
        } else {
            this.cellHeight = ((int) (j - (int) (f * 30.0F + 0.5F)) / 6);
            this.cellWidth = this.cellHeight;
        }
        // The view size is fixed here, e.g. 165 px cells by 8 columns give 1320 px.
        this.measuredWidth = (this.cellWidth * this.columnCount);
        this.measuredHeight = (this.cellHeight * this.rowCount);
        textSize = 0.5F * this.cellHeight;
        // Runs last because cell bounds use the cell size and text size computed above.
        initCells();
    }

    /**
     * Lays cells out from the top-left padding, moving one cell right per column, then one cell
     * down with left and right reset; with 165 px cells and no padding, cells[1][2] gets
     * (330,165)-(495,330).
     */
    private void initCells() {
        Rect localRect1 = new Rect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + this.cellWidth, getPaddingTop() + this.cellHeight);
        for (int i = 0; i < this.cells.length; i++) {
            for (int j = 0; j < this.cells[i].length; j++) {
                // Each cell gets its own copy, so later offsets do not move earlier cells. The
                // static textSize is read at this point; the constructor sets it just before.
                GridCell localMCell = new GridCell(i, j, new Rect(localRect1), textSize, this.context);
                this.cells[i][j] = localMCell;
                localRect1.offset(this.cellWidth, 0);
            }
            localRect1.offset(0, this.cellHeight);
            localRect1.left = getPaddingLeft();
            localRect1.right = (getPaddingLeft() + this.cellWidth);
        }
    }

    private void initView() {
        this.gridPaint = new Paint();
        this.gridPaint.setColor(getResources().getColor(2131361829));
        this.cellPaint = new Paint();
        this.cellPaint.setColor(getResources().getColor(2131361817));
        this.linePaint = new Paint();
        this.linePaint.setColor(getResources().getColor(2131361830));
        this.linePaint.setStrokeWidth(2.0F);
        this.textPaint = new Paint(129);
        this.textPaint.setColor(getResources().getColor(2131361820));
        this.textPaint.setFakeBoldText(true);
    }

    /**
     * Removes padding, divides by the cell size and stores the hit cell, or null; with 165 px
     * cells and no padding, point (400, 200) gives column 2, row 1. Callers read the result
     * through getmTouchedCell or onTouchCellRefresh.
     */
    public void getCellAtPoint(int paramInt1, int paramInt2) {
        int i = paramInt1 - getPaddingLeft();
        int j = (paramInt2 - getPaddingTop()) / this.cellHeight;
        int k = i / this.cellWidth;
        // The explicit sign checks matter because integer division rounds toward zero: y = -50
        // would otherwise give row 0.
        if (i < 0 || paramInt2 < getPaddingTop() || k < 0 || k >= this.columnCount || j < 0 || j >= this.rowCount) {
            this.touchedCell = null;
            return;
        }
        this.touchedCell = this.cells[j][k];
    }

    /**
     * 只把第一行各格的选中状态写入通道字节（'1'选中，'0'未选中，从末尾倒序）
     */
    public byte[] getChannelBytes() {
        // With no array set every row is skipped and null is returned. Otherwise only row 0 is
        // written, column c going to index 31 - c, so the array needs at least 32 bytes and the
        // grid at most 32 columns; with 6 columns, indexes 31 down to 26 are written.
        int columnIndex = 0;
        int rowIndex = 0;
        int m = this.cells.length;
        while (rowIndex < m) {
            int n = this.cells[rowIndex].length;
            if (this.channelBytes == null) {
                rowIndex += 1;
                continue;
            }
            for (; columnIndex < n; columnIndex++) {
                if (this.cells[rowIndex][columnIndex].isSelect()) {
                    this.channelBytes[32 - columnIndex - 1] = 49;
                } else {
                    this.channelBytes[32 - columnIndex - 1] = 48;
                }
            }
            break;
        }
        return this.channelBytes;
    }

    public GridCell getmTouchedCell() {
        return this.touchedCell;
    }

    /**
     * Paints in layers: the grid background, then each cell's fill and number, then the grid lines
     * on top.
     */
    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        int i = getPaddingLeft();
        int j = getPaddingTop();
        int k = this.cellWidth;
        int l = getPaddingLeft();
        int i1 = this.cellHeight;
        paramCanvas.drawRect(i, j, k * this.columnCount + l, i1 * this.rowCount + getPaddingTop(), this.gridPaint);
        GridCell[][] arrayOfMCell = this.cells;
        int m = arrayOfMCell.length;
        for (int rowIdx = 0; rowIdx < m; rowIdx++) {
            for (GridCell mCell : arrayOfMCell[rowIdx]) {
                if (mCell.isSelect()) {
                    // cellPaint is shared by all cells, so its colour is set again before every
                    // fill.
                    this.cellPaint.setColor(getResources().getColor(2131361813));
                } else {
                    this.cellPaint.setColor(getResources().getColor(2131361817));
                }
                Rect localRect = mCell.getBound();
                paramCanvas.drawRect(localRect.left, localRect.top, localRect.right, localRect.bottom, this.cellPaint);
                mCell.draw(paramCanvas);
            }
        }
        // The loops run to <= so the outer edges get lines too: 6 columns draw 7 vertical lines.
        for (int colIdx = 0; colIdx <= this.columnCount; colIdx++) {
            float f = this.cellWidth * colIdx + getPaddingLeft();
            paramCanvas.drawLine(f + 0.5F, getPaddingTop(), f + 0.5F, this.rowCount * this.cellHeight + getPaddingTop(), this.linePaint);
        }
        for (int rowIdx = 0; rowIdx <= this.rowCount; rowIdx++) {
            float f = this.cellHeight * rowIdx + getPaddingTop();
            paramCanvas.drawLine(getPaddingLeft(), f - 0.5F, this.columnCount * this.cellWidth + getPaddingLeft(), f - 0.5F, this.linePaint);
        }
    }

    /**
     * Ignores the parent's measure specs and always reports the size fixed in the constructor.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(this.measuredWidth, this.measuredHeight);
        textSize = 0.5F * this.cellHeight;
        this.textPaint.setTextSize(this.cellHeight * 0.3F);
    }

    /**
     * Toggles the recorded cell and redraws, doing nothing when no cell was hit; the cell stays
     * recorded, so a second call toggles it back.
     */
    public void onTouchCellRefresh() {
        if (this.touchedCell == null) {
            return;
        }
        if (this.touchedCell.isSelect()) {
            this.touchedCell.setSelect(false);
            invalidate();
            return;
        }
        this.touchedCell.setSelect(true);
        invalidate();
    }

    /**
     * Column idx of every row reads byte 31 - idx, so all rows show the same pattern: 49 at index
     * 31 selects column 0 in each row. A null array clears every selection.
     */
    public void setChannelCellDataAndRefreshUI(byte[] paramArrayOfByte) {
        this.channelBytes = paramArrayOfByte;
        int m = this.cells.length;
        for (int rowIdx = 0; rowIdx < m; rowIdx++) {
            int n = this.cells[rowIdx].length;
            for (int idx = 0; idx < n; idx++) {
                boolean sel;
                if ((paramArrayOfByte != null) && (paramArrayOfByte[32 - idx - 1] == 49)) {
                    sel = true;
                } else {
                    sel = false;
                }
                GridCell cell = this.cells[rowIdx][idx];
                if (cell != null) {
                    cell.setSelect(sel);
                }
            }
        }
        invalidate();
    }

    public void setmTouchedCell(GridCell cell) {
        this.touchedCell = cell;
    }
}
