package app.network;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.ixretec.ixretec.api.utils.ApiError;
import com.ixretec.ixretec.api.utils.ApiResponse;
import com.ixretec.ixretec.mvp.Resource;

import app.di.AppExecutors;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A resource that is served from the database and refreshed from the network: the cached data
 * is emitted first; when {@link #shouldFetch} says so, the network result is saved to the
 * database and the database emits again.
 *
 * @param <ResultType>  Type of the data in the database.
 * @param <RequestType> Type of the response body.
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {

    private final AppExecutors appExecutors;

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    private boolean started = false;

    @MainThread
    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    /**
     * The database is read the first time this is called; later calls return the same LiveData.
     */
    @MainThread
    public LiveData<Resource<ResultType>> asLiveData() {
        if (!started) {
            started = true;
            result.setValue(Resource.loading(null));
            final LiveData<ResultType> dbSource = loadFromDb();
            result.addSource(dbSource, data -> {
                result.removeSource(dbSource);
                if (shouldFetch(data)) {
                    fetchFromNetwork(dbSource);
                } else {
                    result.addSource(dbSource, newData -> setValue(Resource.success(newData)));
                }
            });
        }
        return result;
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        // The cached data is shown while the request runs.
        result.addSource(dbSource, newData -> setValue(Resource.loading(newData)));
        createCall().enqueue(new Callback<RequestType>() {
            @Override
            public void onResponse(Call<RequestType> call, Response<RequestType> response) {
                result.removeSource(dbSource);
                if (response.isSuccessful()) {
                    final RequestType body = response.body();
                    appExecutors.diskIO().execute(() -> {
                        saveCallResult(body);
                        // A new database source, so the saved data is read back.
                        appExecutors.mainThread().execute(() ->
                                result.addSource(loadFromDb(), newData -> setValue(Resource.success(newData))));
                    });
                } else {
                    failed(dbSource, new ApiResponse<>(null, response).getError());
                }
            }

            @Override
            public void onFailure(Call<RequestType> call, Throwable t) {
                result.removeSource(dbSource);
                failed(dbSource, new ApiResponse<RequestType>(t).getError());
            }
        });
    }

    private void failed(LiveData<ResultType> dbSource, ApiError error) {
        onFetchFailed();
        result.addSource(dbSource, newData -> setValue(Resource.error(error, newData)));
    }

    @MainThread
    private void setValue(Resource<ResultType> newValue) {
        if (!newValue.equals(result.getValue())) {
            result.setValue(newValue);
        }
    }

    protected void onFetchFailed() {
    }

    @WorkerThread
    protected abstract void saveCallResult(RequestType item);

    @MainThread
    protected abstract boolean shouldFetch(ResultType data);

    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();

    @MainThread
    protected abstract Call<RequestType> createCall();
}
