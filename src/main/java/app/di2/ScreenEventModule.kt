/*
 * Adds a fixed set of screen-event providers to Hilt's singleton component through Dagger set
 * multibinding. Other modules can add their own providers to the same Set<ScreenEventProvider>.
 */
package app.di2

import app.navigation2.SaltoDeepLinkResolver
import com.ixretec.ixretec.ui.booking.BookingDeepLinkFactory
import com.ixretec.ixretec.ui.chat.ChatNavDestinationMapper
import com.ixretec.ixretec.ui.discounts.DiscountDeepLinkResolver
import com.ixretec.ixretec.ui.forms.FormsAnalyticsEventMapper
import com.ixretec.ixretec.ui.issuereporting.IssueDeepLinkResolver
import com.ixretec.ixretec.ui.turnover.TurnoverDestinationResolver
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ElementsIntoSet
import navigation.analytics.ScreenEventProvider
import navigation.analytics.ScreenEventResolver

/**
 * The screen-event providers [navigation.analytics.FirebaseScreenLogger] asks, in this order, for
 * the Analytics screen of each navigation destination.
 */
@Module
@InstallIn(SingletonComponent::class)
object ScreenEventModule {

    /**
     * Adds all eight providers through one binding. linkedSetOf keeps them in the listed order
     * within the returned set, and each provider is built here with no arguments.
     */
    @Provides
    @ElementsIntoSet
    fun provideScreenEventProviders(): Set<ScreenEventProvider> = linkedSetOf(
        ScreenEventResolver(),
        ChatNavDestinationMapper(),
        BookingDeepLinkFactory(),
        IssueDeepLinkResolver(),
        DiscountDeepLinkResolver(),
        FormsAnalyticsEventMapper(),
        TurnoverDestinationResolver(),
        SaltoDeepLinkResolver(),
    )
}
