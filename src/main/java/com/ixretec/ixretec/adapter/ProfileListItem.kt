/*
 * Holds one row of a profile list (an account, company or household) with its display text, image,
 * roles and selection flags. Factory methods in the companion turn API models into rows: accounts,
 * member accounts, companies and their search results. Each factory fixes the row's profileType,
 * which the click listener uses to choose a destination. Two rows share identity when their ids
 * match, and count as unchanged when id, title, subtitle, image and companyId match. Rows are
 * Serializable, but the subtitleCreator lambda is transient, so it is not carried through
 * serialization.
 */
package com.ixretec.ixretec.adapter

import com.ixretec.ixretec.api.model.Account
import com.ixretec.ixretec.api.model.AccountSearchResult
import com.ixretec.ixretec.api.model.Company
import com.ixretec.ixretec.api.model.CompanySearchResult
import com.ixretec.ixretec.api.model.EntityType
import com.ixretec.ixretec.api.model.File
import com.ixretec.ixretec.api.model.MemberAccount
import com.ixretec.ixretec.api.model.PagedSearchResult
import com.ixretec.ixretec.api.model.Role
import com.ixretec.ixretec.api.utils.ContentComparable
import java.io.Serializable

/**
 * Only indexInResponse is mutable; it comes from PagedSearchResult and defaults to 0. isChecked
 * defaults to false and canUnCheck defaults to true.
 */
