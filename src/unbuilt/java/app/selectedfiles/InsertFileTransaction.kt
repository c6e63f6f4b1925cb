/*
 * Writes one entity through the DAO's insert adapter, replacing any row with the same id.
 */
package app.selectedfiles

import h8.b_2

class InsertFileTransaction(
	val dao: FileSelectedDaoImpl,
	val file: FileSelectedEntity
) : Function1<b_2, Unit> {
	override fun invoke(_connection: b_2) {
		dao.insertAdapter.P0(_connection, file)
	}
}
