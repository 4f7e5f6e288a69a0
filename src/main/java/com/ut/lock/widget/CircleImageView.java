/*
 * Shows its image cropped to a circle, optionally ringed by a border whose width and colour come
 * from XML attributes. Every image setter turns its input into a Bitmap and calls setupShader.
 * setupShader wraps the bitmap in a clamped BitmapShader, derives both radii from the view size
 * and border width, and builds a centre-crop matrix; onSizeChanged reruns it because those values
 * depend on the size. onDraw paints a filled circle with the shader and, when there is a border, a
 * stroked circle over it. ready and pendingSetup defer any setup requested while the superclass
 * constructor is still running.
 */
package com.ut.lock.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    private static final String TAG = "CircleImageView";

    private final RectF borderRect = new RectF();
    private final RectF viewRect = new RectF();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private int borderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;

    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    private int bitmapWidth;
    private int bitmapHeight;

    private final Matrix shaderMatrix = new Matrix();

    private float innerRadius;
    private float outerRadius;

    /**
     * Both flags keep their Java defaults while the ImageView constructor runs. That constructor
     * may set an image before this class's field initializers have created the paints, rects and
     * matrix, so setupShader then only records pendingSetup and initialize performs the deferred
     * setup.
     */
    private boolean ready;
    private boolean pendingSetup;

    public CircleImageView(Context context) {
        super(context);
        initialize();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, com.ut.lock.R.styleable.CircleImageView, defStyle, 0);

        borderWidth = typedArray.getDimensionPixelSize(com.ut.lock.R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = typedArray.getColor(com.ut.lock.R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);
        typedArray.recycle();
        initialize();
    }

    private void initialize() {
        // Goes through super because this class's setScaleType only validates its argument and
        // never applies it.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;
        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    /**
     * See {@link ImageView#setScaleType(ScaleType)}.
     */
    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    /**
     * Only {@link android.widget.ImageView.ScaleType#CENTER_CROP} is supported.
     *
     * @param scaleType The desired scaling mode.
     * @throws java.lang.IllegalArgumentException if the argument is not {@link android.widget.ImageView.ScaleType#CENTER_CROP}.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted without any action, since initialize has already applied it; any
        // other value throws.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // Integer division puts the centre on a whole pixel. The radius comes from the last
        // setupShader run and stays zero until that has run with a bitmap.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, imagePaint);
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, outerRadius, borderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupShader();
    }

    /**
     * Return the color of the ring drawn around the circle-shaped drawable.
     *
     * @return The border color
     */
    private int getBorderColor() {
        return borderColor;
    }

    /**
     * Set the color of the ring drawn around the circle-shaped drawable.
     *
     * @param borderColor The border color
     */
    private void setBorderColor(int borderColor) {
        // An unchanged colour returns early. A new colour only recolours the paint and redraws,
        // because the geometry does not depend on colour.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    /**
     * Return the width of the ring drawn around the circle-shaped drawable.
     *
     * @return The width of the ring drawn around the drawable
     */
    private int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Set the width of the ring drawn around the circle-shaped drawable.
     *
     * @param borderWidth The width of the ring drawn around the circle-shaped drawable
     */
    private void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // Unlike the colour, a new width changes both radii and the crop offset, so the whole
        // setup is rebuilt.
        this.borderWidth = borderWidth;
        this.setupShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // ImageView loads the resource or URI first, so the resulting drawable is read back
        // through getDrawable.
        bitmap = toBitmap(getDrawable());
        setupShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = toBitmap(getDrawable());
        setupShader();
    }

    /**
     * A BitmapDrawable's own bitmap is used as is. A ColorDrawable, or a drawable with no
     * intrinsic size, becomes one pixel, which the CLAMP shader stretches over the circle. Other
     * drawables are rendered at their intrinsic size. Running out of memory returns null, and
     * setupShader then does nothing.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void setupShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        // With no bitmap, including when toBitmap ran out of memory, the paints and radii stay as
        // they were. onDraw still draws nothing while the drawable is null.
        if (bitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewRect.set(0f, 0f, getWidth(), getHeight());
        // Example with a 200 x 100 view and a 4 px border: outerRadius is min(48, 98) = 48,
        // borderRect is (4, 4, 196, 96) or 192 x 92, and innerRadius is 46. The stroke is 4 px
        // wide and centred on radius 48, so it covers 46 to 50 and meets the edge of the image
        // circle.
        outerRadius = (Math.min((viewRect.height() - borderWidth) / 2, (viewRect.width() - borderWidth) / 2));
        borderRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth, viewRect.height() - borderWidth);
        innerRadius = Math.min(borderRect.height() / 2, borderRect.width() / 2);

        shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;

        // Cross-multiplied aspect comparison: a bitmap relatively wider than borderRect is scaled
        // to its height and centred horizontally; otherwise it is scaled to its width and centred
        // vertically. For a 400 x 100 bitmap in 192 x 92, 36800 > 19200, so scale is 0.92 and dx
        // is (192 - 368) / 2 = -88. The translation is then (int)(-87.5) + 4 = -83 across and 0 +
        // 4 = 4 down.
        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
            scale = borderRect.height() / bitmapHeight;
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = borderRect.width() / bitmapWidth;
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding borderWidth moves the crop from the corner of borderRect into view coordinates,
        // matching the rect's inset.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    /**
     * Repeats the centre-crop step of setupShader using the borderRect and bitmap size it last
     * stored, without touching the radii or paints. bitmapShader must already exist, so
     * setupShader must first have run with a bitmap.
     */
    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
            scale = borderRect.height() / bitmapHeight;
            dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = borderRect.width() / bitmapWidth;
            dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }
}
