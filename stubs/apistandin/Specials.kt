/*
 * Stand-in for the app's REST API server (not available here): the endpoints that generic
 * resource handling cannot serve (password and sign-up flows, switching the active company,
 * environments, member search, multi-factor authentication, alarm recipients, bookings, file
 * upload, ...). Each reads its request and changes the in-memory store.
 */
package apistandin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import io.getstream.chat.android.client.ChatServer
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** The special endpoints, by "METHOD template". */
object Specials {

    val handlers = HashMap<String, (Request) -> Answer>()

    private val store get() = ApiStandIn.store
    private val random = SecureRandom()

    private fun on(key: String, handler: (Request) -> Answer) {
        handlers[key] = handler
    }

    private fun find(id: String?) = store.item(id) ?: throw ApiError(404, "Not found: $id")
    private fun view(o: JsonObject, r: Request) = store.view(o, r.meId)
    private fun JsonObject.str(name: String): String? = (this[name] as? JsonPrimitive)?.asString
    private fun token() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    private fun accountByEmail(email: String?) = store.collection("accounts").firstOrNull { it.str("email").equals(email, true) }
    private fun list(items: List<JsonElement>) = JsonArray().also { a -> items.forEach { a.add(it) } }
    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().also { o ->
        pairs.forEach { (k, v) ->
            when (v) {
                null -> {}
                is JsonElement -> o.add(k, v)
                is Number -> o.addProperty(k, v)
                is Boolean -> o.addProperty(k, v)
                else -> o.addProperty(k, v.toString())
            }
        }
    }

    /** {account, company} of each account id (Interest, Assignee). */
    private fun people(ids: List<String>) = list(ids.mapNotNull { store.item(it) }.map { a ->
        obj("account" to store.view(a, null), "company" to Generic.activeCompany(a)?.let { store.view(it, null) })
    })

    private fun flagged(item: JsonObject, word: String) = item.getAsJsonArray("\$flag:$word")?.map { it.asString }.orEmpty()

