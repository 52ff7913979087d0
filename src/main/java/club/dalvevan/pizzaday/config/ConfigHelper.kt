/*
 * Reads a raw resource as JSON text through loadJSONFromAsset and maps it with Gson onto
 * ApplicationConfig, using one Gson held per helper instance.
 */
package club.dalvevan.pizzaday.config

import android.content.Context

import androidx.annotation.RawRes

import club.dalvevan.pizzaday.config.navigation.loadJSONFromAsset
import club.dalvevan.pizzaday.config.pojos.ApplicationConfig

import com.google.gson.Gson

class ConfigHelper() {

    private val gson = Gson()

    fun getConfig(context: Context, @RawRes res: Int): ApplicationConfig =
        gson.fromJson(loadJSONFromAsset(context, res), ApplicationConfig::class.java)
}
