/*
 * Helpers for OpenGL ES 2.0 work on the GL thread: reading the framebuffer back into Bitmaps,
 * building direct buffers, uploading bitmaps and resources as textures, creating external
 * textures, and compiling and linking shader programs from asset files. createProgram chains
 * readAssetText and compileShader, and the failure paths in both report through log. Most methods
 * use 0 as their failure value. uploadBitmap instead uses getInvalidId, -1, as its input meaning
 * "no texture yet".
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import android.util.Log
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer
import javax.microedition.khronos.opengles.GL10

class GlTextureHelper {
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
        /**
         * Sentinel that uploadBitmap compares against to decide between creating a new texture and
         * updating an existing one; GL never hands out -1 as a texture name.
         */
        private val INVALID_TEXTURE_ID = -1

        /**
         * 合成FrameBuffer的数据，从而得到记录后的Bitmap
         */
        fun captureRegion(x: Int, y: Int, w: Int, h: Int, gl: GL10): Bitmap {
            // Holds rows 0 through y+h-1, not just the h rows wanted, so that row y+i of the
            // region sits at index (y+i)*w.
            val bitmapBuffer = IntArray(w * (y + h))
            val bitmapSource = IntArray(w * h)
            val intBuffer = IntBuffer.wrap(bitmapBuffer)
            intBuffer.position(0)
            // Reads from row 0 upward with GL's bottom-left origin, so the region's rows arrive
            // bottom first.
            gl.glReadPixels(x, 0, w, y + h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer)
            var offset1: Int
            var offset2: Int
            var i = 0
            while (i < h) {
                // Source row y+i goes to destination row h-i-1, flipping vertically; with h=4,
                // region row 0 lands in bitmap row 3.
                offset1 = (y + i) * w
                offset2 = (h - i - 1) * w
                for (j in 0 until w) {
                    val texturePixel = bitmapBuffer[offset1 + j]
                    // The next three lines swap the lowest and third bytes while keeping the other
                    // two, e.g. 0x44332211 becomes 0x44112233. This turns the RGBA bytes as packed
                    // into an int into the ARGB int layout createBitmap reads.
                    val blue: Int = texturePixel shr 16 and 0xff
                    val red: Int = texturePixel shl 16 and 0x00ff0000
                    val pixel: Int = texturePixel and 0xff00ff00.toInt() or red or blue
                    bitmapSource[offset2 + j] = pixel
                }
                i++
            }
            // createBitmap treats each int as an ARGB color, which is why the swap above is needed
            // here.
            return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888)
        }

        /**
         * 读取整个帧缓冲并上下翻转得到Bitmap
         */
        fun captureFrame(width: Int, height: Int, gl: GL10): Bitmap {
            val w = width
            val h = height
            val bitmapDataSrc = IntArray(w * h)
            val dataBuffer = IntBuffer.allocate(w * h)
            // Same read as captureRegion but over the whole w by h surface starting at 0,0.
            gl.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, dataBuffer)
            val dataArray = dataBuffer.array()
            // convert upside down mirror-reversed image to right-side up normal image.
            run {
                var i = 0
                while (i < h) {
                    // Copies each whole row into the mirrored row position; for h=3, row 0 goes to
                    // row 2 and row 2 to row 0.
                    System.arraycopy(dataArray, i * w, bitmapDataSrc, (h - i - 1) * w, w)
                    ++i
                }
            }
            val ret: Bitmap = BitmapPool2.obtain(w, h, Bitmap.Config.ARGB_8888)
            // copyPixelsFromBuffer copies raw bytes into the bitmap's storage instead of reading
            // ints as ARGB colors, so no channel swap is done here, unlike in captureRegion.
            ret.copyPixelsFromBuffer(IntBuffer.wrap(bitmapDataSrc))
            return ret
        }

        fun toIntBuffer(intArray: IntArray): IntBuffer {
            // Four bytes per element; GL calls that take Buffer arguments need direct,
            // native-ordered memory like this.
            val buffer = ByteBuffer.allocateDirect(intArray.size * 4)
            buffer.order(ByteOrder.nativeOrder())
            val updated = buffer.asIntBuffer()
            updated.put(intArray)
            // put leaves the position at the end, so it is rewound to let GL read from the first
            // element.
            updated.position(0)
            return updated
        }


        fun toFloatBuffer(floatArray: FloatArray): FloatBuffer {
            val buffer = ByteBuffer.allocateDirect(floatArray.size * 4)
            buffer.order(ByteOrder.nativeOrder())
            val updated = buffer.asFloatBuffer()
            updated.put(floatArray)
            updated.position(0)
            return updated
        }

        /**
         * Returns a mipmapped 2D texture name for a drawable resource, or 0 if no name could be
         * generated or the resource did not decode.
         */
        fun loadTexture(resources: Resources, id: Int): Int {
            val textureHandle = IntArray(1)
            GLES20.glGenTextures(1, textureHandle, 0)
            if (textureHandle[0] == 0) {
                return 0
            }
            val opts = BitmapFactory.Options()
            // No pre-scaling
            opts.inScaled = false
            // Read in the resource
            val img = BitmapFactory.decodeResource(resources, id, opts)
            // The texture name is already allocated, so it is deleted before returning 0.
            if (null == img) {
                GLES20.glDeleteTextures(1, textureHandle, 0)
                return 0
            }

            // Bind to the texture handle in OpenGL
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0])

            // Filtering Configuration

            // Use mipmap filtering when texture is min filtered
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR_MIPMAP_LINEAR
            )

            // Use linear filtering when the texture is mag filtered
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )

            // Load the bitmap into the bound texture.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0)

            // Data finished loading. Recycle;
            img.recycle()

            //Generate the mipmaps
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)

            // Unbind from bitmap.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            // The texture is left unbound, and its pixels now live in GL, since the bitmap was
            // recycled after upload.
            return textureHandle[0]
        }

        /**
         * @param recycle 是否回收
         */
        @JvmOverloads
        fun uploadBitmap(img: Bitmap, usedTexId: Int, recycle: Boolean = true): Int {
            val texId: Int
            val texIdArray = IntArray(1) // 此代码需在GL线程中执行
            // With -1 a new texture is created with linear filtering and edge clamping and the
            // full bitmap is uploaded. Otherwise the existing texture's storage is reused and only
            // overwritten from 0,0, so the bitmap must fit inside that texture's size.
            if (usedTexId == getInvalidId()) {
                GLES20.glGenTextures(1, texIdArray, 0)
                texId = texIdArray[0]
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId)
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                GLES20.glTexParameterf(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE.toFloat()
                )
                // Defines the texture's size and format from the bitmap.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0)
            } else {
                texId = usedTexId
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId)
                GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, img)
                // Keeps the return below uniform across both branches.
                texIdArray[0] = texId
            }
            // With the default of true the caller must not use img afterward; pass false to keep
            // it.
            if (recycle) {
                img.recycle()
            }
            // The texture is left bound to GL_TEXTURE_2D.
            return texIdArray[0]
        }

        /**
         *
         * @param path 代表asset下面的地址
         */
        fun readAssetText(resources: Resources, path: String): String? {
            val body = StringBuilder()
            try {
                val inputStream: InputStream = resources.assets.open(path)
                // Reads in 1024-byte chunks and decodes each chunk with
                // CharsetConstants.TEXT_CHARSET as it arrives.
                val cnt = ByteArray(1024)
                var read = inputStream.read(cnt)
                while (-1 != read) {
                    body.append(String(cnt, 0, read, CharsetConstants.TEXT_CHARSET))
                    read = inputStream.read(cnt)
                }
            } catch (e: Exception) {
                // Any failure, including a missing asset, yields null, which createProgram treats
                // as an immediate 0.
                return null
            }
            // Every match of the decoded pattern is replaced with a newline before the text is
            // returned.
            return body.toString().replace(StringDecoder.decode("", "").toRegex(), "\n")
        }

        /**
         * Returns a compiled shader handle, or 0 when creation or compilation fails; on compile
         * failure the shader type and info log are logged and the shader is deleted.
         */
        fun compileShader(shaderType: Int, source: String): Int {
            var shader = GLES20.glCreateShader(shaderType)
            if (shader != 0) {
                GLES20.glShaderSource(shader, source)
                GLES20.glCompileShader(shader)
                val compiled = IntArray(1)
                GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0)
                if (compiled[0] == 0) {
                    log(1, StringDecoder.decode("", "") + shaderType)
                    log(1, StringDecoder.decode("", "") + GLES20.glGetShaderInfoLog(shader))
                    GLES20.glDeleteShader(shader)
                    shader = 0
                }
            }
            return shader
        }

        /**
         * Logs at error level only in debug builds, and never for type 0; every call in this class
         * passes 1.
         */
        fun log(type: Int, msg: Any?) {
            if (EnvConfig.isDebug() && type != 0) {
                Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + type + StringDecoder.decode("", "") + msg)
            }
        }

        /**
         * 创建OpenGL纹理
         */
        fun createExternalTexture(): Int {
            // Makes a texture on the external OES target, the kind sampled through
            // samplerExternalOES. It gets linear filtering only, with no mipmaps, and stays bound
            // when returned; the result is 0 if no name was generated.
            val textureHandle = IntArray(1)
            GLES20.glGenTextures(1, textureHandle, 0)
            if (textureHandle[0] == 0) {
                return 0
            }
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureHandle[0])
            // Set filtering
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR
            )
            GLES20.glTexParameteri(
                GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )
            return textureHandle[0]
        }

        fun createProgram(
            vertexAssets: String,
            fragmentAssets: String,
            resources: Resources,
        ): Int {
            // The program is created before the shader sources are read, and any asset or compile
            // failure below returns 0.
            var program = GLES20.glCreateProgram()
            val vertex = readAssetText(resources, vertexAssets) ?: return 0
            val fragment = readAssetText(resources, fragmentAssets) ?: return 0
            val vertexId = compileShader(GLES20.GL_VERTEX_SHADER, vertex)
            if (vertexId == 0) return 0
            val fragmentId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragment)
            if (fragmentId == 0) return 0
            // If glCreateProgram returned 0, linking is skipped and 0 is returned.
            if (program != 0) {
                GLES20.glAttachShader(program, vertexId)
                GLES20.glAttachShader(program, fragmentId)
                GLES20.glLinkProgram(program)
                val linked = IntArray(1)
                GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0)
                // On link failure the info log is logged and the program deleted, so callers only
                // ever get a linked program or 0.
                if (linked[0] != GLES20.GL_TRUE) {
                    log(1, StringDecoder.decode("", "") + GLES20.glGetProgramInfoLog(program))
                    GLES20.glDeleteProgram(program)
                    program = 0
                }
            }
            return program
        }

        /**
         * Same sequence as loadTexture: decode without scaling, upload, generate mipmaps, unbind,
         * and return the name or 0.
         */
        fun loadMipmapTexture(resources: Resources, id: Int, mipmap: Boolean): Int {
            var img: Bitmap?
            val textureHandle = IntArray(1)
            GLES20.glGenTextures(1, textureHandle, 0)
            if (textureHandle[0] == 0) {
                return 0
            }
            val opts = BitmapFactory.Options()
            // No pre-scaling
            opts.inScaled = false
            // Read in the resource
            img = BitmapFactory.decodeResource(resources, id, opts)
            if (null == img) {
                GLES20.glDeleteTextures(1, textureHandle, 0)
                return 0
            }

            // Bind to the texture handle in OpenGL
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle[0])

            // Filtering Configuration

            // Use mipmap filtering when texture is min filtered
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR_MIPMAP_LINEAR
            )

            // Use linear filtering when the texture is mag filtered
            GLES20.glTexParameteri(
                GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR
            )

            // Load the bitmap into the bound texture.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0)

            // Data finished loading. Recycle;
            img.recycle()

            //Generate the mipmaps
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)

            // Unbind from bitmap.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            return textureHandle[0]
        }

        fun getInvalidId(): Int {
            return INVALID_TEXTURE_ID
        }
    }
}
