/*
 * Exercises the DAOs against a fresh in-memory database for each test. The replace methods must
 * drop earlier rows, lookups must stay within their community or service, and paging sources must
 * filter and order their rows. Suspend and Flow calls run inside runBlocking, which takes each
 * Flow's first emission. LiveData queries are read through await, which pumps the main looper
 * until Room posts a value.
 */
package app.dao

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagingSource
import androidx.room.Room
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.BookableCategory
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.ChatChannel
import com.ixretec.ixretec.api.model.ChatMessage
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.CompanyFunction
import com.ixretec.ixretec.api.model.CompanySearchResult
import com.ixretec.ixretec.api.model.Discount
import com.ixretec.ixretec.api.model.DiscountSubmission
import com.ixretec.ixretec.api.model.Environment
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.Notification
import com.ixretec.ixretec.api.model.OpenSurveyAnswer
import com.ixretec.ixretec.api.model.SurveySubmission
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
import org.robolectric.Shadows.shadowOf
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
        // An in-memory database lasts only until close, so each test starts empty; main-thread
        // queries are allowed because the tests call DAO methods directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), IxretecDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun closeDatabase() {
        db.close()
    }

    /**
     * Names the joined entities after the ids. For example, ("e2", "c2") gives company "Company
     * e2" and community "Park c2", which the switch test reads back through the active
     * environment.
     */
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

        // Takes the environment that was active and the one to activate; observeActive then yields
        // e2 together with its company and community.
        db.environmentDao().switchEnvironment(first, second)

        val active = db.environmentDao().observeActive().first()!!
        assertEquals("e2", active.id)
        assertEquals("Company e2", active.company.name)
        assertEquals("Park c2", db.environmentDao().observeCommunity().first()!!.name)
        // Switching keeps both rows; only which one is active changes.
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

        // getFunction and getCompany look up the stored functions and companies lists by the
        // company id co1.
        val stored = db.accountDao().getMyAccount()
        assertEquals("Anna de Vries", stored.name)
        assertEquals("Owner", stored.getFunction("co1"))
        assertEquals("Bakkerij", stored.getCompany("co1")!!.name)
        assertEquals(account.id, db.accountDao().observeAccount().first().id)

        db.accountDao().clearAccount()
        // After clearAccount the observed account is null, so observeAccount emits null when no
        // row exists.
        assertNull(db.accountDao().observeAccount().first())
    }

    @Test
    fun notificationsAreReplacedByTheFetchedList() {
        fun notification(id: String, read: Boolean) = Notification(id, Date(), "new_message", "Hello", null, null, null, read)
        val notifications = db.notificationDao()
        notifications.replaceAll(listOf(notification("n1", false), notification("n2", true)))
        // The second replaceAll drops the whole earlier list, n2 included even though it was read,
        // so n3 is the only row left.
        notifications.replaceAll(listOf(notification("n3", false)))

        // Raw SQL counts the rows of the table directly, without going through any DAO query.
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
        // A second insert for the same list name replaces the first, so nextKey reads 3, not 2.
        keys.insertRemoteKey(RemoteKey("members_accounts", 3))
        assertEquals(3, keys.getRemoteKey("members_accounts")?.nextKey)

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

        // A refresh load with no key and load size 10 reads the first page, which here holds every
        // c1 result.
        val page = db.searchDao().pageCompanyResults("c1")
            .load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page

        // Only c1 results come back, ordered by name: Action comes before Zeeman although it was
        // inserted after, and Bakker of c2 is left out.
        assertEquals(listOf("Action", "Zeeman"), page.data.map { it.company.name })
    }

    /**
     * The first value Room's LiveData delivers; its query runs on Room's executor and the value is
     * posted to the main looper.
     */
    private fun <T> LiveData<T>.await(): T? {
        var value: T? = null
        var delivered = false
        val observer = Observer<T> { value = it; delivered = true }
        observeForever(observer)
        // Polls for up to five seconds. Each round idles the main looper to deliver any posted
        // value, then sleeps 5 ms so Room's executor can run the query.
        val deadline = System.currentTimeMillis() + 5000
        while (!delivered && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The observer is removed before returning; on timeout the value stays null, and the
        // callers' !! then fails the test.
        removeObserver(observer)
        return value
    }

    /**
     * Company co1 named Bakkerij, shared as the company of accounts, messages, discounts and
     * submissions.
     */
    private val bakery = Company().apply { setId("co1"); setName("Bakkerij") }

    /**
     * The same user as in the account test but with no permissions; each call builds a new
     * Account.
     */
    private fun anna() = Account(
        "a1", "Anna de Vries", "Anna", "de Vries", "anna@example.org", "nl", Account.RightsEnum.USER,
        Account.Visibility.COMMUNITY, "Europe/Amsterdam", "co1", null, listOf(bakery), null, null, null,
        listOf(CompanyFunction("co1", "Owner")), null, null, listOf(), listOf(), false, true,
    )

    @Test
    fun timelineChannelsAreReplacedAndTheActiveOneCarriesItsPinnedMessage() = runBlocking {
        fun channel(id: String, communityId: String) = Channel().apply { setId(id); setCommunityId(communityId) }
        val channels = db.channelDao()
        channels.insertChannels(listOf(channel("old", "c1"), channel("elsewhere", "c2")))

        // Replacing the channels of c1 removes "old", so the group list holds only the two new
        // channels; the third argument is the channel observeActiveChannel later returns.
        channels.replaceChannels("c1", listOf(channel("mytimeline", "c1"), channel("news", "c1")), "news")
        // Attaches message m1 to channel news of c1; the active channel read back carries it as
        // pinnedMessage.
        channels.insertMessage("c1", "news", Message().apply { setId("m1"); setTitle("Opening hours") })

        assertEquals(listOf("mytimeline", "news"), channels.observeChannelsByGroup("c1").await()!!.map { it.id })
        val active = channels.observeActiveChannel().await()!!
        assertEquals("news", active.id)
        assertEquals("Opening hours", active.pinnedMessage.title)
    }

    @Test
    fun aChannelIsReadFromItsOwnCommunity() = runBlocking {
        val channels = db.channelDao()
        // the system channel "mytimeline" has the same id in each community
        channels.insertChannels(listOf(Channel().apply { setId("mytimeline"); setCommunityId("c2") }))

        // The lookup is keyed by community and id: c1 gets null although a mytimeline row exists
        // in c2.
        assertNull(channels.getChannel("c1", "mytimeline"))
        assertEquals("c2", channels.getChannel("c2", "mytimeline")!!.communityId)
    }

    @Test
    fun bookablesOfAServiceAreReplacedAndTheirCategoriesListedOnce() = runBlocking {
        fun bookable(id: String, position: Int, category: String) = Bookable().apply {
            setId(id); setServiceId("s1"); setPosition(position); setName("Room $id"); setDescription("About $id")
            setCategory(BookableCategory(category, "ic_$category"))
        }
        val bookings = db.bookingDao()
        bookings.replaceBookablesForService(listOf(bookable("gone", 1, "car")), "s1")
        // The second replace drops "gone" and its car category. Bookables come back by position as
        // b2, b1, b3, and their categories are listed once each in that order even though two
        // bookables are desks.
        bookings.replaceBookablesForService(listOf(bookable("b2", 1, "room"), bookable("b1", 2, "desk"), bookable("b3", 3, "desk")), "s1")

        assertEquals(listOf("b2", "b1", "b3"), bookings.observeBookables("s1").await()!!.map { it.id })
        assertEquals(
            listOf(BookableCategory("room", "ic_room"), BookableCategory("desk", "ic_desk")),
            bookings.getCategories("s1").first()
        )
    }

    @Test
    fun sentChatMessageReplacesItsSendingCopyAndAlarmsAreReplaced() = runBlocking {
        val chat = db.chatDao()
        fun message(id: String, status: ChatMessage.StatusEnum, time: Long) =
            ChatMessage(id, Date(time), ChatMessage.TypeEnum.TEXT, "Help", "chat1", bakery, anna(), status)
        fun alarm(id: String) = ChatChannel(id, "Alarm $id", "ACTIVE", ChatChannel.ChannelType.NORMAL, Date(), listOf(), anna(), bakery)
        chat.insertMessages(listOf(message("m0", ChatMessage.StatusEnum.SENT, 1000)))
        val sending = message("local", ChatMessage.StatusEnum.SENDING, 2000)
        chat.updateMessage(sending)
        // The local sending copy is first stored, then replaced by the server's m1 with the same
        // time, so only m1 and m0 remain; newer messages come first, so m1 at 2000 precedes m0 at
        // 1000.
        chat.replaceMessage(sending, message("m1", ChatMessage.StatusEnum.SENT, 2000))
        chat.replaceChannels(listOf(alarm("x1"), alarm("x2")))
        // Alarm channels are replaced as a whole list, so x1 and x2 are gone after the second
        // call.
        chat.replaceChannels(listOf(alarm("x3")))

        val messages = chat.observeMessages("chat1").await()!!
        assertEquals(listOf("m1", "m0"), messages.map { it.id })
        assertEquals(ChatMessage.StatusEnum.SENT, messages[0].status)
        assertEquals(listOf("x3"), chat.observeChannelList().await()!!.map { it.id })
    }

    @Test
    fun discountsAndSubmissionsArePagedByService() = runBlocking {
        fun discount(id: String, serviceId: String, favorite: Boolean) =
            Discount(id, serviceId, "Discount $id", "10% off", null, bakery, false, favorite, null)
        db.discountDao().insertDiscounts(listOf(discount("d1", "s1", true), discount("d2", "s1", false), discount("d3", "s2", true)))
        fun submission(id: String, mine: Boolean) =
            DiscountSubmission(id, "s1", "Discount $id", "10% off", null, Date(), null, bakery, null, mySubmission = mine)
        db.discountSubmissionDao().insertDiscountSubmissions(listOf(submission("p1", true), submission("p2", false)))
        // Reads the first page of up to ten rows with no placeholders; the same params are passed
        // to all three paging sources.
        val refresh = PagingSource.LoadParams.Refresh<Int>(null, 10, false)

        val all = db.discountDao().pageDiscountsByOrder("s1", "newest").load(refresh) as PagingSource.LoadResult.Page
        // The by-order source lists every discount of s1, leaving out d3 of s2, while
        // pageDiscounts as called here yields only the favorite d1.
        val favorites = db.discountDao().pageDiscounts("s1", "newest").load(refresh) as PagingSource.LoadResult.Page
        // Passing true keeps only submissions marked mySubmission, so p2 is left out.
        val mine = db.discountSubmissionDao().pageSubmissions("s1", true).load(refresh) as PagingSource.LoadResult.Page

        assertEquals(listOf("d1", "d2"), all.data.map { it.id })
        assertEquals(listOf("d1"), favorites.data.map { it.id })
        assertEquals(listOf("p1"), mine.data.map { it.id })
    }

    @Test
    fun surveyAnswersAreReadPerQuestionWithTheirSubmitter() {
        val answer = OpenSurveyAnswer(id = "ans1", questionId = "q1", submissionId = "sub1", answer = "Very good")
        val submission = SurveySubmission("sub1", "msg1", Date(1000), bakery, anna(), listOf(answer))
        // Saves the submission together with its open answer. Both later reads go through LiveData
        // and therefore through await.
        db.surveySubmissionDao().saveSubmissions(listOf(submission))

        // Reads one row per answer of the listed questions, joined with the submitting company and
        // carrying the open answer's text.
        val perQuestion = db.surveySubmissionDao().observeQuestionSubmissions(listOf("q1")).await()!!.single()
        assertEquals("Very good", perQuestion.open_answer)
        assertEquals("Bakkerij", perQuestion.company.name)
        val stored = db.surveySubmissionDao().observeSubmissions("msg1").await()!!.single()
        // The stored submission is rebuilt with its answers typed again as OpenSurveyAnswer, so
        // the cast and the text both hold.
        assertEquals("Very good", (stored.answers.single() as OpenSurveyAnswer).answer)
    }
}
