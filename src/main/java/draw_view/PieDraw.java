/*
 * Draws a pie chart of seven slices whose angles makeRange sets from seven counts; onDraw fills
 * the slices in fixed colors and outlines them in white. makeRange only stores integer degree
 * angles in the zone fields and onDraw reads them, so a new split appears only at the next draw.
 * Until makeRange is called, the defaults split the circle into six 51-degree slices and one of
 * 54. When all counts are zero, the chart becomes a white outline circle only.
 */
package draw_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieDraw extends View {
	private static final int DEF_COLOR_RED    	= 0xFFE20015;
	private static final int DEF_COLOR_ORANGE   = 0xFFEA511F;
	private static final int DEF_COLOR_YELLOW 	= 0xFFF9BA00;
	private static final int DEF_COLOR_GREER 	= 0xFF629C32;
	private static final int DEF_COLOR_BLUE 	= 0xFF009989;
	private static final int DEF_COLOR_INDIGO 	= 0xFF1A479C;
	private static final int DEF_COLOR_PURPLE 	= 0xFF5E0EAB;

	private int viewW;
	private int viewH;

	/**
	 * After makeRange these always sum to 360 when the total count is nonzero, and to 0 when it is
	 * zero.
	 */
	private int zone0 = 51;		// 各領域の角度
	private int zone1 = 51;
	private int zone2 = 51;
	private int zone3 = 51;
	private int zone4 = 51;
	private int zone5 = 51;
	private int zone6 = 54;

	private boolean isInit;

	public PieDraw(Context context , AttributeSet attrs){
		super(context ,attrs);
		setBackgroundColor(Color.TRANSPARENT);
		isInit = false;
	}

	/**
	 * The size is captured only on the first draw and reused on later draws.
	 */
	private void init(){
		viewW = getWidth();
		viewH = getHeight();
		isInit = true;
	}

	// ------------------------------------------------------------------------------------------
	// 円グラフの各領域の角度を計算
	// ------------------------------------------------------------------------------------------
	public void makeRange(long num0 , long num1 , long num2 , long num3 , long num4  , long num5 , long num6) {
		// The angle formula needs a nonzero total; with counts 1,1,1,0,0,0,0 the sum is 3, zones 0
		// to 2 get 120 each and the rest get 0.
		long sum = num0 + num1 + num2 + num3 + num4  + num5 + num6;			// 入力値の合計
		long num_accumul = 0;													// 入力値の累積
		int zone_accumul = 0;													// 角度の累積

		if (sum == 0) {
			zone0 = 0;
			zone1 = 0;
			zone2 = 0;
			zone3 = 0;
			zone4 = 0;
			zone5 = 0;
			zone6 = 0;
		}
		else {
			num_accumul = num_accumul + num0;
			// Each zone is the floored cumulative angle minus the angles already assigned, so
			// rounding never adds up across slices; e.g. seven counts of 1 (sum 7) give 51, then
			// 102-51=51, then 154-102=52.
			zone0 = (int)((360 * num_accumul)/sum);

			num_accumul = num_accumul + num1;
			zone_accumul = zone_accumul + zone0;
			zone1 = (int)((360 * num_accumul)/sum) - zone_accumul;

			num_accumul = num_accumul + num2;
			zone_accumul = zone_accumul + zone1;
			zone2 = (int)((360 * num_accumul)/sum) - zone_accumul;

			num_accumul = num_accumul + num3;
			zone_accumul = zone_accumul + zone2;
			zone3 = (int)((360 * num_accumul)/sum) - zone_accumul;

			num_accumul = num_accumul + num4;
			zone_accumul = zone_accumul + zone3;
			zone4 = (int)((360 * num_accumul)/sum) - zone_accumul;

			num_accumul = num_accumul + num5;
			zone_accumul = zone_accumul + zone4;
			zone5 = (int)((360 * num_accumul)/sum) - zone_accumul;

			zone_accumul = zone_accumul + zone5;
			zone6 = 360 - zone_accumul;	// 端数処理のため、最後のゾーンは単純引き算
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas){
		if(!isInit){
			init();
		}

		// Angles start at 0, the 3 o'clock position, and advance clockwise as Canvas.drawArc
		// measures them.
		int zone_calculate = 0;
		float penWidth = 0;

		// 円グラフ描画開始位置とグラフ大きさを決定
		int posStartX = 0;
		int posStartY = 0;
		int posEdge = 0;
		// The pie uses the largest square that fits, centered along the longer side.
		if (viewW < viewH) {
			posEdge = viewW;
		}
		else {
			posEdge = viewH;
		}
		posStartX = (viewW - posEdge) / 2;
		posStartY = (viewH - posEdge) / 2;

		// posEdge/50 is integer division, so e.g. a 300-pixel edge gives a 6-pixel pen and any
		// edge under 50 gives 0; the oval is inset by the pen width on each side.
		penWidth = posEdge / 50;

		// パラメータ設定
		Paint print = new Paint(Paint.ANTI_ALIAS_FLAG);
		print.setStrokeWidth(penWidth);

		RectF rectF = new RectF(posStartX +  penWidth, posStartY + penWidth , posStartX  + posEdge - penWidth , posStartY + posEdge - penWidth);
		print.setAntiAlias(true);

		if (zone0 + zone1 + zone2 + zone3 + zone4  + zone5 + zone6 == 0) {
			// 枠線のみの円を描画
			print.setStyle(Style.STROKE);
			print.setColor(Color.WHITE);
			canvas.drawArc(rectF, zone_calculate, 360, true, print);
		}
		else {
			// 角度を加算しながら各領域を塗りつぶす
			print.setStyle(Style.FILL);

			// Zero-angle slices are skipped, so they neither draw nor advance the start angle.
			if (zone0 != 0) {
				print.setColor(DEF_COLOR_PURPLE);
				canvas.drawArc(rectF, zone_calculate, zone0, true, print);
				zone_calculate = zone_calculate + zone0;
			}
			if (zone1 != 0) {
				print.setColor(DEF_COLOR_INDIGO);
				canvas.drawArc(rectF, zone_calculate, zone1, true, print);
				zone_calculate = zone_calculate + zone1;
			}
			if (zone2 != 0) {
				print.setColor(DEF_COLOR_BLUE);
				canvas.drawArc(rectF, zone_calculate, zone2, true, print);
				zone_calculate = zone_calculate + zone2;
			}
			if (zone3 != 0) {
				print.setColor(DEF_COLOR_GREER);
				canvas.drawArc(rectF, zone_calculate, zone3, true, print);
				zone_calculate = zone_calculate + zone3;
			}
			if (zone4 != 0) {
				print.setColor(DEF_COLOR_YELLOW);
				canvas.drawArc(rectF, zone_calculate, zone4, true, print);
				zone_calculate = zone_calculate + zone4;
			}
			if (zone5 != 0) {
				print.setColor(DEF_COLOR_ORANGE);
				canvas.drawArc(rectF, zone_calculate, zone5, true, print);
				zone_calculate = zone_calculate + zone5;
			}
			if (zone6 != 0) {
				print.setColor(DEF_COLOR_RED);
				canvas.drawArc(rectF, zone_calculate, zone6, true, print);
			}

			// 各領域の境界を白線で描画
			zone_calculate = 0;
			// Outlining each slice with useCenter true strokes both radii and the arc, which
			// yields the white dividers between slices once all fills are done.
			print.setStyle(Style.STROKE);
			print.setColor(Color.WHITE);
			if (zone0 != 0) {
				canvas.drawArc(rectF, zone_calculate, zone0, true, print);
				zone_calculate = zone_calculate + zone0;
			}
			if (zone1 != 0) {
				canvas.drawArc(rectF, zone_calculate, zone1, true, print);
				zone_calculate = zone_calculate + zone1;
			}
			if (zone2 != 0) {
				canvas.drawArc(rectF, zone_calculate, zone2, true, print);
				zone_calculate = zone_calculate + zone2;
			}
			if (zone3 != 0) {
				canvas.drawArc(rectF, zone_calculate, zone3, true, print);
				zone_calculate = zone_calculate + zone3;
			}
			if (zone4 != 0) {
				canvas.drawArc(rectF, zone_calculate, zone4, true, print);
				zone_calculate = zone_calculate + zone4;
			}
			if (zone5 != 0) {
				canvas.drawArc(rectF, zone_calculate, zone5, true, print);
				zone_calculate = zone_calculate + zone5;
			}
			if (zone6 != 0) {
				canvas.drawArc(rectF, zone_calculate, zone6, true, print);
			}
		}
	}
}
