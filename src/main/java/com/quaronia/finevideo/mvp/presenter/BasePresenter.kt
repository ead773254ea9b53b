package com.quaronia.finevideo.mvp.presenter

/** A presenter that talks to its page through the view attached to it. */
open class BasePresenter<V> {

    var view: V? = null
        private set

    val isViewAttached: Boolean
        get() = view != null

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
    }
}
