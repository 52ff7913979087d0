/*
 * Gives user-data responses a Repository that combines the injected user remote source with the
 * local source through the base Repository class.
 */
package club.dalvevan.pizzaday.model.repository

import club.dalvevan.pizzaday.model.datasources.LocalDataSource
import club.dalvevan.pizzaday.model.datasources.UserRemoteDataSource
import club.dalvevan.pizzaday.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pizzaday.usecases.library.repository.repository.Repository

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Marked as a singleton, so the injecting component shares one instance.
 */
@Singleton
class UserDataRepository @Inject constructor(
    remoteDataSource: UserRemoteDataSource,
    localDataSource: LocalDataSource,
) : Repository<UserDataObjectResponse>(remoteDataSource, localDataSource)
