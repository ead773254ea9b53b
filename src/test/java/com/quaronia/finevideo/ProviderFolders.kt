package com.quaronia.finevideo

import androidx.core.content.FileProvider
import org.junit.rules.ExternalResource

/**
 * The file provider keeps the folders of the first phone it served; each test has a phone of its own, so a test
 * that hands out file URIs starts and ends with the provider's folders forgotten.
 */
class ProviderFolders : ExternalResource() {
    override fun before() = forget()

    override fun after() = forget()

    private fun forget() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}
