/*
 * Draws a rainbow as a thick half-ring over the top of a circle sized from the view width: first a
 * full half-arc in shadowColor, then up to i_rainbow_level bands in rainbowColor order. The width
 * is read once on the first draw.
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

// 虹の表示クラス
//========================================================
public class RainbowView extends View {
	private int viewW;

	private int[] rainbowColor = {0xFF006835 ,0xFF23AC38 ,0xFF8EC31F ,0xFFDADF00 ,0xFFF7ED11  ,0xFFF8B62B ,0xFFF39800 ,0xFFEA5413 ,0xFFE83228};

	private int shadowColor   = 0xFF505050;

	public int i_rainbow_level = 9;				// 虹に使う色数

	private boolean isInit;


	public RainbowView(Context context , AttributeSet attrs){
		super(context ,attrs);
		setBackgroundColor(Color.TRANSPARENT);
		isInit = false;
	}

	// -------------------------------------------------------------
	// initialize position of parameters
	// -------------------------------------------------------------
	private void init(){
		viewW = getWidth();
		isInit = true;
	}

	//---------------
	// 虹を描画
	//---------------
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas){
		if(!isInit){
			init();
		}

		Paint mPaint= new Paint(Paint.ANTI_ALIAS_FLAG);

		// The stroke is a fifth of the width; e.g. width 500 gives a 100-pixel pen and oval
		// (50,150,450,550), a circle of radius 200 centered at (250,350), so the ring's outer edge
		// reaches y=100 and its ends touch both sides of the view.
		float f_penWrite = viewW / 5.0f;				// ペンの太さを調整
		mPaint.setStrokeWidth(f_penWrite);
		RectF rectF = new RectF(f_penWrite/2, f_penWrite/2 + f_penWrite , viewW - f_penWrite/2 ,viewW + f_penWrite/2);		// 虹を描画する円弧の外接矩形を設定
		mPaint.setStyle(Style.STROKE);

		mPaint.setColor(shadowColor);
		canvas.drawArc(rectF, 180, 180, false, mPaint); 		// 大きい弓型をつくって影をつくる

		// Clamped to 0..9 because rainbowColor has nine entries; with fewer levels the shadow arc
		// stays visible on the right.
		if (i_rainbow_level < 0) i_rainbow_level = 0;
		if (i_rainbow_level > 9) i_rainbow_level = 9;

		for (int iCnt = 0; iCnt < i_rainbow_level; iCnt ++) {			// 各色を20°ずつ、隣と1°重ねて描画
			mPaint.setColor(rainbowColor[iCnt]);
			// Starting at 180 degrees, the left end, the bands move clockwise over the top; nine
			// bands reach 360 plus the one-degree overlap.
			canvas.drawArc(rectF, 180 + iCnt* 20, 21, false, mPaint); 		// 弓型をつくる
		}
	}
}
