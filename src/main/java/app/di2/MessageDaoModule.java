/*
 * Provides the EventDao obtained from the database through AppModule.provideEventsDao, returned
 * through ProvisionChecks.requireProvided.
 */
package app.di2;

import app.dao.EventDao;
import com.ixretec.ixretec.db.IxretecDatabase;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class MessageDaoModule implements ProviderFactory {
  public static EventDao provideMessageDao(IxretecDatabase db) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideEventsDao(db));
  }
}
