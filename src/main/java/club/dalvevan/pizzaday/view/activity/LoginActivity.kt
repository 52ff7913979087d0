/*
 * Hosts the authentication screens. It injects itself through a login component, inflates the
 * navigation host layout, can jump to the user data screen, and wires a view model whose event
 * opens the app's store listing. It also hands its fragments the Dagger injector so they are
 * injected from this activity's component.
 */
package club.dalvevan.pizzaday.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.findNavController

import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.viewmodel.LoginActivityViewModel
import club.dalvevan.pizzaday.viewmodel.ViewModelFactory

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector

import javax.inject.Inject

/**
 * Activity class responsible for auth view.
 */
class LoginActivity : BaseActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var loginACtivityViewModel: LoginActivityViewModel

    companion object {
        /**
         * This is an intent extra key; a true value sends a fresh launch straight to the user data
         * screen.
         */
        const val FILL_DATA_KEY: String = "FILL_DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because BaseActivity.onCreate reads the injected
        // config helpers at once.
        App.appComponent.loginActivityComponentFactory().create(this, this).inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth)

        // Runs after setContentView because the nav host lives in that layout. A missing key reads
        // as false, and a recreated activity keeps its restored back stack, so no navigation happens.
        intent.extras?.let { bundle ->
            if (savedInstanceState == null && bundle.getBoolean(FILL_DATA_KEY)) {
                findNavController(R.id.auth_host_fragment).navigate(R.id.to_AuthUserData)
            }
        }

        // The provider keeps one view model per activity scope, so it survives rotation, while its
        // onCreate still runs on each activity creation.
        loginACtivityViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(LoginActivityViewModel::class.java)

        loginACtivityViewModel.onCreate()
        loginACtivityViewModel.openGooglePlayEvent.observe(this, Observer {
            // Each emitted event opens this package's store listing through any app that handles a
            // view intent.
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse("https://play.google.com/store/apps/details?id=club.dalvevan.pizzaday")
            startActivity(browserIntent)
        })
    }

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return dispatchingAndroidInjector
    }
}
