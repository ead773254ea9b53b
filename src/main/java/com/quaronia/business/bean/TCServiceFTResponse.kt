package com.quaronia.business.bean

import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.business.net.bean.detectface.FaceInfo

/**
 * The answer of a Tencent Cloud vision service: the result image of an image service, the fused image of a face
 * fusion, the faces a detection found, or the state of a video job, or else the error.
 */
class TCServiceFTResponse(val response: Response) {
    class Response(
        val requestId: String? = null,
        val resultImage: String? = null,
        val fusedImage: String? = null,
        val faceInfos: List<FaceInfo>? = null,
        val jobId: String? = null,
        val estimatedProcessTime: Int? = null,
        val jobStatusCode: Int = 0,
        val videoJobOutput: VideoJobOutput? = null,
        val error: TCVisualError? = null
    )

    class VideoJobOutput(val videoUrl: String)
}
