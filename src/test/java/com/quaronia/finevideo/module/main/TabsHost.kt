package com.quaronia.finevideo.module.main

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import com.quaronia.finevideo.R
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The home screen's content frame, where the app puts each bottom tab's fragment as a root fragment. */
class TabsHost : SupportActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.base_fl_content })
    }

    companion object {
        /** Shows [fragment] as the home screen shows a tab. */
        fun <T : SupportFragment> show(fragment: T): T {
            val host = Robolectric.buildActivity(TabsHost::class.java).setup().get()
            host.loadMultipleRootFragment(R.id.base_fl_content, 0, fragment)
            return fragment
        }

        /** Lets the main thread run, frames included, until [done] holds (answers from the server come meanwhile). */
        fun settle(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 30_000
            while (!done()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                check(System.currentTimeMillis() < deadline) { "not settled" }
                Thread.sleep(5)
            }
        }

        /**
         * As [settle], going on past the tab bars whose pills are painted with colours parsed from hidden strings
         * ("" is no colour): returns how many such stops there were.
         */
        fun settlePastHiddenColours(done: () -> Boolean): Int {
            var stops = 0
            while (true) {
                try {
                    settle(done)
                    return stops
                } catch (e: StringIndexOutOfBoundsException) {
                    stops++
                }
            }
        }

        /**
         * Runs the main looper for [time], going on past the tab bars' pills, which are painted with colours parsed
         * from hidden strings ("" is no colour: Color.parseColor throws where the pill is drawn).
         */
        fun runPastHiddenColours(time: Duration) {
            val end = SystemClock.uptimeMillis() + time.toMillis()
            do {
                try {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(maxOf(0, end - SystemClock.uptimeMillis())))
                } catch (e: StringIndexOutOfBoundsException) {
                }
            } while (SystemClock.uptimeMillis() < end)
        }

        /** Lays [list] out on a phone-sized screen, so that its rows exist. */
        fun layOut(list: View) {
            list.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            list.layout(0, 0, 1080, 1920)
        }
    }
}
