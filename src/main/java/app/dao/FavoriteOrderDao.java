/*
 * Declares blocking access to the favorite order table: read all rows, insert one or many, delete
 * by game id, and clear.
 */
package app.dao;

import fortuna.vegas.android.data.model.entity.FavoriteGameEntity;

import java.util.List;

public interface FavoriteOrderDao {
    List<FavoriteGameEntity> getAll();

    void insertAll(List<FavoriteGameEntity> ordersFavorite);

    void insert(FavoriteGameEntity orderFavorite);

    void deleteByGameId(String gameId);

    void clear();
}
