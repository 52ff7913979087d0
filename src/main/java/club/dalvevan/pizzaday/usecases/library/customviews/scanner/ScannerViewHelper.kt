/*
 * An empty class with no members or behaviour.
 */
package club.dalvevan.pizzaday.usecases.library.customviews.scanner

class ScannerViewHelper
