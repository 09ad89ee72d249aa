/*
 * Draws a pin image rotated by f_angle and kept centred in the view. setAngle stores 360 minus the
 * given angle, so the pin turns opposite to the input. The first onDraw captures the view size and
 * resets the angle to 0, so an angle set before the first draw is lost.
 */
package draw_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import pack.ala_coach.R;

public class Compass_pin extends View {
    private boolean isInit;
    private int viewW, viewH;
    float f_angle = 0;


    private double radians(double degrees) {
        return Math.PI * (double) degrees / 180.d;
    }

    public void setAngle(float angle){
        f_angle = 360f-angle;
    }

    public Compass_pin(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        isInit = false;
    }

    private void init() {
        viewW = getWidth();
        viewH = getHeight();
        isInit = true;
        f_angle = 0;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (!isInit) {
            init();
        }

        // The image is decoded on every draw and cut to viewW × viewH from its top-left, so the
        // drawable must be at least as large as the view or createBitmap throws.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.sport_compass_pin);
        Matrix matrix = new Matrix();
        matrix.postRotate(f_angle);
        Bitmap dstbmp = Bitmap.createBitmap(bmp, 0, 0,
                viewW, viewH, matrix, true);
        while(f_angle<0){f_angle+=360;} // 角度轉為正值
        // The rotated bounds repeat every 90 degrees, so only the angle within its quadrant
        // matters. At 45 degrees, sin+cos-1 is about 0.414, which shifts the image left and up by
        // about 0.207 of the size.
        double ang = radians(f_angle%90);     // 針對(000~360)轉(000~090)

        //旋轉後圖片變大,依(sin+cos-1)/2位移以保持中心點
        canvas.drawBitmap(dstbmp,-(float)((Math.sin(ang)+Math.cos(ang)-1)*viewW/2),-(float)((Math.sin(ang)+Math.cos(ang)-1)*viewH/2), null);

    }

}
