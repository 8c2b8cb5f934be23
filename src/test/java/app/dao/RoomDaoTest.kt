package app.dao

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.CompanyFunction
import com.ixretec.ixretec.api.model.CompanySearchResult
import com.ixretec.ixretec.api.model.Environment
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.db.IxretecDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/**
 * Writes and reads through the shipped DAO implementations on an in-memory IxretecDatabase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RoomDaoTest {
    private lateinit var db: IxretecDatabase

    @Before
    fun openDatabase() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IxretecDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun closeDatabase() {
        db.close()
    }

    private fun environment(id: String, communityId: String, active: Boolean): Environment {
        val community = CommunityEntity().apply { setId(communityId); setName("Park $communityId") }
        val company = FullCompany().apply { setId("company-$id"); setName("Company $id") }
        return Environment(id, communityId, "company-$id", community, company, active)
    }

    @Test
    fun switchingEnvironmentMovesTheActiveFlag() = runBlocking {
        val first = environment("e1", "c1", true)
        val second = environment("e2", "c2", false)
        db.environmentDao().insertAll(listOf(first, second))
        assertEquals("e1", db.environmentDao().observeActive().first()!!.id)

        db.environmentDao().switchEnvironment(first, second)

        val active = db.environmentDao().observeActive().first()!!
        assertEquals("e2", active.id)
        assertEquals("Company e2", active.company.name)
        assertEquals("Park c2", db.environmentDao().observeCommunity().first()!!.name)
        assertEquals(2, db.environmentDao().observeAll().first().size)
    }

    @Test
    fun signedInAccountIsStoredAndReadBack() = runBlocking {
        val company = Company().apply { setId("co1"); setName("Bakkerij") }
        val account = Account(
            "a1", "Anna de Vries", "Anna", "de Vries", "anna@example.org", "nl", Account.RightsEnum.USER,
            Account.Visibility.COMMUNITY, "Europe/Amsterdam", "co1", null, listOf(company), null, null, null,
            listOf(CompanyFunction("co1", "Owner")), null, null, listOf("create_message"), listOf(), false, true,
        )
        // the account is saved again on every refresh of the signed-in user
        db.accountDao().saveMyAccount(account)
        db.accountDao().saveMyAccount(account)

        val stored = db.accountDao().getMyAccount()
        assertEquals("Anna de Vries", stored.name)
        assertEquals("Owner", stored.getFunction("co1"))
        assertEquals("Bakkerij", stored.getCompany("co1")!!.name)
        assertEquals(account.id, db.accountDao().observeAccount().first().id)

        db.accountDao().clearAccount()
        assertNull(db.accountDao().observeAccount().first())
    }

    @Test
    fun notificationsAreReplacedByTheFetchedList() {
        fun notification(id: String, read: Boolean) = Notification(id, Date(), "new_message", "Hello", null, null, null, read)
        val notifications = db.notificationDao()
        notifications.replaceAll(listOf(notification("n1", false), notification("n2", true)))
        notifications.replaceAll(listOf(notification("n3", false)))

        db.query("SELECT id, read FROM Notification", null).use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            assertEquals("n3", cursor.getString(0))
        }
    }

    @Test
    fun remoteKeyOfAListIsStoredReplacedAndDeleted() = runBlocking {
        val keys = db.remoteKeyDao()
        keys.insertRemoteKey(RemoteKey("members_accounts", 2))
        keys.insertRemoteKey(RemoteKey("members_accounts", 3))
        assertEquals(3, keys.getRemoteKey("members_accounts").nextKey)

        keys.deleteRemoteKeys("members_accounts")

        assertNull(keys.getRemoteKey("members_accounts"))
    }

    @Test
    fun companySearchResultsArePagedByCommunityInNameOrder() = runBlocking {
        fun result(id: String, name: String, communityId: String) =
            CompanySearchResult(1f, 0, communityId, Company().apply { setId(id); setName(name) })
        db.searchDao().insertCompanyResults(
            listOf(result("a", "Zeeman", "c1"), result("b", "Action", "c1"), result("c", "Bakker", "c2"))
        )

        val page = db.searchDao().pageCompanyResults("c1")
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page

        assertEquals(listOf("Action", "Zeeman"), page.data.map { it.company.name })
    }
}
