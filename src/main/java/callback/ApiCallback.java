package callback;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * A Retrofit callback that hands a successful answer to [ApiCallbackListener.onSuccess] and an error
 * answer or a failed call to [ApiCallbackListener.onFailure], and neither once the fragment that made
 * the call is no longer added.
 */
public class ApiCallback<T> implements Callback<T> {
    private final ApiCallbackListener<T> listener;
    private final Fragment owner;

    public ApiCallback(ApiCallbackListener<T> listener, Fragment owner) {
        this.listener = listener;
        this.owner = owner;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (!owner.isAdded()) return;
        if (response.isSuccessful()) {
            listener.onSuccess(call, response);
        } else {
            listener.onFailure(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (owner.isAdded() && !call.isCanceled()) {
            listener.onFailure(call, t);
        }
    }

    public interface ApiCallbackListener<T> {
        void onSuccess(Call<T> call, Response<T> response);

        void onFailure(Call<T> call, Throwable t);
    }
}