data class ProfileListItem(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val thirdLine: String? = null,
    val roles : List<Role> = emptyList(),
    val image: File?,
    val profileType: TYPE,
    override var indexInResponse: Int = 0,
    @Transient val subtitleCreator: (() -> String)? = null,
    val companyId: String? = null,
    val isChecked: Boolean = false,
    val canUnCheck: Boolean = true,
) : ContentComparable , PagedSearchResult , Serializable {

    override fun areContentsEqual(o: ContentComparable): Boolean {
        // thirdLine, roles, indexInResponse, subtitleCreator, isChecked and canUnCheck are not
        // compared, so a change in only those counts as unchanged. If the other row's image is
        // null, the images match only when this row's image is also null; otherwise File's own
        // comparison decides.
        return if (o !is ProfileListItem) false
        else o.id == id && o.title == title && o.subtitle == subtitle &&
                (o.image?.areContentsEqual(image) ?: (image == null)) && o.companyId == companyId
    }

    override fun areIdsEqual(o: ContentComparable?): Boolean {
        // Identity rests on id alone, so the same account built for two different companies counts
        // as the same item even though companyId differs.
        return if (o !is ProfileListItem) false else o.id == id
    }

    /**
     * Each secondary constructor spells out the remaining properties with their defaults, so all
     * of them leave canUnCheck true and all but the last leave isChecked false.
     */
    constructor(id: String, title: String?, subtitle: String?, image: File?, profileType: ProfileListItem.TYPE) :
            this(
                id = id, title = title, subtitle = subtitle,
                thirdLine = null, roles = emptyList(), image = image, profileType = profileType, indexInResponse = 0,
                subtitleCreator = null, companyId = null, isChecked = false,
            )
    constructor(id: String, title: String?, subtitle: String?,thirdline: String?, image: File?, profileType: ProfileListItem.TYPE) :
            this(
                id = id, title = title, subtitle = subtitle,
                thirdLine = thirdline, roles = emptyList(), image = image, profileType = profileType, indexInResponse = 0,
                subtitleCreator = null, companyId = null, isChecked = false,
            )
    constructor(id: String, title: String?, subtitle: String?, thirdLine : String?, roles : List<Role>, image: File?, profileType: ProfileListItem.TYPE) :
            this(
                id = id, title = title, subtitle = subtitle, thirdLine = thirdLine,
                roles = roles, image = image, profileType = profileType, indexInResponse = 0,
                subtitleCreator = null, companyId = null, isChecked = false,
            )
    constructor(id: String, title: String?, subtitle: String?, thirdLine : String?, roles : List<Role>, image: File?, profileType: ProfileListItem.TYPE,indexInResponse: Int) :
            this(
                id = id, title = title, subtitle = subtitle, thirdLine = thirdLine,
                roles = roles, image = image, profileType = profileType, indexInResponse = indexInResponse,
                subtitleCreator = null, companyId = null, isChecked = false,
            )
    constructor(id: String, title: String?, subtitle: String?, thirdLine : String?, roles : List<Role>, image: File?, profileType: ProfileListItem.TYPE,indexInResponse: Int,subtitleCreator : (() -> String)?) :
            this(
                id = id, title = title, subtitle = subtitle, thirdLine = thirdLine,
                roles = roles, image = image, profileType = profileType, indexInResponse = indexInResponse,
                subtitleCreator = subtitleCreator, companyId = null, isChecked = false,
            )
    constructor(id: String, title: String?, subtitle: String?, thirdLine : String?, roles : List<Role>, image: File?, profileType: ProfileListItem.TYPE,indexInResponse: Int,subtitleCreator : (() -> String)?,companyId : String? ) :
            this(
                id = id, title = title, subtitle = subtitle, thirdLine = thirdLine,
                roles = roles, image = image, profileType = profileType, indexInResponse = indexInResponse,
                subtitleCreator = subtitleCreator, companyId = companyId, isChecked = false,
            )
    constructor(id: String, title: String?, subtitle: String?, thirdLine : String?, roles : List<Role>, image: File?, profileType: ProfileListItem.TYPE,indexInResponse: Int,subtitleCreator : (() -> String)?,companyId : String?,isChecked : Boolean ) :
            this(
                id = id, title = title, subtitle = subtitle, thirdLine = thirdLine,
                roles = roles, image = image, profileType = profileType, indexInResponse = indexInResponse,
                subtitleCreator = subtitleCreator, companyId = companyId, isChecked = isChecked,
                canUnCheck = true,
            )


    enum class TYPE { COMPANY, HOUSEHOLD, ACCOUNT }

    companion object ProfileListItemFactory {

        fun createFromAccount(account: Account, company: Company?): ProfileListItem {
            // Builds the subtitle from the given company only. For example, company name Depot
            // with function Driver gives "Depot - Driver", an empty or missing function leaves
            // just "Depot", and a null company gives a null subtitle.
            val companyName = company?.let {
                var name = it.name
                account.getFunction(it.id)?.let {
                    if (it.isNotEmpty()) {
                        name += " - $it"
                    }
                }
                name
            }
            return ProfileListItem(
                id = account.id, title = account.name, subtitle = companyName,
                image = account.image,
                profileType = ProfileListItem.TYPE.ACCOUNT,
                subtitleCreator = {
                    account.functions.filter {
                        account.getCompany(it.companyId) != null
                    }.joinToString() {
                        var str = account.getCompany(it.companyId)?.name
                        // A function with null or empty text contributes the company name alone.
                        if (!it.function.isNullOrEmpty()) {
                            str += " - ${it.function}"
                        }
                        (str ?: "")
                    }
                },
                companyId = company?.id
            )
        }

        fun createFromAccountSearchResult(accountSearchResult: AccountSearchResult): ProfileListItem {
            // No company is passed, so subtitle and companyId stay null and only subtitleCreator
            // carries company details.
            return createFromAccount(
                accountSearchResult.account,
                null
            )
        }

        fun createFromCompany(company: Company): ProfileListItem {
            // The subtitle is the company's address line and the image is its square logo. A
            // HOUSEHOLD entity type yields TYPE.HOUSEHOLD, and any other type yields TYPE.COMPANY.
            return ProfileListItem(
                id = company.id, title = company.name, subtitle = company.addressLine, image = company.logoResourceSquare,
                profileType = if (company.entityType == EntityType.HOUSEHOLD) TYPE.HOUSEHOLD else TYPE.COMPANY
            )
        }

        fun createFromCompanySearchResult(companySearchResult: CompanySearchResult): ProfileListItem {
            // Unwraps the search result; nothing else from it is used.
            return createFromCompany(companySearchResult.company)
        }

        fun createFromMemberAccount(account: MemberAccount, company: Company?): ProfileListItem {
            // The subtitle prefers the function for the given company and falls back to the
            // account's general function when that lookup gives null. Roles are likewise taken for
            // that company.
            return ProfileListItem(
                id = account.id, title = account.name, subtitle = (account.getFunctionForCompany(company?.id) ?: account.function),
                image = account.image,
                profileType = ProfileListItem.TYPE.ACCOUNT,
                companyId = company?.id,
                roles = account.getRolesForCompany(company?.id),
            )
        }

    }
}
