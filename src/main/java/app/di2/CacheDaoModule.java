package app.di2;

import app.dao.EnvironmentDao;
import com.ixretec.ixretec.db.IxretecDatabase;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class CacheDaoModule implements ProviderFactory {
  public static EnvironmentDao provideCacheDao(IxretecDatabase db) {
    // Returns the EnvironmentDao that AppModule.provideEnvironmentDao builds from the given
    // database.
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideEnvironmentDao(db));
  }
}
