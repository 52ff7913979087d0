/*
 * Lists the user's private notifications, using a fragment-scoped view model for the list and an
 * activity-scoped one for the notification count. onCreate asks the view model to load, and an
 * optional event_id argument opens one notification by id. Once the view exists, the adapter,
 * pull-to-refresh and observers are wired. View model events then drive the list, the empty label,
 * the refresh spinner, a detail dialog, a count reload and server error handling. Deleting goes
 * through a confirmation dialog before it reaches the view model.
 */
package club.dalvevan.pizzaday.view.profile.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentPrivateNotificationsBinding
import club.dalvevan.pizzaday.model.network.dtos.PrivateNotificationsObject
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.activities.MainActivityViewModel
import club.dalvevan.pizzaday.viewmodel.user.PrivateNotificationsViewModel
import javax.inject.Inject

class PrivateNotificationsFragment : ContextFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val notificationsViewModel: PrivateNotificationsViewModel by viewModels { viewModelFactory }
    private val mainActivityViewModel: MainActivityViewModel by activityViewModels { viewModelFactory }

    private var binding: FragmentPrivateNotificationsBinding? = null
    private lateinit var adapter: PrivateNotificationsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts here rather than in onViewCreated, so it runs once per fragment instance
        // and not each time the view is recreated, for example on return from the back stack.
        notificationsViewModel.load()
        // The id is removed from the arguments before opening, so the same notification is not
        // opened again when the fragment is recreated with its saved arguments. An empty id is
        // ignored.
        arguments?.getString("event_id")?.takeIf { it.isNotEmpty() }?.let {
            arguments?.remove("event_id")
            notificationsViewModel.openById(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentPrivateNotificationsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        initToolbar(
            appContext,
            binding.fragmentPrivateNotificationsToolbar,
            getString(R.string.profile_notifications_title),
            false,
            true
        )

        // Opening is handed to the view model, which reports back through openNotificationEvent;
        // deleting first asks for confirmation.
        adapter = PrivateNotificationsAdapter(
            onOpen = { notificationsViewModel.onNotificationClicked(it) },
            onDelete = { confirmDelete(it) }
        )
        binding.fragmentPrivateNotificationsRv.layoutManager = LinearLayoutManager(appContext)
        binding.fragmentPrivateNotificationsRv.adapter = adapter
        binding.fragmentPrivateNotificationsRefresh.setOnRefreshListener { notificationsViewModel.load() }

        // Observers use viewLifecycleOwner so they stop with the view that owns this binding. The
        // empty label shows only for an empty list.
        notificationsViewModel.notifications.observe(viewLifecycleOwner) { list ->
            adapter.setItems(list)
            binding.fragmentPrivateNotificationsEmpty.visibility =
                if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        notificationsViewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.fragmentPrivateNotificationsRefresh.isRefreshing = loading == true
        }
        // Each event value is unwrapped through getContentIfNotHandled and acted on only when that
        // returns content.
        notificationsViewModel.openNotificationEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { showNotification(it) }
        }
        // When this event carries content, the activity-scoped view model reloads the private
        // notifications count.
        notificationsViewModel.countChangedEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { mainActivityViewModel.loadPrivateNotificationsCount() }
        }
        notificationsViewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { errorHandler.handleAllServerErrors(it) }
        }
    }

    /**
     * The binding is dropped because the view it wraps is gone, while the fragment itself may live
     * on in the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun showNotification(notification: PrivateNotificationsObject) {
        AlertDialog.Builder(requireContext())
            .setTitle(notification.title.orEmpty())
            .setMessage(notification.text.orEmpty())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Only the positive button passes the notification to the view model; cancel just closes the
     * dialog.
     */
    private fun confirmDelete(notification: PrivateNotificationsObject) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.profile_notifications_delete_confirm)
            .setPositiveButton(R.string.profile_delete) { _, _ ->
                notificationsViewModel.onDeleteClicked(notification)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
