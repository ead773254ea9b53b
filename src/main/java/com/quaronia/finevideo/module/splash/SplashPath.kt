package com.quaronia.finevideo.module.splash

/** Where the splash goes once the start-up requests are done. */
enum class SplashPath {
    TO_MAIN
}
