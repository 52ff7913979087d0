package club.dalvevan.pizzaday.usecases.library.repository.database

import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Builds a SELECT on [table] requiring each key of [params] to equal its value,
 * with the values passed as bind arguments.
 */
fun sqlWhere(table: String, params: MutableMap<String, String>): SimpleSQLiteQuery {
    var sqlQuery = "SELECT * FROM $table"
    // An empty map adds no WHERE and selects every row. Keys and values come from one map, so the
    // placeholders line up.
    params.keys.forEachIndexed { index, key ->
        sqlQuery += (if (index == 0) " WHERE" else " AND") + " $key = ?"
    }
    return  SimpleSQLiteQuery(sqlQuery, params.values.toTypedArray())
}
