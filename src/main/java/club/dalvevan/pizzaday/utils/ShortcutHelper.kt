/*
 * Publishes the app's launcher shortcuts, each opening MainActivity with a string extra under
 * SHORTCUTS_KEY. initShortcuts replaces the whole dynamic set, so a later call drops the guest
 * card shortcut once that tab leaves the config. removeShortcuts clears every dynamic shortcut.
 */
package club.dalvevan.pizzaday.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build

import androidx.annotation.RequiresApi

import club.dalvevan.pizzaday.R
import club.dalvevan.pizzaday.config.NavTabsType
import club.dalvevan.pizzaday.config.pojos.general.GeneralConfig
import club.dalvevan.pizzaday.view.activity.MainActivity

@RequiresApi(Build.VERSION_CODES.N_MR1)
class ShortcutHelper(
    private val context: Context,
    private val shortcutManager: ShortcutManager,
    private val config: GeneralConfig
) {

    fun initShortcuts() {
        val shortcuts = ArrayList<ShortcutInfo>()
        // The guest card shortcut exists only when the configured pages include that tab; history
        // is always added.
        if (config.pages.hasTab(NavTabsType.GUEST_CARD)) {
            shortcuts.add(
                shortcut(GUEST_CARD_ID, R.string.show_guest_card, R.string.guest_card, R.drawable.ic_shortcut_guest_card)
            )
        }
        shortcuts.add(shortcut(HISTORY_ID, R.string.show_history, R.string.history, R.drawable.ic_shortcut_history))
        shortcutManager.setDynamicShortcuts(shortcuts)
    }

    fun removeShortcuts() {
        shortcutManager.removeAllDynamicShortcuts()
    }

    private fun shortcut(id: String, keyRes: Int, labelRes: Int, iconRes: Int): ShortcutInfo {
        val intent = Intent(context, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra(SHORTCUTS_KEY, context.getString(keyRes))
        return ShortcutInfo.Builder(context, id)
            .setShortLabel(context.getString(labelRes))
            .setIcon(Icon.createWithResource(context, iconRes))
            .setIntent(intent)
            .build()
    }

    companion object {
        const val SHORTCUTS_KEY = "shortcuts_key"
        private const val GUEST_CARD_ID = "guest_card"
        private const val HISTORY_ID = "history"
    }
}
