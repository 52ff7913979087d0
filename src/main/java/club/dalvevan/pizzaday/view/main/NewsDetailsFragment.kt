/*
 * Shows one news item in full. onCreate postpones the shared-element enter transition and reads
 * the item from the fragment arguments. onViewCreated then fills in the image, texts and date,
 * fades in the close icon and description, and sets up the action button. The enter transition
 * resumes only from the image load callbacks, so the image request must finish, whether it
 * succeeds or fails, before the screen animates in. The close icon and the activity's back
 * handling both go through onBackPressed, which either pops the fragment manager or steps up in
 * the navigation controller.
 */
package club.dalvevan.pizzaday.view.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentNewsBinding
import club.dalvevan.pizzaday.model.network.dtos.NewsContentObject
import club.dalvevan.pizzaday.usecases.PhoneManager
import club.dalvevan.pizzaday.usecases.TransitionHelper
import club.dalvevan.pizzaday.view.activity.interfaces.OnBackPressedFragment
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dagger.android.support.DaggerFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import android.graphics.drawable.Drawable

class NewsDetailsFragment : DaggerFragment(), OnBackPressedFragment {

    @Inject lateinit var appContext: Context
    @Inject lateinit var glide: RequestManager
    @Inject lateinit var phoneManager: PhoneManager
    @Inject lateinit var transitionHelper: TransitionHelper
    @Inject lateinit var viewModelFactory: ViewModelFactory

    /**
     * Obtained in onCreate from the activity's ViewModelStore, so it is the same instance that
     * other fragments of that activity get with the same factory.
     */
    lateinit var sharedViewModel: SharedViewModel
    /**
     * Set only in onCreate from the arguments; with no arguments it stays unset, and reading it in
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var news: NewsContentObject

    /**
     * Formats as a two-digit day, a two-digit month and a four-digit year, separated by dots.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    /**
     * The delegate binds against the view returned by onCreateView, so the binding is usable from
     * onViewCreated onward.
     */
    private val bind: FragmentNewsBinding by viewBinding(FragmentNewsBinding::bind)

    var loaded: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Postponing here, before any view exists, holds the shared-element animation until one of
        // the image callbacks calls startPostponedEnterTransition.
        postponeEnterTransition()
        sharedElementEnterTransition = transitionHelper.getMoveTransition()
        super.onCreate(savedInstanceState)

        sharedViewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(SharedViewModel::class.java)

        arguments?.let { bundle ->
            news = bundle.getParcelable("newsContentObject")!!
            // getBoolean returns false when the key is missing, which replaces the default of
            // true.
            loaded = bundle.getBoolean("loaded")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bind.apply {
            // The postponed shared element transition starts once the image has loaded or failed
            Glide.with(appContext).load(news.imagesList.original)
                    .centerInside()
                    .placeholder(App.generalIcons.placeholderId)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            startPostponedEnterTransition()
                            // Returning false lets Glide go on with its own failure handling of
                            // the target, so the transition starts even when no image arrives.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            startPostponedEnterTransition()
                            // Returning false lets Glide put the drawable into fragmentNewsIv;
                            // returning true would mean the listener handled it and the view would
                            // stay without it.
                            return false
                        }
                    })
                    .into(fragmentNewsIv)

            fragmentNewsTitleTv.text = news.description.title
            fragmentNewsAddressTv.text = news.description.subtitle
            fragmentNewsDescriptionTv.text = news.description.description

            val start: Date? = news.start
            // With no start date, the date view is removed from the layout instead of showing
            // empty text.
            if (start == null) {
                fragmentNewsDateTv.visibility = View.GONE
            } else {
                fragmentNewsDateTv.text = dateFormat.format(start)
            }

            // Alpha is reset to 0 first so each 250 ms fade runs from fully transparent; the close
            // icon fades at a constant rate, while the description starts slowly and speeds up.
            fragmentNewsCloseIv.alpha = 0F
            fragmentNewsCloseIv.animate().apply {
                interpolator = LinearInterpolator()
                duration = 250L
                alpha(1F)
                start()
            }

            fragmentNewsDescriptionTv.alpha = 0F
            fragmentNewsDescriptionTv.animate().apply {
                interpolator = AccelerateInterpolator()
                duration = 250L
                alpha(1F)
                start()
            }

            fragmentNewsCloseIv.setOnClickListener { onBackPressed() }

            // A null value hides the button; a non-null value can still end up hidden when none of
            // the link checks match.
            val actionValue: String? = news.actionValue
            if (actionValue != null) {
                setupActionButton(fragmentNewsActionButton, view, actionValue)
            } else {
                hideActionButton(fragmentNewsActionButton, view)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // A fragment added with the tag "NewsDetailsFragment" is popped from the fragment
        // manager's back stack; otherwise it is treated as a navigation destination and navigates
        // up. Both paths return true, so the back press counts as handled.
        if (tag == "NewsDetailsFragment") parentFragmentManager.popBackStack() else findNavController().navigateUp()
        return true
    }

    private fun hideActionButton(button: Button, view: View) {
        button.visibility = View.GONE
        // Sets the container's padding to zero on all four sides whenever the button is hidden.
        bind.fragmentNewsContainer.setPadding(0, 0, 0, 0)
    }

    private fun setupActionButton(button: Button, view: View, actionValue: String) {
        // Branches are tested top to bottom and the first match wins, so a value that passes
        // several checks gets the label and handler of the earliest one.
        when {
            actionValue.isPhone() -> {
                button.apply {
                    setText(R.string.news_call)
                    setOnClickListener { callToPhone(actionValue) }
                }
            }
            actionValue.isFacebook() -> {
                button.apply {
                    setText(R.string.news_facebook)
                    setOnClickListener { openFacebook(actionValue, appContext) }
                }
            }
            actionValue.isInstagram() -> {
                button.apply {
                    setText(R.string.news_instagram)
                    // Instagram, TikTok and generic links all use openSite and differ only in the
                    // button text; only Facebook goes through openFacebook.
                    setOnClickListener { openSite(actionValue, appContext) }
                }
            }
            actionValue.isTikTok() -> {
                button.apply {
                    setText(R.string.news_tiktok)
                    setOnClickListener { openSite(actionValue, appContext) }
                }
            }
            actionValue.isLink() -> {
                button.apply {
                    setText(R.string.news_site)
                    setOnClickListener { openSite(actionValue, appContext) }
                }
            }
            else -> {
                hideActionButton(button, view)
            }
        }
    }

    private fun callToPhone(phone: String) {
        // requireActivity throws if the fragment is detached at the time of the click.
        phoneManager.showCallActivity(requireActivity(), phone)
    }
}
