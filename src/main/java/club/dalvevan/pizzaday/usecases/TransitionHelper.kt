/*
 * Builds a movement transition that animates a view's bounds, transform, clip bounds and image
 * matrix.
 */
package club.dalvevan.pizzaday.usecases

import androidx.transition.ChangeBounds
import androidx.transition.ChangeClipBounds
import androidx.transition.ChangeImageTransform
import androidx.transition.ChangeTransform
import androidx.transition.Transition
import androidx.transition.TransitionSet

import javax.inject.Inject

class TransitionHelper @Inject constructor() {

    fun getMoveTransition(): Transition = TransitionSet()
        .setOrdering(TransitionSet.ORDERING_TOGETHER)
        .addTransition(ChangeBounds())
        .addTransition(ChangeTransform())
        .addTransition(ChangeClipBounds())
        .addTransition(ChangeImageTransform())
}
