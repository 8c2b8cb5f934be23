/*
 * Pages a company's turnover reports from the network through NetworkBoundResource. A local page
 * counter chooses which page the follow-up calls request.
 */
package paging

import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.api.services.TurnoverApi
import com.ixretec.ixretec.ui.turnover.TurnoverListViewmodel.TurnoverQuery
import com.ixretec.ixretec.util.PagingRequestHelper
import retrofit2.Call
import retrofit2.Response
import java.util.concurrent.Executor

internal class TurnoverDataSource(
        private val turnoverQuery: TurnoverQuery,
        webservice: TurnoverApi,
        handleResponse: (query: TurnoverQuery, body: List<TurnoverReport>?) -> Unit,
        ioExecutor: Executor,
        networkPageSize: Int)
    : NetworkBoundResource<TurnoverReport, List<TurnoverReport>, TurnoverApi, TurnoverQuery>(turnoverQuery, webservice, handleResponse, ioExecutor, networkPageSize) {

    /**
     * Next page for createAfterCall; processResponse moves it forward by one after each response
     * it handles.
     */
    var page = 1

    override fun createInitialCall(): Call<List<TurnoverReport>> =
            webService.getTurnoverReportsOfCompany(turnoverQuery.community!!, turnoverQuery.activeCompany!!, "turnover_question_answers", 1, networkPageSize)

    /**
     * itemAtEnd is not used: the page to fetch comes from the page counter, with the same page
     * size as the initial call.
     */
    override fun createAfterCall(itemAtEnd: TurnoverReport): Call<List<TurnoverReport>> =
            webService.getTurnoverReportsOfCompany(turnoverQuery.community!!, turnoverQuery.activeCompany!!, "turnover_question_answers", page, networkPageSize)

    override fun processResponse(response: Response<List<TurnoverReport>>, it: PagingRequestHelper.Request.Callback) {
        super.processResponse(response, it)
        // Moves forward only after the superclass has processed the response, so the counter
        // changes once per handled response.
        page++
    }
}
