package app.dao;

import androidx.lifecycle.LiveData;

import fortuna.vegas.android.data.model.entity.LogEntity;

import coroutines.Continuation;

import java.util.List;

/**
 * Room DAO for action log entries, observed through LiveData.
 */
public interface LogDao {
    /**
     * The LiveData re-queries whenever the log table changes.
     */
    LiveData<List<LogEntity>> getAll();

    Object insert(LogEntity logEntity, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
