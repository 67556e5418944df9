/*
 * Circular countdown badge: a filled disc with a track ring, centre text, and an arc that sweeps
 * clockwise from the top while a ValueAnimator runs from 0 to 100 over the set duration. Each
 * animation frame stores progress and remaining time, notifies the CountdownListener and redraws.
 * Unless fixed text was given through setText or the center_text attribute, the centre shows the
 * remaining whole seconds. Colours, text and sizes come from XML attributes or setters and take
 * effect on the next draw.
 */
package android.core.support.ads.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.core.support.ads.R;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ralvovo.livevideo.chat.StringDecoder;

public class SkipView extends View {
    private int bgColor = 0xffffffff;
    private int progressColor = 0xffeeeeee;
    private int progressLightColor = 0xffff0000;
    private int textColor = 0xff212121;
    /**
     * Ring thickness in pixels (3dp); also the inset for the disc, ring and arc.
     */
    private int strokeWidth;
    private float textSize = 12f;
    private String text = "";
    private Paint trackPaint; //progress ring total part paint
    private Paint progressPaint; //progress ring current part paint
    private Paint textPaint; //text paint
    private Paint bgPaint; //background paint
    private CountdownListener listener;
    private ValueAnimator animator;
    /**
     * Animated percentage from 0 to 100 that drives the arc sweep.
     */
    private int progress;
    private long duration = 3000L;
    /**
     * Milliseconds left, updated from the animator's play time and shown while the countdown text
     * is on.
     */
    private long remainingMillis = duration;
    /**
     * True while the centre shows seconds; cleared whenever fixed text is supplied.
     */
    private boolean showCountdown = true;

    static {
        StringDecoder.decode("");
    }

