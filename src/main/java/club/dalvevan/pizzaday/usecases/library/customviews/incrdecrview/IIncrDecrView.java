/*
 * Contract for a number stepper: set its value and subscribe to changes.
 */
package club.dalvevan.pizzaday.usecases.library.customviews.incrdecrview;

public interface IIncrDecrView {

    void setCurrentNumber(int number);

    void setOnNumberChangedListener(OnNumberChangedListener listener);
}
