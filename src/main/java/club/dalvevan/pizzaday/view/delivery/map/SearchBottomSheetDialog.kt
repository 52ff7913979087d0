/*
 * Bottom sheet for address search. Below three characters it shows saved addresses; from three on
 * it passes the query to SearchBottomSheetViewModel and shows the results. Tapping a result asks
 * the view model to fetch that place and closes the sheet. getInstance supplies the current
 * address, given to the view model, and the search address, which marks the chosen row. A search
 * runs as afterTextChanged to onTextChanged, then a true searchStartEvent shows progress and calls
 * loadData, and searchFinishedEvent hides progress and shows the results.
 */
package club.dalvevan.pizzaday.view.delivery.map

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.AddressObject
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.viewmodel.SearchBottomSheetViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class SearchBottomSheetDialog : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    private lateinit var searchViewModel: SearchBottomSheetViewModel
    private lateinit var adapter: SearchAdapter

    /**
     * Injected before super.onAttach, because this is a plain BottomSheetDialogFragment and
     * viewModelFactory must be ready by onCreate.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        searchViewModel = ViewModelProvider(this, viewModelFactory).get(SearchBottomSheetViewModel::class.java)
        // The current address is set before the view model's onCreate runs.
        searchViewModel.currentAddressSearch = requireArguments().getParcelable(CURRENT_ADDRESS_KEY)
        searchViewModel.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_search_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val searchEt = view.findViewById<AppCompatEditText>(R.id.dialog_search_et)
        val progress = view.findViewById<ProgressBar>(R.id.dialog_search_progress)
        val empty = view.findViewById<AppCompatTextView>(R.id.dialog_search_empty)
        val rv = view.findViewById<RecyclerView>(R.id.dialog_search_rv)
        view.findViewById<AppCompatImageView>(R.id.dialog_search_close).setOnClickListener { dismiss() }

        adapter = SearchAdapter(
            context = requireContext(),
            defaultAdapterMode = SearchAdapter.Companion.Mode.DEFAULT,
            initialList = arrayListOf(),
            onClicked = object : SearchAdapter.OnSearchClickListener {
                override fun onAddressClicked(address: AddressObject?) {
                    address?.let {
                        searchViewModel.fetchPlace(it)
                        dismiss()
                    }
                }
            })
        // A null search address leaves no row marked.
        adapter.chosen = arguments?.getParcelable(SEARCH_ADDRESS_KEY)
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv.adapter = adapter

        // Replaces the rows and shows the empty label only when the new list has no items.
        fun show(list: ArrayList<AddressObject>) {
            adapter.updateData(list)
            empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }

        searchViewModel.addressLoadedEvent.observe(viewLifecycleOwner) {
            // Loaded saved addresses replace the rows only while the query is shorter than three
            // characters, so they never overwrite search results.
            if (searchEt.text.toString().length < MIN_SEARCH_CHARS) show(ArrayList(it.peekContent()))
        }
        searchViewModel.searchStartEvent.observe(viewLifecycleOwner) { started ->
            if (started) {
                progress.visibility = View.VISIBLE
                searchViewModel.loadData()
            }
        }
        searchViewModel.searchFinishedEvent.observe(viewLifecycleOwner) { event ->
            progress.visibility = View.GONE
            event.getContentIfNotHandled()?.let {
                // Results are dropped if the query has meanwhile been cut below three characters,
                // so a late search cannot replace the saved list.
                if (searchEt.text.toString().length >= MIN_SEARCH_CHARS) show(it)
            }
        }
        // The success branch only hides progress, since results arrive through
        // searchFinishedEvent.
        searchViewModel.searchErrorEvent.observe(
            viewLifecycleOwner,
            onSuccess = { progress.visibility = View.GONE },
            onSoftError = {
                progress.visibility = View.GONE
                errorHandler.handleAllServerErrors(it)
            },
            onGenericError = {
                progress.visibility = View.GONE
                errorHandler.handleInternalError(it)
            }
        )

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString().orEmpty()
                // For example, "ab" shows the saved addresses with no request, while "abc" starts
                // a search.
                if (text.length < MIN_SEARCH_CHARS) {
                    progress.visibility = View.GONE
                    show(ArrayList(searchViewModel.savedAddressList))
                } else {
                    searchViewModel.onTextChanged(text)
                }
            }
        })
        // Focuses the field when the sheet opens, so typing starts at once.
        searchEt.requestFocus()
    }

    companion object {
        private const val CURRENT_ADDRESS_KEY = "currentAddress"
        private const val SEARCH_ADDRESS_KEY = "searchAddress"
        private const val MIN_SEARCH_CHARS = 3

        /**
         * The current address is required and the search address may be null, meaning no row is
         * marked.
         */
        fun getInstance(currentAddress: AddressObject, searchAddress: AddressObject?): SearchBottomSheetDialog =
            SearchBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(CURRENT_ADDRESS_KEY, currentAddress)
                    putParcelable(SEARCH_ADDRESS_KEY, searchAddress)
                }
            }
    }
}
