/*
 * Draws a 24-hour schedule grid: a title row followed by three selectable rows, whose row index is
 * also the cell type that picks the colour (0 normal, 1 motion, 2 alarm).
 * setHourCellDataAndRefreshUI copies '1'/'0' characters from three byte arrays into the cell
 * selection. Touches reach the grid through getCellAtPoint and then onTouchCellRefresh. The three
 * get...HourBytes methods write the selection back into those same arrays. Cell size is fixed from
 * the screen size at construction and drives layout, hit testing and drawing.
 */
package com.dallatia.rxcam.cellview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dallatia.rxcam.R;

import java.util.List;

import unnamed.TypedGridCell;

/**
 * @Title HourView.java
 * @Description 排表 hour视图类，用于显示hour的视图
 * 
 */
public class HourView extends View {
	private static final String tag = HourView.class.getSimpleName();

	private Paint backgroundPaint;
	private Paint cellPaint;
	private Paint linePaint;
	private Paint textPaint;

	/**
	 * Row j holds cells of type j. Their bounds start one cell height below the top, because grid
	 * row 0 is the title row.
	 */
	private TypedGridCell[][] cells = new TypedGridCell[3][24];
	private TypedGridCell mTouchedCell = null;

	/**
	 * Kept by reference: the getters overwrite these arrays in place and return them, and they
	 * return null until setHourCellDataAndRefreshUI has supplied them.
	 */
	private byte[] normalHourBytes;
	private byte[] motionHourBytes;
	private byte[] alarmHourBytes;

	private int gridWidth = 0;
	private int gridHeight = 0;

	private Context context;
	private int cellWidth = 120;
	private int cellHeight = 120;

	// 小时标题
	private List weekTitle = null;

	/**
	 * Lays cells out row by row, starting at column 0 of grid row 1, just under the title row.
	 */
	private void initCells() {
		// 行数固定
		Rect cellRect = new Rect(getPaddingLeft(), cellHeight + getPaddingTop(),
				cellWidth + getPaddingLeft(), cellHeight * 2 + getPaddingTop());

		int type = 3;
		for (int i = 0; i < cells.length; i++) {
			for (int j = 0; j < cells[i].length; j++) {
				if (i == 0) {
					type = 0;
				} else if (i == 1) {
					type = 1;
				} else if (i == 2) {
					type = 2;
				}

				// Each cell gets its own copy of the Rect because cellRect keeps moving; sharing
				// it would leave every cell at the final position.
				cells[i][j] = new TypedGridCell(i, j, type,
						new Rect(cellRect), context);
				cellRect.offset(cellWidth, 0);
			}
			// After each row, move down one cell and put left and right back at column 0.
			cellRect.offset(0, cellHeight);
			cellRect.left = getPaddingLeft();
			cellRect.right = getPaddingLeft() + cellWidth;
		}
	}

