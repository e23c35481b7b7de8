/*
 * Runs a real Retrofit client against a MockWebServer, with JalriViaConverterFactory as its only
 * converter. It checks that a {code, message, success, data} envelope is unwrapped to data when
 * code is 0 or success is true. Otherwise the call must throw UnknownServerException with the
 * envelope's code and message. Queued responses are served to calls in the order they were
 * enqueued.
 */
package tech.velvivan.base.api

import app.error4.UnknownServerException
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

class JalriViaConverterFactoryTest {

    data class School(val id: Int, val name: String)

    interface SchoolApi {
        @GET("school")
        fun school(): Call<School>
    }

    private val server = MockWebServer()

    /**
     * server.url starts the mock server, so the client has a live address to call.
     */
    private val api: SchoolApi = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(JalriViaConverterFactory())
        .build()
        .create(SchoolApi::class.java)

    /**
     * Shut down after each test so the server and its port are released.
     */
    @After
    fun tearDown() = server.shutdown()

    private fun answer(body: String) = server.enqueue(MockResponse().setBody(body))

    @Test
    fun callerGetsOnlyTheDataOfASuccessfulEnvelope() {
        answer("""{"code":0,"message":"ok","success":true,"data":{"id":7,"name":"North School"}}""")

        assertEquals(School(7, "North School"), api.school().execute().body())
    }

    @Test
    fun zeroCodeOrSuccessFlagAloneIsASuccess() {
        answer("""{"code":0,"message":"","success":false,"data":{"id":1,"name":"A"}}""")
        answer("""{"code":5,"message":"","success":true,"data":null}""")

        assertEquals(School(1, "A"), api.school().execute().body())
        // A successful envelope with null data gives a null body, not an exception.
        assertNull(api.school().execute().body())
    }

    @Test
    fun failedEnvelopeThrowsWithTheServerCodeAndMessage() {
        answer("""{"code":401,"message":"token expired","success":false,"data":null}""")

        try {
            api.school().execute()
            // fail throws AssertionError, which the catch below does not match, so a call that
            // succeeds fails the test.
            fail("expected UnknownServerException")
        } catch (e: UnknownServerException) {
            assertEquals(401, e.code)
            // The 401 here sits inside an HTTP 200 response, so only the envelope marks the call
            // as failed.
            assertEquals("token expired", e.message)
        }
    }
}
