/*
 * Converts the model objects, lists, maps, enums, dates and currencies held by Room entities into
 * strings or longs that fit in a column, and converts them back when rows are read. Objects and
 * collections become JSON text through one Gson instance, with nested TypeToken subclasses
 * supplying the full generic type for lists and maps. Enums are stored by name, by toString or by
 * a value property, and dates become epoch milliseconds or ISO offset text. Each stored type
 * relies on a writer and a reader that agree on the same string form. A few readers catch
 * malformed JSON, report it to Crashlytics and return an empty list or null instead of throwing.
 */
package app.dao

import androidx.room.TypeConverter
import com.ixretec.ixretec.api.model.AboutHours
import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.AccountsForCompanies
import com.ixretec.ixretec.api.model.AppUsers
import com.ixretec.ixretec.api.model.Assignee
import com.ixretec.ixretec.api.model.Bookable
import com.ixretec.ixretec.api.model.BookablePricing
import com.ixretec.ixretec.api.model.BookableSlot
import com.ixretec.ixretec.api.model.Chain
import com.ixretec.ixretec.api.model.Channel
import com.ixretec.ixretec.api.model.ChatChannel
import com.ixretec.ixretec.api.model.ChatMessage
import com.ixretec.ixretec.api.model.CommunityEntity
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.CompanyFunction
import com.ixretec.ixretec.api.model.CompanyRoles
import com.ixretec.ixretec.api.model.ContentBlock
import com.ixretec.ixretec.api.model.CustomFieldEntry
import com.ixretec.ixretec.api.model.EmbedItem
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.FullCompany
import com.ixretec.ixretec.api.model.Interest
import com.ixretec.ixretec.api.model.IssueCategory
import com.ixretec.ixretec.api.model.IssueLocationType
import com.ixretec.ixretec.api.model.IssueStatus
import com.ixretec.ixretec.api.model.IssueType
import com.ixretec.ixretec.api.model.Message
import com.ixretec.ixretec.api.model.MoneyAnswer
import com.ixretec.ixretec.api.model.MoneyAnswerValue
import com.ixretec.ixretec.api.model.MsgTypeEnum
import com.ixretec.ixretec.api.model.Point
import com.ixretec.ixretec.api.model.Poll
import com.ixretec.ixretec.api.model.Presence
import com.ixretec.ixretec.api.model.PrivacySetting
import com.ixretec.ixretec.api.model.PublishStatus
import com.ixretec.ixretec.api.model.QuickList
import com.ixretec.ixretec.api.model.Reply
import com.ixretec.ixretec.api.model.RequestForm
import com.ixretec.ixretec.api.model.Resource
import com.ixretec.ixretec.api.model.Revision
import com.ixretec.ixretec.api.model.RowAnswer
import com.ixretec.ixretec.api.model.ServiceConfig
import com.ixretec.ixretec.api.model.SignupRequest
import com.ixretec.ixretec.api.model.SignupRequestStatus
import com.ixretec.ixretec.api.model.SocialMediaProfiles
import com.ixretec.ixretec.api.model.Status
import com.ixretec.ixretec.api.model.SubIndustry
import com.ixretec.ixretec.api.model.SurveyAnswer
import com.ixretec.ixretec.api.model.SurveyQuestion
import com.ixretec.ixretec.api.model.SurveyQuestionType
import com.ixretec.ixretec.api.model.SurveySubmission
import com.ixretec.ixretec.api.model.SurveyUserType
import com.ixretec.ixretec.api.model.TurnoverDeltas
import com.ixretec.ixretec.api.model.TurnoverField
import com.ixretec.ixretec.api.model.TurnoverReport
import com.ixretec.ixretec.api.model.TurnoverScheme
import com.ixretec.ixretec.api.model.WorkflowSubjectApprovalStep
import com.ixretec.ixretec.api.model.WorkflowTransition
import com.ixretec.ixretec.api.utils.ConfiguredGsonBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Currency
import java.util.Date

/**
 * Its only state is the Gson instance, so one converter can serve any number of rows. Every
 * function only reads its argument and returns a new value.
 */
class ApiJsonConverter {
    /**
     * Every reader and writer uses this one instance, so both directions share the same configured
     * adapters. JSON written by one function can therefore be parsed by its partner.
     */
    private val gson = ConfiguredGsonBuilder().builder.create()

    /**
     * A null column stays null. Malformed text throws JsonSyntaxException to the caller, unlike
     * parseCompanies, which catches it.
     */
    @TypeConverter
    fun parseCompany(value: String?): Company? =
        value?.let { gson.fromJson(it, Company::class.java) }

    /**
     * Stores the constant name, which parseMsgType reads back with valueOf. Renaming a constant
     * makes rows stored under the old name fail to load.
     */
    @TypeConverter
    fun msgTypeName(type: MsgTypeEnum?): String? = type?.name

    /**
     * Unlike most list readers here, a null column stays null rather than becoming an empty list.
     * The !! turns a stored JSON null literal into a NullPointerException.
     */
    @TypeConverter
    fun parseSubIndustries(value: String?): List<SubIndustry>? =
        value?.let { gson.fromJson<List<SubIndustry>>(it, SubIndustryListToken().getType())!! }

    /**
     * A null column becomes an empty list, while companyFunctionsToJson writes null for a null
     * list. A null list that is saved and read back therefore returns empty, not null.
     */
    @TypeConverter
    fun parseCompanyFunctions(value: String?): List<CompanyFunction>? =
        if (value != null) gson.fromJson<List<CompanyFunction>>(value, CompanyFunctionListToken().getType())!! else ArrayList()

