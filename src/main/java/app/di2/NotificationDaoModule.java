/*
 * Provides a SearchDao that AppModule.provideSearchDao obtains from the database, returned through
 * ProvisionChecks.requireProvided.
 */
package app.di2;

import app.dao.SearchDao;
import com.ixretec.ixretec.db.IxretecDatabase;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class NotificationDaoModule implements ProviderFactory {
  public static SearchDao provideNotificationDao(IxretecDatabase db) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideSearchDao(db));
  }
}