    public SkipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        initPaints();
    }

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaints();
    }

    public SkipView(Context context) {
        super(context);
        // No attribute set here, so field defaults such as the 3000 ms duration stay.
        initPaints();
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 3dp at density 2.75 is
        // 8.25 + 0.5, cast to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    private float progressFraction() {
        return progress / 100F;
    }

    private void startCountdown() {
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                // Remaining time mirrors progress; e.g. 1200 ms into a 5000 ms run leaves 3800.
                remainingMillis = duration - animation.getCurrentPlayTime();
                if (listener != null) {
                    // The animator's final frame yields 100, so this is the one finishing tick;
                    // stop is only reached when a listener is registered.
                    boolean stop = progress == 100;
                    listener.onTick(progress, progress == 100);
                    if (stop) {
                        stop();
                    }
                }
                // Redraws on every frame, whether or not a listener exists.
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        trackPaint.setColor(this.progressColor);
        progressPaint.setColor(this.progressLightColor);
        textPaint.setColor(this.textColor);
        textPaint.setTextSize(this.textSize);
        bgPaint.setColor(this.bgColor);

        // The disc radius is half the width minus the stroke, so it sits inside the ring;
        // onMeasure keeps the view square, so width and height agree.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - strokeWidth, bgPaint);

        // drawCenterText calls text.length(), so a null text falls back to the countdown.
        if (this.text == null) {
            showCountdown = true;
        }

        if (showCountdown) {
            String countdownText;
            if (this.remainingMillis <= 0L) {
                countdownText = StringDecoder.decode("");
            } else {
                // Whole seconds, rounded up once counting starts; e.g. with duration 5000, before
                // start 5000 shows 5, 4200 left gives 4 + 1 = 5, and 800 left gives 0 + 1 = 1.
                int seconds = (int) (this.remainingMillis / 1000L + (this.remainingMillis == duration ? 0 : 1));
                countdownText = String.valueOf(seconds);
            }
            this.text = countdownText + StringDecoder.decode("");
        }
        // The track ring is drawn first, then the text, and the progress arc last so it lies on
        // top of the ring.
        drawBackground(canvas);
        drawCenterText(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // EXACTLY sizes are used as given; any other mode falls back to 50dp.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = dpToPx(getContext(), 50F);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = dpToPx(getContext(), 50F);
        }

        // Forces a square using the larger side; e.g. an exact width of 80px with a wrapped height
        // of 100px (50dp at density 2) measures 100x100.
        if (width != height) {
            width = height = Math.max(width, height);
        }
        setMeasuredDimension(width, height);
    }


    /**
     * Set the background color.
     *
     * @param bg the background color
     */
    public void setBgColor(int bg) {
        this.bgColor = bg;
    }

    /**
     * Set the countdown listener.
     *
     * @param listener callback to register
     */
    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * The duration of the countdown in milliseconds.
     *
     * @param duration in milliseconds
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Set the color of the progress ring track.
     *
     * @param progressColor in ARGB value
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * Set the color of the filled progress arc.
     *
     * @param progressLightColor in ARGB value
     */
    public void setProgressLightColor(int progressLightColor) {
        this.progressLightColor = progressLightColor;
    }

    /**
     * The text to display in the center.
     *
     * @param text to display
     */
    public void setText(String text) {
        this.text = text;
        this.showCountdown = false;
    }

    /**
     * The color of the center text.
     *
     * @param textColor to set
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * The text size in SP for the text in the center.
     *
     * @param textSp to set
     */
    public void setTextSize(float textSp) {
        // Stored already converted to pixels, because onDraw passes it straight to the Paint.
        this.textSize = spToPx(getContext(), textSp);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2 - strokeWidth, trackPaint);
    }

    private void drawCenterText(Canvas canvas) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetrics fm = textPaint.getFontMetrics();

        // Centres the text horizontally from its measured width; the baseline offset centres the
        // ascent-descent box, e.g. height 100, ascent -30, descent 8 gives 50 - 8 + 19 = 61.
        canvas.drawText(text,
                getWidth() / 2 - bounds.width() / 2,
                getHeight() / 2 - fm.descent + (fm.descent - fm.ascent) / 2,
                textPaint);
    }

    private void drawProgress(Canvas canvas) {
        canvas.save();
        // Rotating -90 degrees about the centre makes angle 0 point up, so the arc grows clockwise
        // from the top; restore undoes the rotation.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
        canvas.drawArc(new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth),
                0f, 360f * progressFraction(), false, progressPaint);
        canvas.restore();
    }

    private void initPaints() {
        trackPaint = new Paint();
        strokeWidth = dpToPx(getContext(), 3F);
        trackPaint.setStrokeWidth(strokeWidth);
        // Both ring paints use STROKE, so the circle and arc draw as outlines strokeWidth thick.
        trackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        strokeWidth = dpToPx(getContext(), 3F);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CountdownView);
        // The duration attribute is in seconds as a float, default 3, and is stored as
        // milliseconds.
        duration = (long) (a.getFloat(R.styleable.CountdownView_duration, 3f) * 1000);
        progressColor = a.getColor(R.styleable.CountdownView_progress_color, 0xffeeeeee);
        progressLightColor = a.getColor(R.styleable.CountdownView_progress_light_color, 0xffff0000);
        // Only an explicitly present center_text switches off the countdown.
        if (a.hasValue(R.styleable.CountdownView_center_text)) {
            text = a.getString(R.styleable.CountdownView_center_text);
            showCountdown = false;
        }
        textColor = a.getColor(R.styleable.CountdownView_center_text_color, 0xff212121);
        textSize = a.getDimension(R.styleable.CountdownView_center_text_size, spToPx(getContext(), 12f));
        // The TypedArray is returned to the system once its values are read.
        a.recycle();
    }

    /**
     * Start the countdown.
     */
    public void start() {
        startCountdown();
    }

    /**
     * Stop the countdown.
     */
    public void stop() {
        // Cancels only a running animator and then clears the field; progress and remaining time
        // keep their last values, so the last frame stays drawn.
        if (animator != null && animator.isStarted() && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Callback fired from each animation frame, not from a timer; isFinished is true only on the
     * frame where progress is 100.
     */
    public interface CountdownListener {
        /**
         * Called when the countdown progresses.
         *
         * @param progress   the percentage of fulfilling [0, 100]
         * @param isFinished if the countdown ends
         */
        void onTick(int progress, boolean isFinished);
    }
}
