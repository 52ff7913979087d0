/*
 * Shows a delivery page whose button opens an external delivery site. Everything is built in
 * onCreateView: the toolbar gets a title taken from the tabs config, and the button fires an
 * ACTION_VIEW intent for the configured delivery URL, which the system hands to a matching app
 * such as a browser.
 */
package club.dalvevan.pizzaday.view.delivery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.navigation.getTitleByNavItemType
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pizzaday.view.fragments.ContextFragment
import club.dalvevan.pizzaday.view.fragments.Toolbar
import javax.inject.Inject

class DeliveryFragment : ContextFragment(), Toolbar {

    @Inject
    lateinit var generalConfig: GeneralConfig

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.fragment_delivery_link, null)

        // The toolbar title comes from the DELIVERY_LINK tab's config.
        val config = generalConfig.pages.findTab(NavTabsType.DELIVERY_LINK)
        val title = getTitleByNavItemType(
            layout.context,
            config
        )

        initToolbar(appContext, layout.findViewById<View>(R.id.fragment_delivery_toolbar), title, false, false)
        layout.findViewById<AppCompatButton>(R.id.fragment_delivery_open_website).setOnOneClickListener {
            // The URL is read at click time rather than at creation, and a null deliveryLink falls
            // back to a fixed address.
            val url = generalConfig.pages.viewsConfig.deliveryLink?.url ?: "https://google.com"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
        return layout
    }

    /**
     * Returning true marks this fragment for the bottom-navigation child animation.
     */
    override fun animateAsBottomNavChild(): Boolean {
        return true
    }
}
