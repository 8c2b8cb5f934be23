/*
 * Issue and message data access that combines the issue and message APIs with the IssueDaoBase and
 * CompleteMessageDao tables. Issue types and status changes come straight from the network through
 * NetworkOnlyResource. Issue lists use NetworkBoundResource, which reads the issue table and
 * fetches when it is empty or a refresh is forced. The refresh methods enqueue Retrofit calls and,
 * on success, write results on the diskIO executor. Failed calls are dropped there and surface to
 * callers only through the stored tables. Saved or refetched messages are written to both tables:
 * cast to Issue for one and converted with CompleteMessageTransformer for the other.
 */
package app.repository;

import androidx.lifecycle.LiveData;

import app.dao.CompleteMessageDao;
import app.dao.IssueDaoBase;
import app.di.AppExecutors;
import com.ixretec.ixretec.api.model.CompleteMessage;
import com.ixretec.ixretec.api.model.Issue;
import com.ixretec.ixretec.api.model.IssueType;
import com.ixretec.ixretec.api.model.Message;
import com.ixretec.ixretec.api.model.Status;
import com.ixretec.ixretec.api.services.IssuesApi;
import com.ixretec.ixretec.api.services.MessagesApi;
import com.ixretec.ixretec.api.utils.CompleteMessageTransformer;
import com.ixretec.ixretec.mvp.Resource;

import java.util.List;

import app.network.NetworkBoundResource;
import app.network.NetworkOnlyResource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class WarningsRepository {
    private IssuesApi issuesApi;
    private IssueDaoBase issueDao;
    private AppExecutors executors;
    private MessagesApi messagesApi;
    private CompleteMessageDao messageDao;
    private CompleteMessageTransformer transformer;


    @Inject
    public WarningsRepository(AppExecutors executors, IssueDaoBase issueDao, IssuesApi issuesApi, MessagesApi messagesApi, CompleteMessageDao messageDao, CompleteMessageTransformer transformer) {
        this.issuesApi = issuesApi;
        this.issueDao = issueDao;
        this.executors=executors;
        this.messagesApi=messagesApi;
        this.messageDao=messageDao;
        this.transformer=transformer;

    }

    /**
     * Network-only, so nothing is cached; each call issues a new request for the group, with null
     * as the second argument.
     */
    public LiveData<Resource<List<IssueType>>> loadIssueTypes(final String groupId){
        return new NetworkOnlyResource<List<IssueType>>(){
            @Override
            protected Call<List<IssueType>> createCall() {
                return issuesApi.getIssueTypes(groupId,null);
            }
        }
        .asLiveData();
    }

    /**
     * The issue list is served from the issue table, and a network fetch is added when shouldFetch
     * allows it.
     */
    public LiveData<Resource<List<Issue>>> loadIssues(final String groupId, final Boolean forceRefresh, final WarningsFilters query){
        return new NetworkBoundResource<List<Issue>, List<Issue>>(executors){

            @Override
            protected LiveData<List<Issue>> loadFromDb() {
                return issueDao.getIssues();
            }

            @Override
            protected void saveCallResult(List<Issue> item) {
                // A forced refresh stores the response with replaceAll, while a normal fetch adds
                // it with insertList.
                if (forceRefresh){
                    issueDao.replaceAll(item);
                }
                else {
                    issueDao.insertList(item);
                }
            }

            @Override
            protected Call<List<Issue>> createCall() {
                // Filters map onto query parameters: the type is sent as its id, or null when no
                // type is set, and the three positions after the include list are null here.
                return issuesApi.getIssues(groupId, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions",null,null,null,query.getAssignedToMe(),query.getReportedByMe(),query.getType()!=null?query.getType().getId():null, query.getCategory(),query.getStatus());
            }

            @Override
            protected boolean shouldFetch(List<Issue> data) {
                // Fetches when the cache is null or empty, or when forced; for example, 3 cached
                // issues with forceRefresh false produce no request.
                return data == null || data.isEmpty() || forceRefresh;
            }
        }.asLiveData();
    }

    public void refreshIssues(final String groupId, final WarningsFilters query){
            // The third query argument is one less than the filter's to value; for example, a to
            // of 500 is sent as 499.
            Long to = query.getTo()-1L;
            issuesApi.getIssues(groupId, "latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions",to,null,null,query.getAssignedToMe(),query.getReportedByMe(),query.getType() != null ? query.getType().getId() : null,query.getCategory(),query.getStatus()).
                    enqueue(new Callback<List<Issue>>() {
                        @Override
                        public void onResponse(Call<List<Issue>> call, final Response<List<Issue>> response) {
                            // Retrofit runs this callback on the main thread on Android, so the
                            // insert is moved to diskIO; the results are added with insertList and
                            // never replace the table.
                            if (response.isSuccessful()) {
                                executors.diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        issueDao.insertList(response.body());
                                    }
                                });

                            }
                        }

                        @Override
                        public void onFailure(Call<List<Issue>> call, Throwable t) {
                        }
                    });

    }

    /**
     * Refetches one message with its targets and activity included, and stores it in both tables
     * on success.
     */
    public void refreshMessage(final String messageId){
        messagesApi.getMessage(messageId, "targets.companies,latest_replies,latest_interested,latest_registered,poll.latest_votes").
                enqueue(new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, final Response<Message> response) {
                if (response.isSuccessful()) {
                    executors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The same body is written twice: cast to Issue for the issue table
                            // and converted to a CompleteMessage for the message table.
                            issueDao.insert((Issue) response.body());
                            messageDao.insert(transformer.toCompleteMessage(response.body()));

                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<Message> call, Throwable t) {
            }
        });
    }

    /**
     * Posts the message with false as the third argument; the resource reports the network result,
     * and local storage follows on success.
     */
    public LiveData<Resource<Message>> saveMessage(final String id,final Issue issue){

        return new NetworkOnlyResource<Message>(){

            @Override
            protected Call<Message> createCall() {
                return messagesApi.saveMessage(id,issue,false,"latest_replies,latest_interested,latest_registered,poll.latest_votes,survey.questions,survey.latest_submissions,permissions");
            }

            @Override
            public void onSuccess(final Message message) {
                // The base class publishes the result first, and the local copies are written
                // afterward on diskIO.
                super.onSuccess(message);
                executors.diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        CompleteMessage c = transformer.toCompleteMessage(message);
                        messageDao.insertAll(c);
                        issueDao.insertAll((Issue) message);
                    }
                });
            }

        }
        .asLiveData();

    }

    /**
     * Sends only the new status for the issue's id; the call returns no body.
     */
    public LiveData<Resource<Void>> updateIssueStatus(final Issue issue, final Status status) {
        return new NetworkOnlyResource<Void>(){
            @Override
            protected Call<Void> createCall() {
                return issuesApi.updateStatus(issue.getId(),status);
            }

            @Override
            public void onSuccess(Void h) {
                super.onSuccess(h);
                // Because the status response is empty, the issue is refetched by id so that both
                // tables pick up the server's updated version.
                refreshMessage(issue.getId());
            }
        }
        .asLiveData();

    }
}
