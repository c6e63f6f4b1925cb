/*
 * The callback takes one untyped input, and the value and kind given at construction decide how
 * that input is read. Both casts are unchecked, so pairing kind 0 with a non-String value or a
 * non-connection input throws ClassCastException. The same applies to any other kind with a value
 * that is not n_2.
 */
package app.selectedfiles

import d8.k_2
import h8.b_2
import lu.n_2

/**
 * Shared callback: kind 0 loads the entry stored for a path, any other kind sets the flag on the given state.
 */
class FileQueryTransaction(
	val value: Any?,
	val kind: Int
) : Function1<Any?, Any?> {
	override fun invoke(input: Any?): Any? {
		when (kind) {
			0 -> {
				val path = value as String
				val _connection = input as b_2
				val _sql: String = "SELECT * FROM fileselectedentity WHERE path = ? LIMIT 1"
				return _connection.u0(_sql).use { _stmt ->
					var _argIndex: Int = 1
					_stmt.v(_argIndex, path)
					// Each column index is looked up by name, so the mapping below does not depend
					// on the column order that SELECT * returns.
					val _cursorIndexOfId: Int = k_2.j(_stmt, "id")
					val _cursorIndexOfType: Int = k_2.j(_stmt, "type")
					val _cursorIndexOfPath: Int = k_2.j(_stmt, "path")
					val _cursorIndexOfSize: Int = k_2.j(_stmt, "size")
					val _cursorIndexOfDate: Int = k_2.j(_stmt, "date")
					val _cursorIndexOfName: Int = k_2.j(_stmt, "name")
					val _cursorIndexOfDuration: Int = k_2.j(_stmt, "duration")
					val _cursorIndexOfSaveAt: Int = k_2.j(_stmt, "saveAt")
					val _cursorIndexOfPassword: Int = k_2.j(_stmt, "password")
					val _cursorIndexOfFolder: Int = k_2.j(_stmt, "folder")
					val _cursorIndexOfNumberFileInDirectory: Int = k_2.j(_stmt, "number_file_in_directory")
					val _result: FileSelectedEntity?
					if (_stmt.step()) {
						val _tmpId: Long
						_tmpId = _stmt.getLong(_cursorIndexOfId)
						val _tmpType: Int
						// The stored 64-bit integer is narrowed with toInt, which keeps only the
						// low 32 bits of values outside the Int range.
						_tmpType = _stmt.getLong(_cursorIndexOfType).toInt()
						val _tmpPath: String
						_tmpPath = _stmt.l0(_cursorIndexOfPath)
						val _tmpSize: Long
						_tmpSize = _stmt.getLong(_cursorIndexOfSize)
						val _tmpDate: Long
						_tmpDate = _stmt.getLong(_cursorIndexOfDate)
						val _tmpName: String
						_tmpName = _stmt.l0(_cursorIndexOfName)
						val _tmpDuration: Long
						_tmpDuration = _stmt.getLong(_cursorIndexOfDuration)
						val _tmpSaveAt: Long
						_tmpSaveAt = _stmt.getLong(_cursorIndexOfSaveAt)
						val _tmpPassword: String
						_tmpPassword = _stmt.l0(_cursorIndexOfPassword)
						val _tmpFolder: String
						_tmpFolder = _stmt.l0(_cursorIndexOfFolder)
						val _tmpNumberFileInDirectory: Int
						_tmpNumberFileInDirectory = _stmt.getLong(_cursorIndexOfNumberFileInDirectory).toInt()
						_result = FileSelectedEntity(_tmpId,_tmpType,_tmpPath,_tmpSize,_tmpDate,_tmpName,_tmpDuration,_tmpSaveAt,_tmpPassword,_tmpFolder,_tmpNumberFileInDirectory)
					} else {
						// No matching path gives null rather than an exception, and getByPath
						// passes that null straight back.
						_result = null
					}
					_result
				}
			}
			else -> {
				val state = value as n_2
				// Nothing is read from input in this branch. It only flips the flag and returns
				// Unit.
				state.e = true
				return Unit
			}
		}
	}
}
