package base

import android.app.Application

/**
 * Base class of the app's [Application]; App extends it through its Hilt-generated parent.
 */
abstract class BaseApplication : Application()
