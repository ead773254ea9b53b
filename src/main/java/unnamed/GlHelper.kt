/*
 * Collects static OpenGL ES 3.0 helpers on the companion object: reading shader text from assets,
 * compiling and linking programs, packing arrays into native-order direct buffers, creating 2D and
 * external OES textures from resources or bitmaps, and reading the framebuffer back into bitmaps.
 * Every GL call acts on the context current on the calling thread, so callers need one bound
 * there. createProgram chains loadShaderSource and compileShader, and the resource loaders return
 * 0 on failure. uploadBitmapToTexture takes NO_TEXTURE to mean a new texture is wanted.
 * loadTextureUnit, uploadBitmapToTexture and createExternalTextureLinear leave their texture
 * bound, while the other texture helpers unbind before returning.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES11Ext
import android.opengl.GLES30.*
import android.opengl.GLUtils
import android.opengl.GLUtils.texImage2D
import android.util.Log

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.IntBuffer

import javax.microedition.khronos.opengles.GL10

class GlHelper {
    companion object {
        @JvmField
        val logTag: String = StringDecoder.decode("", "")

        /**
         * Sentinel -1 that uploadBitmapToTexture reads as a request for a new texture; it is
         * distinct from 0, which the loaders return on failure.
         */
        const val NO_TEXTURE = -1

        /**
         * Logs at error level only when EnvConfig.isDebug() is true and level is nonzero, so a
         * level 0 message is dropped even in debug.
         */
        private fun logIfDebug(level: Int, o: Any?) {
            if (EnvConfig.isDebug()) {
                if (level != 0)
                    Log.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + level + StringDecoder.decode("", "") + o)
            }
        }

        /**
         * Function form of NO_TEXTURE, compared against usedTexId in uploadBitmapToTexture.
         */
        fun noTexture(): Int = NO_TEXTURE

        /**
         * 从assets中读取顶点和片段shader，编译并链接成程序
         * @param vertexSourceFile 顶点shader文件名
         * @param fragmentSourceFile 片段shader文件名
         * @param r Resources对象
         */
        fun createProgram(vertexSourceFile:String, fragmentSourceFile: String, r:Resources): Int {
            // Returns GL_FALSE, which is 0, when either asset cannot be read or either shader
            // fails to compile. This matches the 0 that a failed glCreateProgram or a failed link
            // yields, so callers test the result for 0.
            var program = glCreateProgram()
            val vSource = loadShaderSource(r, vertexSourceFile) ?: return GL_FALSE
            vSource?.let {
                val fSource = loadShaderSource(r, fragmentSourceFile) ?: return GL_FALSE
                fSource?.let {
                    val vShader = compileShader(GL_VERTEX_SHADER, vSource)
                    if (vShader == GL_FALSE) return GL_FALSE
                    val fShader = compileShader(GL_FRAGMENT_SHADER, fSource)
                    if (fShader == GL_FALSE) return GL_FALSE
                    // Shaders are attached and linked only when glCreateProgram gave a nonzero
                    // name; otherwise that 0 is returned unchanged.
                    if (program != 0) {
                        glAttachShader(program, vShader)
                        glAttachShader(program, fShader)
                        glLinkProgram(program)
                        val linkStatus = IntArray(1)
                        glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0)
                        // On a failed link the info log is written, the program is deleted and 0
                        // is returned.
                        if (linkStatus[0] != GL_TRUE) {
                            logIfDebug(1, StringDecoder.decode("", "") + glGetProgramInfoLog(program))
                            glDeleteProgram(program)
                            program = 0
                        }
                    }
                }
            }
            return program
        }

        /**
         * Returns the new shader name, or 0 when creation or compilation fails. On a failed
         * compile the type and info log are logged and the shader is deleted, so callers have
         * nothing to clean up.
         */
        fun compileShader(type:Int, shaderCode:String): Int {
            var shader= glCreateShader(type)
            if (shader!=0) {
                glShaderSource(shader, shaderCode)
                glCompileShader(shader)
                val compiled = IntArray(1)
                glGetShaderiv(shader, GL_COMPILE_STATUS, compiled,0)
                if (compiled[0]==GL_FALSE) {
                    logIfDebug(1, StringDecoder.decode("", "")+type)
                    logIfDebug(1, StringDecoder.decode("", "")+glGetShaderInfoLog(shader))
                    glDeleteShader(shader)
                    shader=0
                }
            }
            return shader
        }

        /**
         * Reads the whole asset and replaces every match of the regex from StringDecoder.decode
         * with a newline. An exception while opening or reading returns null, which createProgram
         * turns into GL_FALSE.
         */
        fun loadShaderSource(res: Resources, assetFileName: String): String? {
            val result = StringBuilder()
            try {
                val `in` = res.assets.open(assetFileName)
                var length: Int
                val buf = ByteArray(1024)
                length = `in`.read(buf)
                // read returns -1 at end of stream, and each pass appends only the bytes it read;
                // for example, a 1500-byte file appends 1024 and then 476.
                while (-1 != length) {
                    result.append(String(buf, 0, length, Charsets.UTF_8))
                    length = `in`.read(buf)
                }
            } catch (e: Exception) {
                return null
            }
            val r = result.toString()
            return r.replace(StringDecoder.decode("", "").toRegex(),"\n")
        }

        /**
         * Uses 4 bytes per float in a direct, native-order buffer, the layout GL vertex pointers
         * read; for example, 12 floats take 48 bytes. position(0) rewinds the buffer after put so
         * GL reads from the first element.
         */
        fun toFloatBuffer(pos: FloatArray): FloatBuffer {
            val posBuffer = ByteBuffer.allocateDirect(pos.size * 4)
            posBuffer.order(ByteOrder.nativeOrder())
            val result = posBuffer.asFloatBuffer()
            result.put(pos)
            result.position(0)
            return result
        }

        /**
         * Same steps as toFloatBuffer for ints: 4 bytes each, native order, position reset to 0.
         */
        fun toIntBuffer(pos: IntArray): IntBuffer {
            val posBuffer = ByteBuffer.allocateDirect(pos.size * 4)
            posBuffer.order(ByteOrder.nativeOrder())
            val result = posBuffer.asIntBuffer()
            result.put(pos)
            result.position(0)
            return result
        }

        /**
         * Returns the texture name, or 0 when no name is generated or the resource does not
         * decode, in which case the name is deleted. inScaled = false keeps the bitmap at its
         * stored pixel size instead of density-scaling it.
         */
        fun loadTextureFromResource(res: Resources, resId: Int): Int {
            var textureId: Int
            val textureIds = IntArray(1)
            glGenTextures(1, textureIds, 0)
            textureId = textureIds[0]
            if (textureId == 0) return 0

            val opts = BitmapFactory.Options()
            opts.inScaled = false
            var bmp: Bitmap? = BitmapFactory.decodeResource(res, resId, opts)

            if (bmp == null) {
                glDeleteTextures(1, textureIds, 0)
                textureId = 0
            } else {
                glBindTexture(GL_TEXTURE_2D, textureId)
                // The mipmap min filter leaves the texture incomplete until glGenerateMipmap
                // builds the levels after the upload.
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR)
                glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
                texImage2D(GL_TEXTURE_2D, 0, bmp, 0)
                // Recycling is done once texImage2D has copied the pixels into GL, and the mipmaps
                // are built from that GL copy.
                bmp.recycle()
                glGenerateMipmap(GL_TEXTURE_2D)
                // Rebinding 0 leaves GL_TEXTURE_2D unbound for later callers.
                glBindTexture(GL_TEXTURE_2D, 0)
            }

            return textureId
        }

        /**
         * 从资源文件中加载纹理
         * @param res Resources对象
         * @param resId resource id
         * @param isMipmap 未使用，始终生成mipmap
         */
        fun loadMipmapTexture(res: Resources, resId: Int, isMipmap: Boolean): Int {
            var textureId: Int
            val textureIds = IntArray(1)
            // 若为N则只会申请N个texture object names，textureIds只是用来临时存储他们的id
            glGenTextures(1, textureIds, 0)
            textureId = textureIds[0]
            if (textureId == 0) return 0
            val opts = BitmapFactory.Options()
            opts.inScaled = false // disable auto scaling to get actual pixel data
            val bmp: Bitmap? = BitmapFactory.decodeResource(res, resId, opts)
            // Same steps as loadTextureFromResource, but it returns 0 early on a decode failure.
            if (bmp == null) {
                glDeleteTextures(1, textureIds, 0)
                return 0
            }
            glBindTexture(GL_TEXTURE_2D, textureId)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR_MIPMAP_LINEAR)
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
            texImage2D(GL_TEXTURE_2D, 0, bmp, 0)
            bmp.recycle()
            glGenerateMipmap(GL_TEXTURE_2D)
            glBindTexture(GL_TEXTURE_2D, 0)
            return textureId
        }

        /**
         * 加载特定纹理unit（用于多个纹理）
         * @param textureObject sampler对象
         * @param textureNum 对应的是第几个纹理unit
         * @param textureType 这个纹理是2D还是3D还是其它的
         * @return 纹理id，失败时为0
         */
        fun loadTextureUnit(res: Resources, resId: Int, textureObject: Int, textureNum: Int, textureType: Int): Int {
            // The texture is bound on unit GL_TEXTURE0 + textureNum; for example, textureNum 2
            // selects GL_TEXTURE2. glUniform1i at the end points sampler location textureObject at
            // that same unit.
            val textureIds = IntArray(1)
            glGenTextures(1, textureIds, 0)
            var textureId = textureIds[0]
            if (textureId == 0) {
                // error
                Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
            // 激活第textureNum个纹理单元
            glActiveTexture(GL_TEXTURE0 + textureNum)
            glBindTexture(textureType, textureId)
            // 过滤
            glTexParameteri(textureType, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
            glTexParameteri(textureType, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
            // 环绕
            glTexParameteri(textureType, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
            glTexParameteri(textureType, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
            // An image is uploaded only for GL_TEXTURE_2D; any other textureType gets its
            // parameters set but no pixel data.
            if (textureType == GL_TEXTURE_2D) {

                // 加载位图数据
                val options = BitmapFactory.Options()
                options.inScaled = false
                val bitmap = BitmapFactory.decodeResource(res, resId, options)
                // On a decode failure the texture is deleted and 0 is returned before the sampler
                // uniform is set.
                if (bitmap == null) {
                    Log.w(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    glDeleteTextures(1, textureIds, 0)
                    return 0 // error
                } else {
                    // 将位图数据复制到纹理对象
                    texImage2D(GL_TEXTURE_2D, 0, bitmap, 0)
                    // 释放位图
                    bitmap.recycle()
                }
            }
            // glUniform1i writes to the program currently in use, so glUseProgram must already
            // have been called. The texture stays bound on its unit.
            glUniform1i(textureObject, textureNum)
            return textureId
        }

        @JvmOverloads
        fun uploadBitmapToTexture(img: Bitmap, usedTexId: Int, recycle: Boolean = true) : Int {
            // One-slot holder whose initial 1 is overwritten by glGenTextures or by usedTexId.
            val texIds = intArrayOf(1)
            // NO_TEXTURE allocates a texture sized to img. Any other id is refilled with
            // texSubImage2D at offset (0,0), which requires that texture to already have storage
            // at least as large as img in a compatible format.
            if (usedTexId == GlHelper.noTexture()) {
                // create new texture
                glGenTextures(1, texIds, 0)
                glBindTexture(GL_TEXTURE_2D,texIds[0])
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR.toFloat())
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR.toFloat())
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE.toFloat())
                glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE.toFloat())
                GLUtils.texImage2D(GL_TEXTURE_2D,0,img,0)
            }
            else {
                glBindTexture(GL_TEXTURE_2D,usedTexId)
                GLUtils.texSubImage2D(GL_TEXTURE_2D,0,0,0,img)
                texIds[0]=usedTexId
            }
            // recycle defaults to true, and @JvmOverloads gives Java a two-argument overload that
            // always recycles, so img must not be used afterwards.
            if (recycle)
                img.recycle()
            return texIds[0]
        }

        /**
         * Reads the full mWidth x mHeight framebuffer as RGBA bytes packed into ints and returns
         * an ARGB_8888 bitmap of the same size.
         */
        fun captureScreen(mWidth: Int, mHeight: Int, eglContext: GL10): Bitmap {
            val pixels = IntArray(mWidth * mHeight) //像素数据
            val pixelsBuffer = IntBuffer.allocate(mWidth * mHeight)
            eglContext.glReadPixels(0, 0, mWidth, mHeight, GL_RGBA, GL_UNSIGNED_BYTE, pixelsBuffer)
            val bitmapBuffer = pixelsBuffer.array()
            //Switch bottom and top
            for (i in 0..mHeight - 1) {
                System.arraycopy(bitmapBuffer, i * mWidth, pixels, (mHeight - i - 1) * mWidth, mWidth)
            }
            val bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels))
            return bitmap
        }

        /**
         * 抓取当前帧缓冲的某个区域
         */
        fun captureRegion(x: Int, y: Int, width: Int, height: Int, eglContext: GL10): Bitmap {
            // Reads from row 0 up to y + height, so the rows below y are fetched too and skipped
            // by indexing. For example, y 10 and height 20 read 30 rows and use rows 10 to 29.
            val pixels = IntArray(width * (y + height))
            val resultPixels = IntArray(width * height)
            val slicedPixelsBuffer = IntBuffer.wrap(pixels)
            slicedPixelsBuffer.position(0)
            //From(x,0) to( x+width, y+height)
            eglContext.glReadPixels(x, 0, width, y + height, GL_RGBA, GL_UNSIGNED_BYTE, slicedPixelsBuffer)
            for (h in 0..height - 1) {
                for (w in 0..width - 1) {
                    // Row y + h of the bottom-up read is written to row height - h - 1, which
                    // flips the region upright.
                    val pix = pixels[(y + h) * width + w]
                    // Swaps the low byte with bits 16 to 23 and keeps bits 8 to 15 and 24 to 31;
                    // for example, 0xFF0000FF becomes 0xFFFF0000.
                    val r = pix shr 16 and 0xff
                    val b = pix shl 16 and 0xff0000
                    val g = pix and 0xff00ff.inv() // alpha和green保持不变
                    // turn abgr into argb
                    resultPixels[(height - h - 1) * width + w] = r or b or g
                }
            }
            // 转为bitmap
            return Bitmap.createBitmap(resultPixels, width, height, Bitmap.Config.ARGB_8888)
        }

        /**
         * External OES textures allow only NEAREST or LINEAR minification and no mipmaps, and they
         * are sampled with samplerExternalOES in shaders. This one uses nearest minification,
         * linear magnification and edge clamping, then unbinds.
         */
        fun createExternalTexture(): Int {
            val tex = IntArray(1)
            glGenTextures(1, tex, 0)
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0])
            glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST.toFloat())
            glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR.toFloat())
            glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE.toFloat())
            glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE.toFloat())
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
            return tex[0]
        }

        /**
         * Linear-filtered variant that returns 0 when no name is generated, sets no wrap modes and
         * leaves the texture bound to GL_TEXTURE_EXTERNAL_OES.
         */
        fun createExternalTextureLinear(): Int {
            var textureId: Int
            val textureIds = IntArray(1)
            glGenTextures(1, textureIds, 0)
            textureId = textureIds[0]
            if (textureId == 0) return 0
            glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
            glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
            glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
            return textureId
        }
    }
}