    init {
        // ---- door access: the ElsaNix user id of the account (null after signing out of ElsaNix)

        on("PUT elsanix/accounts/me") { r ->
            store.documents[r.storePath] = r.body()
            Answer.OK
        }

        // ---- account: passwords, active company, profile, environments, welcome, notifications

        on("PUT accounts/password") { r ->
            val b = r.body()
            when {
                b.has("email") -> { // forgotten password: mail a reset link (the same answer for unknown addresses)
                    accountByEmail(b.str("email"))?.let { a ->
                        val tok = token()
                        a.addProperty("\$reset_token", tok)
                        store.mail(a.str("email")!!, "Set a new password: /password?tok=$tok&AID=${a.id}")
                    }
                    Answer.OK
                }
                b.has("token") -> {
                    val a = store.item(b.str("account_id"))
                    if (a == null || a.str("\$reset_token") != b.str("token")) throw ApiError(400, "The link is not valid")
                    val password = b.str("new_password") ?: ""
                    if (password.length < 8) throw ApiError(400, "The password needs at least 8 characters")
                    a.addProperty("\$password", password)
                    a.remove("\$reset_token")
                    Answer.OK
                }
                else -> throw ApiError(400, "email or token is required")
            }
        }

        on("PUT accounts/password/verify") { r ->
            val b = r.body()
            val a = accountByEmail(b.str("email"))
            Answer(200, obj("result" to (a != null && a.id == r.meId && a.str("\$password") == b.str("password"))))
        }

        on("PUT accounts/me/active_company") { r ->
            val me = r.me()
            val id = r.body().str("company_id")
            if (me.getAsJsonArray("companies")?.none { (it as JsonObject).id == id } != false) {
                throw ApiError(403, "Not a member of company $id")
            }
            me.addProperty("active_company", id)
            Answer(200, view(me, r))
        }

        on("PATCH accounts/{id}") { r ->
            val a = find(r.values["id"])
            if (a.id != r.me().id) throw ApiError(403, "Only the own account can be edited")
            r.body().entrySet().forEach { (k, v) ->
                // an uploaded image may be named by its id
                a.add(k, if (k == "image" && v is JsonPrimitive) store.item(v.asString) ?: v else v)
            }
            a.addProperty("name", "${a.str("first_name").orEmpty()} ${a.str("last_name").orEmpty()}".trim())
            Answer.OK
        }

        on("GET environments") { r ->
            // one environment per company of the account, with the company's community
            Answer(200, list(r.me().getAsJsonArray("companies")?.map { c ->
                val company = store.item((c as JsonObject).id) ?: c
                obj("id" to company.id, "company" to store.view(company, null),
                    "community" to store.item(company.str("community_id"))?.let { store.view(it, null) })
            }.orEmpty()))
        }

        on("GET welcome") { r ->
            val doc = store.documents["welcome"] ?: throw ApiError(404, "No welcome text")
            val seen = r.meId in flagged(doc, "read")
            Answer(200, view(doc, r).apply { addProperty("has_seen", seen); addProperty("has_accepted_terms", seen) })
        }

        on("POST welcome/read") { r ->
            val doc = store.documents["welcome"] ?: throw ApiError(404, "No welcome text")
            val set = doc.getAsJsonArray("\$flag:read") ?: JsonArray().also { doc.add("\$flag:read", it) }
            if (set.none { it.asString == r.me().id }) set.add(r.meId)
            Answer.OK
        }

        on("POST accounts/me/notifications/read") { r ->
            store.collections["accounts/${r.me().id}/notifications"]?.forEach { it.addProperty("is_read", true) }
            Answer.OK
        }

        on("POST accounts/me/devices") { r ->
            // a device is known by its messaging token: registering it again replaces the old entry
            val token = r.body().str("token") ?: throw ApiError(400, "token is required")
            store.collections["accounts/${r.me().id}/devices"]?.filter { it.str("token") == token }?.forEach { store.remove(it.id!!) }
            Generic.create(r, "accounts/${r.me().id}/devices")
        }

        // ---- sign-up

        on("POST accounts/verify") { r ->
            val mail = r.body().str("mail")
            val pending = store.collections.filterKeys { it.endsWith("/signup/requests") }.values.flatten()
                .any { (it["account"] as? JsonObject)?.str("email").equals(mail, true) && it.str("status")?.startsWith("awaiting") == true }
            Answer(200, when {
                accountByEmail(mail) != null -> obj("result" to false, "code" to "account_exists")
                pending -> obj("result" to false, "code" to "request_exists")
                else -> obj("result" to true)
            })
        }

        on("POST accounts") { r ->
            val b = r.body()
            val email = b.str("email") ?: throw ApiError(400, "email is required")
            if (accountByEmail(email) != null) throw ApiError(409, "An account with this e-mail address exists")
            val community = find(b.str("community_id"))
            val company = find(b.str("company_id"))
            val first = b.str("first_name").orEmpty()
            val last = b.str("last_name").orEmpty()
            val account = obj(
                "name" to "$first $last".trim(), "first_name" to first, "last_name" to last, "email" to email,
                "locale" to "nl", "rights" to "user", "visibility" to (b.str("profile_visibility") ?: "community"),
                "time_zone" to "Europe/Amsterdam", "active_company" to PENDING_COMPANY, "communities" to JsonArray(),
                "companies" to JsonArray(), "contact" to (b["contact"] ?: JsonObject()), "functions" to JsonArray(),
                "privacy" to (b["additional_terms"] ?: JsonArray()), "permissions" to JsonArray(), "roles" to JsonArray(),
                "has_mfa_enabled" to false, "has_chat_enabled" to false
            )
            account.addProperty("id", store.newId("accounts"))
            account.addProperty("\$password", token()) // set by the user through the mailed link
            store.add("accounts", account)
            val request = obj("status" to "awaiting_email_confirm", "to_company" to store.view(company, null),
                "to_community" to store.view(community, null), "account" to store.view(account, null))
            Generic.stamp(request, "companies/${community.id}/signup/requests", r)
            store.add("companies/${community.id}/signup/requests", request)
            account.add("signup_request", store.view(request, null))
            sendConfirmation(account)
            val reset = token()
            account.addProperty("\$reset_token", reset)
            store.mail(email, "Choose your password: /password?tok=$reset&AID=${account.id}")
            Answer(201)
        }

        on("POST accounts/confirm") { r ->
            val tok = r.body().str("token")
            val a = store.collection("accounts").firstOrNull { tok != null && it.str("\$confirm_token") == tok }
                ?: throw ApiError(400, "The confirmation link is not valid")
            a.remove("\$confirm_token")
            setSignupStatus(a, "awaiting_request_accept")
            Answer.OK
        }

        on("POST accounts/confirm/send") { r ->
            sendConfirmation(r.me())
            Answer.OK
        }

        on("PATCH signup/requests/{req_id}") { r ->
            val request = find(r.values["req_id"])
            r.body().entrySet().forEach { (k, v) -> request.add(k, v) }
            val account = store.item((request["account"] as? JsonObject)?.id)
            if (account != null) {
                setSignupStatus(account, request.str("status")!!)
                if (request.str("status") == "signup_completed") {
                    val company = find((request["to_company"] as JsonObject).id)
                    val community = find((request["to_community"] as JsonObject).id)
                    account.getAsJsonArray("companies").add(company)
                    account.getAsJsonArray("communities").add(community)
                    account.addProperty("active_company", company.id)
                    request["rights"]?.let { account.add("rights", it) }
                }
            }
            Answer.OK
        }

        // the open sign-up requests a company decides on: those to the company itself and, for the
        // community's default company (its park management), every request to the community
        on("GET companies/{id}/signup/requests") { r ->
            val company = find(r.values["id"])
            val manages = company["is_default"]?.asBoolean == true
            Generic.list(r, store.collections.filterKeys { it.endsWith("/signup/requests") }.values.flatten()
                .filter { it.str("status") == "awaiting_request_accept" }
                .filter {
                    (it["to_company"] as? JsonObject)?.id == company.id ||
                        (manages && (it["to_community"] as? JsonObject)?.id == company.str("community_id"))
                })
        }

        // ---- members, groups, targeting

        on("GET companies/{id}/search") { r -> search(r, r.values["id"]!!) }
        on("GET chat/search/users") { r -> search(r, r.q("community_id") ?: communityOf(r.me()), "account") }

        on("GET companies/{id}/meta") { r ->
            Answer(200, find(r.values["id"])["community_meta_data"] ?: throw ApiError(404, "No meta data"))
        }

        on("GET companies/{id}/targets/favorites") { r ->
            Generic.list(r, store.collections["companies/${r.values["id"]}/targets"].orEmpty()
                .filter { r.meId in flagged(it, "favorite") || it["is_favorite"]?.asBoolean == true })
        }

        on("POST companies/{id}/targets/query") { r ->
            // include and exclude name companies, or groups (quick lists) standing for their companies
            fun companies(map: JsonObject?) = map?.entrySet()?.flatMap { (_, ids) ->
                ids.asJsonArray.flatMap { id ->
                    val item = store.item(id.asString)
                    item?.getAsJsonArray("companies")?.map { (it as JsonObject).id!! } ?: listOfNotNull(item?.id)
                }
            }.orEmpty().toSet()
            val b = r.body()
            val members = communityMembers(r.values["id"]!!).filter { it.str("entity_type") != "account" }
            val included = companies(b.getAsJsonObject("include")).let { inc -> if (inc.isEmpty()) members.map { it.id!! }.toSet() else inc }
            val chosen = members.filter { it.id in included && it.id !in companies(b.getAsJsonObject("exclude")) }
            val households = chosen.count { it.str("entity_type") == "household" }
            val answer = obj("id" to store.newId("companies/${r.values["id"]}/targets"), "community_id" to r.values["id"],
                "name" to "Selection", "is_private" to true, "count" to chosen.size,
                "account_count" to store.collection("accounts").count { a -> a.getAsJsonArray("companies")?.any { (it as JsonObject).id in chosen.map { c -> c.id } } == true },
                "entity_counts" to obj("company" to chosen.size - households, "household" to households),
                "companies" to list(chosen.map { store.view(it, null) }))
            // kept (apart from the groups) so that the recipients of the selection can be listed (limit_by)
            store.add("companies/${r.values["id"]}/targets/queries", answer)
            Answer(200, answer)
        }

        // the recipients of a group or a selection (limit_by): its companies or households, or their accounts
        on("GET companies/{id}/targets/search") { r ->
            val companies = r.q("limit_by")?.let { store.item(it) }?.getAsJsonArray("companies")?.map { (it as JsonObject).id }?.toSet()
                ?: return@on Generic.list(r)
            val accounts = store.collection("accounts").filter { a -> a.getAsJsonArray("companies")?.any { (it as JsonObject).id in companies } == true }
            Generic.list(r, store.collection("companies/${r.values["id"]}/targets/search").filter { it.id in companies || it.id in accounts.map { a -> a.id } })
        }

        // ---- messages, replies, channels

        on("GET messages/{msg_id}/interested/full") { r -> Answer(200, people(flagged(find(r.values["msg_id"]), "interested"))) }
        on("GET replies/{reply_id}/interested") { r -> Answer(200, people(flagged(find(r.values["reply_id"]), "interested"))) }
        on("GET alarms/{id}/read") { r ->
            Answer(200, list(flagged(find(r.values["id"]), "read").mapNotNull { store.item(it) }.map { store.view(it, null) }))
        }
        on("GET messages/{msg_id}/replies/users") { r ->
            Answer(200, people(store.children(find(r.values["msg_id"]).id!!, "replies").mapNotNull { it.accountId }.distinct()))
        }

        on("POST messages/{msg_id}/poll/votes") { r ->
            val path = "messages/${find(r.values["msg_id"]).id}/poll/votes"
            store.collections[path]?.filter { it.accountId == r.me().id }?.forEach { store.remove(it.id!!) } // one vote each
            Generic.create(r, path)
        }

        // a survey's submission: the server gives each of its answers an id and the submission's id
        on("POST messages/{msg_id}/survey/submissions") { r ->
            val path = "messages/${find(r.values["msg_id"]).id}/survey/submissions"
            val item = r.body().deepCopy()
            Generic.stamp(item, path, r)
            item.getAsJsonArray("answers")?.forEach { a ->
                (a as JsonObject).addProperty("id", store.newId("survey/answers"))
                a.addProperty("submission_id", item.id)
            }
            store.add(path, item)
            Answer(201, view(item, r))
        }

        // the personal timeline (the system channel "mytimeline"): the messages of the channels the user follows; the
        // system channel "scheduled": the messages not yet due that the user sees before their time. A message not yet
        // due is in no other channel's list.
        on("GET companies/{id}/timeline") { r ->
            val community = r.values["id"]
            val timeline = store.collection("companies/$community/timeline").filter { !notYetDue(it) }
            if (r.q("channel") != "mytimeline" && r.q("channel") != "scheduled") return@on Generic.list(r, timeline)
            val followed = followed(community, r)
            val others = Request(r.method, r.route, r.values, r.path, r.query - "channel", r.body, r.raw, r.contentType, r.me, r.url)
            Generic.list(others, if (r.q("channel") == "scheduled") upcoming(community, r) else timeline.filter { it.str("channel_id") in followed })
        }

        // a channel carries the user's next message in it that is not yet due (upcoming_message); the system channel
        // "scheduled", which lists them all, is a document of its community
        on("GET companies/{id}/channels") { r ->
            Generic.list(r).also { answer -> answer.body!!.asJsonArray.forEach { withUpcoming(it.asJsonObject, r) } }
        }
        on("GET companies/{id}/channels/{channel_id}") { r -> Answer(200, withUpcoming(Generic.handle(r).body!!.asJsonObject, r)) }

        // an alert (msg_type Issue) posted to the timeline is also one of the community's warnings (its issues), as a
        // seeded warning: open and of the stored issue type
        on("POST companies/{id}/timeline") { r ->
            // a poll's questions get what the server gives a new survey's (numberQuestions)
            (r.body as? JsonObject)?.getAsJsonObject("survey")?.let { numberQuestions(it) }
            if ((r.body as? JsonObject)?.str("msg_type") != "Issue") return@on Generic.create(r, r.storePath)
            val alert = r.body().deepCopy()
            if (alert.str("status") == null) alert.addProperty("status", "open")
            (alert["type"] as? JsonObject)?.let { type -> store.item(type.id)?.let { alert.add("type", it) } }
            Generic.create(r, r.storePath, alert).also { store.add("companies/${r.values["id"]}/issues", alert) }
        }

        // the community's events calendar: its timeline's event messages, cut by from/to (their start)
        on("GET companies/{id}/events") { r ->
            Generic.list(r, store.collection("companies/${r.values["id"]}/timeline").filter { it.has("start_date_time") })
        }

        on("POST companies/{id}/channels/{channel_id}/pinned_message") { r ->
            val channel = find(r.values["channel_id"])
            val message = find(r.body().str("message_id"))
            channel.add("pinned_message", view(message, r).apply { remove("channel") })
            Answer(200, view(channel, r))
        }
        on("DELETE companies/{id}/channels/{channel_id}/pinned_message") { r ->
            val channel = find(r.values["channel_id"])
            channel.remove("pinned_message")
            Answer(200, view(channel, r))
        }

        // ---- alarms

        on("POST alarms") { r ->
            val me = r.me()
            val company = Generic.activeCompany(me)
            val alarm = obj("name" to ((if (r.q("is_test") == "true") "Test alarm: " else "Alarm: ") + company?.str("name").orEmpty()),
                "status" to "ACTIVE", "is_closed" to false, "last_timestamp" to Store.now(), "on_my_way" to JsonArray(),
                "participants" to list(recipients(me, false).map { store.view(it, null) }))
            val answer = Generic.create(r, "alarms", alarm)
            val id = answer.body!!.asJsonObject.id!!
            Generic.create(r, "alarms/$id/replies", obj("type" to "create_alarm", "chat_channel_id" to id,
                "message" to "${me.str("name")} raised the alarm"))
            answer
        }

        on("PUT alarms/{id}/onmyway") { r ->
            val alarm = find(r.values["id"])
            val me = r.me()
            val onMyWay = alarm.getAsJsonArray("on_my_way") ?: JsonArray().also { alarm.add("on_my_way", it) }
            if (onMyWay.none { (it as JsonObject).id == me.id }) onMyWay.add(store.view(me, null))
            Generic.create(r, "alarms/${alarm.id}/replies", obj("type" to "on_my_way", "chat_channel_id" to alarm.id,
                "message" to "${me.str("name")} is on the way"))
        }

        // a closed alarm stays an active channel (the app lists only ACTIVE ones), marked closed, with a closed message
        on("PUT alarms/{id}/close") { r ->
            val alarm = find(r.values["id"])
            alarm.addProperty("is_closed", true)
            Generic.create(r, "alarms/${alarm.id}/replies", obj("type" to "closed", "chat_channel_id" to alarm.id,
                "message" to "${r.me().str("name")} closed the alarm"))
            Answer.OK
        }

        // with a group: that community's default recipients only (the app keeps the account's own apart)
        on("GET alarms/recipients") { r ->
            Answer(200, list(recipients(r.me(), r.q("personal_only") == "true", r.q("group")).map { c ->
                store.view(c, null).apply { addProperty("is_personal", c.id in personalRecipients(r.me()).map { it.asString }) }
            }))
        }
        on("PUT alarms/recipients") { r ->
            val mine = personalRecipients(r.me())
            r.body().getAsJsonArray("companies").forEach { id ->
                find(id.asString)
                if (mine.none { it.asString == id.asString }) mine.add(id)
            }
            Answer.OK
        }
        on("DELETE alarms/recipients") { r ->
            val remove = r.body().getAsJsonArray("companies").map { it.asString }.toSet()
            personalRecipients(r.me()).removeAll { it.asString in remove }
            Answer.OK
        }

        // ---- bookings

        on("GET booking/bookables/{bookable_id}/slot_selection") { r ->
            val bookable = find(r.values["bookable_id"])
            val form = slotForm(bookable).deepCopy()
            val rows = form.getAsJsonArray("slots").map { it.asJsonObject }.filter { it.has("period") }
            val taken = takenPeriods(bookable)
            rows.forEach { if (it.getAsJsonObject("period").str("id") in taken) it.addProperty("state", "unavailable") }
            val start = rows.indexOfFirst { it.getAsJsonObject("period").str("id") == r.q("start_period") }
            val end = rows.indexOfFirst { it.getAsJsonObject("period").str("id") == (r.q("end_period") ?: r.q("start_period")) }
            if (start >= 0 && end >= start) {
                val chosen = rows.subList(start, end + 1)
                chosen.forEach { it.addProperty("state", "selected") }
                form.add("selection", obj("date" to chosen.first().getAsJsonObject("period").str("start_date")?.take(10),
                    "duration" to "${chosen.size} x ${chosen.first().str("name")}",
                    "start_period_key" to r.q("start_period"), "end_period_key" to (r.q("end_period") ?: r.q("start_period")),
                    "selected_periods" to list(chosen.map { it["period"] })))
                form.getAsJsonObject("price")?.addProperty("calculated", priceOf(bookable, chosen.size))
            }
            Answer(200, form)
        }

        on("POST booking/bookables/{bookable_id}/bookings") { r ->
            val bookable = find(r.values["bookable_id"])
            val b = r.body()
            val rows = slotForm(bookable).getAsJsonArray("slots").map { it.asJsonObject }.filter { it.has("period") }
            val start = rows.indexOfFirst { it.getAsJsonObject("period").str("id") == b.str("start_period") }
            val end = rows.indexOfFirst { it.getAsJsonObject("period").str("id") == (b.str("end_period") ?: b.str("start_period")) }
            if (start < 0 || end < start) throw ApiError(400, "Unknown start_period or end_period")
            val periods = rows.subList(start, end + 1).map { it.getAsJsonObject("period") }
            val taken = takenPeriods(bookable)
            if (periods.any { it.str("id") in taken } || rows.subList(start, end + 1).any { it.str("state") == "unavailable" }) {
                throw ApiError(409, "The chosen time is no longer available")
            }
            val path = "booking/${bookable.str("service_id")}/bookings"
            val number = store.collections[path].orEmpty().size + 1
            val booking = obj("service_id" to bookable.str("service_id"), "community_id" to bookable.str("community_id"),
                "bookable" to store.view(bookable, null), "start_date" to periods.first().str("start_date"),
                "end_date" to periods.last().str("end_date"),
                "status" to if (bookable["is_approval_required"]?.asBoolean == true) "pending" else "approved",
                "booking_prefix_number" to "B-$number", "formatted_date" to periods.first().str("start_date")?.take(10),
                "duration" to "${periods.size} x ${rows[start].str("name")}", "price" to priceOf(bookable, periods.size)?.let { money(it) },
                "booking_question_answers" to (b.getAsJsonObject("booking_question_answers")?.get("answers") ?: JsonArray()),
                "permissions" to JsonArray(),
                "\$periods" to list(periods.map { it["id"] }))
            Generic.create(r, path, booking).let { Answer(it.status, bookingView(store.item(it.body!!.asJsonObject.id)!!, r)) }
        }

        // the bookables with their next slots from the given time (epoch seconds), taken ones unavailable
        on("GET booking/{service_id}/bookables") { r ->
            val answer = Generic.list(r)
            answer.body!!.asJsonArray.forEach { v -> v.asJsonObject.add("upcoming_slots", upcomingSlots(find(v.asJsonObject.id), r)) }
            answer
        }
        on("GET booking/bookables/{bookable_id}") { r ->
            val bookable = find(r.values["bookable_id"])
            Answer(200, view(bookable, r).apply { add("upcoming_slots", upcomingSlots(bookable, r)) })
        }

        // a booking carries what the viewer may do with it
        on("GET booking/bookings/{booking_id}") { r -> Answer(200, bookingView(find(r.values["booking_id"]), r)) }
        on("GET booking/{service_id}/bookings/mine") { r ->
            val answer = Generic.list(r)
            Answer(answer.status, list(answer.body!!.asJsonArray.map { bookingView(find(it.asJsonObject.id), r) }), answer.headers)
        }
        on("PUT booking/bookings/{booking_id}/status") { r ->
            val booking = find(r.values["booking_id"])
            val state = r.body().str("approval_state") ?: throw ApiError(400, "approval_state is required")
            val allowed = bookingPermissions(booking, r.me())
            val needed = if (state == "cancelled") "booking.booking.state.cancel" else "booking.booking.state.edit"
            if (state !in setOf("approved", "declined", "cancelled")) throw ApiError(400, "Unknown approval_state $state")
            if (needed !in allowed) throw ApiError(403, "Not allowed to set this booking to $state")
            booking.addProperty("status", state)
            r.body().str("note")?.let { booking.addProperty("status_note", it) }
            Answer.OK
        }

        // ---- discounts

        on("GET discounts/{service_id}/discounts/favorite") { r ->
            Generic.list(r, store.collections["discounts/${r.values["service_id"]}/discounts"].orEmpty()
                .filter { r.meId in flagged(it, "favorite") })
        }
        for (method in listOf("PUT", "DELETE")) {
            on("$method discounts/{service_id}/discounts/favorite") { r ->
                val discount = find(r.body().str("discount_id"))
                val set = discount.getAsJsonArray("\$flag:favorite") ?: JsonArray().also { discount.add("\$flag:favorite", it) }
                set.remove(JsonPrimitive(r.me().id))
                if (method == "PUT") set.add(r.meId)
                Answer(200, view(discount, r))
            }
        }

        // ---- issues, request forms, turnover

        on("POST companies/{id}/issues/v2") { r ->
            val b = r.body()
            val path = "companies/${r.values["id"]}/issues/v2"
            val category = store.item((b["category"] as? JsonObject)?.id) ?: b["category"]
            val number = store.collections[path].orEmpty().maxOfOrNull { it["issue_number"]?.asInt ?: 0 }?.plus(1) ?: 1
            Generic.create(r, path, obj("msg_type" to "IssueV2", "in_group_id" to r.values["id"], "title" to (category as? JsonObject)?.str("name"),
                "content" to b.str("description"), "location" to b.str("address"), "location_coordinates" to b["point"],
                "location_type" to b["type"], "category" to category, "attachments" to (b["files"] ?: JsonArray()),
                "status" to "open", "issue_number" to number, "assignees" to JsonArray(), "last_activity" to Store.now()))
        }

        // the open list asks resolved=false, the resolved list resolved=true: read from the status
        on("GET companies/{id}/issues/v2") { r ->
            // after: the issue number the previous page ended at (the list runs newest first)
            val resolved = r.q("resolved")?.toBooleanStrictOrNull()
            val after = r.q("after")?.toIntOrNull()
            // reported_by_account: the reporters' account ids; assignee: the account ids of whom it is assigned to
            val reporters = r.q("reported_by_account")?.split(',')
            val assignees = r.q("assignee")?.split(',')
            fun JsonElement.accountId() = ((this as? JsonObject)?.get("account") as? JsonObject)?.id
            Generic.list(r, store.collections["companies/${r.values["id"]}/issues/v2"].orEmpty()
                .filter { resolved == null || (it.str("status") in setOf("resolved", "closed")) == resolved }
                .filter { after == null || (it["issue_number"]?.asInt ?: 0) < after }
                .filter { reporters == null || it.accountId() in reporters }
                .filter { assignees == null || it.getAsJsonArray("assignees")?.any { a -> a.accountId() in assignees } == true })
        }

        on("PUT issues/{issue_id}/assignees") { r ->
            val issue = find(r.values["issue_id"])
            issue.add("assignees", list(r.body().getAsJsonArray("assignees").map { e ->
                val a = e.asJsonObject
                val account = store.item(a.str("account_id"))
                // without company_id (a member picked from the search) the account acts for its company in the issue's community
                val company = store.item(a.str("company_id")) ?: account?.getAsJsonArray("companies")
                    ?.map { it as JsonObject }?.firstOrNull { it.str("community_id") == issue.str("in_group_id") }
                obj("account" to account?.let { store.view(it, null) }, "company" to company?.let { store.view(it, null) })
            }))
            Answer(200, view(issue, r))
        }

        on("POST requests/forms/{request_form_id}/submissions") { r ->
            val form = find(r.values["request_form_id"])
            val path = "requests/${form.str("service_id")}/submissions"
            val number = store.collections[path].orEmpty().size + 1
            val me = r.me()
            Generic.create(r, path, obj("community_id" to form.str("community_id"), "service_id" to form.str("service_id"),
                "request_form" to store.view(form, null),
                "submission_answers" to (r.body().getAsJsonObject("submission_answers")?.get("answers") ?: JsonArray()),
                "status" to if (form["is_approval_required"]?.asBoolean == true) "pending" else "open",
                "submission_number" to number, "submission_prefix" to "R", "submission_prefix_number" to "R-$number",
                "filled_in_by_account" to store.view(me, null), "is_my_submission" to true))
        }

        on("PUT requests/submissions/{submission_id}") { r ->
            val submission = find(r.values["submission_id"])
            submission.add("submission_answers", r.body().getAsJsonObject("submission_answers")?.get("answers") ?: JsonArray())
            Answer(200, view(submission, r))
        }

        on("POST turnover/schemes/{scheme_id}/periods/{period_id}/reports") { r ->
            val me = r.me()
            val company = Generic.activeCompany(me) ?: throw ApiError(403, "No active company")
            val openPath = store.collections.keys.firstOrNull { it.endsWith("/turnover/reports/${company.id}/open") }
            val open = store.collections[openPath].orEmpty().firstOrNull {
                (it["scheme"] as JsonObject).id == r.values["scheme_id"] && (it["period"] as JsonObject).id == r.values["period_id"]
            } ?: throw ApiError(404, "No open report for this scheme and period")
            val answers = r.body().getAsJsonObject("submission")?.getAsJsonArray("answers") ?: JsonArray()
            val (money, other) = answers.partition { it.asJsonObject.str("type") == "MoneyAnswer" }
            store.collections[openPath]!!.remove(open)
            Generic.create(r, "turnover/reports", obj("scheme" to open["scheme"], "period" to open["period"],
                "deadline" to open["deadline"], "status" to "filled_in", "company" to store.view(company, null),
                "filled_in_by_company" to store.view(company, null),
                "filled_in_by_account" to store.view(me, null), "last_edit" to Store.now(), "company_id" to company.id,
                "turnover_field_answers" to list(money), "turnover_question_answers" to list(other),
                "turnover_deltas" to JsonArray(), "revisions" to list(listOf(obj("account" to store.view(me, null),
                    "company" to store.view(company, null), "revision_time" to Store.now())))))
        }

        // ---- store bans

        on("GET bans/{service_id}/terms/accept") { r ->
            val terms = store.documents["bans/${r.values["service_id"]}/terms"] ?: throw ApiError(404, "No terms")
            Answer(200, obj("has_accepted" to (r.meId in flagged(terms, "accept")), "is_allowed_to_accept" to (r.me().str("rights") != "spectator")))
        }
        on("PUT bans/{service_id}/terms/accept") { r ->
            val terms = store.documents["bans/${r.values["service_id"]}/terms"] ?: throw ApiError(404, "No terms")
            val set = terms.getAsJsonArray("\$flag:accept") ?: JsonArray().also { terms.add("\$flag:accept", it) }
            if (set.none { it.asString == r.me().id }) set.add(r.meId)
            Answer.OK
        }

        // ---- chat, files

        on("POST chat/token") { r -> Answer(200, obj("token" to "${r.me().id}.${token()}")) }

        // The app's chat channels live on the chat server (the Stream stand-in): created and changed there as
        // "cc:<id>", kept here too. A direct chat with the same member is the one that exists already.
        on("POST chat/channels") { r ->
            val b = r.body()
            val members = b.getAsJsonArray("members")?.map { it.asString }.orEmpty()
            val type = b.str("chat_type") ?: throw ApiError(400, "chat_type is required")
            if (members.isEmpty()) throw ApiError(400, "A chat needs members")
            val existing = if (type != "dm") null else store.collection("chat/channels").firstOrNull { c ->
                c.str("chat_type") == "dm" && c.getAsJsonArray("members").map { it.asString }.toSet() == setOf(r.meId, members[0])
            }
            val item = existing ?: find(Generic.create(r, "chat/channels", obj("community_id" to b.str("community_id"),
                "chat_type" to type, "created_by" to r.meId, "members" to list((listOf(r.meId!!) + members).distinct().map { JsonPrimitive(it) }),
                "name" to b.str("name"))).body!!.asJsonObject.id)
            chatChannel(item)
            Answer(201, obj("id" to "cc:${item.id}"))
        }
        on("PATCH chat/channels/{channel_cid}") { r ->
            val cid = r.values["channel_cid"]!!
            val item = find(cid.substringAfter(':'))
            val b = r.body()
            b.str("name")?.let { item.addProperty("name", it); ChatServer.renameChannel(cid, it) }
            val add = b.getAsJsonArray("members")?.map { it.asString }.orEmpty()
            val remove = b.getAsJsonArray("remove_members")?.map { it.asString }.orEmpty()
            val members = item.getAsJsonArray("members").map { it.asString }
            item.add("members", list((members + add - remove.toSet()).distinct().map { JsonPrimitive(it) }))
            chatUsers(add)
            ChatServer.addMembers(cid, add)
            ChatServer.removeMembers(cid, remove)
            Answer.OK
        }
        on("PUT chat/channels/{channel_cid}/roles") { r ->
            val cid = r.values["channel_cid"]!!
            find(cid.substringAfter(':'))
            r.body().getAsJsonArray("users").map { it.asJsonObject }.forEach { ChatServer.setRole(cid, it.str("user_id")!!, it.str("role")!!) }
            Answer.OK
        }

        on("POST companies/{id}/drive/upload") { r ->
            val parts = Multipart.parse(r.raw, r.contentType ?: "")
            val file = parts.firstOrNull { it.filename != null } ?: throw ApiError(400, "No file part")
            val directory = parts.firstOrNull { it.name == "directory" }?.let { String(it.data) } ?: "private"
            val path = "companies/${r.values["id"]}/drive"
            // the part's type when it names the file's own; else (the app sends multipart/form-data) the server's
            // reading of the file: its content, then its name
            val mime = file.contentType?.takeUnless { it.startsWith("multipart/") || it == "application/octet-stream" }
                ?: java.net.URLConnection.guessContentTypeFromStream(file.data.inputStream())
                ?: java.net.URLConnection.guessContentTypeFromName(file.filename) ?: "application/octet-stream"
            val created = Generic.create(r, path, obj("name" to file.filename, "mime_type" to mime,
                "resource_type" to "file", "size" to file.data.size, "parent" to directory))
            val item = find(created.body!!.asJsonObject.id)
            val url = "${r.url.substringBefore("/api/v2/")}/files/${item.id}/${file.filename}"
            listOf("url", "resized_url_small", "resized_url_large").forEach { item.addProperty(it, url) }
            store.files[item.id!!] = mime to file.data
            (store.documents["$path/$directory"] ?: store.item(directory))?.let { dir ->
                val children = dir.getAsJsonArray("children") ?: JsonArray().also { dir.add("children", it) }
                children.add(item)
                dir.addProperty("child_count", children.size())
            }
            Answer(201, view(item, r))
        }

        // ---- multi-factor authentication (TOTP, RFC 6238, and recovery codes)

        on("GET accounts/mfa/factors") { r -> Answer(200, list(factors(r).map { view(it, r) })) }

        on("POST accounts/mfa/factors") { r ->
            val b = r.body()
            if (b.str("factor_type") != "totp") throw ApiError(400, "Only totp factors can be created")
            val secret = Base32.encode(ByteArray(20).also { random.nextBytes(it) })
            val brand = b.str("brand_id") ?: "Ixretec"
            val factor = obj("status" to "unverified", "factor_type" to "totp", "name" to "Authenticator app",
                "enrollment_params" to obj("qr_code_uri" to "otpauth://totp/$brand:${r.me().str("email")}?secret=$secret&issuer=$brand"),
                "\$secret" to secret)
            Generic.create(r, "accounts/${r.meId}/mfa/factors", factor)
        }

        on("POST mfa/factors/{factor_id}/verify") { r ->
            val factor = factors(r).firstOrNull { it.id == r.values["factor_id"] } ?: throw ApiError(404, "No such factor")
            if (!Totp.check(factor.str("\$secret") ?: "", r.body().str("code") ?: "")) return@on Answer.error(400, "invalid_code", "The code is not valid")
            factor.addProperty("status", "verified")
            r.me().addProperty("has_mfa_enabled", true)
            if (factors(r).none { it.str("factor_type") == "recovery" }) {
                Generic.create(r, "accounts/${r.meId}/mfa/factors", obj("status" to "verified", "factor_type" to "recovery",
                    "name" to "Recovery codes", "recovery_codes" to list((1..10).map { JsonPrimitive(token().take(10)) })))
            }
            Answer(200, view(factor, r))
        }

        on("POST mfa/factors/{factor_id}/challenges") { r ->
            val factor = factors(r).firstOrNull { it.id == r.values["factor_id"] } ?: throw ApiError(404, "No such factor")
            val code = (r.body as? JsonObject)?.str("code") ?: ""
            val ok = when (factor.str("factor_type")) {
                "totp" -> factor.str("status") == "verified" && Totp.check(factor.str("\$secret") ?: "", code)
                else -> factor.getAsJsonArray("recovery_codes")?.remove(JsonPrimitive(code)) == true // each code once
            }
            Answer(201, obj("id" to token(), "status" to if (ok) "approved" else "rejected"))
        }
    }

