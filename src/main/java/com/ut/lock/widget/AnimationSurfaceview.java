/*
 * Draws one horizontal line that sweeps down over a fixed band centred on the screen, using a
 * background thread tied to the surface's lifetime. surfaceCreated measures the display, fixes the
 * line's start point and starts AnimationThread, and surfaceDestroyed stops the thread and waits
 * for it to end. Each frame clears the surface to transparent, draws the line one step lower and
 * posts the canvas. After 94 steps the line wraps back to the top.
 */
package com.ut.lock.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.ut.lock.DensityUtils;

public class AnimationSurfaceview extends SurfaceView implements SurfaceHolder.Callback {
    private Context context;
    private AnimationThread renderThread;
    //屏幕的高、宽 单位为像素
    private int screenHeight;
    private int screenWidth;

    //线开始坐标
    private int startX;
    private int startY;

    public AnimationSurfaceview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
        this.context = context;
    }

    public AnimationSurfaceview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        this.context = context;
    }

    public AnimationSurfaceview(Context context) {
        super(context);
        getHolder().addCallback(this);
        this.context = context;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void surfaceCreated(SurfaceHolder holder) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        screenWidth = wm.getDefaultDisplay().getWidth();
        // The line spans dpToPx(135) on either side of the horizontal centre, and its first
        // position sits dpToPx(240) above the vertical centre.
        startX = screenWidth / 2 - DensityUtils.dpToPx(context,135);
        startY = screenHeight / 2 - DensityUtils.dpToPx(context, 240);
        renderThread = new AnimationThread(this.getHolder(), this.getResources());
        renderThread.setRunning(true);
        renderThread.start();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // The render thread locks and posts the holder's canvas, so it must finish before the
        // surface goes away. join is retried until it returns, however many interrupts arrive.
        boolean done = true;
        renderThread.setRunning(false);
        while (done) {
            try {
                renderThread.join();
                done = false;
            } catch (InterruptedException e) {

            }
        }
    }


    final class AnimationThread extends Thread {

        private SurfaceHolder holder;

        /**
         * Declared volatile so the render loop sees the false that surfaceDestroyed writes from
         * the UI thread.
         */
        private volatile boolean running = false;

        private Paint paint;

        private int step;

        public AnimationThread(SurfaceHolder holder, Resources res) {
            this.holder = holder;
            paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);//去锯齿
            paint.setShadowLayer(10, 2, 10, Color.BLACK);//线的阴影
            paint.setStrokeWidth(DensityUtils.dpToPx(context, 2));//线的宽度
            paint.setColor(res.getColor(android.R.color.white));
            paint.setFilterBitmap(true);
        }

        public void setRunning(boolean flag) {
            this.running = flag;
        }

        @Override
        public final void run() {
            while (running) {
                Canvas canvas = null;
                try {
                    canvas = holder.lockCanvas(null);
                    // CLEAR wipes the previous frame, so only the current line shows. If
                    // lockCanvas returned null, this line throws, the catch prints the error and
                    // finally skips the unlock.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    synchronized (holder) {
                        //从左到右
                        canvas.drawLine( startX, startY + DensityUtils.dpToPx(context,5) * step, screenWidth / 2 + DensityUtils.dpToPx(context,135), startY + DensityUtils.dpToPx(context,5) * step, paint);
                        Thread.sleep(10);
                        step++;
                        // Steps run from 0 to 93, so the line moves down by dpToPx(5) per frame,
                        // at most 93 of those below startY, and then jumps back to startY.
                        if(step == 94){
                            step = 0;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }
}
