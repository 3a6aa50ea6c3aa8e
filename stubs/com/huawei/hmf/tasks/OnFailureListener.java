// Stand-in for HMS's OnFailureListener (not served): told a task's exception.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