    /** The active company of an account whose sign-up is not complete (the app then shows the confirmation screen). */
    const val PENDING_COMPANY = "110000000000000001"

    private fun sendConfirmation(account: JsonObject) {
        val tok = token()
        account.addProperty("\$confirm_token", tok)
        store.mail(account.str("email")!!, "Confirm your e-mail address: /confirm?token=$tok")
    }

    private fun setSignupStatus(account: JsonObject, status: String) {
        account.getAsJsonObject("signup_request")?.let { sr ->
            sr.addProperty("status", status)
            store.item(sr.id)?.addProperty("status", status)
        }
    }

    /**
     * A new survey's questions as the server keeps them, like the seeded ones: each with its id and its order (from 1),
     * a choice question with its options (`option_objects`, numbered from 0) from the texts it was sent with.
     */
    private fun numberQuestions(survey: JsonObject) = survey.getAsJsonArray("questions")?.forEachIndexed { i, q ->
        val question = q as JsonObject
        question.addProperty("id", store.newId("survey/questions"))
        question.addProperty("order", i + 1)
        (question.getAsJsonArray("single_choice_group") ?: question.getAsJsonArray("multi_choice_group"))?.let { texts ->
            question.add("option_objects", list(texts.mapIndexed { n, text -> obj("id" to n, "value" to text.asString) }))
        }
    }