    /**
     * The token keeps the element type Int?, so [1,null,3] yields three entries with a null in the
     * middle. A number outside the Int range, or a fraction such as 1.5, fails with
     * JsonSyntaxException.
     */
    @TypeConverter
    fun parseIntegers(value: String?): List<Int?>? =
        if (value != null) gson.fromJson<List<Int?>>(value, IntegerListToken().getType())!! else ArrayList()

    /**
     * Writes null for a null list and [] for an empty one. parseSubIndustries maps the first back
     * to null and the second to an empty list, so both round trip unchanged.
     */
    @TypeConverter
    fun subIndustriesToJson(value: List<SubIndustry>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun companyFunctionsToJson(value: List<CompanyFunction>?): String? =
        value?.let { gson.toJson(it) }

    /**
     * Null entries are written as JSON null and come back as null entries through parseIntegers.
     */
    @TypeConverter
    fun integersToJson(value: List<Int?>?): String? =
        value?.let { gson.toJson(it) }

    /**
     * The token declares nullable elements, so a JSON array containing null yields a null entry
     * even though the return type names non-null SurveySubmission items.
     */
    @TypeConverter
    fun parseSurveySubmissions(value: String?): List<SurveySubmission>? =
        if (value != null) gson.fromJson<List<SurveySubmission>>(value, SurveySubmissionListToken().getType())!! else ArrayList()

    /**
     * A null column gives emptyList, which is read-only, whereas parsed JSON gives a list built by
     * Gson.
     */
    @TypeConverter
    fun parseCompanyRoles(value: String?): List<CompanyRoles>? =
        if (value != null) gson.fromJson<List<CompanyRoles>>(value, CompanyRolesListToken().getType())!! else emptyList()

    /**
     * PointToken names the same type as Point::class.java. The !! makes a stored JSON null throw
     * instead of returning null.
     */
    @TypeConverter
    fun parsePoint(value: String?): Point? =
        value?.let { gson.fromJson<Point>(it, PointToken().getType())!! }

    @TypeConverter
    fun surveySubmissionsToJson(value: List<SurveySubmission>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun companyRolesToJson(value: List<CompanyRoles>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun pointToJson(value: Point?): String? =
        value?.let { gson.toJson(it) }

    /**
     * Stores toString text, which parseAnswerType hands to AnswerTypeEnum.fromValue. The pair only
     * round trips while each constant's toString is text that fromValue accepts.
     */
    @TypeConverter
    fun answerTypeString(type: SurveyAnswer.AnswerTypeEnum?): String? = type?.toString()

    /**
     * Null is passed straight to fromValue rather than short-circuited, so what a null column
     * yields is decided by that enum's fromValue.
     */
    @TypeConverter
    fun parseAnswerType(value: String?): SurveyAnswer.AnswerTypeEnum? =
        SurveyAnswer.AnswerTypeEnum.fromValue(value)

    @TypeConverter
    fun companyToJson(company: Company?): String? =
        company?.let { gson.toJson(it) }

    @TypeConverter
    fun parsePoll(value: String?): Poll? =
        value?.let { gson.fromJson(it, Poll::class.java) }

    @TypeConverter
    fun parseSurveyAnswers(value: String?): List<SurveyAnswer>? =
        if (value != null) gson.fromJson<List<SurveyAnswer>>(value, SurveyAnswerListToken().getType())!! else ArrayList()

    /**
     * A corrupt row is reported and read as an empty list instead of aborting the whole query. A
     * stored JSON null still passes parsing and then fails at !! with a NullPointerException,
     * which this catch does not handle.
     */
    @TypeConverter
    fun parseCompanies(value: String?): List<Company>? {
        return try {
            if (value != null) gson.fromJson<List<Company>>(value, CompanyListToken().getType())!! else ArrayList()
        } catch (e: JsonSyntaxException) {
            // Records the wrapped cause when Gson supplies one, otherwise the exception itself.
            // The row's JSON text is not logged here, unlike in parseContentBlocks.
            FirebaseCrashlytics.getInstance().recordException(e.cause ?: e)

            // The unreadable value is replaced by an empty list. If the entity is saved again, the
            // column is rewritten as [].
            ArrayList()
        }
    }

    @TypeConverter
    fun pollToJson(poll: Poll?): String? =
        poll?.let { gson.toJson(it) }

    @TypeConverter
    fun surveyAnswersToJson(value: List<SurveyAnswer>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun companiesToJson(value: List<Company>?): String? =
        value?.let { gson.toJson(it) }

    /**
     * A null column becomes an empty ArrayList. presencesToJson keeps null as null, so null and
     * empty are not distinguished after a round trip.
     */
    @TypeConverter
    fun parsePresences(value: String?): List<Presence>? =
        if (value != null) gson.fromJson<List<Presence>>(value, PresenceListToken().getType())!! else ArrayList()

    /**
     * Stores toString text, but parseSurveyQuestionType matches against each constant's value
     * property. The pair only round trips while toString returns that value.
     */
    @TypeConverter
    fun surveyQuestionTypeString(type: SurveyQuestionType?): String? = type?.toString()

    /**
     * Scans all constants in declaration order and returns the first whose value equals the text.
     * Text matching no constant gives null rather than an exception.
     */
    @TypeConverter
    fun parseSurveyQuestionType(value: String?): SurveyQuestionType? =
        SurveyQuestionType.values().firstOrNull { it.value == value }

    @TypeConverter
    fun parseContentBlocks(value: String?): List<ContentBlock>? {
        // Malformed JSON is reported and an empty list is returned. The raw text is first written
        // to the Crashlytics log, so the report shows which value failed.
        return try {
            if (value != null) gson.fromJson<List<ContentBlock>>(value, ContentBlockListToken().getType())!! else ArrayList()
        } catch (e: JsonSyntaxException) {
            // Crashlytics-Fehler wird geloggt
            FirebaseCrashlytics.getInstance().log("ContentBlockList json: $value")
            // The log call comes first, so the logged JSON is already present when this non-fatal
            // report is recorded.
            FirebaseCrashlytics.getInstance().recordException(e)

            ArrayList()
        }
    }

    @TypeConverter
    fun presencesToJson(value: List<Presence>?): String? =
        value?.let { gson.toJson(it) }

    /**
     * The parameter is non-null, so Kotlin's generated parameter check throws if a null column
     * value is passed. This reader cannot map a missing value to null by itself.
     */
    @TypeConverter
    fun parseSurveyUserType(value: String): SurveyUserType? =
        SurveyUserType.fromValue(value)

    @TypeConverter
    fun contentBlocksToJson(value: List<ContentBlock>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun parseBookablePricing(value: String?): BookablePricing? =
        value?.let { gson.fromJson(it, BookablePricing::class.java) }

    /**
     * Written with toString and read back by SurveyUserType.fromValue. Both must agree on the text
     * for stored rows to load.
     */
    @TypeConverter
    fun surveyUserTypeString(type: SurveyUserType?): String? = type?.toString()

    /**
     * Stores the constant name, which parseCompanyType reads back with valueOf.
     */
    @TypeConverter
    fun companyTypeName(type: Company.CompanyTypeEnum?): String? = type?.name

    @TypeConverter
    fun bookablePricingToJson(company: BookablePricing?): String? =
        company?.let { gson.toJson(it) }

    /**
     * Both the declared result and the token allow null elements, so JSON nulls inside the array
     * survive as null entries.
     */
    @TypeConverter
    fun parseWorkflowTransitions(value: String?): List<WorkflowTransition?>? =
        if (value != null) gson.fromJson<List<WorkflowTransition?>>(value, WorkflowTransitionListToken().getType())!! else emptyList()

    /**
     * valueOf throws IllegalArgumentException for a name that matches no constant, which aborts
     * reading that row.
     */
    @TypeConverter
    fun parseCompanyType(value: String?): Company.CompanyTypeEnum? =
        value?.let { Company.CompanyTypeEnum.valueOf(it) }

    /**
     * The token allows null entries, so [null] yields a one-element list holding null despite the
     * non-null element type in the signature.
     */
    @TypeConverter
    fun parsePrivacySettings(value: String?): List<PrivacySetting>? =
        if (value != null) gson.fromJson<List<PrivacySetting>>(value, PrivacySettingListToken().getType())!! else ArrayList()

    @TypeConverter
    fun workflowTransitionsToJson(company: List<WorkflowTransition?>?): String? =
        company?.let { gson.toJson(it) }

    /**
     * Keeps only the ISO 4217 code, such as EUR. parseCurrency rebuilds the Currency instance from
     * that code.
     */
    @TypeConverter
    fun currencyCode(currency: Currency?): String? = currency?.currencyCode

    @TypeConverter
    fun privacySettingsToJson(value: List<PrivacySetting?>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun parseTurnoverDeltas(value: String?): List<TurnoverDeltas>? =
        if (value != null) gson.fromJson<List<TurnoverDeltas>>(value, TurnoverDeltasListToken().getType())!! else ArrayList()

    /**
     * Gson builds an ArrayList for list types, and a null column also gives an ArrayList, so
     * callers can add to the result either way.
     */
    @TypeConverter
    fun parseCustomFieldEntries(value: String?): MutableList<CustomFieldEntry>? =
        if (value != null) gson.fromJson<MutableList<CustomFieldEntry>>(value, CustomFieldEntryListToken().getType())!! else ArrayList()

    /**
     * Null is passed to fromValue unchanged, so the result for a null column depends on that
     * function.
     */
    @TypeConverter
    fun parsePublishStatus(value: String?): PublishStatus? =
        PublishStatus.fromValue(value)

    @TypeConverter
    fun turnoverDeltasToJson(turnoverDelta: List<TurnoverDeltas?>?): String? =
        turnoverDelta?.let { gson.toJson(it) }

    @TypeConverter
    fun customFieldEntriesToJson(entries: List<CustomFieldEntry?>?): String? =
        entries?.let { gson.toJson(it) }

    /**
     * Stores the value property rather than the name or toString, which is the form
     * PublishStatus.fromValue takes back.
     */
    @TypeConverter
    fun publishStatusValue(type: PublishStatus?): String? =
        type?.value

    @TypeConverter
    fun parseTurnoverFields(value: String?): List<TurnoverField>? =
        if (value != null) gson.fromJson<List<TurnoverField>>(value, TurnoverFieldListToken().getType())!! else ArrayList()

    /**
     * ISO_OFFSET_DATE_TIME keeps the offset, so a time written with +02:00 reads back with +02:00
     * rather than being shifted to UTC. Text without an offset throws DateTimeParseException.
     */
    @TypeConverter
    fun parseOffsetDateTime(text: String?): OffsetDateTime? =
        text?.let { OffsetDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }

    /**
     * Null becomes an empty list. Writing goes through surveyQuestionsToJson, which keeps null as
     * null.
     */
    @TypeConverter
    fun parseSurveyQuestions(value: String?): MutableList<SurveyQuestion>? =
        if (value != null) gson.fromJson<MutableList<SurveyQuestion>>(value, SurveyQuestionListToken().getType())!! else ArrayList()

    /**
     * valueOf needs the exact name written by accountVisibilityName and throws
     * IllegalArgumentException on anything else.
     */
    @TypeConverter
    fun parseAccountVisibility(value: String?): Account.Visibility? =
        value?.let { Account.Visibility.valueOf(it) }

    /**
     * Formats with the same formatter that parseOffsetDateTime uses, so the text round trips. When
     * offsets differ, string order of stored values is not time order, so sorting this column in
     * SQL does not sort by instant.
     */
    @TypeConverter
    fun offsetDateTimeString(time: OffsetDateTime?): String? =
        time?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    @TypeConverter
    fun surveyQuestionsToJson(questions: List<SurveyQuestion?>?): String? =
        questions?.let { gson.toJson(it) }

    /**
     * Any list as JSON, read back by the parser of its element type (parseTurnoverFields,
     * parseSurveyQuestions).
     */
    @TypeConverter
    fun listToJson(value: List<*>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun accountVisibilityName(type: Account.Visibility?): String? = type?.name

    /**
     * Epoch milliseconds. millisToDate builds a Date from the same number, so a Date at 1500 ms is
     * stored as 1500 and reads back equal.
     */
    @TypeConverter
    fun dateToMillis(date: Date?): Long? = date?.time

    @TypeConverter
    fun parseQuickList(value: String?): QuickList? =
        value?.let { gson.fromJson(it, QuickList::class.java) }

    /**
     * Uses emptyList for null input, as parseCompanyRoles does, rather than a mutable ArrayList.
     */
    @TypeConverter
    fun parseApprovalSteps(value: String?): List<WorkflowSubjectApprovalStep>? =
        if (value != null) gson.fromJson<List<WorkflowSubjectApprovalStep>>(value, WorkflowApprovalStepListToken().getType())!! else emptyList()

    /**
     * EmbedItemListToken allows null entries, so a JSON null inside the array becomes a null
     * element.
     */
    @TypeConverter
    fun parseEmbedItems(value: String?): List<EmbedItem>? =
        if (value != null) gson.fromJson<List<EmbedItem>>(value, EmbedItemListToken().getType())!! else ArrayList()

    @TypeConverter
    fun parseQuickLists(value: String?): List<QuickList>? =
        if (value != null) gson.fromJson<List<QuickList>>(value, QuickListListToken().getType())!! else ArrayList()

    @TypeConverter
    fun approvalStepsToJson(company: List<WorkflowSubjectApprovalStep>?): String? =
        company?.let { gson.toJson(it) }

    @TypeConverter
    fun embedItemsToJson(company: List<EmbedItem?>?): String? =
        company?.let { gson.toJson(it) }

    /**
     * Same result as the let form used elsewhere: null in, null out.
     */
    @TypeConverter
    fun quickListsToJson(quickList: List<QuickList?>?): String? =
        if (quickList != null) gson.toJson(quickList) else null

    @TypeConverter
    fun parseFile(value: String?): File? =
        value?.let { gson.fromJson(it, File::class.java) }

    /**
     * Null stays null. parseQuickList reads the single object back with QuickList::class.java.
     */
    @TypeConverter
    fun quickListToJson(quickList: QuickList?): String? =
        if (quickList != null) gson.toJson(quickList) else null

    @TypeConverter
    fun fileToJson(type: File?): String? =
        type?.let { gson.toJson(it) }

    /**
     * ReplyListToken allows null entries even though the result type is MutableList<Reply>.
     */
    @TypeConverter
    fun parseReplies(value: String?): MutableList<Reply>? =
        if (value != null) gson.fromJson<MutableList<Reply>>(value, ReplyListToken().getType())!! else ArrayList()

    /**
     * Malformed JSON is dropped without any Crashlytics report and read as an empty list, so a
     * corrupt column looks the same as an empty one. A JSON null literal still reaches !! and
     * throws.
     */
    @TypeConverter
    fun parseFiles(value: String?): List<File>? {
        return try {
            if (value != null) gson.fromJson<List<File>>(value, FileListToken().getType())!! else ArrayList()
        } catch (e: JsonSyntaxException) {
            ArrayList()
        }
    }

    @TypeConverter
    fun repliesToJson(value: MutableList<Reply>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun filesToJson(value: List<File?>?): String? =
        value?.let { gson.toJson(it) }

    /**
     * Non-null text goes to fromValue, and null skips it and yields null. The stored text comes
     * from turnoverReportStatusString's toString.
     */
    @TypeConverter
    fun parseTurnoverReportStatus(json: String?): TurnoverReport.Status? =
        if (null != json) TurnoverReport.Status.fromValue(json) else null

    /**
     * Needs the exact constant name written by msgTypeName. Other text makes valueOf throw
     * IllegalArgumentException.
     */
    @TypeConverter
    fun parseMsgType(value: String?): MsgTypeEnum? =
        value?.let { MsgTypeEnum.valueOf(it) }

    @TypeConverter
    fun turnoverReportStatusString(type: TurnoverReport.Status?): String? = type?.toString()

    /**
     * Any Long is accepted. A negative value gives a Date before the epoch rather than an error.
     */
    @TypeConverter
    fun millisToDate(value: Long?): java.util.Date? =
        if (value == null) null else java.util.Date(value)

    @TypeConverter
    fun parseRequestForm(value: String?): RequestForm? =
        value?.let { gson.fromJson(it, RequestForm::class.java) }

    @TypeConverter
    fun parseAccount(value: String?): Account? {
        // Stays null both for a null column and for any failure below, so callers cannot tell the
        // two apart.
        var result: Account? = null
        if (value != null) {
            // Catches every Throwable, not only JsonSyntaxException, so any failure while building
            // the Account is reported and yields null instead of propagating.
            try {
                result = gson.fromJson(value, Account::class.java)
            } catch (e: Throwable) {
                // Crashlytics-Fehler wird geloggt
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return result
    }

    @TypeConverter
    fun parseFullCompany(value: String?): FullCompany? =
        value?.let { gson.fromJson(it, FullCompany::class.java) }

    @TypeConverter
    fun requestFormToJson(company: RequestForm?): String? =
        company?.let { gson.toJson(it) }

    @TypeConverter
    fun accountToJson(value: Account?): String? =
        value?.let { gson.toJson(it) }

    /**
     * The token keeps nullable keys and values, so an object entry whose value is JSON null gives
     * a map entry mapped to null. A null column stays null.
     */
    @TypeConverter
    fun parseAboutHoursMap(value: String?): MutableMap<String?, AboutHours?>? =
        value?.let { gson.fromJson<MutableMap<String?, AboutHours?>>(it, AboutHoursMapToken().getType())!! }

    @TypeConverter
    fun parseResourceType(value: String?): Resource.ResourceTypeEnum? =
        value?.let { Resource.ResourceTypeEnum.valueOf(it) }

    /**
     * A null column becomes an empty ArrayList that the caller may add to.
     */
    @TypeConverter
    fun parseAccounts(value: String?): MutableList<Account>? =
        if (value != null) gson.fromJson<MutableList<Account>>(value, AccountListToken().getType())!! else ArrayList()

    @TypeConverter
    fun aboutHoursMapToJson(type: MutableMap<String?, AboutHours?>?): String? =
        type?.let { gson.toJson(it) }

    @TypeConverter
    fun resourceTypeName(type: Resource.ResourceTypeEnum?): String? = type?.name

    @TypeConverter
    fun accountsToJson(value: MutableList<Account>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun parseInterests(value: String?): MutableList<Interest>? =
        if (value != null) gson.fromJson<MutableList<Interest>>(value, InterestListToken().getType())!! else ArrayList()

    @TypeConverter
    fun parseRevisions(value: String?): MutableList<Revision>? =
        if (value != null) gson.fromJson<MutableList<Revision>>(value, RevisionListToken().getType())!! else ArrayList()

    /**
     * Null becomes an empty list. rowAnswersToJson writes null for a null list.
     */
    @TypeConverter
    fun parseRowAnswers(value: String?): List<RowAnswer>? =
        if (value != null) gson.fromJson<List<RowAnswer>>(value, RowAnswerListToken().getType())!! else ArrayList()

    @TypeConverter
    fun interestsToJson(value: List<Interest>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun revisionsToJson(value: List<Revision>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun rowAnswersToJson(value: List<RowAnswer>?): String? =
        value?.let { gson.toJson(it) }

    /**
     * Text is passed to fromValue unchanged. Its stored form comes from turnoverIntervalString's
     * toString.
     */
    @TypeConverter
    fun parseTurnoverInterval(json: String?): TurnoverScheme.Interval? =
        if (null != json) TurnoverScheme.Interval.fromValue(json) else null

    /**
     * Reads back the name written by accountRightsName, and valueOf throws on an unknown name.
     */
    @TypeConverter
    fun parseAccountRights(value: String?): Account.RightsEnum? =
        value?.let { Account.RightsEnum.valueOf(it) }

    @TypeConverter
    fun appUsersToJson(type: AppUsers?): String? =
        type?.let { gson.toJson(it) }

    @TypeConverter
    fun turnoverIntervalString(type: TurnoverScheme.Interval?): String? = type?.toString()

    @TypeConverter
    fun accountRightsName(type: Account.RightsEnum?): String? = type?.name

    @TypeConverter
    fun parseAppUsers(value: String?): AppUsers? =
        value?.let { gson.fromJson(it, AppUsers::class.java) }

    /**
     * Parses through IssueCategoryToken. The !! makes a stored JSON null throw instead of
     * returning null.
     */
    @TypeConverter
    fun parseIssueCategory(value: String?): IssueCategory? =
        value?.let { gson.fromJson<IssueCategory>(it, IssueCategoryToken().getType())!! }

    @TypeConverter
    fun parseTurnoverStatus(json: String?): TurnoverScheme.Status? =
        if (null != json) TurnoverScheme.Status.fromValue(json) else null

    /**
     * A null column becomes an empty ArrayList. assigneesToJson keeps null as null.
     */
    @TypeConverter
    fun parseAssignees(json: String?): MutableList<Assignee>? =
        if (json != null) gson.fromJson<MutableList<Assignee>>(json, AssigneeListToken().getType())!! else ArrayList()

    @TypeConverter
    fun issueCategoryToJson(type: IssueCategory?): String? =
        type?.let { gson.toJson(it) }

    @TypeConverter
    fun turnoverStatusString(type: TurnoverScheme.Status?): String? = type?.toString()

    @TypeConverter
    fun assigneesToJson(value: MutableList<Assignee>?): String? =
        value?.let { gson.toJson(it) }

    /**
     * Null skips fromValue and yields null. Other text is handed to fromValue as stored by
     * issueLocationTypeString.
     */
    @TypeConverter
    fun parseIssueLocationType(json: String?): IssueLocationType? =
        if (json != null) IssueLocationType.fromValue(json) else null

    @TypeConverter
    fun parseServiceConfig(value: String?): ServiceConfig? {
        var result: ServiceConfig? = null
        if (value != null) {
            // Only JsonSyntaxException is caught. A stored JSON null passes parsing, and the
            // NullPointerException from !! escapes to the caller.
            try {
                result = gson.fromJson<ServiceConfig>(value, ServiceConfigToken().getType())!!
            } catch (e: JsonSyntaxException) {
                // Crashlytics-Fehler wird geloggt
                FirebaseCrashlytics.getInstance().log("ServiceConfig json: $value")
                // Recorded after the raw text is logged, so the report carries the value that
                // could not be read.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        // Null for a null column and for unreadable JSON alike.
        return result
    }

    @TypeConverter
    fun parseBookable(value: String?): Bookable? =
        value?.let { gson.fromJson(it, Bookable::class.java) }

    @TypeConverter
    fun issueLocationTypeString(type: IssueLocationType?): String? = type?.toString()

    @TypeConverter
    fun serviceConfigToJson(config: ServiceConfig?): String? =
        config?.let { gson.toJson(it) }

    @TypeConverter
    fun bookableToJson(company: Bookable?): String? =
        company?.let { gson.toJson(it) }

    @TypeConverter
    fun parseIssueStatus(json: String?): IssueStatus? =
        if (json != null) IssueStatus.fromValue(json) else null

    @TypeConverter
    fun parseSignupRequest(value: String?): SignupRequest? {
        // Stays null unless parsing below succeeds.
        var result: SignupRequest? = null
        if (value != null) {
            try {
                // As in parseServiceConfig, a JSON null literal throws from !! and is not caught
                // by the JsonSyntaxException handler.
                result = gson.fromJson<SignupRequest>(value, SignupRequestToken().getType())!!
            } catch (e: JsonSyntaxException) {
                // Crashlytics-Fehler wird geloggt
                FirebaseCrashlytics.getInstance().log("Signuprequest json: $value")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        // Null for a null column and for malformed JSON, which has already been reported to
        // Crashlytics.
        return result
    }

    @TypeConverter
    fun chainTypeName(type: Chain.ChainTypeEnum?): String? = type?.name

    @TypeConverter
    fun issueStatusString(type: IssueStatus?): String? = type?.toString()

    @TypeConverter
    fun signupRequestToJson(request: SignupRequest?): String? =
        request?.let { gson.toJson(it) }

    /**
     * Parses through ChannelToken. The !! makes a stored JSON null throw.
     */
    @TypeConverter
    fun parseChannel(json: String?): Channel? =
        json?.let { gson.fromJson<Channel>(it, ChannelToken().getType())!! }

    @TypeConverter
    fun parseIssueType(json: String?): IssueType? =
        json?.let { gson.fromJson(it, IssueType::class.java) }

    /**
     * Non-null parameter: a null column value is rejected by Kotlin's parameter check before
     * fromValue runs.
     */
    @TypeConverter
    fun parseSignupRequestStatus(value: String): SignupRequestStatus? =
        SignupRequestStatus.fromValue(value)

    @TypeConverter
    fun channelToJson(type: Channel?): String? =
        type?.let { gson.toJson(it) }

    @TypeConverter
    fun issueTypeToJson(type: IssueType?): String? =
        type?.let { gson.toJson(it) }

    @TypeConverter
    fun signupRequestStatusString(type: SignupRequestStatus?): String? = type?.toString()

    /**
     * Null stays null, and other text goes to StatusEnum.fromValue, matching the toString form
     * written by chatMessageStatusString.
     */
    @TypeConverter
    fun parseChatMessageStatus(json: String?): ChatMessage.StatusEnum? =
        json?.let { ChatMessage.StatusEnum.fromValue(it) }

    /**
     * valueOf requires the name written by issueVisibilityName.
     */
    @TypeConverter
    fun parseIssueVisibility(value: String?): IssueCategory.Visibility? =
        value?.let { IssueCategory.Visibility.valueOf(it) }

    /**
     * Uses emptyList for a null column. The token builds a mutable list for parsed JSON.
     */
    @TypeConverter
    fun parseBookableSlots(json: String?): List<BookableSlot>? =
        if (json != null) gson.fromJson<List<BookableSlot>>(json, BookableSlotListToken().getType())!! else emptyList()

    @TypeConverter
    fun chatMessageStatusString(type: ChatMessage.StatusEnum?): String? = type?.toString()

    @TypeConverter
    fun issueVisibilityName(type: IssueCategory.Visibility?): String? = type?.name

    @TypeConverter
    fun bookableSlotsToJson(bookableSlots: List<BookableSlot?>?): String? =
        bookableSlots?.let { gson.toJson(it) }

    /**
     * Reads the toString text written by chatMessageTypeString through TypeEnum.fromValue.
     */
    @TypeConverter
    fun parseChatMessageType(json: String?): ChatMessage.TypeEnum? =
        json?.let { ChatMessage.TypeEnum.fromValue(it) }

    /**
     * Has no null guard. Gson returns null for null input, so a null column gives null.
     * communityEntitiesToJson stores a null list as the text null, which this reader also turns
     * back into null.
     */
    @TypeConverter
    fun parseCommunityEntities(value: String?): MutableList<CommunityEntity>? =
        gson.fromJson(value, CommunityEntityListToken().getType())

    /**
     * Null stays null, and a stored JSON null throws at !!.
     */
    @TypeConverter
    fun parseSocialMediaProfiles(json: String?): SocialMediaProfiles? =
        json?.let { gson.fromJson<SocialMediaProfiles>(it, SocialMediaProfilesToken().getType())!! }

    @TypeConverter
    fun chatMessageTypeString(type: ChatMessage.TypeEnum?): String? = type?.toString()

    /**
     * Null stays null. Other text goes to EntityType.fromValue, matching the value property
     * written by entityTypeValue.
     */
    @TypeConverter
    fun parseEntityType(value: String?): EntityType? =
        value?.let { EntityType.fromValue(it) }

    @TypeConverter
    fun socialMediaProfilesToJson(profiles: SocialMediaProfiles?): String? =
        profiles?.let { gson.toJson(it) }

    /**
     * Wraps the text in a JsonPrimitive so Gson's own enum adapter maps it to a constant,
     * honouring any serialized names, as channelTypeToJson does. Text that no constant serializes
     * to yields null.
     */
    @TypeConverter
    fun parseChannelType(json: String?): ChatChannel.ChannelType? =
        json?.let { gson.fromJson(JsonPrimitive(it), ChatChannel.ChannelType::class.java) }

    @TypeConverter
    fun entityTypeValue(type: EntityType?): String? =
        type?.value

    /**
     * Null stays null here, unlike most list readers. A JSON null literal throws at !!.
     */
    @TypeConverter
    fun parseAboutHours(json: String?): MutableList<AboutHours>? =
        json?.let { gson.fromJson<MutableList<AboutHours>>(it, AboutHoursListToken().getType())!! }

    /**
     * toJsonTree gives a JsonPrimitive whose asString has no JSON quotes, so the column holds the
     * bare serialized name rather than a quoted JSON string.
     */
    @TypeConverter
    fun channelTypeToJson(type: ChatChannel.ChannelType?): String? =
        type?.let { gson.toJsonTree(it).asString }

    /**
     * Parses through MessageToken. The !! makes a stored JSON null throw.
     */
    @TypeConverter
    fun parseMessage(json: String?): Message? =
        json?.let { gson.fromJson<Message>(it, MessageToken().getType())!! }

    @TypeConverter
    fun aboutHoursToJson(type: MutableList<AboutHours>?): String? =
        type?.let { gson.toJson(it) }

    @TypeConverter
    fun parseCommunityEntity(value: String?): CommunityEntity? =
        value?.let { gson.fromJson(it, CommunityEntity::class.java) }

    @TypeConverter
    fun messageToJson(message: Message?): String? =
        message?.let { gson.toJson(it) }

    /**
     * Stores the constant name, which parseStatusEnum reads back with valueOf.
     */
    @TypeConverter
    fun statusEnumName(type: Status.StatusEnum?): String? = type?.name

    /**
     * Json string from list of CommunityEntity
     */
    @TypeConverter
    fun communityEntitiesToJson(communities: MutableList<CommunityEntity?>?): String =
        gson.toJson(communities)

    @TypeConverter
    fun parseMoneyAnswerValue(value: String?): MoneyAnswerValue? =
        value?.let { gson.fromJson(it, MoneyAnswerValue::class.java) }

    @TypeConverter
    fun moneyAnswerValueToJson(value: MoneyAnswerValue?): String? =
        value?.let { gson.toJson(it) }

    /**
     * Null becomes an empty list. MoneyAnswerListToken allows null entries inside the array.
     */
    @TypeConverter
    fun parseMoneyAnswers(value: String?): List<MoneyAnswer>? =
        if (value != null) gson.fromJson<List<MoneyAnswer>>(value, MoneyAnswerListToken().getType())!! else ArrayList()

    /**
     * valueOf throws IllegalArgumentException on a name that matches no constant.
     */
    @TypeConverter
    fun parseStatusEnum(value: String?): Status.StatusEnum? =
        value?.let { Status.StatusEnum.valueOf(it) }

    @TypeConverter
    fun communityEntityToJson(company: CommunityEntity?): String? =
        company?.let { gson.toJson(it) }

    @TypeConverter
    fun moneyAnswersToJson(value: List<MoneyAnswer>?): String? =
        value?.let { gson.toJson(it) }

    /**
     * Null stays null here, unlike most list readers. The token reads elements as String?, so JSON
     * nulls become null entries.
     */
    @TypeConverter
    fun parseStrings(json: String?): MutableList<String>? =
        json?.let { gson.fromJson<MutableList<String>>(it, StringListToken().getType())!! }

    /**
     * Null becomes an empty list, and the token allows null entries in the array.
     */
    @TypeConverter
    fun parseAccountsForCompanies(value: String?): List<AccountsForCompanies>? =
        if (value != null) gson.fromJson<List<AccountsForCompanies>>(value, AccountsForCompaniesListToken().getType())!! else ArrayList()

    /**
     * Gson reads each element through its enum adapter, so an array entry naming no constant
     * yields a null element rather than an error. The nullable element type allows for that.
     */
    @TypeConverter
    fun parseMsgTypes(json: String?): MutableList<MsgTypeEnum?>? =
        if (json != null) gson.fromJson<MutableList<MsgTypeEnum?>>(
            json,
            MsgTypeListToken().getType()
        )!! else ArrayList()

    /**
     * Takes MutableList<String?> while parseStrings returns MutableList<String>. Both use the same
     * JSON array form.
     */
    @TypeConverter
    fun stringsToJson(json: MutableList<String?>?): String? =
        json?.let { gson.toJson(it) }

    @TypeConverter
    fun accountsForCompaniesToJson(value: List<AccountsForCompanies>?): String? =
        value?.let { gson.toJson(it) }

    @TypeConverter
    fun msgTypesToJson(json: MutableList<MsgTypeEnum?>?): String? =
        json?.let { gson.toJson(it) }

    /**
     * getInstance returns the shared Currency for the code and throws IllegalArgumentException for
     * a code the runtime does not know.
     */
    @TypeConverter
    fun parseCurrency(value: String?): Currency? =
        value?.let { java.util.Currency.getInstance(it) }

    // Gson helper classes
    internal class CommunityEntityListToken : TypeToken<MutableList<CommunityEntity>?>()
    /**
     * For a non-generic type such as Message, the token gives the same runtime Type as a class
     * literal.
     */
    internal class MessageToken : TypeToken<Message?>()
    /**
     * A class literal cannot carry a list's element type because generics are erased at runtime.
     * Each token subclass keeps its full type argument in its superclass signature, which getType
     * reads, so Gson knows what to build for each element.
     */
    internal class StringListToken : TypeToken<MutableList<String?>?>()
    internal class AboutHoursListToken : TypeToken<MutableList<AboutHours>?>()
    internal class SocialMediaProfilesToken : TypeToken<SocialMediaProfiles?>()
    internal class BookableSlotListToken : TypeToken<MutableList<BookableSlot>?>()
    internal class ChannelToken : TypeToken<Channel?>()
    internal class SignupRequestToken : TypeToken<SignupRequest?>()
    internal class ServiceConfigToken : TypeToken<ServiceConfig?>()
    internal class AssigneeListToken : TypeToken<MutableList<Assignee>?>()
    internal class IssueCategoryToken : TypeToken<IssueCategory?>()
    internal class RowAnswerListToken : TypeToken<List<RowAnswer>?>()
    internal class RevisionListToken : TypeToken<MutableList<Revision>?>()
    internal class InterestListToken : TypeToken<MutableList<Interest>?>()
    /**
     * JSON object field names become the String keys of the map.
     */
    internal class AboutHoursMapToken : TypeToken<MutableMap<String?, AboutHours?>?>()
    internal class AccountListToken : TypeToken<MutableList<Account>?>()
    internal class WorkflowApprovalStepListToken : TypeToken<List<WorkflowSubjectApprovalStep>?>()
    internal class TurnoverFieldListToken : TypeToken<List<TurnoverField>?>()
    internal class TurnoverDeltasListToken : TypeToken<MutableList<TurnoverDeltas>?>()
    /**
     * Declares MutableList while parseFiles asks for List<File>. Gson builds what this token
     * names, so the result is a mutable list.
     */
    internal class FileListToken : TypeToken<MutableList<File>?>()
    internal class WorkflowTransitionListToken : TypeToken<List<WorkflowTransition?>?>()
    internal class QuickListListToken : TypeToken<MutableList<QuickList?>?>()
    internal class ReplyListToken : TypeToken<MutableList<Reply?>?>()
    internal class EmbedItemListToken : TypeToken<MutableList<EmbedItem?>?>()
    internal class SurveyAnswerListToken : TypeToken<List<SurveyAnswer>?>()
    /**
     * Nullable element type: a null inside the stored array stays a null entry in the list that
     * parseCompanies returns.
     */
    internal class CompanyListToken : TypeToken<MutableList<Company?>?>()
    internal class CustomFieldEntryListToken : TypeToken<MutableList<CustomFieldEntry>?>()
    internal class PrivacySettingListToken : TypeToken<MutableList<PrivacySetting?>?>()
    internal class SurveyQuestionListToken : TypeToken<MutableList<SurveyQuestion?>?>()
    internal class ContentBlockListToken : TypeToken<MutableList<ContentBlock?>?>()
    internal class PresenceListToken : TypeToken<MutableList<Presence>?>()
    internal class PointToken : TypeToken<Point?>()
    internal class MoneyAnswerListToken : TypeToken<MutableList<MoneyAnswer?>?>()
    internal class AccountsForCompaniesListToken : TypeToken<MutableList<AccountsForCompanies?>?>()
    internal class CompanyRolesListToken : TypeToken<MutableList<CompanyRoles?>?>()
    /**
     * Int here becomes java.lang.Integer in the runtime type, so each number is boxed and null
     * entries are allowed.
     */
    internal class IntegerListToken : TypeToken<MutableList<Int?>?>()
    internal class CompanyFunctionListToken : TypeToken<MutableList<CompanyFunction?>?>()
    internal class SurveySubmissionListToken : TypeToken<MutableList<SurveySubmission?>?>()
    internal class MsgTypeListToken : TypeToken<MutableList<MsgTypeEnum?>?>()
    internal class SubIndustryListToken : TypeToken<MutableList<SubIndustry?>?>()
}
