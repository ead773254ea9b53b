package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** The kinds of the template page's requests, and how their answers reach the page. */
object ApiRequest {
    interface NetworkCallback {
        /** The answer of a request of kind [type] (typeTemplateDetail, typeProductDetail, typeMergeExpression). */
        fun onRequestSuccess(type: Int, result: HttpResult<*>)
    }

    @JvmStatic
    fun typeTemplateDetail(): Int = 1

    @JvmStatic
    fun typeProductDetail(): Int = 2

    @JvmStatic
    fun typeMergeExpression(): Int = 3
}