    /** The seeded chat channels, with their messages ("$messages"), on a new chat server. */
    fun seedChat() {
        ChatServer.reset()
        store.collection("chat/channels").forEach { item ->
            chatChannel(item)
            item.getAsJsonArray("\$messages")?.forEachIndexed { i, m ->
                val message = m.asJsonObject
                ChatServer.addMessage("cc:${item.id}", Message(id = "${item.id}-$i", text = message.str("text")!!, user = User(id = message.str("user")!!)))
            }
        }
    }

    /** The chat users of the accounts [ids], by their names. */
    private fun chatUsers(ids: List<String>) = ids.forEach { id ->
        ChatServer.upsertUser(User(id = id, name = store.item(id)?.str("name") ?: ""))
    }

    /** Channel [item] on the chat server: its creator (the first member), members, name, chat type and community. */
    private fun chatChannel(item: JsonObject) {
        val members = item.getAsJsonArray("members").map { it.asString }
        chatUsers(members)
        ChatServer.createChannel("cc:${item.id}", item.str("created_by") ?: members.first(), members, item.str("name") ?: "",
            listOfNotNull("chat_type" to item.str("chat_type"), item.str("community_id")?.let { "community_id" to it })
                .filter { it.second != null }.associate { it.first to it.second!! })
    }

