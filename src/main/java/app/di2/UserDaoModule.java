/*
 * Provides a DirectoryDao obtained from the database through AppModule.provideFilesDao, returned
 * through ProvisionChecks.requireProvided.
 */
package app.di2;

import app.dao.DirectoryDao;
import com.ixretec.ixretec.db.IxretecDatabase;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class UserDaoModule implements ProviderFactory {
  public static DirectoryDao provideUserDao(IxretecDatabase db) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideFilesDao(db));
  }
}
