/*
 * Declares coroutine insert and delete-all for the gdpr table.
 */
package app.dao;

import fortuna.vegas.android.data.model.entity.GdprEntity;

import kotlin.coroutines.Continuation;

public interface GdprDao {
    Object insert(GdprEntity gdprEntity, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
