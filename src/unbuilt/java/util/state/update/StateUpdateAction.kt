package util.state.update

class StateUpdateAction(
    val owner: DebugDataManager,
    val snapshot: DataSource,
    val dispatcher: StateDispatcher,
    val key: String,
    val payload: Any?,
    val dependencies: Array<Any>?,
) : Function0<Unit> {
    override fun invoke() {
        var invalidate = false

        // A different dispatcher instance requires a new registration.
        if (owner.dispatcher !== dispatcher) {
            owner.dispatcher = dispatcher
            invalidate = true
        }

        // A changed key requires a new registration.
        if (owner.key != key) {
            owner.key = key
            invalidate = true
        }

        // These fields are overwritten on every call, even when no new registration follows.
        owner.dataSource = this.snapshot
        owner.payload = this.payload
        owner.dependencies = this.dependencies

        // Release the current entry and register again when needed.
        val entry = owner.entry
        // An owner with no entry is only updated. A new registration happens only if an entry
        // exists and the dispatcher or key changed, and the old entry is released and cleared
        // first.
        if (entry != null && invalidate) {
            entry.release()
            owner.entry = null
            owner.register()
        }
    }
}
