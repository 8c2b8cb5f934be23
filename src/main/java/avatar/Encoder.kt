package avatar

/**
 * Hears how the load of a profile image ended (see Profile.loadCompanyLogo).
 */
interface Encoder {
    fun onSuccess()

    fun onFailure()
}
