/*
 * Declares access to the configuration table: coroutine insert and delete-all, and a blocking read
 * of one AppConfig.
 */
package app.dao;

import fortuna.vegas.android.data.model.retrofit.response.AppConfig;

import kotlin.coroutines.Continuation;

public interface ConfigurationDao {
    Object insert(AppConfig configuration, Continuation continuation);

    AppConfig getConfiguration();

    Object deleteAll(Continuation continuation);
}
