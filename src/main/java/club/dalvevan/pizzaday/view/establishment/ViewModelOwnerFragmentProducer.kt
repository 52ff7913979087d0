/*
 * Always returns the fragment given at construction, for use as a view model owner producer.
 */
package club.dalvevan.pizzaday.view.establishment

import androidx.fragment.app.Fragment

internal class ViewModelOwnerFragmentProducer(private val viewModelsFragment: Fragment) :
        Function0<Fragment> {
    override fun invoke(): Fragment {
        return viewModelsFragment
    }
}
