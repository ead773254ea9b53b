/*
 * Reads and sets JVM reflective accessibility for a Kotlin callable by reaching the Java field,
 * getter, setter, method or constructor behind it. Both functions check the callable's kind in the
 * same order, so property kinds and accessors are matched before the broader kinds they also
 * belong to. Any kind outside these branches throws UnsupportedOperationException.
 */
package unnamed

import java.lang.reflect.AccessibleObject
import java.lang.reflect.Member
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.javaConstructor
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaMethod
import kotlin.reflect.jvm.javaSetter

/**
 * Returns false as soon as any backing member that exists reports it is not accessible. Absent
 * members are skipped, so a callable with no JVM members at all counts as accessible.
 */
fun KCallable<*>.isAccessible(): Boolean {
    var member: Member?
    when (this) {
        is KMutableProperty<*> -> {
            javaField?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
            javaGetter?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
            javaSetter?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
        }
        is KProperty<*> -> {
            javaField?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
            javaGetter?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
        }
        is KProperty.Getter<*> -> {
            property.javaField?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
            javaMethod?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
        }
        is KMutableProperty.Setter<*> -> {
            property.javaField?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
            javaMethod?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
        }
        is KFunction<*> -> {
            javaMethod?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
            // Also checks the member behind the implementation's default caller, when the internal
            // implementation exposes one.
            member = asKCallableImpl()?.defaultCaller?.member
            if (member is AccessibleObject && !member.isAccessible) {
                return false
            }
            javaConstructor?.let {
                if (!it.isAccessible) {
                    return false
                }
            }
        }
        else -> {
            throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
        }
    }
    return true
}

/**
 * Applies the flag to each JVM member that exists behind the callable, using the same branch order
 * as isAccessible so both cover the same set of members.
 */
fun KCallable<*>.setAccessible(accessible: Boolean) {
    var member: Member?
    when (this) {
        is KMutableProperty<*> -> {
            javaField?.setAccessible(accessible)
            javaGetter?.setAccessible(accessible)
            javaSetter?.setAccessible(accessible)
        }
        is KProperty<*> -> {
            javaField?.setAccessible(accessible)
            javaGetter?.setAccessible(accessible)
        }
        is KProperty.Getter<*> -> {
            this.property.javaField?.setAccessible(accessible)
            javaMethod?.setAccessible(accessible)
        }
        is KMutableProperty.Setter<*> -> {
            this.property.javaField?.setAccessible(accessible)
            javaMethod?.setAccessible(accessible)
        }
        is KFunction<*> -> {
            javaMethod?.setAccessible(accessible)
            member = asKCallableImpl()?.defaultCaller?.member
            (member as? AccessibleObject)?.setAccessible(true)
            javaConstructor?.setAccessible(accessible)
        }
        else -> {
            throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
        }
    }
}
