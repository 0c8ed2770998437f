/*
 * Full-screen transparent overlay that animates 20 copies of the supplied bitmaps falling from
 * above the screen with slight sideways drift and a fixed tilt. startAnim checks that the app is
 * in the foreground and the remote switch is on, stops and joins any earlier draw thread, then
 * starts a new one running run(). The draw thread and the surface callbacks share the volatile
 * Flag, and clearing it from either side ends the frame loop. The loop also clears Flag itself
 * once every item has passed the bottom edge, then recycles its bitmap copies.
 */
package com.zalnotra.msg.ui.component.emojirain;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zalnotra.msg.ui.util.OrangeUtils;
import com.taobao.message.opensdk.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EmojiRainViewNew extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    //控制绘画线程的标记位
    private volatile boolean Flag = true;
    /**
     * Holds the current render thread. startAnim clears Flag and joins this thread before starting
     * a replacement, so the old loop has finished before a new one locks the surface.
     */
    private Thread drawThread;
    //通过SurfaceHolder来获得Canvas
    SurfaceHolder surfaceHolder;
    Paint paint = new Paint();
    //画布大小
    private int mMaxWidth;
    private int mMaxHeight;

    Random random = new Random();
    private Context mContext;
    private List<ItemEmoje> bitmapList;
    private Matrix matrix;
    private Bitmap bitmap;
    /**
     * Distinguishes the first surfaceCreated call from later ones, when the surface has been
     * recreated.
     */
    private boolean firstIncome = true;

    private List<Bitmap> bitmaps;

    /**
     * One falling item. x and y are the pixel position of the bitmap's top-left corner, and
     * offsetX and offsetY are added to them on every frame.
     */
    public class ItemEmoje {
        public Bitmap bitmap;
        public int x;
        public int y;
        public float scale;
        public int offsetX;
        public int offsetY;
        public float degree;

    }

    public EmojiRainViewNew(Context context) {
        this(context, null);
    }

    public EmojiRainViewNew(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EmojiRainViewNew(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
        try {
            surfaceHolder = this.getHolder();
            surfaceHolder.addCallback(this);
            setZOrderOnTop(true);
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
            // Screen size must be known before initData, which uses it for start positions. At
            // construction bitmaps is still null, so these first items carry no image; run()
            // rebuilds them. Any exception in this block is swallowed.
            initMeasure();
            //初始化一切参数
            init();
            //初始化数据
            initData();
        }catch (Exception e) {

        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // On a recreated surface the canvas is cleared, which also clears Flag and so stops any
        // running loop. The first creation is only recorded.
        if (!firstIncome) {
            this.clearCanvas();
        }else {
            firstIncome = false;
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the draw loop at its next check.
        Flag = false;
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        //防止抖动
        paint.setFilterBitmap(true);
        paint.setDither(true);
        matrix = new Matrix();
        random = new Random();
        bitmapList = new ArrayList<ItemEmoje>();
        matrix = new Matrix();
    }

    private void initData() {
        bitmapList.clear();
        // Builds 20 fresh items on each call. x falls in [100, width-100), so the screen must be
        // wider than 200 pixels for nextInt to get a positive bound. y falls in (-height, 0], so
        // items enter from above at staggered times.
        for (int i = 0; i < 20; i++) {

            ItemEmoje item = new ItemEmoje();
            if (bitmaps != null && !bitmaps.isEmpty()) {
                int index = random.nextInt(bitmaps.size());
                if (index >= bitmaps.size()) {
                    index = bitmaps.size() - 1;
                }
                // Each item gets its own mutable ARGB_4444 copy, which release() can recycle while
                // the bitmaps passed in stay usable. With a null or empty list the item's bitmap
                // stays null.
                item.bitmap = bitmaps.get(index)
                        .copy(Bitmap.Config.ARGB_4444, true);
            }
            //随机得到100到屏幕宽度-100之间的横坐标
            item.x = random.nextInt(mMaxWidth - 200) + 100;
            // 这个是顶部屏幕的高度，随机数获得一个负数，用于当随机到大一点的数值时，图片从屏幕顶部往下降
            item.y = -random.nextInt(mMaxHeight);
            // Per-frame drift is -8 to 7 pixels sideways and a fixed 4 dp downward, for example 12
            // pixels at density 3. The tilt is -15 to 14 degrees, and scale 2 doubles the bitmap's
            // size.
            item.offsetX = random.nextInt(16) - 8;
            item.offsetY = DisplayUtil.dip2px(4);
            item.scale = 2;
            item.degree = random.nextInt(30) - 15;
            bitmapList.add(item);
        }
    }


    /**
     * 初始化画布大小产生
     */
    private void initMeasure() {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        mMaxWidth = dm.widthPixels;
        mMaxHeight = dm.heightPixels;
    }

    public void startAnim(List<Bitmap> bitmaps) {
        if (!isRunForeground()) {
            return;
        }

        if (!OrangeUtils.openEmojiRain()) {
            return;
        }

        this.bitmaps = bitmaps;
        // Clearing Flag makes any running loop exit, and join waits for it to finish before the
        // new thread is created.
        Flag = false;
        if (drawThread != null) {
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Flag = true;
        clearCanvas();
        // Flag must be set again after clearCanvas, because clearCanvas clears it whenever it
        // obtains a canvas. Without this, the new thread's loop would exit at once.
        Flag = true;
        // 启动绘画线程
        Thread t = new Thread(this);
        drawThread = t;
        t.start();
    }

    @Override
    public void run() {

        Canvas mCanvas = null;
        initData();

        while (Flag) {
            try {
                // 获取到Canvas
                mCanvas = surfaceHolder.lockCanvas();
                // lockCanvas can return null while the surface is not ready; that pass draws
                // nothing and the loop tries again.
                if (mCanvas != null) {
                    // 将画布清空,为了防止重叠
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    boolean isEnd = false;
                    //开始画
                    for (int i = 0; i < bitmapList.size(); i++) {
                        //  重置
                        matrix.reset();
                        //  得指定Bitmap   改变
                        bitmapList.get(i).x = bitmapList.get(i).x
                                + bitmapList.get(i).offsetX;
                        bitmapList.get(i).y = bitmapList.get(i).y
                                + bitmapList.get(i).offsetY;

                        // isEnd is set while at least one item is still at or above the bottom
                        // edge, and the animation ends only once every item's y exceeds
                        // mMaxHeight. With height 2000 and a 12-pixel step, an item starting at y
                        // = -1999 needs 334 frames.
                        if (bitmapList.get(i).y <= mMaxHeight) { // 最大高度
                            isEnd = true;
                        }

                        //  重置大小
                        matrix.setScale(bitmapList.get(i).scale, bitmapList.get(i).scale);
                        //    设置旋转角度
                        matrix.postRotate(bitmapList.get(i).degree);
                        //  最后改变位置--位移
                        matrix.postTranslate(bitmapList.get(i).x, bitmapList.get(i).y);
                        // Scaling and rotation act about the bitmap's origin before the translate,
                        // so the top-left corner lands exactly at (x, y).
                        mCanvas.drawBitmap(bitmapList.get(i).bitmap, matrix, paint);
                    }
                    if (!isEnd) {//说明全部画完了
                        Flag = false;
                        // Recycles the per-item copies after the last frame. The loop then exits
                        // because Flag is now false.
                        release();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any drawing error ends the animation, and the finally block still posts the
                // locked canvas.
                break;
            } finally {
                // Every locked canvas must be posted back, even after an exception, otherwise the
                // surface stays locked.
                if (mCanvas != null) {
                    //释放Canvas原则
                    surfaceHolder.unlockCanvasAndPost(mCanvas);
                    System.out.println("1");
                }

            }
        }

    }

    private void release() {
        if (bitmapList != null && bitmapList.size() > 0) {
            for (ItemEmoje item : bitmapList) {
                if (!item.bitmap.isRecycled()) {
                    item.bitmap.recycle();
                }
            }
            bitmapList.clear();
        }
    }
    /**
     * Scans the running processes for one named after the app's package with foreground
     * importance. A null process list counts as not in the foreground.
     */
    public boolean isRunForeground() {

        ActivityManager am = (ActivityManager) mContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String PackageName = mContext.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

        if (processes == null) return false;

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(PackageName) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    //清空画布
    private void clearCanvas() {
        Canvas mCanvas = null;
        try {

            mCanvas = surfaceHolder.lockCanvas();

            if (mCanvas != null) {
                // Flag is cleared only when a canvas was obtained, so calling this on a surface
                // that is not ready leaves a running loop going.
                Flag = false;
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCanvas != null) {
                //释放Canvas原则
                surfaceHolder.unlockCanvasAndPost(mCanvas);
                System.out.println("1");
            }

        }
    }

}
