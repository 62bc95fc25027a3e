package com.obdelia.huiread.models.intel;

/** An observer registered with ObservableManager: called with the values notified under its key. */
public interface Function<Result, Param> {
    Result function(Param... params);
}