    /** The ids of the channels of [community] that the user of [r] follows. */
    private fun followed(community: String?, r: Request) = store.collection("companies/$community/channels")
        .filter { r.meId != null && r.meId in flagged(it, "followers") }.mapNotNull { it.id }.toSet()

    /** Whether [message] is scheduled for a time that has not come yet by the stand-in's clock ([Store.clock]). */
    private fun notYetDue(message: JsonObject) = message.scheduledAt?.let { it > Store.clock.instant() } == true

    /**
     * The messages of [community] not yet due that the user of [r] sees before their time: those they wrote, and those
     * of the company they act for (a message is its company's: the app names its private recipient list only to the
     * accounts acting for that company).
     */
    private fun upcoming(community: String?, r: Request) = store.collection("companies/$community/timeline").filter { m ->
        notYetDue(m) && r.me != null && (m.accountId == r.meId || (m["company"] as? JsonObject)?.id == r.me.str("active_company"))
    }

    /** [channel] with the user's next message in it not yet due ("mytimeline": in the channels followed), if any. */
    private fun withUpcoming(channel: JsonObject, r: Request): JsonObject {
        val channels = if (channel.id == "mytimeline") followed(r.values["id"], r) else setOf(channel.id)
        upcoming(r.values["id"], r).filter { it.str("channel_id") in channels }
            .minByOrNull { it.scheduledAt!! }
            ?.let { channel.add("upcoming_message", view(it, r)) }
        return channel
    }

