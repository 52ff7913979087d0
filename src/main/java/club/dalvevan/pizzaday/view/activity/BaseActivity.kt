/*
 * Acts as the parent of the app's activities. Each creation reloads the bottom navigation and
 * other item configuration into companion fields shared by every activity, then sets the status
 * bar icon contrast. Subclasses must inject both helpers before calling super.onCreate.
 */
package club.dalvevan.pizzaday.view.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import club.dalvevan.pizzaday.App
import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.navigation.BottomNavConfigHelper
import club.dalvevan.pizzaday.config.other.OtherConfigHelper
import club.dalvevan.pizzaday.usecases.library.bottomnavview.BottomNavItemData
import club.dalvevan.pizzaday.usecases.library.customviews.other.view.OtherItemData

import javax.inject.Inject

/**
 * Base Activity describing parent for all view activities.
 */
@Suppress("MemberVisibilityCanBePrivate")
open class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var bottomNavConfigHelper: BottomNavConfigHelper

    @Inject
    lateinit var otherConfigHelper: OtherConfigHelper

    /**
     * These lists are overwritten on each activity creation, so the most recently created activity
     * sets them; reading them before any onCreate throws.
     */
    companion object {
        lateinit var bottomNavItemList: List<BottomNavItemData>
            private set
        lateinit var otherItemDataList: java.util.ArrayList<OtherItemData>
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bottomNavItemList = bottomNavConfigHelper.createConfigFromFile()
        otherItemDataList = otherConfigHelper.createConfigFromFile(R.raw.application_config)

        // The light status bar flag exists from API 23. It is set when the icons are not dark and
        // cleared otherwise, and the bitwise or and and-inv leave the other visibility bits
        // untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView

            if (!App.generalIcons.isDark()) {
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
