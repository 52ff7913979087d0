/*
 * Shows a paged news list with pull-to-refresh, an empty-state block and one-time navigation
 * driven by the fragment arguments. onCreate obtains the view models and starts watching for news
 * loaded by id. onViewCreated builds the adapter and RecyclerView, subscribes to page, error and
 * page-count events, and requests the first page. It then attaches an endless scroll listener that
 * asks for later pages. Each loaded page either replaces the list (while the refresh spinner is
 * active) or is appended, and tapping a row adds the details fragment over this one with shared
 * element transitions.
 */
package club.dalvevan.pizzaday.view.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.navigation.getTitleByNavItemType
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.databinding.FragmentMainBinding
import club.dalvevan.pizzaday.databinding.NewsListItemBinding
import club.dalvevan.pizzaday.model.network.dtos.NewsContentObject
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.pagination.EndlessScrollListener
import club.dalvevan.pizzaday.view.TemplateBeautyDialogHelper
import club.dalvevan.pizzaday.view.activity.interfaces.OnBackPressedSelector
import club.dalvevan.pizzaday.view.delivery.RateDeliveryFragment
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.view.news.CustomLinearLayoutManager
import club.dalvevan.pizzaday.viewmodel.MainViewModel
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory

import com.bumptech.glide.RequestManager

import javax.inject.Inject

import timber.log.Timber

open class MainFragment : ContextFragment(), Toolbar {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var glide: RequestManager

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    lateinit var mainViewModel: MainViewModel
    lateinit var sharedViewModel: SharedViewModel
    lateinit var adapter: NewsRecyclerViewAdapter
    /**
     * The binding delegate binds to this fragment's view, so it can only be read between
     * onViewCreated and onDestroyView.
     */
    private val bind by viewBinding(FragmentMainBinding::bind)
    lateinit var scrollListener: EndlessScrollListener
    /**
     * Set by initRV; the scroll listener later reads the RecyclerView's manager through a cast to
     * LinearLayoutManager, which this value satisfies.
     */
    var layoutManager: LinearLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.i("onCreate")

