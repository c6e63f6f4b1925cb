/*
 * This delegate gives a0_2 the version 3 and two hash strings for the FileSelectedEntity table.
 * The first hash is also written into room_master_table. Method a creates the table and the master
 * table, b drops the table, and d and f delegate to the database and d8.a_2. Method g reads the
 * live table's structure through m_2.b_2.a and compares it with the expected column set. It
 * reports success, or failure with both descriptions.
 */
package app.selectedfiles

import d8.m_2
import h8.b_2
import vn.velrifen.zip.presentation.database.AppDatabase_Impl
import x7.a0_2

class FileSelectedSchemaDelegate(val database: AppDatabase_Impl) : a0_2(3, "f31ab6c6676592d6d6ea82db0f12e343", "a09855dff60273e16f0ddc4d97142da6") {
	override fun a(connection: b_2) {
		// Every column is NOT NULL and matches a non-null entity field; the name column holds
		// fileName.
		h8.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `FileSelectedEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `path` TEXT NOT NULL, `size` INTEGER NOT NULL, `date` INTEGER NOT NULL, `name` TEXT NOT NULL, `duration` INTEGER NOT NULL, `saveAt` INTEGER NOT NULL, `password` TEXT NOT NULL, `folder` TEXT NOT NULL, `number_file_in_directory` INTEGER NOT NULL)")
		h8.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
		// The fixed id 42 keeps a single row, and OR REPLACE overwrites the stored hash when this
		// runs again instead of adding rows.
		h8.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f31ab6c6676592d6d6ea82db0f12e343')")
	}

	override fun b(connection: b_2) {
		h8.a_2.a(connection, "DROP TABLE IF EXISTS `FileSelectedEntity`")
	}

	override fun c(connection: b_2) {
	}

	override fun d(connection: b_2) {
		database.n(connection)
	}

	override fun e(connection: b_2) {
	}

	override fun f(connection: b_2) {
		d8.a_2.a(connection)
	}

	override fun g(connection: b_2): a0_2.a_2 {
		val _columnsFileSelectedEntity: MutableMap<String, m_2.a_2> = LinkedHashMap()
		// The first argument is 1 only for id, the single PRIMARY KEY column in the CREATE
		// statement; every other column passes 0.
		_columnsFileSelectedEntity.put("id", m_2.a_2(1, "id", "INTEGER", null, true, 1))
		_columnsFileSelectedEntity.put("type", m_2.a_2(0, "type", "INTEGER", null, true, 1))
		_columnsFileSelectedEntity.put("path", m_2.a_2(0, "path", "TEXT", null, true, 1))
		_columnsFileSelectedEntity.put("size", m_2.a_2(0, "size", "INTEGER", null, true, 1))
		_columnsFileSelectedEntity.put("date", m_2.a_2(0, "date", "INTEGER", null, true, 1))
		_columnsFileSelectedEntity.put("name", m_2.a_2(0, "name", "TEXT", null, true, 1))
		_columnsFileSelectedEntity.put("duration", m_2.a_2(0, "duration", "INTEGER", null, true, 1))
		_columnsFileSelectedEntity.put("saveAt", m_2.a_2(0, "saveAt", "INTEGER", null, true, 1))
		_columnsFileSelectedEntity.put("password", m_2.a_2(0, "password", "TEXT", null, true, 1))
		_columnsFileSelectedEntity.put("folder", m_2.a_2(0, "folder", "TEXT", null, true, 1))
		_columnsFileSelectedEntity.put("number_file_in_directory", m_2.a_2(0, "number_file_in_directory", "INTEGER", null, true, 1))
		// Both sets are empty, matching a CREATE statement that declares no foreign keys or
		// indices.
		val _foreignKeysFileSelectedEntity: MutableSet<Nothing> = mutableSetOf()
		val _indicesFileSelectedEntity: MutableSet<Nothing> = mutableSetOf()
		val _infoFileSelectedEntity: m_2 = m_2("FileSelectedEntity", _columnsFileSelectedEntity, _foreignKeysFileSelectedEntity, _indicesFileSelectedEntity)
		val _existingFileSelectedEntity: m_2 = m_2.b_2.a(connection, "FileSelectedEntity")
		// Any difference from the live table yields a false result whose message lists the
		// expected and found descriptions.
		return if (!_infoFileSelectedEntity.equals(_existingFileSelectedEntity)) {
			a0_2.a_2(false, "FileSelectedEntity(vn.velrifen.zip.presentation.database.FileSelectedEntity).\n" +
					" Expected:\n" + _infoFileSelectedEntity + "\n" +
					" Found:\n" + _existingFileSelectedEntity)
		} else {
			a0_2.a_2(true, null)
		}
	}
}
