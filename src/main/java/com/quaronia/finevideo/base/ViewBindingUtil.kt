package com.quaronia.finevideo.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

/**
 * Makes the binding and the view model that a generic base class names in its type arguments: the
 * first argument of a superclass that is a ViewBinding (or a ViewModel) class is used.
 */
object ViewBindingUtil {

    fun <T> typeArgument(owner: Any, base: Class<T>): Class<out T> {
        var type = owner.javaClass.genericSuperclass
        while (type != null) {
            if (type is ParameterizedType) {
                type.actualTypeArguments.forEach { arg ->
                    val cls = (arg as? ParameterizedType)?.rawType ?: arg
                    if (cls is Class<*> && base.isAssignableFrom(cls)) {
                        @Suppress("UNCHECKED_CAST")
                        return cls as Class<out T>
                    }
                }
                type = (type.rawType as Class<*>).genericSuperclass
            } else {
                type = (type as Class<*>).genericSuperclass
            }
        }
        throw IllegalStateException("${owner.javaClass.name} names no ${base.simpleName} type")
    }

    /** Calls the binding class's static inflate(LayoutInflater, ViewGroup?, Boolean), not attached. */
    fun <VB : ViewBinding> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup?): VB {
        val cls = typeArgument(owner, ViewBinding::class.java)
        val method = cls.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        @Suppress("UNCHECKED_CAST")
        return method.invoke(null, inflater, parent, false) as VB
    }

    /** The owner's view model of the named class; the abstract ViewModel itself gets an empty one. */
    fun <VM> viewModel(owner: Any, store: ViewModelStoreOwner): VM {
        val cls = typeArgument(owner, ViewModel::class.java)
        val concrete = if (Modifier.isAbstract(cls.modifiers)) EmptyViewModel::class.java else cls
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(store)[concrete] as VM
    }

    class EmptyViewModel : ViewModel()
}