    private fun communityOf(me: JsonObject) = Generic.activeCompany(me)?.str("community_id") ?: throw ApiError(400, "No community")

    /** The companies and households of a community. */
    private fun communityMembers(community: String) = store.collection("companies").filter { it.str("community_id") == community }

    /**
     * Member search of a community: companies, households and their accounts, by name (`q`), kind
     * (`type`: company, household, account or both) and group (`wg`: a quick list), paged.
     */
    private fun search(r: Request, community: String, type: String = r.q("type") ?: "both"): Answer {
        val group = r.q("wg")?.let { store.item(it) }?.getAsJsonArray("companies")?.map { (it as JsonObject).id }?.toSet()
        val text = r.q("q")?.lowercase().orEmpty()
        val companies = communityMembers(community).filter { group == null || it.id in group }
        val ids = companies.map { it.id }.toSet()
        val accounts = store.collection("accounts").filter { a -> a.getAsJsonArray("companies")?.any { (it as JsonObject).id in ids } == true }
        fun hit(o: JsonObject, kind: String): JsonObject? {
            val name = o.str("name")?.lowercase() ?: return null
            if (text.isNotEmpty() && !name.contains(text)) return null
            return obj("id" to o.id, "score" to if (name.startsWith(text)) 1.0 else 0.5, "type" to kind, "obj" to store.view(o, null))
        }
        val hits = buildList {
            if (type == "company" || type == "both") addAll(companies.filter { it.str("entity_type") == "company" }.mapNotNull { hit(it, "company") })
            if (type == "household" || type == "both") addAll(companies.filter { it.str("entity_type") == "household" }.mapNotNull { hit(it, "household") })
            if (type == "account" || type == "both") addAll(accounts.mapNotNull { hit(it, "account") })
        }.sortedBy { it.getAsJsonObject("obj").str("name") }
        val page = Generic.page(r, hits)
        val shown = page.body!!.asJsonArray.map { it.asJsonObject }
        return Answer(200, obj("companies" to list(shown.filter { it.str("type") == "company" }),
            "households" to list(shown.filter { it.str("type") == "household" }),
            "accounts" to list(shown.filter { it.str("type") == "account" })), page.headers)
    }