	private void initView() {
		backgroundPaint = new Paint();
		backgroundPaint.setColor(getResources().getColor(
				R.color.cell_background));
		cellPaint = new Paint();
		cellPaint.setColor(getResources().getColor(R.color.cell_default));
		linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.cell_divider));
		linePaint.setStrokeWidth(2f);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		textPaint.setColor(getResources().getColor(R.color.cell_week_text));
		textPaint.setFakeBoldText(true);
	}

	public HourView(Context context) {
		this(context, null);
		this.context = context;
	}

	public HourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The display metrics below come through a cast to Activity, so any other Context fails
		// here with a ClassCastException.
		initView();
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		float density = context.getResources().getDisplayMetrics().density;

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Six cells fit across the screen after a 30 dp margin. At 1080 px wide and density 3,
			// the margin is (int)(90 + 0.5) = 90 px, so cells are (1080 - 90) / 6 = 165 px square.
			// Landscape measures the screen height instead.
			cellWidth = cellHeight = (screenWidth - (int) (30.0F * density + 0.5F)) / 6;
		} else {
			// 横屏
			cellWidth = cellHeight = (screenHeight - (int) (30.0F * density + 0.5F)) / 6;
		}

		// The grid is 24 cells wide and 4 tall (the title row plus three rows), so 165 px cells
		// give 3960 by 660.
		gridWidth = cellWidth * 24;
		gridHeight = cellHeight * 4;

		initCells();
	}

	/**
	 * @Description 返回硬件定时报警表数据
	 */
	public byte[] getAlarmHourBytes() {
		int rows = cells.length;
		for (int j = 0; j < rows; j++) {
			int column = cells[j].length;
			// Only row 2, the alarm row, is written. Column i goes to byte 31 - i, so hour 1 lands
			// in byte 31 and hour 24 in byte 8, and the array needs at least 32 bytes.
			if (j == 2 && alarmHourBytes != null) {
				for (int i = 0; i < column; i++) {
					if (cells[j][i].isSelect()) {
						alarmHourBytes[31 - i] = '1';
					} else {
						alarmHourBytes[31 - i] = '0';
					}
				}
				break;
			}
		}
		return alarmHourBytes;
	}

	/**
	 * @Description 根据点击的坐标获取对应cell的对象
	 */
	public void getCellAtPoint(int x, int y) {
		// After padding is removed, integer division gives grid column i and grid row j. Grid row
		// 0 is the title row, so j - 1 indexes cells.
		x = x - getPaddingLeft();
		y = y - getPaddingTop();

		int j = y / cellHeight;
		int i = x / cellWidth;

		// x < 0 is tested because Java division truncates toward zero: x = -10 with 165 px cells
		// gives i = 0, which would otherwise hit column 0. A negative y gives j = 0 and is
		// rejected as the title row. Any miss clears the touched cell, so the next release toggles
		// nothing.
		if (x < 0 || i < 0 || i >= cells[0].length || j < 1 || j >= 4) {
			mTouchedCell = null;
		} else {
			mTouchedCell = cells[j - 1][i];
		}

	}

	/**
	 * @Description 返回硬件定时移动表数据
	 */
	public byte[] getMotionHourBytes() {
		int rows = cells.length;
		for (int j = 0; j < rows; j++) {
			int column = cells[j].length;
			// Same write-back as the alarm getter, for row 1, the motion row.
			if (j == 1 && motionHourBytes != null) {
				for (int i = 0; i < column; i++) {
					if (cells[j][i].isSelect()) {
						motionHourBytes[31 - i] = '1';
					} else {
						motionHourBytes[31 - i] = '0';
					}
				}
				break;
			}
		}
		return motionHourBytes;
	}

	/**
	 * @Description 返回硬件定时普录表数据
	 */
	public byte[] getNormalHourBytes() {

		int rows = cells.length;
		for (int j = 0; j < rows; j++) {
			int column = cells[j].length;
			// Row 0, the normal row, with the same 31 - i byte mapping.
			if (j == 0 && normalHourBytes != null) {
				for (int i = 0; i < column; i++) {
					if (cells[j][i].isSelect()) {
						normalHourBytes[31 - i] = '1';
					} else {
						normalHourBytes[31 - i] = '0';
					}
				}
				break;
			}
		}

		return normalHourBytes;
	}

	/**
	 * 获取当前被点击的Cell
	 */
	public TypedGridCell getmTouchedCell() {
		return mTouchedCell;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawRect(getPaddingLeft(), getPaddingTop(), cellWidth * 24
				+ getPaddingLeft(), cellHeight * 4 + getPaddingTop(),
				backgroundPaint);

		// 绘制小时标题
		if (weekTitle != null) {
			int left = getPaddingLeft();
			int top = getPaddingTop();
			int bottom = top + cellHeight;
			int right = left + cellWidth;
			Rect totalRect = new Rect(left, top, right, bottom);
			for (Object obj : weekTitle) {
				String text = (String) obj;
				int xPos, yPos;
				// Centres each title horizontally in its column and puts the baseline half the
				// text height below the column's vertical centre.
				float textStartX = totalRect.centerX()
						- (int) (textPaint.measureText(text) / 2);
				float textStartY = ((-textPaint.ascent() + textPaint.descent()) / 2);
				xPos = (int) textStartX;
				yPos = (int) (textStartY + totalRect.centerY());
				canvas.drawText(text, xPos, yPos, textPaint);
				totalRect.offset(cellWidth, 0);
			}
		}

		int index = 0;
		for (TypedGridCell[] tgcs : cells) {
			for (TypedGridCell tgc : tgcs) {
				// Selected cells take their row type's colour and all others the default colour.
				// One Paint is recoloured for each cell.
				if (tgc.isSelect()) {
					if (tgc.getmType() == 0) {
						cellPaint.setColor(getResources().getColor(
								R.color.cell_normal));
					} else if (tgc.getmType() == 1) {
						cellPaint.setColor(getResources().getColor(
								R.color.cell_motion));
					} else if (tgc.getmType() == 2) {
						cellPaint.setColor(getResources().getColor(
								R.color.cell_alarm));
					}
				} else
					cellPaint.setColor(getResources().getColor(
							R.color.cell_default));
				Rect rect = tgc.getBound();
				canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom,
						cellPaint);
			}
			index++;
		}

		// 25 vertical and 5 horizontal lines bound the 24 columns and 4 rows, shifted by half a
		// pixel.
		for (int i = 0; i <= 24; i++) {
			float x = cellWidth * i + getPaddingLeft();
			canvas.drawLine(x + 0.5f, getPaddingTop(), x + 0.5f, cellHeight * 4
					+ getPaddingTop(), linePaint);
		}
		for (int i = 0; i <= 4; i++) {
			float y = cellHeight * i + getPaddingTop();
			canvas.drawLine(getPaddingLeft(), y - 0.5f, cellWidth * 24
					+ getPaddingLeft(), y - 0.5f, linePaint);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so the view always asks for the full grid size. Text size
		// is set here to 30% of the cell height (49.5 px for 165 px cells), so it is ready before
		// onDraw.
		setMeasuredDimension(gridWidth, gridHeight);
		textPaint.setTextSize(cellHeight * 0.3f);
	}

	public void onTouchCellRefresh() {
		// A null touched cell, from a miss or from no earlier down, changes nothing and skips the
		// redraw.
		if (mTouchedCell != null) {
			if (mTouchedCell.isSelect()) {
				mTouchedCell.setSelect(false);
			} else {
				mTouchedCell.setSelect(true);
			}
			this.invalidate();
		}
	}

	public void setHourCellDataAndRefreshUI(byte[] normalHourBytes,
			byte[] motionHourBytes, byte[] alarmHourBytes) {
		this.normalHourBytes = normalHourBytes;
		this.motionHourBytes = motionHourBytes;
		this.alarmHourBytes = alarmHourBytes;

		boolean selected = false;
		int rows = cells.length;
		for (int j = 0; j < rows; j++) {
			int column = cells[j].length;
			for (int i = 0; i < column; i++) {
				// Reset for each cell, so a row whose array is null ends up fully unselected.
				// Otherwise byte 31 - i equal to '1' selects column i: normalHourBytes[31] == '1'
				// selects hour 1 in the normal row.
				selected = false;
				if (j == 0 && normalHourBytes != null) {
					if (normalHourBytes[31 - i] == '1') {
						selected = true;
					} else {
						selected = false;
					}
				} else if (j == 1 && motionHourBytes != null) {
					if (motionHourBytes[31 - i] == '1') {
						selected = true;
					} else {
						selected = false;
					}
				} else if (j == 2 && alarmHourBytes != null) {
					if (alarmHourBytes[31 - i] == '1') {
						selected = true;
					} else {
						selected = false;
					}
				}

				TypedGridCell grid = cells[j][i];
				if (grid != null) {
					grid.setSelect(selected);
				}
			}
		}

		invalidate();
	}

	/**
	 * Items are cast to String when drawn, one per column from the left.
	 */
	public void setWeekTitle(List weekTitle) {
		this.weekTitle = weekTitle;
		invalidate();
	}

	public void setmTouchedCell(TypedGridCell mTouchedCell) {
		this.mTouchedCell = mTouchedCell;
	}

}
