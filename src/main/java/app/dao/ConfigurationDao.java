package app.dao;

import fortuna.vegas.android.data.model.retrofit.response.AppConfig;

import coroutines.Continuation;

/**
 * Room DAO for the stored app configuration.
 */
public interface ConfigurationDao {
    Object insert(AppConfig configuration, Continuation continuation);

    AppConfig getConfiguration();

    Object deleteAll(Continuation continuation);
}
