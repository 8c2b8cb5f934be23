package preferences

import com.ixretec.ixretec.api.model.IssueFilters
import com.ixretec.ixretec.elsanix.api.DeviceWithMobileKey
import net.openid.appauth.AuthState
import upload.UploadedFile

/**
 * The app's small persistent state, kept in one DataStore (file "dataStore", see
 * app.datastore.AppPreferencesSerializer). Every field has a default, so a new or unreadable
 * file starts from AlarmPreferences().
 *
 * @property chatId the alarm chat that is open on screen, so its messages raise no notification.
 * @property communityId the active community of the active company.
 * @property lastAuth when the user last confirmed his credentials for a protected service (epoch ms).
 * @property lastVerificationTime when the last multi-factor verification succeeded (epoch ms).
 * @property lastSeenWrongBrandDialog when the wrong-brand dialog was last shown (epoch ms).
 * @property uploadedImages images picked during sign-up that are uploaded once the account exists.
 * @property issueFilters the filters of the issue list.
 * @property authState the ElsaNix (AppAuth) sign-in state.
 * @property digitalKey the registered door-access device and its mobile key.
 */
data class AlarmPreferences(
    val chatId: String? = null,
    val communityId: String? = null,
    val lastAuth: Long = 0L,
    val lastVerificationTime: Long = 0L,
    val lastSeenWrongBrandDialog: Long = 0L,
    val uploadedImages: List<UploadedFile>? = null,
    val issueFilters: IssueFilters = IssueFilters(),
    val authState: AuthState? = null,
    val digitalKey: DeviceWithMobileKey? = null
)
