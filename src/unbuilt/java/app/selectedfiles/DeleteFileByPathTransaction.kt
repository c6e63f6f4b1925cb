/*
 * Deletes every row whose path equals the given path; use closes the statement after the single
 * step.
 */
package app.selectedfiles

import h8.b_2

class DeleteFileByPathTransaction(val path: String) : Function1<b_2, Unit> {
	override fun invoke(_connection: b_2) {
		val _sql: String = "DELETE FROM fileselectedentity WHERE path = ?"
		_connection.u0(_sql).use { _stmt ->
			var _argIndex: Int = 1
			_stmt.v(_argIndex, path)
			_stmt.step()
		}
	}
}
