// Stand-in for MobSDK (not served): the result callback of a Mob operation.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(Throwable throwable);
}
