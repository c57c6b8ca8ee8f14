/*
 * Lays out children as a fixed grid of equal cells, filled row by row, and draws thin lines
 * between the cells. onMeasure first takes the view's own size. caculate then splits that size
 * into a cell width and height after subtracting the divider gaps, and each child is measured to
 * exactly one cell. onLayout places the children using the same cell sizes, and dispatchDraw
 * paints the divider lines over them. Children beyond row × columns are neither measured nor laid
 * out.
 */
package com.yy.mobile.ui.gift.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

public class BagLayout extends ViewGroup {
	private static final String TAG = "BagLayout";

	/**
	 * The grid defaults to 5 columns by 2 rows; the BagLayout row and column attributes can
	 * override this.
	 */
	int columns;
	int row;
	/**
	 * Divider thickness in pixels; it is both the gap left between cells and the paint stroke
	 * width.
	 */
	int divider;
	int gridWidth;
	int gridHeight;

	int dividerColor;
	Paint paint;

	public BagLayout(Context context) {
		this(context, null);
	}

	public BagLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BagLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gridWidth = 0;
		gridHeight = 0;

		columns = 5;
		row = 2;
		divider = 2;

		if (null != attrs) {
			TypedArray array = context.obtainStyledAttributes(attrs,
					R.styleable.BagLayout);
			row = array.getInteger(R.styleable.BagLayout_row, 2);

			columns = array.getInteger(R.styleable.BagLayout_column, 5);

			array.recycle();
		}

		// Regardless of the earlier value, the divider ends up as 0.5dp converted to pixels and
		// truncated to an int.
		divider = (int) ResolutionUtils.convertDpToPixel(0.5f, getContext());

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dividerColor = getResources().getColor(R.color.common_color_10);
		paint.setColor(dividerColor);
		paint.setStrokeWidth(divider);
		paint.setStyle(Paint.Style.FILL);
	}

	public void setColumns(int columns) {
		// Clamped to at least 1 because caculate divides by columns.
		this.columns = columns <= 1 ? 1 : columns;
		requestLayout();
	}

	public void setRow(int row) {
		this.row = row <= 1 ? 1 : row;
		requestLayout();
	}

	public void setDivider(int divider) {
		this.divider = divider;
	}

	public void setDividerColor(int color) {
		this.dividerColor = color;
		paint.setColor(color);

		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		if (count > row * columns) {
			count = row * columns;
		}
		for (int i = 0; i < row; i++) {
			int top = i * (gridHeight + divider);
			for (int j = 0; j < columns; j++) {
				// Children are placed in row-major order: with 5 columns, child 7 goes to row 1,
				// column 2.
				int index = columns * i + j;
				if (index < count) {
					View child = getChildAt(index);
					int left = j * (gridWidth + divider);
					child.layout(left, top, left + gridWidth, top + gridHeight);
				}
			}
		}
	}

	private void caculate() {
		// Example: width 500, 5 columns and divider 2 give (500 − 8) / 5 = 98; integer division
		// leaves the remainder unused at the right edge.
		gridWidth = (getMeasuredWidth() - (columns - 1) * divider) / columns;
		gridHeight = (getMeasuredHeight() - (row - 1) * divider) / row;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure must run first because caculate reads the measured size it sets.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		caculate();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(gridWidth,
				MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(gridHeight,
				MeasureSpec.EXACTLY);
		int count = getChildCount();
		if (count > row * columns) {
			count = row * columns;
		}
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (MLog.isLogLevelAboveDebug()) {
			MLog.debug(TAG, "dispatchDraw");
		}
		// A zero divider means nothing is drawn.
		if (divider == 0)
			return;

		for (int i = 0; i < row - 1; i++) {
			// Each line sits just below row i's cells: with cell height 98 and divider 2, the
			// lines start at y = 98 and then y = 198.
			int top = (i + 1) * gridHeight + (i * divider);
			canvas.drawLine(0, top, getMeasuredWidth(), top + divider, paint);
		}
		for (int i = 0; i < columns - 1; i++) {
			int left = (i + 1) * gridWidth + (i * divider);
			canvas.drawLine(left, 0, left + divider, getBottom(), paint);
		}
	}
}
