/*
 * Draws lineList as a polyline with rounded corners on a transparent view, with a dot on the last
 * point and optional boxed value labels. Values are scaled between minValue and maxValue to the
 * view height. onDraw rebuilds all paints and sizes through init on every call, so colour and
 * screen_factor changes apply on the next draw. It then draws the data in groups of 16 points
 * through makeFollowPath, and each group's path starts two points early so it joins the previous
 * group.
 */
package draw_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class LineDraw extends View {
	private static final float DEF_unit_StrokeWidth = 3;
	private int viewW, viewH;
	public ArrayList<Integer> lineList = new ArrayList<Integer>();
	public int maxValue = 200;
	public int minValue = 0;

	private Paint linePaint;		//折線畫筆
	private Paint circlePaint;		//圓圈畫筆
	private Paint textPaint;		//文字畫筆
	private Paint markPaint;		//文字框畫框
	private Paint markLinePaint;	//文字框畫筆

	public int lineColor = 0xFFFFFFFF;		//折線
	public int circleColor = 0xFFFFFFFF;	//圓圈
	public int textColor = 0xFFFFFFFF;		//文字
	public int markColor = 0xFF0000FF;
	public int markLineColor = 0xFFFFFFFF;

	private float unit_width, unit_height;
	private float f_endPointX, f_endPointY;

	public float screen_factor = 3.2f;		//Bar圖比例接放
	public float f_grip_para;
	public boolean b_mark_flg = false;

	/**
	 * Rounds path corners with a 10 px radius.
	 */
	PathEffect r_corner = new CornerPathEffect(10);

	public LineDraw(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
	}

	private void makeFollowPath(int iGroupCnt, Canvas canvas){
		viewW = (int) (getWidth()-f_grip_para);
		// Points are spaced viewW / size apart starting at x 0, so the last point sits one spacing
		// short of viewW.
		unit_width = (float) viewW / lineList.size();
		unit_height = (float) viewH / (maxValue-minValue-1);
		
		int iCnt = 0;
		int iCntStart = 0;
		int iCntMAX = 0;
		int i_value = 0;
		// Example with 40 points: the groups cover 0–15, 14–31 and 30–39, and later groups start
		// past the end and draw nothing.
		iCntStart  = iGroupCnt*16;
		if ((iGroupCnt+1)*16 < lineList.size()){
			iCntMAX = (iGroupCnt+1)*16;
		}else{
			iCntMAX = lineList.size();
		}

		if(iCntStart>0){
			iCntStart-=2;
		}

		Path path = new Path();
		float f_posX;
		float f_posY;

		//畫連續線
		for (iCnt = iCntStart; iCnt < iCntMAX; iCnt++) {
			i_value = lineList.get(iCnt);
			if (i_value > maxValue) {
				i_value = maxValue;
			}
			if (i_value < minValue) {
				i_value = minValue;
			}

			f_posX = (unit_width * iCnt);
			f_posY = (viewH - unit_height * (i_value-minValue));

			if (iCnt == iCntStart) {
				path.moveTo(f_posX, f_posY);
			} else {
				path.lineTo(f_posX, f_posY);
			}

			// Only the range holding the last index draws the end dot, whose radius equals the
			// line stroke width.
			if (iCnt == lineList.size()-1) {
				f_endPointX = (unit_width * iCnt);
				f_endPointY = (viewH - unit_height * (i_value-minValue));
				float f_radius = linePaint.getStrokeWidth();
				canvas.drawCircle(f_endPointX, f_endPointY, f_radius, circlePaint);
			}
		}
		linePaint.setPathEffect(r_corner);
		canvas.drawPath(path, linePaint);

		//畫marks
		if (b_mark_flg) {
			for (iCnt = iCntStart; iCnt < iCntMAX; iCnt++) {
				i_value = lineList.get(iCnt);
				if (i_value > maxValue) {
					i_value = maxValue;
				}
				if (i_value < minValue) {
					i_value = minValue;
				}

				f_posX = (unit_width * iCnt);
				f_posY = (viewH - unit_height * (i_value - minValue));
				// The label box extends 10.5 × screen_factor on each side of the point, about 33.6
				// px at the default 3.2.
				float f_squ_length = 3 * screen_factor * 3.5f;

				// The first point of each range is skipped. For later groups the previous group
				// already labelled that point, and index 0 never gets a label.
				if (iCnt != iCntStart) {
					RectF rect = new RectF();
					rect.left = f_posX - f_squ_length;
					rect.top = f_posY - f_squ_length;
					rect.right = f_posX + f_squ_length;
					rect.bottom = f_posY + f_squ_length;
					canvas.drawRoundRect(rect, 5 * screen_factor, 5 * screen_factor, markPaint);
					canvas.drawRoundRect(rect, 5 * screen_factor, 5 * screen_factor, markLinePaint);

					if (i_value < 100) {
						canvas.drawText("" + i_value, rect.left + screen_factor * 5, f_posY + screen_factor * 3.5f, textPaint);
					} else {
						canvas.drawText("" + i_value, rect.left + screen_factor * 3, f_posY + screen_factor * 3.5f, textPaint);
					}
				}
			}
		}
	}

	private void init() {
		// viewW is recomputed in makeFollowPath as width minus f_grip_para, which is the same
		// margin of 2 × 3 × screen_factor.
		viewW = (int) (getWidth()-screen_factor*DEF_unit_StrokeWidth*2);
		viewH = getHeight();
		
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);	                //連之線
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(screen_factor*DEF_unit_StrokeWidth);  	//設定寬度
		linePaint.setColor(lineColor);                                  //設定顏色
		
		circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);                 //圓圈
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(circleColor);
		
		markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);                   //標記框填色
		markPaint.setStyle(Paint.Style.FILL);
		markPaint.setColor(markColor);
		markPaint.setStrokeWidth(screen_factor * 1);
		
		markLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);               //標記框外框
		markLinePaint.setStyle(Paint.Style.STROKE);
		markLinePaint.setColor(markLineColor);
		markLinePaint.setStrokeWidth(screen_factor*2);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);                   //文字
		textPaint.setColor(textColor);
		textPaint.setTextSize(10 * screen_factor);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		f_grip_para = screen_factor * DEF_unit_StrokeWidth * (float) 1 * 2;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {

		init();

		if(lineList.size()>0) {
			// Runs size + 1 group passes; passes past the data find an empty range and add
			// nothing.
			for (int i_drawGroupCnt = 0; i_drawGroupCnt < (lineList.size() + 0 + 1); i_drawGroupCnt++) {
				makeFollowPath(i_drawGroupCnt, canvas);
			}
		}
	}
}
