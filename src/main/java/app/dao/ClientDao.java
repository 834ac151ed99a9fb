/*
 * Declares access to the client table: coroutine insert and delete-all, plus a blocking read of
 * one stored client.
 */
package app.dao;

import fortuna.vegas.android.data.model.entity.ClientEntity;
import kotlin.coroutines.Continuation;

public interface ClientDao {
    Object insert(ClientEntity clientEntity, Continuation continuation);

    ClientEntity getClient();

    Object deleteAll(Continuation continuation);
}