        // Both view models are scoped to this fragment's own store, so SharedViewModel here is not
        // shared with the activity or other fragments.
        mainViewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory
        ).get(MainViewModel::class.java)

        sharedViewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory
        ).get(SharedViewModel::class.java)

        mainViewModel.newsByIdLoaded.observe(this) {
            it.getContentIfNotHandled()?.let { newsContentObject ->
                val bundle = Bundle()
                bundle.putParcelable("newsContentObject", newsContentObject)
                navigateTo(R.id.action_mainFragment_to_newsDetailsFragment, bundle)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentBinding = bind

        // Turning the spinner on marks the next loaded page as a refresh; the newsLoadedEvent
        // observer checks this flag to replace the list rather than append.
        fragmentBinding.fragmentMainRefreshView.setOnRefreshListener {
            fragmentBinding.fragmentMainRefreshView.isRefreshing = true
            mainViewModel.loadNews()
        }

        val emptyLayout = fragmentBinding.newsEmptyBlockLayout
        emptyLayout.animationView.setAnimation(R.raw.empty_news_icon)
        emptyLayout.emptyBlockContainerTitle.text = getString(R.string.news_empty_title)
        emptyLayout.emptyBlockTextTip.text = getString(R.string.news_empty_tip)

        arguments?.let {
            // A missing key yields the default empty string, so only a non-empty id triggers a
            // load; the id must be a decimal integer string for toInt.
            it.getString("event_id", "").let { eventId ->

                if (eventId.isNotEmpty()) {
                    // Clear the argument so the news is opened only once
                    it.putString("event_id", "")
                    mainViewModel.loadNewsById(eventId.toInt())
                }
            }

        }

        // Posting delays the rate-delivery navigation until after the current view setup has
        // finished.
        view.post {
            arguments?.let {
                val rateOrderId = it.getString("rate_order_id")

                // The id is blanked after navigating, so this empty check stops the rating screen
                // from reopening when the view is created again; a missing restaurant name or text
                // also skips it.
                if (rateOrderId.isNullOrEmpty()) {
                    return@let
                }

                val restaurantName = it.getString("restaurant_name")
                restaurantName ?: return@let

                val text = it.getString("text")
                text ?: return@let

                navigateTo(
                    R.id.action_mainFragment_to_rateDeliveryFragment,
                    RateDeliveryFragment.getBundle(restaurantName, text, rateOrderId)
                )

                it.putString("rate_order_id", "")
            }

        }

        // The adapter must exist before initRV, which assigns it to the RecyclerView.
        initAdapter(ArrayList())
        initRV()
        initToolbar(view)

        mainViewModel.newsByIdLoaded.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { newsContentObject ->
                val bundle = Bundle()
                bundle.putParcelable("newsContentObject", newsContentObject)
                findNavController().navigate(
                    R.id.action_mainFragment_to_newsDetailsFragment,
                    bundle
                )
            }
        }

        mainViewModel.errorEvent.observe(viewLifecycleOwner) {
            Toast.makeText(
                context,
                "errorCode : $it",
                Toast.LENGTH_SHORT
            ).show()
        }

        mainViewModel.newsLoadedEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { news ->
                adapter.onLoaded()

                // The empty block is shown when the new page is empty and nothing is displayed, or
                // when a refresh replaces the list with it.
                if (adapter.news.isEmpty() && news.isEmpty()) {
                    fragmentBinding.newsEmptyBlockLayout.root.visibility = View.VISIBLE
                } else {
                    fragmentBinding.newsEmptyBlockLayout.root.visibility = View.GONE
                    // Items of the new page are inserted after the current ones; for example, 20
                    // shown and 10 loaded notifies an insert of 10 starting at position 20.
                    val position = adapter.news.size

                    if (fragmentBinding.fragmentMainRefreshView.isRefreshing) {
                        adapter.news.clear()
                        adapter.news.addAll(news)
                        // The outer check only catches an empty page when the list was already
                        // empty, so a refresh that replaces a filled list with nothing must show
                        // the empty block here.
                        if (news.isEmpty()) fragmentBinding.newsEmptyBlockLayout.root.visibility = View.VISIBLE
                        adapter.notifyDataSetChanged()
                        // After a refresh, page counting starts over so scrolling requests the
                        // following pages again from the first.
                        scrollListener.resetState()
                    } else {
                        adapter.news.addAll(news)
                        adapter.notifyItemRangeInserted(
                            position,
                            news.size
                        )
                    }
                }
                // The spinner is cleared in every branch, which also ends the refresh mode for the
                // next page.
                fragmentBinding.fragmentMainRefreshView.isRefreshing = false
            }
        }

        // The loading row is shown before the first page is requested so the list is never blank
        // while waiting.
        adapter.addLoading()
        mainViewModel.loadFirstPack()

        scrollListener =
            object : EndlessScrollListener(fragmentBinding.mainFragmentNewsRv.layoutManager as LinearLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                    // The listener supplies the page number; a loading row is added at the end of
                    // the list while that page loads.
                    mainViewModel.loadNews(page)
                    adapter.addLoading()
                }
            }

        mainViewModel.totalPagesEvent.observe(viewLifecycleOwner) {
            // The page count reported by the view model is handed to the listener each time it
            // arrives.
            scrollListener.totalPages = it
        }

        fragmentBinding.mainFragmentNewsRv.addOnScrollListener(scrollListener)

        // On a load failure the loading row is swapped for an error row and the refresh spinner
        // stops, leaving the list as it was.
        mainViewModel.newsLoadingErrorEvent.observe(viewLifecycleOwner, {
            adapter.removeLoading()
            adapter.addError(it)
            fragmentBinding.fragmentMainRefreshView.isRefreshing = false
        })
    }

    fun initRV() {
        val bind = this.bind

        // Uses the application context rather than the view's; the divider below uses the
        // RecyclerView's context.
        layoutManager = CustomLinearLayoutManager(appContext)
        bind.mainFragmentNewsRv.isNestedScrollingEnabled = true
        bind.mainFragmentNewsRv.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(
            bind.mainFragmentNewsRv.context,
            DividerItemDecoration.VERTICAL
        )
        // The non-null assertion throws if the divider drawable cannot be loaded.
        val horizontalDecoration = ContextCompat.getDrawable(
            appContext,
            R.drawable.default_list_divider
        )!!
        dividerItemDecoration.setDrawable(horizontalDecoration)
        bind.mainFragmentNewsRv.addItemDecoration(dividerItemDecoration)
        bind.mainFragmentNewsRv.adapter = adapter
    }

    private fun initAdapter(news: ArrayList<NewsContentObject>) {

        val onClickListAdapter = object : NewsRVClickListener {

            override fun onNewsClicked(
                position: Int, binding: NewsListItemBinding,
                newsContentObject: NewsContentObject
            ) {
                // Ignore clicks while another transition is still running
                if (!isSomeTransitionInProcess().compareAndSet(false, true)) {
                    return
                }

                (activity as OnBackPressedSelector).isBackPressedEnabled = false

                // After 175 ms the list scrolls to the tapped row.
                view?.postDelayed({
                    bind.mainFragmentNewsRv.smoothScrollToPosition(position)
                }, 175)

                view?.postDelayed({
                    isSomeTransitionInProcess().set(false)
                    (activity as OnBackPressedSelector).isBackPressedEnabled = true
                }, 700)

                val bundle = Bundle()
                bundle.putParcelable("newsContentObject", newsContentObject)

                // Each row view is paired with the transition name that becomes its shared element
                // target in the details screen.
                val sharedTransitions = listOf(
                    Pair(
                        binding.newsListItemIv,
                        "fragment_news_iv"
                    ),
                    Pair(
                        binding.newsListItemDate,
                        "fragment_news_date_tv"
                    ),
                    Pair(
                        binding.newsListItemTitleTv,
                        "fragment_news_title_tv"
                    ),
                    Pair(
                        binding.newsListItemDescriptionTv,
                        "fragment_news_address_tv"
                    )
                )

                showDetailsFragment(bundle, sharedTransitions)
            }
        }

        // The adapter keeps the given list as its news, which the fragment mutates directly before
        // notifying it.
        adapter = NewsRecyclerViewAdapter(
            appContext = appContext,
            glide = glide,
            listener = onClickListAdapter,
            news = news,
            token = mainViewModel.token
        )

        adapter.hasStableIds()
    }

    open fun initToolbar(view: View) {
        // The toolbar title comes from the NEWS tab found in the general config pages.
        val tab = generalConfig.pages.findTab(NavTabsType.NEWS)
        initToolbar(
            appContext,
            bind.fragmentMainToolbar,
            view.context.getTitleByNavItemType(tab),
            false,
            false
        )
    }

    override fun onDestroyView() {
        Timber.i("onDestroyView")
        super.onDestroyView()
        // The listener's page counting is cleared along with the view; onViewCreated creates a new
        // listener for the next view.
        scrollListener.resetState()
    }

    /**
     * The details fragment is added on top of the host container instead of replacing this one,
     * and this fragment is hidden, so its list and scroll position stay in place; popping the back
     * stack shows it again.
     */
    fun showDetailsFragment(bundle: Bundle, sharedTransitions: List<Pair<View, String>>) {
        val fragmentDetails = NewsDetailsFragment()
        fragmentDetails.arguments = bundle

        parentFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .apply {
                sharedTransitions.forEach { pair ->
                    addSharedElement(
                        pair.first,
                        pair.second
                    )
                }
            }
            .add(R.id.activity_main_ft_nav_host, fragmentDetails, "NewsDetailsFragment")
            .addToBackStack(null)
            .hide(this)
            .commit()
    }

    /**
     * Always returns true, so this fragment is treated as a bottom navigation child for animation.
     */
    override fun animateAsBottomNavChild(): Boolean = true
}
