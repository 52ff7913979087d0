/*
 * Marker interface, generic over an entity type, that declares no members.
 */
package club.dalvevan.pizzaday.usecases.library.repository.database

interface DataSource<Entity>
