/*
 * Loads a file through the session's lazily provided FileRepository, at the session's path value
 * resolved by PathUtils; the Unit input is ignored.
 */
package app.archive.passworddialog

import files.PathUtils
import functions.Mapper
import repository.FileRepository

class CredentialMapper<T, R>(val providers: ArchiveSession) : Mapper<Unit, Any?> {

    override fun apply(it: Unit): Any? {
        val repositoryLazy = providers.repositoryProvider as Lazy<*>
        val repository = repositoryLazy.value as FileRepository
        return repository.load(PathUtils.resolve(providers.pathProvider.value as String))
    }
}
