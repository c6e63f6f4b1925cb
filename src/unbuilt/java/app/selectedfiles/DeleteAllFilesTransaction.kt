/*
 * Empties the fileselectedentity table with one statement, closing it even when stepping throws.
 */
package app.selectedfiles

import h8.b_2
import h8.d_2

class DeleteAllFilesTransaction() : Function1<b_2, Unit> {
	override fun invoke(_connection: b_2) {
		val _stmt: d_2 = _connection.u0("DELETE FROM fileselectedentity")
		try {
			_stmt.step()
		} finally {
			_stmt.close()
		}
	}
}
