/*
 * Draws a fixed frame on a transparent view: two gray horizontal guide lines at about 24% and 71%
 * of the height, plus dark gray borders on the left, right and bottom. The thickness of every line
 * is f_LineWidth scaled by screen_factor.
 */
package draw_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import pack.ala_coach.R;

public class AnalysisBgDraw extends View {
	public ArrayList<Integer> barList = new ArrayList<Integer>();
	public ArrayList<Integer> secondBarList = new ArrayList<Integer>();
	public int maxValue = 200;
	public int minValue = 0;

	public float screen_factor = 3.2f;		//Bar圖比例接放
	public float f_LineWidth = 3;

	private boolean isInit;

	public AnalysisBgDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
		isInit = false;
	}

	private void init() {
		isInit = true;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		if (!isInit) {
			init();
		}
		// With the defaults of 3 × 3.2 the stroke is 9.6 px, and each line is shifted by half of
		// that so the full stroke stays inside the view.
		float f_RealLineWidth = f_LineWidth*screen_factor;			//寬度(pixel)
		float f_RealLineWidthHelf = f_RealLineWidth/2;				//寬度除以2
		// The paints are created anew on each onDraw call, so nothing carries over between frames.
		Paint mPaint = new Paint();									//畫圖參數
		mPaint.setStrokeWidth(f_RealLineWidth);						//設定畫筆寬度
		mPaint.setColor(getResources().getColor(R.color.dark_gray));			//設置畫筆顏色

		Paint mAlignPaint = new Paint();							//畫圖參數
		mAlignPaint.setStrokeWidth(f_RealLineWidth);						//設定畫筆寬度
		mAlignPaint.setColor(getResources().getColor(R.color.gray));			//設置畫筆顏色

		float viewW = getWidth();
		float viewH = getHeight();

		// The guide lines sit at the fixed fractions 0.2381 and 0.714286 of the height, moved up
		// by half the stroke.
		canvas.drawLine(0, viewH*0.2381f - f_RealLineWidthHelf, viewW, viewH*0.2381f - f_RealLineWidthHelf, mAlignPaint);
		canvas.drawLine(0, viewH*0.714286f - f_RealLineWidthHelf, viewW, viewH*0.714286f - f_RealLineWidthHelf, mAlignPaint);

		canvas.drawLine(f_RealLineWidthHelf, 0, f_RealLineWidthHelf, viewH, mPaint);   //垂直線
		canvas.drawLine(0, viewH - f_RealLineWidthHelf, viewW, viewH - f_RealLineWidthHelf, mPaint);   //平行線
		canvas.drawLine(viewW-f_RealLineWidthHelf, 0, viewW-f_RealLineWidthHelf, viewH, mPaint);   //垂直線
	}
}
