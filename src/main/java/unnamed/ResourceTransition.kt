package unnamed

import com.bumptech.glide.request.transition.Transition

/** How a loaded image is brought onto its target (Glide's transition). */
typealias ResourceTransition<R> = Transition<R>
