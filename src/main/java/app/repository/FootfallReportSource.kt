/*
 * Loads footfall reports for one service through the page-based remote mediator, passing it a key
 * built from the service id. The mediator asks for a numbered page of DTOs from the footfall API,
 * maps them into FootfallReport rows tagged with the service's community id and service id, and
 * then writes them through the footfall report DAO. Clearing the cache removes only rows for this
 * service.
 */
package app.repository

import retrofit2.Response
import com.ixretec.ixretec.api.model.FootfallReport
import com.ixretec.ixretec.api.model.FootfallReportDTO
import com.ixretec.ixretec.api.model.FootfallServicePath
import com.ixretec.ixretec.api.model.Service
import com.ixretec.ixretec.api.services.FootfallApi
import com.ixretec.ixretec.db.IxretecDatabase
import paging.PageBasedRemoteMediator

class FootfallReportSource(
    private val footfallApi: FootfallApi,
    private val service: Service,
    db: IxretecDatabase
) : PageBasedRemoteMediator<List<FootfallReportDTO>, FootfallReport>(db, "footfall_${service.id}") {
    /**
     * Only the page number is sent; pageSize is not forwarded to the API.
     */
    override suspend fun fetchPage(page: Int, pageSize: Int): Response<List<FootfallReportDTO>> {
        return footfallApi.getFootfallReports(
            communityId = service.communityId,
            serviceType = FootfallServicePath.fromServiceType(service.serviceType),
            page = page
        )
    }

    override fun toItems(items: List<FootfallReportDTO>): List<FootfallReport> {
        return items.map {
            FootfallReport(it.id, it.title, it.description, it.createdAt, service.communityId, service.id)
        }
    }

    override suspend fun clearCachedPages() {
        // Deletes only this service's reports, so cached reports of other services stay.
        db.footfallReportDao().deleteReports(service.id)
    }

    override suspend fun insertItems(items: List<FootfallReport>) {
        db.footfallReportDao().insertReports(items)
    }
}
