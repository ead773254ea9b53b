/*
 * Abstract base whose single read method subclasses implement to return a Long.
 */
package unnamed

abstract class TimeSource {

    abstract fun read(): Long
}