    /** The account's own alarm recipients (company ids), kept on the account. */
    private fun personalRecipients(me: JsonObject): JsonArray =
        me.getAsJsonArray("\$alarm_recipients") ?: JsonArray().also { me.add("\$alarm_recipients", it) }

    /** The community's default alarm recipients and the account's own ones; of [group], its defaults only. */
    private fun recipients(me: JsonObject, personalOnly: Boolean, group: String? = null): List<JsonObject> {
        val personal = personalRecipients(me).mapNotNull { store.item(it.asString) }
        if (personalOnly) return personal
        val defaults = communityMembers(group ?: communityOf(me)).filter { it["is_default"]?.asBoolean == true }
        return if (group != null) defaults else (defaults + personal).distinctBy { it.id }
    }

    private fun slotForm(bookable: JsonObject) =
        store.documents["booking/bookables/${bookable.id}/slot_selection"] ?: throw ApiError(404, "No slots for ${bookable.id}")

    /** The periods of a bookable's bookings that are not cancelled or declined. */
    private fun takenPeriods(bookable: JsonObject): Set<String> =
        store.collections["booking/${bookable.str("service_id")}/bookings"].orEmpty()
            .filter { (it["bookable"] as? JsonObject)?.id == bookable.id && it.str("status") in setOf("approved", "pending") }
            .flatMap { b -> b.getAsJsonArray("\$periods")?.map { it.asString }.orEmpty() }.toSet()

