/*
 * Callback a host implements to learn which news item was tapped, with its row binding.
 */
package club.dalvevan.pizzaday.view.main

import club.dalvevan.pizzaday.databinding.NewsListItemBinding
import club.dalvevan.pizzaday.model.network.dtos.NewsContentObject

interface NewsRVClickListener {
    fun onNewsClicked(position: Int, binding: NewsListItemBinding, newsContentObject: NewsContentObject)
}
