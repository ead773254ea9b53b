/*
 * Gives one reusable transformer that a Flowable or an Observable chain takes through compose, so
 * the source is subscribed on the IO scheduler and everything after it runs on the Android main
 * thread.
 */
package unnamed

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher

/**
 * Runs the upstream work on the IO scheduler and delivers on the main thread.
 */
class SchedulerTransformer<T> : FlowableTransformer<T, T>, ObservableTransformer<T, T> {
    /**
     * subscribeOn sets where the source runs wherever it sits, while observeOn switches only what
     * follows it, so anything chained after compose runs on the main thread.
     */
    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
