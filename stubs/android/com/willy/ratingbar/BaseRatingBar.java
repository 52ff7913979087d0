// Stand-in for com.willy.ratingbar.BaseRatingBar (SimpleRatingBar library, not served here):
// a working star rating view with the members the app calls (rating, numStars, stepSize,
// scrollable, filled drawable, OnRatingChangeListener).
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final float STAR_SIZE_DP = 32f;
    private static final float STAR_PADDING_DP = 4f;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float density;

    private int numStars = 5;
    private float rating = 0f;
    private float stepSize = 1f;
    private boolean scrollable = true;
    private OnRatingChangeListener listener;
    private Drawable filledDrawable;

    public BaseRatingBar(Context context) { this(context, null); }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs) { this(context, attrs, 0); }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are passed only to View, so none of the library's srb_ XML attributes are
        // read. Stars, rating, step and drawables set in a layout have no effect here, unlike the
        // library, which applies them when the view is built.
        density = context.getResources().getDisplayMetrics().density;
        emptyPaint.setColor(Color.rgb(200, 200, 200));
        filledPaint.setColor(Color.rgb(255, 179, 0));
    }

    public int getNumStars() { return numStars; }

    public void setNumStars(int numStars) {
        if (numStars <= 0) return;
        this.numStars = numStars;
        if (rating > numStars) rating = numStars;
        requestLayout();
        invalidate();
    }

    public float getRating() { return rating; }

    public void setRating(float rating) { setRating(rating, false); }

    protected void setRating(float rating, boolean fromUser) {
        float clamped = Math.max(0f, Math.min(numStars, rating));
        if (clamped == this.rating) return;
        this.rating = clamped;
        invalidate();
        if (listener != null) listener.onRatingChange(this, clamped, fromUser);
    }

    public float getStepSize() { return stepSize; }

    public void setStepSize(float stepSize) {
        if (stepSize > 0f) this.stepSize = stepSize;
    }

    public boolean isScrollable() { return scrollable; }

    public void setScrollable(boolean scrollable) { this.scrollable = scrollable; }

    public void setFilledDrawableRes(@DrawableRes int res) {
        filledDrawable = ContextCompat.getDrawable(getContext(), res);
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private float starSize() { return STAR_SIZE_DP * density; }

    private float starPadding() { return STAR_PADDING_DP * density; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (numStars * (starSize() + 2 * starPadding())) + getPaddingLeft() + getPaddingRight();
        int height = (int) (starSize() + 2 * starPadding()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        float cell = size + 2 * starPadding();
        for (int i = 0; i < numStars; i++) {
            float left = getPaddingLeft() + i * cell + starPadding();
            float top = getPaddingTop() + starPadding();
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                if (filledDrawable == null) {
                    canvas.drawPath(starPath, filledPaint);
                } else {
                    filledDrawable.setBounds((int) left, (int) top, (int) (left + size), (int) (top + size));
                    filledDrawable.draw(canvas);
                }
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.45f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) starPath.moveTo(x, y); else starPath.lineTo(x, y);
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollable) setRating(ratingAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
                setRating(ratingAt(event.getX()), true);
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private float ratingAt(float x) {
        float cell = starSize() + 2 * starPadding();
        float raw = (x - getPaddingLeft()) / cell;
        float stepped = (float) Math.ceil(raw / stepSize) * stepSize;
        return Math.max(stepSize, Math.min(numStars, stepped));
    }
}
