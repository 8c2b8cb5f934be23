package app.di2;

import app.dao.EnvironmentDao2;
import com.ixretec.ixretec.db.IxretecDatabase;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class CacheDaoModule implements ProviderFactory {
  public static EnvironmentDao2 provideCacheDao(IxretecDatabase db) {
    // Returns the EnvironmentDao2 that AppModule.provideEnvironmentDao builds from the given
    // database.
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideEnvironmentDao(db));
  }
}
