package unnamed

import com.quaronia.finevideo.utils.FileUtils

/** The scratch files left by an earlier save: [clear] empties the temp folder (made results are kept). */
object CacheManager {
    fun clear() {
        FileUtils.deleteDir(FileUtils.getTempDir())
    }
}
