/*
 * Provides an AlarmRecipientCompanyDao taken from the database by AppModule.provideRecipientsDao,
 * returned through ProvisionChecks.requireProvided.
 */
package app.di2;

import app.dao.AlarmRecipientCompanyDao;
import com.ixretec.ixretec.db.IxretecDatabase;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class LocalStoreDaoModule implements ProviderFactory {
  public static AlarmRecipientCompanyDao provideLocalStoreDao(IxretecDatabase db) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideRecipientsDao(db));
  }
}
