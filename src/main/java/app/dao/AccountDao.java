/*
 * Declares the coroutine-style writes for the account table: insert one MenuGroup, or delete every
 * row.
 */
package app.dao;

import fortuna.vegas.android.data.model.entity.MenuGroup;

import kotlin.coroutines.Continuation;

public interface AccountDao {
    Object insert(MenuGroup accountMenu, Continuation continuation);

    Object deleteAll(Continuation continuation);
}
