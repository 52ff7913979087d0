/*
 * Number stepper showing a decrement button, the number and an increment button in one row. The
 * value stays within minNumber..maxNumber, which is 0..999 by default, and starts at 1. Clicks go
 * through changeBy, the only path that notifies the listener, while setters clamp quietly. Every
 * change is redrawn by render, which also greys out a button at its bound or while the view is
 * disabled.
 */
package club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import club.dalvevan.pizzaday.R;

public class IncrDecrView extends LinearLayout implements IIncrDecrView {

    private final AppCompatTextView decrementView;
    private final AppCompatTextView numberView;
    private final AppCompatTextView incrementView;

    private int currentNumber = 1;
    private int minNumber = 0;
    private int maxNumber = 999;

    @Nullable
    private OnNumberChangedListener listener;

    public IncrDecrView(Context context) {
        this(context, null);
    }

    public IncrDecrView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        decrementView = createButton(context, "\u2212", R.id.incr_decr_view_decrement);
        numberView = new AppCompatTextView(context);
        numberView.setId(R.id.incr_decr_view_number);
        numberView.setGravity(Gravity.CENTER);
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        numberView.setTextColor(ContextCompat.getColor(context, R.color.text));
        // 40dp converted to pixels for this screen, e.g. 80px at density 2.0, so the number column
        // does not shrink around short numbers.
        int minWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        numberView.setMinWidth(minWidth);
        incrementView = createButton(context, "+", R.id.incr_decr_view_increment);

        addView(decrementView);
        addView(numberView);
        addView(incrementView);

        decrementView.setOnClickListener(v -> changeBy(-1));
        incrementView.setOnClickListener(v -> changeBy(1));
        // Draws the starting value 1 with both buttons enabled, since 1 lies inside the default
        // 0..999 range.
        render();
    }

    private AppCompatTextView createButton(Context context, String text, int id) {
        AppCompatTextView button = new AppCompatTextView(context);
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        button.setTextColor(ContextCompat.getColor(context, R.color.text));
        // A 36dp minimum in both directions gives each button a square touch area, e.g. 108px at
        // density 3.0.
        int size = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        button.setMinWidth(size);
        button.setMinHeight(size);
        button.setClickable(true);
        return button;
    }

    private void changeBy(int delta) {
        int next = clamp(currentNumber + delta);
        // A press at a bound is dropped here: at 999, plus clamps back to 999, so neither render
        // nor the listener runs.
        if (next == currentNumber) {
            return;
        }
        currentNumber = next;
        render();
        if (listener != null) {
            listener.onChanged(currentNumber);
        }
    }

    private int clamp(int value) {
        return Math.max(minNumber, Math.min(maxNumber, value));
    }

    private void render() {
        if (numberView == null) {
            return; // called by the superclass constructor
        }
        numberView.setText(String.valueOf(currentNumber));
        // A button is live only while the whole view is enabled and the number can still move in
        // that direction.
        decrementView.setEnabled(isEnabled() && currentNumber > minNumber);
        incrementView.setEnabled(isEnabled() && currentNumber < maxNumber);
        // Disabled buttons fade to 40% opacity as the visible cue.
        decrementView.setAlpha(decrementView.isEnabled() ? 1f : 0.4f);
        incrementView.setAlpha(incrementView.isEnabled() ? 1f : 0.4f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Redraw so the buttons follow the new enabled state.
        render();
    }

    @Override
    public void setCurrentNumber(int number) {
        // Out-of-range values are clamped without calling the listener, e.g. 5000 becomes 999 with
        // the default range.
        currentNumber = clamp(number);
        render();
    }

    public int getCurrentNumber() {
        return currentNumber;
    }

    public int getCurrnentNumber() {
        return currentNumber;
    }

    public int getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
        // Raising the minimum past the maximum drags the maximum along: on 0..999,
        // setMinNumber(1200) leaves 1200..1200 and the number becomes 1200.
        if (maxNumber < minNumber) {
            maxNumber = minNumber;
        }
        currentNumber = clamp(currentNumber);
        render();
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        // Mirror of setMinNumber: on 0..999, setMaxNumber(-3) gives -3..-3.
        if (minNumber > maxNumber) {
            minNumber = maxNumber;
        }
        currentNumber = clamp(currentNumber);
        render();
    }

    @Override
    public void setOnNumberChangedListener(@Nullable OnNumberChangedListener listener) {
        this.listener = listener;
    }
}
