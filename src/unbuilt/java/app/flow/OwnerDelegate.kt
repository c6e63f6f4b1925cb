/*
 * Returns whatever findOwner gives for the wrapped track source.
 */
package app.flow

import owners.Owner

class OwnerDelegate(private val owner: TrackSource) : () -> Owner? {
    override fun invoke(): Owner? {
        return owner.findOwner()
    }
}
