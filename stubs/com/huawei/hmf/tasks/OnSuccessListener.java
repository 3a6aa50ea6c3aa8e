// Stand-in for HMS's OnSuccessListener (not served): told a task's result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
