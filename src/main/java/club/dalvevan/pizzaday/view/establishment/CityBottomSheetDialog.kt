/*
 * A bottom sheet that lists the cities from the activity-scoped MainActivityViewModel as text rows
 * and highlights the row whose id matches the current city stored in shared preferences. Tapping a
 * row posts that city's id, as a string, to the parent fragment manager under CITY_RESULT_KEY and
 * CITY_ID_KEY, then closes the sheet. BaseEstablishmentsFragment listens for this result. The
 * whole list is rebuilt on every emission of the city list.
 */
package club.dalvevan.pizzaday.view.establishment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.models.City
import club.dalvevan.pizzaday.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.activities.MainActivityViewModel

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class CityBottomSheetDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * BaseEstablishmentsFragment reads the result with these same keys, so renaming one side
         * breaks the hand-off.
         */
        const val CITY_RESULT_KEY = "CityBottomSheetDialog.city"
        const val CITY_ID_KEY = "cityId"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_city_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val container = view.findViewById<LinearLayout>(R.id.dialog_city_container)
        ViewModelProvider(requireActivity(), viewModelFactory)
            .get(MainActivityViewModel::class.java)
            .cityLoaded.observe(viewLifecycleOwner) { cities ->
                container.removeAllViews()
                // Read again on each emission and compared as a string with city.id.toString(); if
                // no current city is stored, no row is highlighted.
                val currentCity = sharedPreferencesHelper.getCurrentCity()
                cities.forEach { city ->
                    container.addView(createCityRow(city, city.id.toString() == currentCity))
                }
            }
    }

    private fun createCityRow(city: City, isCurrent: Boolean): View {
        // The same padding is applied to all four sides of each row.
        val padding = resources.getDimensionPixelSize(R.dimen.establishment_city_row_padding)
        return AppCompatTextView(requireContext()).apply {
            text = city.name
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, if (isCurrent) R.color.accent else R.color.text))
            // Only the current city is both accent-coloured and bold.
            if (isCurrent) setTypeface(typeface, Typeface.BOLD)
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setOnClickListener {
                // The result is posted before dismiss, so the listener gets it even as the sheet
                // closes.
                parentFragmentManager.setFragmentResult(
                    CITY_RESULT_KEY,
                    bundleOf(CITY_ID_KEY to city.id.toString())
                )
                dismiss()
            }
        }
    }
}
