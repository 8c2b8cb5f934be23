package app.ui2

import com.chainelsbv.ixretec.geldersepoort.R

/**
 * Maps a theme name and a transparency flag to a style resource by appending "Transparent" to the
 * name before matching.
 */
class ThemeResolver {
  companion object {
    @JvmStatic
    fun getThemeResId(themeName: String, transparent: Boolean): Int {
      // E.g. ("Securitas", true) matches "SecuritasTransparent", while ("Other", true) falls to
      // the default.
      val resolvedThemeName = if (transparent) "${themeName}Transparent" else themeName

      // Unknown names, including plain "Ixretec", fall back to the default theme.
      return when (resolvedThemeName) {
        "IxretecTransparent" -> R.style.Ixretec_Theme_TransparantStatus
        "Securitas" -> R.style.Ixretec_Theme_Securitas
        "SecuritasTransparent" -> R.style.Ixretec_Theme_Securitas_TransparantStatus
        else -> R.style.Ixretec_Theme
      }
    }
  }
}
