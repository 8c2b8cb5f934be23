/*
 * LiveData observer that routes each non-null Resource by its status to onLoading, onError or
 * onSuccess, after first handing any resource that carries data to onMessage.
 */
package com.ixretec.ixretec.mvp;

import androidx.lifecycle.Observer;

public abstract class ResourceObserver<T extends Resource> implements Observer<T> {

    @Override
    public void onChanged(T resource) {
        if(resource == null) {
            return;
        }



        // Runs for every status, so a loading or error resource that carries data reaches
        // onMessage too.
        if(resource.data != null) {
            onMessage(resource);
        }

        switch (resource.status) {
            case LOADING:
                onLoading(resource);
                break;
            case ERROR:
                onError(resource);
                break;
            case SUCCESS:
                onSuccess(resource);
                break;
        }
    }

    public void onMessage(T resource) {

    }

    public abstract void onLoading(T resource);
    public abstract void onError(T resource);
    public abstract void onSuccess(T resource);
}
