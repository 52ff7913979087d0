/*
 * Shows a dialog with bonus-card information supplied by BonusCardInfoViewModel. The view model is
 * obtained through the injected factory and has its onCreate called when the fragment is created.
 * Once the view exists, the dialog observes two LiveData streams tied to the view lifecycle:
 * success fills in the title and description, and failure dismisses the dialog. The close icon
 * also dismisses it.
 */
package club.dalvevan.pizzaday.view.bonuscard

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import by.kirich1409.viewbindingdelegate.viewBinding
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.databinding.DialogBonusInfoBinding
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.viewmodel.BonusCardInfoViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory
import dagger.android.support.DaggerDialogFragment
import javax.inject.Inject

class BonusCardInfoDialog: DaggerDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var bonusCardInfoViewModel: BonusCardInfoViewModel

    /**
     * Binds lazily to the fragment's root view, so it can only be used after onCreateView has
     * returned a view, from onViewCreated onward.
     */
    private val bind by viewBinding { fragment: Fragment ->
        DialogBonusInfoBinding.bind(fragment.requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bonusCardInfoViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(BonusCardInfoViewModel::class.java)
        bonusCardInfoViewModel.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without a parent because the dialog window hosts it.
        return inflater.inflate(R.layout.dialog_bonus_info, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the window background so that only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Caps the dialogBonusInfoNsv view's height at the _300sdp dimension.
        bind.dialogBonusInfoNsv.maxHeight = resources.getDimensionPixelOffset(R.dimen._300sdp)
        bind.dialogBonusInfoCloseIv.setOnOneClickListener {
            dismiss()
        }
        bonusCardInfoViewModel.informationLoaded.observe(viewLifecycleOwner) {
            bind.dialogBonusInfoText.text = it.description
            bind.dialogBonusInfoTitle.text = it.title
        }

        bonusCardInfoViewModel.informationLoadFail.observe(viewLifecycleOwner) {
            dismiss()
        }
    }
}
