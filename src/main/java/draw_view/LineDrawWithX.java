/*
 * Draws a line chart of the lineList values, connecting only the entries flagged true in
 * markSetList and labeling each flagged point after the first with its integer value inside a
 * rounded square. Every onDraw call runs init first, which reads the current size, rebuilds all
 * paints from the public color and screen_factor fields, and resets f_grip_para, so changes to
 * those fields take effect on the next redraw. makeFollowPath then maps each value, clamped to
 * minValue..maxValue, to canvas coordinates in two passes: connecting lines first, then markers,
 * so the markers sit on top of the line ends.
 */
package draw_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

// 折れ線グラフと各点の値を表示するためのクラス
//========================================================
public class LineDrawWithX extends View {
	/**
	 * Base stroke width in pixels, multiplied by screen_factor for the line width and also used
	 * for the right margin, which is twice this width.
	 */
	private static final float DEF_unit_StrokeWidth    = 3;		// ユニットのストロークの太さ(元サイズ)
	
	private Paint linePaint; 
	private Paint circlePaint; 
	private Paint markPaint;
	private Paint markLinePaint;
	private Paint textPaint;

	public ArrayList<Float> lineList = new ArrayList<Float>();					// 具体的に変化する値
	/**
	 * Must hold at least as many entries as lineList, because makeFollowPath reads the flag at
	 * every index of lineList.
	 */
	public ArrayList<Boolean> markSetList = new ArrayList<Boolean>();			// 各値に、プロットするか否

	public int maxValue = 200;				// 値の最大範囲
	public int minValue = 0;				// 値の最小範囲
	/**
	 * Recomputed by init on every draw as twice the scaled stroke width, so a value set from
	 * outside is replaced before it is used.
	 */
	public float f_grip_para;				// 描画幅から差し引く右端の余白

	private float unit_width;
	private float unit_height;
	private int viewW;
	private int viewH;

	private float f_prePointX;
	private float f_prePointY;

	public int lineColor = 0xFFFFFFFF;				// 線の描画色
	public int circleColor = 0xFFFFFFFF;			// 丸の描画色
	public int textColor = 0xFFFFFFFF;				// 数値の描画色
	public int markColor = 0xFF0000FF;				// マークの描画色
	public int markLineColor = 0xFFFFFFFF;			// マークの外枠線の描画色

	public float screen_factor = 1.0f;				// 画面の拡大率（小さい画面と大きい画面で線の太さ、文字サイズを変える）

	PathEffect r_corner = new CornerPathEffect(10);					// 角を丸くするためのオブジェクト

	public LineDrawWithX(Context context , AttributeSet attrs){
		super(context ,attrs);
		setBackgroundColor(Color.TRANSPARENT);   		// 背景は透明とする
	}
	
