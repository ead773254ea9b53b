package unnamed

/** Glide's transition of a loaded resource into its target, under the name the pages use. */
typealias ImageTransition<R> = com.bumptech.glide.request.transition.Transition<R>
