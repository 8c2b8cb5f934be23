/*
 * Provides a ServiceDao from the database via AppModule.provideServicesDao, returned through
 * ProvisionChecks.requireProvided.
 */
package app.di2;

import app.dao.ServiceDao;
import com.ixretec.ixretec.db.IxretecDatabase;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class ContactDaoModule implements ProviderFactory {
  public static ServiceDao provideContactDao(IxretecDatabase db) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideServicesDao(db));
  }
}
