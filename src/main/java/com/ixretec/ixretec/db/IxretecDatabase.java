/*
 * Room database for the app's locally cached models. The entity list sets its tables, and each
 * abstract accessor is a DAO whose implementation Room generates and whose queries run against
 * those tables. Callers reach the tables only through these accessors, on a database instance that
 * Room builds. The volatile signOuts counter is mutable state on that same instance and is visible
 * across threads.
 */
package com.ixretec.ixretec.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.dao.AccountDao;
import app.dao.ActiveChannel;
import app.dao.AlarmRecipientCompanyDao;
import app.dao.BookingDao;
import app.dao.ChannelDao;
import app.dao.ChatDao;
import app.dao.CompleteMessageDao;
import app.dao.DirectoryDao;
import app.dao.StateMachine;
import app.dao.DiscountSubmissionDao;
import app.dao.EnvironmentDao;
import app.dao.EventDao;
import app.dao.FootfallReportDao;
import app.dao.IssueDao;
import app.dao.IssueDaoBase;
import app.dao.MemberAccountDao;
import app.dao.MemberCompanyDao;
import app.dao.NotificationDao;
import app.dao.NotificationPayloadDao;
import app.dao.QuickListDao;
import app.dao.RemoteKeyDao;
import app.dao.ReplyDao;
import app.dao.RequestFormsDao;
import app.dao.SearchDao;
import app.dao.ServiceDao;
import app.dao.SignupRequestDao;
import app.dao.StorebanDao;
import app.dao.SurveySubmissionDao;
import app.dao.ServiceRepository;
import app.dao.RemoteKey;

import com.ixretec.ixretec.api.model.Account;
import com.ixretec.ixretec.api.model.AccountSearchResult;
import com.ixretec.ixretec.api.model.AlarmRecipientCompany;
import com.ixretec.ixretec.api.model.Bookable;
import com.ixretec.ixretec.api.model.Booking;
import com.ixretec.ixretec.api.model.Channel;
import com.ixretec.ixretec.api.model.ChatChannel;
import com.ixretec.ixretec.api.model.ChatMessage;
import com.ixretec.ixretec.api.model.ChainMeta;
import com.ixretec.ixretec.api.model.CompanySearchResult;
import com.ixretec.ixretec.api.model.CompleteMessage;
import com.ixretec.ixretec.api.model.Discount;
import com.ixretec.ixretec.api.model.DiscountSubmission;
import com.ixretec.ixretec.api.model.Environment;
import com.ixretec.ixretec.api.model.Event;
import com.ixretec.ixretec.api.model.FootfallReport;
import com.ixretec.ixretec.api.model.GenericResource;
import com.ixretec.ixretec.api.model.Issue;
import com.ixretec.ixretec.api.model.IssueCategory;
import com.ixretec.ixretec.api.model.IssueV2;
import com.ixretec.ixretec.api.model.MemberAccount;
import com.ixretec.ixretec.api.model.MemberCompanyEntity;
import com.ixretec.ixretec.api.model.Notification;
import com.ixretec.ixretec.api.model.QuickList;
import com.ixretec.ixretec.api.model.Reply;
import com.ixretec.ixretec.api.model.RequestForm;
import com.ixretec.ixretec.api.model.RequestSubmission;
import com.ixretec.ixretec.api.model.Service;
import com.ixretec.ixretec.api.model.SignupRequest;
import com.ixretec.ixretec.api.model.SurveySubmission;
import com.ixretec.ixretec.api.model.Storeban;
import com.ixretec.ixretec.api.model.TurnoverReport;
import com.ixretec.ixretec.notifications.NotificationPayload;

/**
 * Every listed class becomes a table, so adding, removing or changing one alters the schema. The
 * version must then rise, with a migration or a destructive fallback set on the builder, or
 * opening an existing database fails. exportSchema false means no schema file is written.
 * CompleteSurveyAnswer is used without an import, so it resolves in this class's own package.
 */
@Database(entities = {
        Account.class, AccountSearchResult.class, AlarmRecipientCompany.class, ChainMeta.class,
        CompanySearchResult.class, CompleteMessage.class, Environment.class, Event.class,
        FootfallReport.class, GenericResource.class, Issue.class, IssueCategory.class,
        IssueV2.class, MemberAccount.class, MemberCompanyEntity.class, Notification.class,
        NotificationPayload.class, QuickList.class, RemoteKey.class, Reply.class,
        RequestForm.class, RequestSubmission.class, Service.class, SignupRequest.class,
        Storeban.class, TurnoverReport.class, Discount.class, DiscountSubmission.class,
        SurveySubmission.class, CompleteSurveyAnswer.class, Bookable.class, Booking.class, Channel.class,
        ActiveChannel.class, ChatChannel.class, ChatMessage.class},
        version = 1, exportSchema = false)
public abstract class IxretecDatabase extends RoomDatabase {
    /** Sign-outs that cleared this database (AccountRepository.removeAccount): a load counts them to tell its account signed out. */
    public volatile int signOuts;
    // Room implements each accessor below. The DAO type, not the method name, decides what it can
    // query, and its queries run against this database instance.
    public abstract AccountDao accountDao();
    public abstract CompleteMessageDao completeMessageDao();
    public abstract ReplyDao replyDao();
    // issueDao and issueDaoBase are separate accessors returning different types, IssueDao and
    // IssueDaoBase; pick by the methods you need.
    public abstract IssueDao issueDao();
    public abstract EventDao eventDao();
    // Declared to return StateMachine; callers get that type under the discountDao name.
    public abstract StateMachine discountDao();
    public abstract SurveySubmissionDao surveySubmissionDao();
    public abstract SignupRequestDao signupRequestDao();
    public abstract DiscountSubmissionDao discountSubmissionDao();
    public abstract MemberAccountDao memberAccountDao();
    public abstract DirectoryDao directoryDao();
    public abstract MemberCompanyDao memberCompanyDao();
    public abstract ServiceDao serviceDao();
    public abstract AlarmRecipientCompanyDao alarmRecipientCompanyDao();
    public abstract StorebanDao storebanDao();
    public abstract BookingDao bookingDao();
    public abstract ChannelDao channelDao();
    public abstract ChatDao chatDao();
    /**
     * Two notification DAOs coexist. notificationDao and notificationPayloadDao return different types
     * and are not interchangeable.
     */
    public abstract NotificationDao notificationDao();
    public abstract NotificationPayloadDao notificationPayloadDao();
    public abstract QuickListDao quickListDao();
    public abstract EnvironmentDao environmentDao();
    public abstract IssueDaoBase issueDaoBase();
    public abstract RemoteKeyDao remoteKeyDao();
    public abstract RequestFormsDao requestFormsDao();
    public abstract SearchDao searchDao();
    public abstract FootfallReportDao footfallReportDao();
    // Declared to return ServiceRepository; callers get that type under the turnoverReportDao
    // name.
    public abstract ServiceRepository turnoverReportDao();
}
