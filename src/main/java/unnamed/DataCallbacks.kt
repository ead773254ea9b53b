package unnamed

/** How a loader hands its results to the page. */
object DataCallbacks {
    interface OnDataLoadedListener {
        /** Data of kind [dataType] arrived (1: the folders of pictures on the device). */
        fun <T> onDataLoaded(dataType: Int, result: T?)
    }
}

/** The picture pickers' view of the media loader. */
object ImageLoadContract {
    interface View : DataCallbacks.OnDataLoadedListener
}
