/*
 * A property interface whose value can also be read by calling it as a no-argument function.
 */
package unnamed

import kotlin.reflect.KProperty

public interface ReadOnlyProperty<out V> : KProperty<V>, Function0<V> {

    fun get(): V

    public interface Getter<out V> : KProperty.Getter<V>, Function0<V>

    override val getter: Getter<V>

    @SinceKotlin("1.1")
    public val delegate: Any?
}
