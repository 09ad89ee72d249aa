/*
 * Draws a horizontal row of point_number filled circles centered in the view, with the circle at
 * the 1-based current_idx fully white and the rest translucent white; the radius and positions are
 * recomputed from the current size on each draw.
 */
package draw_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

// ページ位置を丸で表示するためのクラス
//========================================================
public class PageCtrl_point extends View {
	private Paint mPaint = new Paint();

	public int point_number=1;	//丸の数
	/**
	 * When current_idx is outside 1..point_number, no circle is highlighted.
	 */
	public int current_idx=1;	//現在の位置（1始まり）

	private boolean isInit;
	
	public PageCtrl_point(Context context , AttributeSet attrs){
		super(context ,attrs);
		setBackgroundColor(Color.TRANSPARENT);
		isInit = false;
	}
	
	// -------------------------------------------------------------
	// initialize position of parameters
	// -------------------------------------------------------------
	private void init(){
		isInit = true;
	}

	//---------------
	// ページ位置の丸を描画
	//---------------
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas){
		if(!isInit){
			init();
		}
		
		//---------------
		// 描画情報を定義
		//---------------
		int ViewWidth=getWidth();
		int ViewHeight=getHeight();
		int radius=0;
		int intervalSize=0;
		
		// The radius is one eighth of the shorter side, so each circle's diameter is a quarter of
		// that side.
		if (ViewWidth > ViewHeight) {
			radius= ViewHeight / 8;	
		} else {
			radius= ViewWidth / 8;	
		} 
		
		//丸の間隔は4radius
		intervalSize = radius * 4;

		int center_x = ViewWidth / 2;
		int center_y = ViewHeight / 2;

		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(0);
		mPaint.setAntiAlias(true);
		
		// E.g. width 400 and height 80 give radius 10 and interval 40, so 3 circles sit at 160,
		// 200, 240; 4 circles start at 120 plus the half-interval shift, giving 140 to 260 around
		// the center at 200.
		int putX=center_x-intervalSize*(point_number/2);		//描画開始X座標
		if ((point_number%2)==0) putX=putX+intervalSize/2; 	//丸の数が偶数の場合、中央ずれ防止　

		for(int icnt=0;icnt<point_number ; icnt++){
			if (icnt == (current_idx - 1)) {
				mPaint.setColor(Color.WHITE);
			} else {
				mPaint.setColor(0x30FFFFFF);
			}
			
			canvas.drawCircle(putX,center_y,radius, mPaint);
			putX=putX+intervalSize;		//次の丸を描写する位置
		}
	}
}
