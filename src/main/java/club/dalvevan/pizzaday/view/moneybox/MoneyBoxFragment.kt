/*
 * Shows the user's moneybox savings with pull-to-refresh, an info dialog, and a dialog for each
 * tapped saving that leads to the bonus card. Loading starts in onCreate, so it runs once per
 * fragment instance, not once per view. Each view then observes the view model's savings, loading,
 * info and error streams. The fragment keeps its own copy of the last loaded list. This copy lets
 * EventBus click events, which carry the position as a string, be mapped back to an item. The
 * fragment listens to the bus only between onStart and onStop.
 */
package club.dalvevan.pizzaday.view.moneybox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.navigation.getTitleByNavItemType
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.databinding.FragmentMoneyboxBinding
import club.dalvevan.pizzaday.models.MoneyboxSavingsResponse
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.RxEvent
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.moneybox.MoneyBoxViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MoneyBoxFragment : ContextFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Created lazily through the injected factory on first access, which happens in onCreate.
     */
    private val moneyBoxViewModel: MoneyBoxViewModel by viewModels { viewModelFactory }

    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared so the fragment does not
     * hold a destroyed view hierarchy.
     */
    private var binding: FragmentMoneyboxBinding? = null
    private lateinit var adapter: MoneyBoxAdapter
    /**
     * Holds the last loaded list at fragment level. Click event positions are looked up here, so
     * it outlives any one view.
     */
    private val savings = ArrayList<MoneyboxSavingsResponse>()

    override fun animateAsBottomNavChild(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs when the fragment is created, not when its view is rebuilt from the back stack.
        // Later reloads come from the swipe-to-refresh gesture.
        moneyBoxViewModel.loadSavings()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentMoneyboxBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The last flag is true only when the previous back-stack destination is profileFragment.
        initToolbar(
            appContext,
            binding.fragmentMoneyboxToolbar,
            requireContext().getTitleByNavItemType(generalConfig.pages.findTab(NavTabsType.MONEYBOX)),
            false,
            findNavController().previousBackStackEntry?.destination?.id == R.id.profileFragment
        )

        // Starts empty. Data arrives through addSavings each time savingsLoaded emits.
        adapter = MoneyBoxAdapter(appContext, ArrayList())
        adapter.setInfoClickListener { moneyBoxViewModel.loadInfo() }
        binding.fragmentMoneyboxRv.layoutManager = LinearLayoutManager(appContext)
        binding.fragmentMoneyboxRv.adapter = adapter
        // If the divider drawable can't be resolved, the list simply has no divider.
        ContextCompat.getDrawable(appContext, R.drawable.moneybox_list_divider)?.let {
            binding.fragmentMoneyboxRv.addItemDecoration(DividerBesidesLast(it))
        }
        binding.fragmentMoneyboxRefresh.setOnRefreshListener { moneyBoxViewModel.loadSavings() }

        moneyBoxViewModel.savingsLoaded.observe(viewLifecycleOwner) { list ->
            savings.clear()
            // The fragment's copy is refreshed before the adapter. The adapter then gets a
            // separate ArrayList, so the two lists are distinct objects.
            savings.addAll(list)
            adapter.addSavings(ArrayList(list))
            // The empty-state view shows only when the loaded list has no items.
            binding.fragmentMoneyboxEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        moneyBoxViewModel.loading.observe(viewLifecycleOwner) { loading ->
            val isLoading = loading == true
            // The full progress view shows only while nothing is loaded yet. For example, a
            // refresh with 3 saved items keeps it hidden, and only the swipe spinner appears.
            binding.fragmentMoneyboxProgress.visibility =
                if (isLoading && savings.isEmpty()) View.VISIBLE else View.GONE
            // A null value counts as not loading, so the swipe spinner also stops then.
            if (!isLoading) binding.fragmentMoneyboxRefresh.isRefreshing = false
        }
        // A dialog appears only when getContentIfNotHandled returns content. Each item becomes its
        // non-blank title and description joined by a newline, and items are separated by a blank
        // line. For example, title "A" with a blank description gives just "A".
        moneyBoxViewModel.infoLoaded.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { info ->
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.profile_moneybox_info_title)
                    .setMessage(info.joinToString("\n\n") { item ->
                        listOfNotNull(item.title, item.description)
                            .filter { it.isNotBlank() }
                            .joinToString("\n")
                    })
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
        // Server errors are passed to the shared ErrorHandler instead of being shown here.
        moneyBoxViewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { errorHandler.handleAllServerErrors(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop. EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which building the dialog needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMoneyBoxItemClicked(event: RxEvent.MoneyBoxItemClickEvent) {
        // Ignores positions that are not numeric or are out of range. For example, position "2"
        // with 2 saved items gives getOrNull null, so no dialog opens.
        val item = event.position.toIntOrNull()?.let { savings.getOrNull(it) } ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(item.description.title)
            .setMessage(R.string.profile_moneybox_present_message)
            .setPositiveButton(R.string.profile_moneybox_show_card) { _, _ -> navigateTo(R.id.to_bonusCard) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
