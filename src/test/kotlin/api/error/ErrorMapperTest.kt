/*
 * Checks how ErrorMapper.toApiException maps thrown exceptions, under Robolectric with a
 * FreshProcess rule. Unknown-host and connect failures become NetworkException, and HTTP 401
 * becomes EmptyApiException. Other HTTP errors become UnknownServerException, carrying the code
 * and message from the JSON envelope in the body, or the HTTP status and a fixed message when the
 * body cannot be read. Any other exception comes back as the same object.
 */
package api.error

import app.error4.EmptyApiException
import app.error4.NetworkException
import app.error4.UnknownServerException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import tech.velvivan.jalrivia.teacher.FreshProcess
import retrofit2.Response
import java.net.ConnectException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ErrorMapperTest {
    @get:Rule
    val freshProcess = FreshProcess()

    /**
     * Builds a Retrofit HttpException with the given status and a JSON-typed body. The body is
     * empty by default, which the 401 case relies on.
     */
    private fun httpError(code: Int, body: String = "") =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    @Test
    fun unreachableServerBecomesNetworkException() {
        assertTrue(ErrorMapper.toApiException(UnknownHostException()) is NetworkException)
        assertTrue(ErrorMapper.toApiException(ConnectException()) is NetworkException)
    }

    @Test
    fun otherExceptionsPassThroughUnchanged() {
        val e = IllegalStateException("x")
        // assertSame checks that the same instance is returned, not an equal copy.
        assertSame(e, ErrorMapper.toApiException(e))
    }

    @Test
    fun expiredLoginBecomesEmptyApiException() {
        assertTrue(ErrorMapper.toApiException(httpError(401)) is EmptyApiException)
    }

    @Test
    fun serverErrorCarriesTheEnvelopeCodeAndMessage() {
        val e = ErrorMapper.toApiException(
            httpError(500, """{"code":1002,"message":"class is full","success":false,"data":null}""")
        ) as UnknownServerException

        // The envelope's code, 1002, is used instead of the HTTP status, 500.
        assertEquals(1002, e.code)
        assertEquals("class is full", e.description)
    }

    @Test
    fun unreadableBodyFallsBackToTheHttpStatus() {
        val e = ErrorMapper.toApiException(httpError(500, "<html>down</html>")) as UnknownServerException

        // An HTML body has no envelope, so the code falls back to the status, 500.
        assertEquals(500, e.code)
        assertEquals("服务器故障，请稍后重试", e.description)
    }
}
