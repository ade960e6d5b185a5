/*
 * Declares the backend's feedback endpoint and creates its Retrofit client, with Gson turning a
 * FeedbackRequest into the JSON body and the reply into ApiResponse.
 */
package app.network.client

import com.app.api.ApiResponse
import com.data.model.FeedbackRequest
import com.mh.wifi.zxwfjl.App
import com.mh.wifi.zxwfjl.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The backend's calls. */
interface ApiService {
    @POST("feedback")
    suspend fun feedback(@Body request: FeedbackRequest): ApiResponse<String>
}

/** Builds the backend service at the `api_base_url` setting; nothing here depends on [kind] (callers pass 1). */
class ApiClientBuilder(kind: Int) {
    /**
     * Each build call makes a new Retrofit instance, and Retrofit rejects a base URL that does not
     * end in a slash.
     */
    fun build(): ApiService = Retrofit.Builder()
        .baseUrl(App.context.getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
