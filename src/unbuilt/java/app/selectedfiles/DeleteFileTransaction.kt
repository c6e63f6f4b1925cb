/*
 * Removes one entity by id through the DAO's shared delete adapter.
 */
package app.selectedfiles

import h8.b_2

class DeleteFileTransaction(
	val dao: FileSelectedDaoImpl,
	val file: FileSelectedEntity
) : Function1<b_2, Unit> {
	override fun invoke(_connection: b_2) {
		dao.deleteAdapter.N0(_connection, file)
	}
}
