/*
 * Form for editing the current user's name, surname, email and birthday. The fields are filled
 * from the activity-shared user data only when there is no saved state, so restored text stays
 * after recreation. Save passes the current values and the stored user to UserDataViewModel. That
 * view model reports loading, validation messages, server errors or the saved user. On success the
 * saved user replaces the shared data, which updates the profile screen, and the screen navigates
 * up.
 */
package club.dalvevan.pizzaday.view.profile

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.FragmentUserDataBinding
import club.dalvevan.pizzaday.usecases.ErrorHandler
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import club.dalvevan.pizzaday.view.profile.feedback.hideKeyboard
import club.dalvevan.pizzaday.viewmodel.SharedViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import club.dalvevan.pizzaday.viewmodel.user.UserDataViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class UserDataEditFragment : ContextFragment(), Toolbar {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    private val userDataViewModel: UserDataViewModel by viewModels { viewModelFactory }
    private val sharedViewModel: SharedViewModel by activityViewModels { viewModelFactory }

    private var binding: FragmentUserDataBinding? = null
    /**
     * Lives on the fragment, apart from the text field. It changes only through the initial fill
     * or the date picker, and showBirthday renders it.
     */
    private var birthday: Date? = null
    /**
     * For example, 5 March 1990 is shown as "05.03.1990".
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentUserDataBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        initToolbar(appContext, binding.fragmentUserDataToolbar, getString(R.string.profile_edit_data), false, true)

        binding.fragmentUserDataName.setTrimWhiteSpaceFilter()
        binding.fragmentUserDataSurname.setTrimWhiteSpaceFilter()

        // Skipped when restoring, so text the user already typed is not overwritten.
        if (savedInstanceState == null) {
            sharedViewModel.userData.value?.let { user ->
                binding.fragmentUserDataName.setText(user.name.orEmpty())
                binding.fragmentUserDataSurname.setText(user.surname.orEmpty())
                binding.fragmentUserDataEmail.setText(user.email.orEmpty())
                birthday = user.birthday
            }
        }
        // Runs in both cases, so the birthday text always matches the field.
        showBirthday()

        binding.fragmentUserDataBirthday.setOnOneClickListener { pickBirthday() }
        binding.fragmentUserDataSave.setOnOneClickListener {
            // The keyboard is hidden before the save request.
            hideKeyboard(requireActivity(), view)
            // Empty fields are sent as empty strings, never null. The stored user may itself be
            // null.
            userDataViewModel.onSaveClicked(
                sharedViewModel.userData.value,
                binding.fragmentUserDataName.text?.toString().orEmpty(),
                binding.fragmentUserDataSurname.text?.toString().orEmpty(),
                binding.fragmentUserDataEmail.text?.toString().orEmpty(),
                birthday
            )
        }

        userDataViewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.fragmentUserDataProgress.visibility = if (loading == true) View.VISIBLE else View.GONE
            // Save stays disabled while a request runs, so repeated taps don't send again. A null
            // value counts as not loading.
            binding.fragmentUserDataSave.isEnabled = loading != true
        }
        userDataViewModel.validationError.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }
        userDataViewModel.errorEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { errorHandler.handleAllServerErrors(it) }
        }
        userDataViewModel.userDataSaved.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                // Shared data is updated before navigating up, so the profile screen already holds
                // the new user when it shows.
                sharedViewModel.userData.value = it
                findNavController().navigateUp()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun pickBirthday() {
        val calendar = Calendar.getInstance()
        // The picker opens on the stored birthday, or on today when none is set.
        birthday?.let { calendar.time = it }
        DatePickerDialog(
            requireContext(),
            { _, year, month, day ->
                birthday = Calendar.getInstance().apply {
                    // clear() drops the current time of day, so the result is midnight of the
                    // picked day in the default time zone. The picker's zero-based month matches
                    // Calendar.
                    clear()
                    set(year, month, day)
                }.time
                showBirthday()
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            // Dates after the current moment can't be picked.
            datePicker.maxDate = System.currentTimeMillis()
        }.show()
    }

    private fun showBirthday() {
        // Shows empty text when no birthday is set. The safe calls skip the update once the view
        // is gone.
        binding?.fragmentUserDataBirthday?.text = birthday?.let { dateFormat.format(it) } ?: ""
    }
}
