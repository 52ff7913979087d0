/*
 * Callback that receives the stepper's new value after it changes.
 */
package club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview;

public interface OnNumberChangedListener {
    void onChanged(int currentNumber);
}
