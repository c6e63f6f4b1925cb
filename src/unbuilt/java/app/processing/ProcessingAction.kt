/*
 * Operations the consumer dispatches on; NONE is ignored and starts no work.
 */
package app.processing

enum class ProcessingAction {
    DELETING,
    COMPRESSING,
    EXTRACTING,
    RENAME,
    NONE
}
