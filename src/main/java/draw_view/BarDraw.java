/*
 * Draws a vertical bar chart of barList on a transparent view. It adds y-axis ticks, an optional
 * overlay from secondBarList, a highlighted focus bar with an optional triangle under it, and up
 * to two dashed guide lines. getFocusBar maps a touch point to a bar index and value and stores
 * them in fields that onDraw reads, so the caller must trigger a redraw. Both methods derive the
 * plot area the same way, so a layout change in one must be mirrored in the other.
 */
package draw_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BarDraw extends View {
	public ArrayList<Integer> barList = new ArrayList<Integer>();
	public ArrayList<Integer> secondBarList = new ArrayList<Integer>();
	/**
	 * Values are clamped into minValue..maxValue before drawing, while the height scale uses
	 * maxValue alone. With the defaults, a value of 0 still draws 10 units tall.
	 */
	public int maxValue = 200;
	public int minValue = 10;

	private Paint barPaint = new Paint();			//柱狀圖畫筆
	private Paint x_axisPaint = new Paint();		//x軸線畫筆
	private Paint y_axisPaint = new Paint();		//y軸線畫筆
	private Paint arrowPaint = new Paint();			//三角形畫筆
	private Paint y_alignLinePaint = new Paint();	//y輔助線畫筆

	public int barColor = 0xFFF38800;		//柱狀圖顏色
	public int secondBarColor = 0xFF00FF00;	//第二柱子顏色
	public int focusBarColor = 0xFFF9BA00;	//目標柱狀圖顏色
	public int x_axisLineColor = 0xFFA0A0A0;	//x軸線顏色
	public int y_axisLineColor = 0xFFA0A0A0;	//y軸線顏色
	public int y_alignLineColor = 0xFF0000FF;	//y輔助線顏色

	public float screen_factor = 1.0f;			//Bar圖比例接放
	public float f_x_axis_width = 3;
	public float f_y_axis_width = 1;
	public float f_y_axisScale_width = 10;
	public int i_y_axis_level = 20;
	public boolean b_focusBar = true;							//true:繪圖時出現目標
	public int i_focusBarIdx = 0;									//目標的編號
	public boolean b_focusArrow = true;							//選擇箭頭
	public float f_arrow_width = 10;							//選擇箭頭
	public int arrowColor = 0xFFFF0000;	//箭頭顏色
	/**
	 * Each bar slot is split by bar:gap, so with 3 and 1 a bar fills three quarters of its slot.
	 */
	public int i_bar_rate = 3;							//柱狀寬度比
	public int i_gap_rate = 1;								//柱狀間隔比
	public int i_TouchAxisX = 0;							//觸碰位置X轴
	public int i_TouchAxisY = 0;							//觸碰位置Y轴

	/**
	 * While b_inBlinkFlg is set, every onDraw flips b_blinkSwitchOn, so the focus bar changes
	 * colour once per redraw.
	 */
	public boolean b_inBlinkFlg = false;
	public boolean b_blinkSwitchOn = false;

	/**
	 * Fractions of the plot height, measured up from the baseline; 0 turns a line off.
	 */
	public float f_align_line_range_1 = 0;			//輔助線座標比率
	public float f_align_line_range_2 = 0;

	public float f_align_line_width = 2;

    boolean b_use_secondBar = true;

	private boolean isInit;


	public BarDraw(Context context, AttributeSet attrs) {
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

		// Nothing is drawn for an empty list, which also keeps the divisions below from dividing
		// by zero.
		if(barList.size()>0) {
			float f_x_axis_W = f_x_axis_width*screen_factor;
			float f_y_axis_W = f_y_axis_width*screen_factor;
			float f_y_axisScale_W = f_y_axisScale_width*screen_factor;
			float f_arrow_W = f_arrow_width*screen_factor;

			// The plot area leaves out the y scale strip on the left and the x-axis, plus the
			// arrow strip at the bottom when arrows are on.
			float viewW = (int) (getWidth() - f_y_axisScale_W);
			float viewH = (int) (getHeight() - f_x_axis_W);
			if(b_focusArrow){
				viewH -= f_arrow_W;
			}
			// Example: viewW 400 with 4 bars gives a unit width of 25, a bar width of 75 and a
			// slot of 100, so the bar centers fall at 50, 150 and so on, plus the scale strip
			// width.
			float f_unit_width = viewW / ((i_bar_rate + i_gap_rate) * barList.size());		//總單位長度
			float f_unit_height = viewH / (maxValue + 0);									//實際數字與像素的分割;

            float f_bar_width = f_unit_width * i_bar_rate;                                  //bar的寬度
            float f_dist_width = viewW / barList.size();									//柱狀間距長度
            float f_dist_helf_width = f_dist_width/2;                                       //分割間距的一半

			x_axisPaint.setStrokeWidth(f_x_axis_W);
			x_axisPaint.setColor(x_axisLineColor);
			barPaint.setStrokeWidth(f_bar_width);
			y_axisPaint.setStrokeWidth(f_y_axis_W);
			y_axisPaint.setColor(y_axisLineColor);

			//畫出座標系
			canvas.drawLine(0, viewH + f_x_axis_W / 2, viewW + f_y_axisScale_W + f_y_axis_W, viewH + f_x_axis_W / 2, x_axisPaint);			//x軸
			canvas.drawLine(f_y_axis_W / 2, 0, f_y_axis_W / 2, viewH, y_axisPaint);														//y軸
			int iCnt = 0;
			// Draws i_y_axis_level ticks from the top down, evenly spaced over viewH. Even ticks
			// span the scale strip and odd ones half of it, and no tick falls on the baseline.
			for(iCnt =0 ; iCnt < i_y_axis_level ; iCnt++ ){
				if((iCnt%2) == 0) {
					canvas.drawLine(0, iCnt * viewH / i_y_axis_level, f_y_axisScale_W, iCnt * viewH / i_y_axis_level, y_axisPaint);		//y軸
				}else{
					canvas.drawLine(0, iCnt * viewH / i_y_axis_level, f_y_axisScale_W/2, iCnt * viewH / i_y_axis_level, y_axisPaint);		//y軸
				}
			}

			for (iCnt = 0; iCnt < barList.size() ; iCnt++) {
				int i_barData_temp = barList.get(iCnt);//原始值
				if (i_barData_temp < minValue) { i_barData_temp = minValue; }		//最小值
                if (i_barData_temp > maxValue) { i_barData_temp = maxValue; }		//最大值

				// Bars are thick lines whose stroke width is the bar width, so f_PosX is the
				// center of the bar.
				float f_PosX = iCnt*f_dist_width+f_dist_helf_width+f_y_axisScale_W;			//依照(iCnt+0.5)*Dist計算起點原點

				if((iCnt == i_focusBarIdx)&&b_focusBar) {
					//若目前為選定則改變顏色(閃爍同時)
					if (b_inBlinkFlg) {
						b_blinkSwitchOn = !b_blinkSwitchOn;
						if (b_blinkSwitchOn) {
							barPaint.setColor(focusBarColor);
						} else {
							barPaint.setColor(barColor);
						}
					} else {
						barPaint.setColor(focusBarColor);
					}
					// The triangle's tip touches the bottom of the x-axis and points up at the
					// bar. Its half base is half the scaled arrow width and its height is 1.5
					// times that, so width 10 at factor 1 gives a triangle 10 wide and 7.5 tall
					// inside the reserved strip.
					if(b_focusArrow) {
                        float f_triangleHelfSideLeng = f_arrow_width * screen_factor / 2;       //三角形半邊長
                        float f_triangleHelfHeight = (float) (f_triangleHelfSideLeng * 1.5);   //三角形高度
						arrowPaint.setColor(arrowColor);
						arrowPaint.setStyle(Paint.Style.FILL);
						Path arrowPath = new Path();
						arrowPath.moveTo(f_PosX, viewH + f_x_axis_W);
						arrowPath.lineTo(f_PosX - f_triangleHelfSideLeng, viewH + f_triangleHelfHeight + f_x_axis_W);
						arrowPath.lineTo(f_PosX + f_triangleHelfSideLeng, viewH + f_triangleHelfHeight + f_x_axis_W);
						arrowPath.close();

						canvas.drawPath(arrowPath, arrowPaint);
					}
				}else{
					barPaint.setColor(barColor);
				}

				canvas.drawLine(f_PosX, viewH, f_PosX , viewH-(i_barData_temp+0)*f_unit_height, barPaint);   //垂直線
			}

			//加上第二料
			for (iCnt = 0; iCnt < secondBarList.size(); iCnt++) {
				int i_barData_temp = secondBarList.get(iCnt);//原始值
				if (i_barData_temp < minValue) {
					i_barData_temp = minValue;
				}        //最小值
				if (i_barData_temp > maxValue) {
					i_barData_temp = maxValue;
				}        //最大值

				// Second-series bars use the same slots and width and are drawn afterwards, so a
				// first-series bar shows only where it is taller.
				float f_PosX = iCnt * f_dist_width + f_dist_helf_width + f_y_axisScale_W;            //依照(iCnt+0.5)*Dist計算起點原點

				y_alignLinePaint.setStrokeWidth(f_bar_width);
				y_alignLinePaint.setColor(secondBarColor);
				// Clears any dash pattern the shared paint kept from a guide line in an earlier
				// frame, so these bars draw solid.
				y_alignLinePaint.setPathEffect(null);
				canvas.drawLine(f_PosX, viewH, f_PosX, viewH - (i_barData_temp + 0) * f_unit_height, y_alignLinePaint);   //垂直線
			}

			//畫上方輔助線1(分割線 0.0~1.0)
			if(f_align_line_range_1!=0) {
				y_alignLinePaint.setStrokeWidth(f_align_line_width * screen_factor);
				y_alignLinePaint.setColor(y_alignLineColor);
				y_alignLinePaint.setStyle(Paint.Style.STROKE);
				// Dashes and gaps are both 5 px scaled by screen_factor.
				PathEffect effects = new DashPathEffect(new float[]{5 * screen_factor, 5 * screen_factor}, 1);
				y_alignLinePaint.setPathEffect(effects);
				Path path = new Path();
				// A fraction of 0.75 puts the line at 0.25 × viewH from the top; the line spans
				// the full view width, including the scale strip.
				path.moveTo(0, (float) (1 - f_align_line_range_1) * viewH);
				path.lineTo(getWidth(), (float) (1 - f_align_line_range_1) * viewH);
				canvas.drawPath(path, y_alignLinePaint);
			}

			//畫上方輔助線2(分割線 0.0~1.0)
			if(f_align_line_range_2!=0) {
				// This second guide line sets only width and colour, so its style and dash pattern
				// are whatever the shared paint already holds from the first guide line or an
				// earlier frame.
				y_alignLinePaint.setStrokeWidth(f_align_line_width * screen_factor);
				y_alignLinePaint.setColor(y_alignLineColor);
				Path path = new Path();
				path.moveTo(0, (float) (1 - f_align_line_range_2) * viewH);
				path.lineTo(getWidth(), (float) (1 - f_align_line_range_2) * viewH);
				canvas.drawPath(path, y_alignLinePaint);
			}
		} //end if-->(barList.size()>0)
	}

	/**
	 * 依據屏幕點選座標計算可能點選位置(未考慮BAR寬度)
	 * @param i_poxX 點選X座標
	 * @param i_poxY 點選Y座標
	 */
	public void getFocusBar(int i_poxX, int i_poxY){

		float f_x_axis_W = f_x_axis_width * screen_factor;						//x軸寬度
		float f_y_axis_W = f_y_axis_width * screen_factor;							//y軸寬度
		float f_y_axisScale_W = f_y_axisScale_width*screen_factor;						//y軸刻度寬度
		float f_arrow_W = f_arrow_width*screen_factor;									//箭頭高度

		float viewW = (int) (getWidth() - f_y_axisScale_W);							//圖素寬度
		float viewH = (int) (getHeight() - f_x_axis_W);								//圖素高度(扣除軸高度)
		if (b_focusArrow) {
			viewH -= f_arrow_W;														//圖素高度(扣除軸高度)
		}

		float f_unit_height = viewH / (maxValue + 0);									//實際數字與像素的分割;

		// Removes the y-axis and scale widths from the touch x and clamps the result to 0, so
		// touches on the scale strip select bar 0.
		int i_poxX_Temp = (int) (i_poxX - f_y_axis_W - f_y_axisScale_W);		//點選座標(SCALE修正)
		if (i_poxX_Temp < 0) {
			i_poxX_Temp = 0;
		}

		// Touch y is measured up from the baseline: with viewH 200 and maxValue 200, y 150 gives
		// 50 units and is stored as 51. Touches below the baseline give 0, and results are capped
		// at maxValue.
		int i_poxY_Temp = (int) (viewH - i_poxY);									//點選座標(SCALE修正)
		if (i_poxY_Temp < 0) {
			i_TouchAxisY = 0;
		} else {
			i_TouchAxisY = (int) (i_poxY_Temp / f_unit_height);
			i_TouchAxisY += 1;
		}


		float f_dist_width = viewW / barList.size();								//柱狀間距長度
		// The index is the slot that holds the touch, capped at the last bar; with an empty
		// barList it ends up -1.
		i_TouchAxisX = (int) (i_poxX_Temp / f_dist_width);
		if (i_TouchAxisX >= barList.size()) {
			i_TouchAxisX = barList.size() - 1;
		}

		if (i_TouchAxisY >= maxValue) {
			i_TouchAxisY = maxValue;
		}

		i_focusBarIdx = i_TouchAxisX;
	}
}