    /** A money value in the app's shape (MoneyAnswerValue) for an amount such as "50.00". */
    private fun money(amount: String) =
        obj("id" to "", "currency" to "EUR", "formatted_value" to "€ " + amount.replace('.', ','), "amount" to amount)

    /**
     * What [me] may do with a booking: its owner may cancel it while it is pending or approved;
     * an account with the permission booking.booking.state.edit may approve or decline it while
     * it is pending.
     */
    private fun bookingPermissions(booking: JsonObject, me: JsonObject): List<String> {
        val status = booking.str("status")
        val mayEdit = me.getAsJsonArray("permissions")?.any { it.asString == "booking.booking.state.edit" } == true
        return listOfNotNull(
            "booking.booking.state.cancel".takeIf { booking.accountId == me.id && status in setOf("pending", "approved") },
            "booking.booking.state.edit".takeIf { mayEdit && status == "pending" })
    }

    private fun bookingView(booking: JsonObject, r: Request) =
        view(booking, r).apply { add("permissions", list(bookingPermissions(booking, r.me()).map { JsonPrimitive(it) })) }

    /**
     * The next three slots of a bookable from the request's time (epoch seconds; now without
     * one), from its slot form; a slot taken by a booking is unavailable.
     */
    private fun upcomingSlots(bookable: JsonObject, r: Request): JsonArray {
        val form = store.documents["booking/bookables/${bookable.id}/slot_selection"] ?: return JsonArray()
        val from = r.q("time")?.toLongOrNull() ?: (System.currentTimeMillis() / 1000)
        val taken = takenPeriods(bookable)
        return list(form.getAsJsonArray("slots").map { it.asJsonObject }.filter { it.has("period") }
            .map { it.getAsJsonObject("period") to it.str("state") }
            .filter { (period, _) -> java.time.OffsetDateTime.parse(period.str("end_date")).toEpochSecond() > from }
            .take(3)
            .map { (period, state) ->
                obj("start_date" to period.str("start_date"), "end_date" to period.str("end_date"),
                    "state" to if (period.str("id") in taken) "unavailable" else state)
            })
    }

    private fun priceOf(bookable: JsonObject, slots: Int): String? =
        bookable.getAsJsonObject("pricing")?.str("rate")?.let { rate ->
            rate.filter { it.isDigit() || it == '.' }.toDoubleOrNull()?.let { "%.2f".format(java.util.Locale.US, it * slots) }
        }

    private fun factors(r: Request) = store.collection("accounts/${r.me().id}/mfa/factors")

    /** RFC 6238 time-based one-time passwords (SHA-1, 6 digits, 30 s; one step of clock drift allowed). */
    object Totp {
        fun code(secret: String, step: Long): String {
            val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(Base32.decode(secret), "HmacSHA1")) }
            val hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array())
            val offset = hash.last().toInt() and 0xf
            val binary = java.nio.ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
            return "%06d".format(binary % 1_000_000)
        }

        fun check(secret: String, code: String): Boolean {
            val step = System.currentTimeMillis() / 30_000
            return secret.isNotEmpty() && (-1L..1L).any { code(secret, step + it) == code.trim() }
        }
    }

    /** RFC 4648 base 32 (the alphabet of otpauth secrets). */
    object Base32 {
        private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

        /**
         * Emits no '=' padding, unlike the padded output RFC 4648 gives by default. The 20-byte
         * secrets made for new TOTP factors are 160 bits, exactly 32 characters, so they need
         * none. A 16-byte input, though, comes out as 26 characters here, where the RFC writes
         * those 26 followed by six '='.
         */
        fun encode(data: ByteArray): String {
            val out = StringBuilder()
            var buffer = 0
            var bits = 0
            for (b in data) {
                buffer = (buffer shl 8) or (b.toInt() and 0xff)
                bits += 8
                while (bits >= 5) {
                    out.append(ALPHABET[(buffer shr (bits - 5)) and 31])
                    bits -= 5
                }
            }
            if (bits > 0) out.append(ALPHABET[(buffer shl (5 - bits)) and 31])
            return out.toString()
        }

        fun decode(text: String): ByteArray {
            val out = java.io.ByteArrayOutputStream()
            var buffer = 0
            var bits = 0
            // Lowercase letters are read as capitals, and every other character is skipped,
            // including '=' padding and spaces. RFC 4648 asks a decoder to reject characters
            // outside the alphabet unless the referring specification says otherwise, so this
            // decoder accepts text that such a decoder would refuse.
            for (c in text.uppercase().filter { it in ALPHABET }) {
                buffer = (buffer shl 5) or ALPHABET.indexOf(c)
                bits += 5
                if (bits >= 8) {
                    out.write((buffer shr (bits - 8)) and 0xff)
                    bits -= 8
                }
            }
            return out.toByteArray()
        }
    }
}

/** A part of a multipart/form-data body. */
class Part(val name: String?, val filename: String?, val contentType: String?, val data: ByteArray)

object Multipart {
    /** The parts of [body]; the boundary comes from [contentType]. */
    fun parse(body: ByteArray, contentType: String): List<Part> {
        // Finds the parameter only when it is written in lowercase as boundary=, while MIME (RFC
        // 2045) matches parameter names without regard to case. A Content-Type that names it
        // Boundary= is answered here with 400 "Not a multipart body".
        val boundary = contentType.substringAfter("boundary=", "").trim('"').takeIf { it.isNotEmpty() }
            ?: throw ApiError(400, "Not a multipart body")
        val text = String(body, Charsets.ISO_8859_1) // one char per byte
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.map { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            fun attr(name: String) = Regex("$name=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            val type = head.lines().firstOrNull { it.startsWith("Content-Type:", true) }?.substringAfter(':')?.trim()
            Part(attr("name"), attr("filename"), type, content.toByteArray(Charsets.ISO_8859_1))
        }
    }
}