	// -------------------------------------------------------------
	// 折れ線を描画
	// -------------------------------------------------------------
	private void makeFollowPath(Canvas canvas){
		//-----------------------------------------
		// 線を描画
		//-----------------------------------------
		viewW = (int)(getWidth() - f_grip_para);		// 右端の余白を除いた描画幅
		// Points are spaced by the width divided by the count, so index 0 sits at x=0 and the last
		// index stops one step short of viewW; e.g. viewW 300 with 10 values gives steps of 30 and
		// the last point at 270.
		unit_width = viewW / (float)lineList.size();
		// Pixels per value unit; e.g. viewH 398 with the default range 0..200 gives 398/199 = 2,
		// so a value of 50 lands at y = 398 - 2*50 = 298.
		unit_height = viewH / (float)(maxValue - minValue - 1);

		float f_value;
		float f_posX;
		float f_posY;
		boolean b_hasPrePoint = false;
		for (int iCnt = 0; iCnt < lineList.size(); iCnt++) {
			f_value = lineList.get(iCnt);

			// Unflagged entries are skipped entirely, so the line runs straight from one flagged
			// point to the next flagged point across any gap.
			if (markSetList.get(iCnt)) {
				// Clamping keeps out-of-range values on the chart's edge instead of placing them
				// outside the view.
				if (f_value > maxValue) f_value  = maxValue;
				if (f_value < minValue) f_value  = minValue;

				f_posX = unit_width * iCnt;
				f_posY = viewH - unit_height * (f_value - minValue);

				// The first marked point only records the start point, since there is nothing
				// before it to connect to.
				if (b_hasPrePoint) {
					canvas.drawLine(f_prePointX , f_prePointY , f_posX , f_posY , linePaint);
				}

				f_prePointX = f_posX;
				f_prePointY = f_posY;
				b_hasPrePoint = true;
			}
		}

		//-----------------------------------------
		// 頂点に角丸の長方形と値を描画
		//-----------------------------------------
		for (int iCnt = 0; iCnt < lineList.size(); iCnt++) {
			f_value = lineList.get(iCnt);

			if (markSetList.get(iCnt)) {
				if (f_value > maxValue) f_value  = maxValue;
				if (f_value < minValue) f_value  = minValue;

				f_posX = unit_width * iCnt;
				f_posY = viewH - unit_height * (f_value - minValue);

				// Half the marker side: 10.5 pixels at screen_factor 1, giving a 21-pixel square.
				float f_squ_length = 3.5f * 3 * screen_factor;

				// Index 0 gets no marker or label, though it still anchors the line when it is
				// flagged.
				if (iCnt != 0) {
					RectF rect = new RectF();
					rect.left = f_posX - f_squ_length;				// 描画する座標を中心に、幅・高さ f_squ_length * 2 の長方形を作成
					rect.top = f_posY - f_squ_length;
					rect.right = f_posX + f_squ_length;
					rect.bottom = f_posY + f_squ_length;
					canvas.drawRoundRect(rect , 5 * screen_factor, 5 * screen_factor, markPaint); 		// 角丸の長方形を描画
					canvas.drawRoundRect(rect , 5 * screen_factor, 5 * screen_factor, markLinePaint);

					// Values under 100 have at most two digits, so they start further right within
					// the same square to sit roughly centered.
					if (f_value < 100) {
						canvas.drawText("" + (int)f_value , rect.left + 5 * screen_factor, f_posY + 3.5f * screen_factor, textPaint);	// 2桁以下は右寄せ気味に表示
					}
					else {
						canvas.drawText("" + (int)f_value , rect.left + 3 * screen_factor, f_posY + 3.5f * screen_factor, textPaint);
					}
				}
			}
		}
	}

	// -------------------------------------------------------------
	// initialize position of parameters
	// -------------------------------------------------------------
	private void init(){
		// Provisional width; makeFollowPath recomputes viewW from f_grip_para, which gives the
		// same value because both subtract twice the scaled stroke width.
		viewW = (int)(getWidth() - DEF_unit_StrokeWidth * 2 * screen_factor);
		viewH = getHeight();

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(DEF_unit_StrokeWidth * screen_factor);
		linePaint.setColor(lineColor);

		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(circleColor);

		markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markPaint.setStyle(Paint.Style.FILL);
		markPaint.setColor(markColor);
		markPaint.setStrokeWidth(1 * screen_factor);

		markLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		markLinePaint.setStyle(Paint.Style.STROKE);
		markLinePaint.setColor(markLineColor);
		markLinePaint.setStrokeWidth(2 * screen_factor);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setTextSize(10 * screen_factor);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);		// 太文字

		f_grip_para = DEF_unit_StrokeWidth * 1 * 2 * screen_factor;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas){
		// Runs before every draw so that size, color and screen_factor changes are picked up; the
		// chart is drawn only when there is at least one value, which keeps the unit_width
		// division away from a zero count.
		init();	// initialize position of parameters

		if (lineList.size() > 0) {
			makeFollowPath(canvas);				// 折れ線を描画
		}
	}

}
