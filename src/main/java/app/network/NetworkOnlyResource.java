package app.network;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixretec.ixretec.api.utils.ApiError;
import com.ixretec.ixretec.api.utils.ApiResponse;
import com.ixretec.ixretec.mvp.Resource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A resource that comes from the network only, without a local cache: loading, then success with
 * the response body or an error.
 *
 * @param <ResultType> Type of the response body.
 */
public abstract class NetworkOnlyResource<ResultType> {

    private final MutableLiveData<Resource<ResultType>> result = new MutableLiveData<>();

    private boolean started = false;

    /**
     * The call is enqueued the first time this is called; later calls return the same LiveData.
     */
    @MainThread
    public LiveData<Resource<ResultType>> asLiveData() {
        if (!started) {
            started = true;
            result.setValue(Resource.loading(null));
            createCall().enqueue(new Callback<ResultType>() {
                @Override
                public void onResponse(Call<ResultType> call, Response<ResultType> response) {
                    if (response.isSuccessful()) {
                        ResultType body = response.body();
                        saveCallResult(body);
                        result.setValue(Resource.success(body));
                        onSuccess(body);
                    } else {
                        ApiError error = new ApiResponse<>(null, response).getError();
                        onFetchFailed();
                        result.setValue(Resource.error(error, null));
                    }
                }

                @Override
                public void onFailure(Call<ResultType> call, Throwable t) {
                    onFetchFailed();
                    result.setValue(Resource.error(new ApiResponse<ResultType>(t).getError(), null));
                }
            });
        }
        return result;
    }

    /**
     * Called on the main thread with the body of a successful response, before it is emitted.
     */
    protected void saveCallResult(ResultType item) {
    }

    /**
     * Called on the main thread after a successful response was emitted.
     */
    protected void onSuccess(ResultType data) {
    }

    protected void onFetchFailed() {
    }

    protected abstract Call<ResultType> createCall();
}
