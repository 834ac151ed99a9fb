package app.dao;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * DAO for bulk records, using raw List types.
 */
public interface BulkDao {
    List getAll();

    /**
     * Suspends until all the given items are written.
     */
    Object insertAll(List bulks, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
