// Stand-in for com.eatery.lib.view.AnimationIcon (the maker's private view library, not served
// here): a Lottie animation view that plays the raw Lottie JSON given to setAnimation in a loop.
package com.eatery.lib.view

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.RawRes

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class AnimationIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    override fun setAnimation(@RawRes rawRes: Int) {
        super.setAnimation(rawRes)
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
    }
}
