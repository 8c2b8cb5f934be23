package com.ixretec.ixretec.api.services

import com.ixretec.ixretec.api.model.SurveySubmission
import com.ixretec.ixretec.api.model.SurveySubmissionRequest
import auth.ApiScopes
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Submissions of the survey attached to a message. The survey is addressed by its message id.
 */
interface SurveyApi {

    @GET("messages/{msg_id}/survey/submissions")
    @ApiScopes
    fun getSubmissions(@Path("msg_id") messageId: String, @Query("include") include: String?): Call<List<SurveySubmission>>

    @POST("messages/{msg_id}/survey/submissions")
    @ApiScopes
    fun saveSurveySubmission(@Path("msg_id") messageId: String, @Body submission: SurveySubmissionRequest): Call<SurveySubmission>
}
