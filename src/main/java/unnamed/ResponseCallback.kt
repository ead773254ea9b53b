package unnamed

/**
 * Receives the answer of a request sent through RetrofitHelper. Each callback is a subclass that names its answer
 * type T: RetrofitHelper reads T from the subclass to parse the answer and tells the server which answer it expects.
 */
abstract class ResponseCallback<T> {
    abstract fun onSuccess(result: T)
}
