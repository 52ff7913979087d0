/*
 * Interface whose default methods set up a shared toolbar layout: title text, an optional right
 * image button and a back button. All three overloads set the title and then bind back. The first
 * hides the right button and may hide back and clear the background, while the other two show the
 * right button and always show back. Views are found by id with safe calls, so a layout lacking
 * one of them just skips it.
 */
package club.dalvevan.pizzaday.view.fragments

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.usecases.library.base.util.findActivity

interface Toolbar {

    fun initToolbar(
        appContext: Context,
        toolbar: Any,
        title: String,
        transparent: Boolean,
        showBack: Boolean = false,
        action: (() -> Unit)? = null
    ) {
        // toolbar may be a ViewBinding or a View. Any other type makes the cast throw
        // ClassCastException.
        val root = (toolbar as? ViewBinding)?.root ?: toolbar as View
        if (transparent) root.setBackgroundColor(Color.TRANSPARENT)
        root.findViewById<TextView>(R.id.toolbar_title)?.text = title
        root.findViewById<View>(R.id.toolbar_right_btn)?.visibility = View.GONE
        bindBack(root, showBack, action)
    }

    fun initToolbar(
        context: Context,
        rootView: View,
        title: String,
        @DrawableRes imageDrawable: Int,
        onImageClick: () -> Unit
    ) {
        rootView.findViewById<TextView>(R.id.toolbar_title)?.text = title
        bindRightButton(rootView, imageDrawable, onImageClick)
        bindBack(rootView, true, null)
    }

    fun initToolbar(
        appContext: Context,
        fragmentView: View,
        title: String,
        rightBtnListener: () -> Unit,
        @DrawableRes rightBtnResId: Int
    ) {
        fragmentView.findViewById<TextView>(R.id.toolbar_title)?.text = title
        bindRightButton(fragmentView, rightBtnResId, rightBtnListener)
        bindBack(fragmentView, true, null)
    }

    private fun bindRightButton(root: View, @DrawableRes image: Int, onClick: () -> Unit) {
        root.findViewById<ImageView>(R.id.toolbar_right_btn)?.apply {
            setImageResource(image)
            visibility = View.VISIBLE
            setOnClickListener { onClick() }
        }
    }

    @Suppress("DEPRECATION")
    private fun bindBack(root: View, showBack: Boolean, action: (() -> Unit)?) {
        val back = root.findViewById<View>(R.id.toolbar_back_btn) ?: return
        back.visibility = if (showBack) View.VISIBLE else View.GONE
        // A given action replaces the default. Otherwise back goes to the activity found from the
        // button's context, and nothing happens if that lookup returns null.
        back.setOnClickListener {
            if (action != null) {
                action()
            } else {
                findActivity(it.context)?.onBackPressed()
            }
        }
    }
}
