/*
 * Every write wraps its SQL work in a small Function1 object and hands it to a_2.c with the
 * database and the flags false, true. The lookup by path uses the flags true, false and casts the
 * untyped result back to a nullable entity. The insert and delete adapters are public fields so
 * that InsertFileTransaction and DeleteFileTransaction can reach them. Each adapter pairs an SQL
 * string from v0 with s0, which binds one entity's fields to that string's placeholders.
 * observeAll builds a query block on the database and returns it wrapped in a subscribe object,
 * run in the database context with its job element removed.
 */
package app.selectedfiles

import am.q_2
import `as`.g_2
import d8.a_2
import h8.b_2
import h8.d_2
import rr.p1_2
import x7.s_2

class FileSelectedDaoImpl(val database: s_2) : LocalFileStore {
	val insertAdapter: FileInsertAdapter = FileInsertAdapter(28)

	val deleteAdapter: FileDeleteAdapter = FileDeleteAdapter(27)

	private val updateAdapter: FileUpdateAdapter = FileUpdateAdapter(27)

	override fun insert(file: FileSelectedEntity) {
		val _applyFn: Function1<b_2, Unit> = InsertFileTransaction(this@FileSelectedDaoImpl, file)
		a_2.c(database, false, true, _applyFn)
	}

	override fun delete(file: FileSelectedEntity) {
		val _applyFn: Function1<b_2, Unit> = DeleteFileTransaction(this@FileSelectedDaoImpl, file)
		a_2.c(database, false, true, _applyFn)
	}

	override fun deleteAll() {
		val _applyFn: Function1<b_2, Unit> = DeleteAllFilesTransaction()
		a_2.c(database, false, true, _applyFn)
	}

	override fun deleteByPath(path: String) {
		val _applyFn: Function1<b_2, Unit> = DeleteFileByPathTransaction(path)
		a_2.c(database, false, true, _applyFn)
	}

	override fun observeAll(): un.a_2<List<FileSelectedEntity>> {
		val _query: q_2 = q_2(1)
		val _database: s_2 = database
		val _context: lo.h_2 = _database.i()
		val _jobKey: p1_2.a_2 = p1_2.a_2.b
		val _singleContext: lo.h_2 = _context.minusKey(_jobKey)
		val _block: b8.b_2 = b8.b_2(_database, _query, null)
		// The single manages its own lifecycle, so the context must not carry a job.
		if (_singleContext.get(_jobKey) != null) {
			throw IllegalArgumentException("Single context cannot contain job in it.Its lifecycle should be managed via Disposable handle. Had " + _singleContext)
		}
		val _onSubscribe: com.applovin.impl.privacy.cmp.d_2 = com.applovin.impl.privacy.cmp.d_2(_singleContext, _block)
		return un.a_2(_onSubscribe)
	}

	override fun getByPath(path: String): FileSelectedEntity? {
		val _applyFn: Function1<b_2, Any?> = FileQueryTransaction(path, 0)
		// A missing path yields null from FileQueryTransaction, so the cast is to the nullable
		// type.
		val _result: FileSelectedEntity? = a_2.c(database, true, false, _applyFn) as FileSelectedEntity?
		return _result
	}

	class FileInsertAdapter(i: Int) : g_2<FileSelectedEntity>(i) {
		/**
		 * nullif turns a bound id of 0 into NULL, so SQLite assigns a fresh autoincrement id. An
		 * entity built with the secondary constructor (id 0) therefore adds a new row, while id 7
		 * replaces the row whose id is 7.
		 */
		override fun v0(): String = "INSERT OR REPLACE INTO `FileSelectedEntity` (`id`,`type`,`path`,`size`,`date`,`name`,`duration`,`saveAt`,`password`,`folder`,`number_file_in_directory`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

		override fun s0(statement: d_2, entity: FileSelectedEntity) {
			// Placeholder numbers follow the column list above, so position 6 receives fileName
			// for the name column.
			statement.f(1, entity.id)
			statement.f(2, entity.type.toLong())
			statement.v(3, entity.path)
			statement.f(4, entity.size)
			statement.f(5, entity.date)
			statement.v(6, entity.fileName)
			statement.f(7, entity.duration)
			statement.f(8, entity.saveAt)
			statement.v(9, entity.password)
			statement.v(10, entity.folder)
			statement.f(11, entity.numberFileInDirectory.toLong())
		}
	}

	class FileDeleteAdapter(i: Int) : g_2<FileSelectedEntity>(i) {
		/**
		 * Only the id is bound, so the other fields of the passed entity play no part in which row
		 * is removed.
		 */
		override fun v0(): String = "DELETE FROM `FileSelectedEntity` WHERE `id` = ?"

		override fun s0(statement: d_2, entity: FileSelectedEntity) {
			statement.f(1, entity.id)
		}
	}

	class FileUpdateAdapter(i: Int) : g_2<FileSelectedEntity>(i) {
		override fun v0(): String = "UPDATE OR ABORT `FileSelectedEntity` SET `id` = ?,`type` = ?,`path` = ?,`size` = ?,`date` = ?,`name` = ?,`duration` = ?,`saveAt` = ?,`password` = ?,`folder` = ?,`number_file_in_directory` = ? WHERE `id` = ?"

		override fun s0(statement: d_2, entity: FileSelectedEntity) {
			val _tmpId: Long = entity.id
			statement.f(1, _tmpId)
			statement.f(2, entity.type.toLong())
			statement.v(3, entity.path)
			statement.f(4, entity.size)
			statement.f(5, entity.date)
			statement.v(6, entity.fileName)
			statement.f(7, entity.duration)
			statement.f(8, entity.saveAt)
			statement.v(9, entity.password)
			statement.v(10, entity.folder)
			statement.f(11, entity.numberFileInDirectory.toLong())
			// The id is bound twice: once as the new value and again for the WHERE clause, so the
			// row keyed by that id is rewritten in place.
			statement.f(12, _tmpId)
		}
	}
}
