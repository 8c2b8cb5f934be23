/*
 * Provides the ReplyDao that AppModule.provideReplyDao builds from the database, passed through
 * ProvisionChecks.requireProvided.
 */
package app.di2;

import app.dao.ReplyDao;
import com.ixretec.ixretec.db.IxretecDatabase;
import inject.ProviderFactory;
import provision.ProvisionChecks;

public final class ChatDaoModule implements ProviderFactory {
  public static ReplyDao provideChatDao(IxretecDatabase db) {
    return ProvisionChecks.requireProvided(AppModule.INSTANCE.provideReplyDao(db));
  }
}
