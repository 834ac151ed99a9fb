package app.dao;

import fortuna.vegas.android.data.model.entity.GameEntity;

import java.util.List;

/**
 * Room DAO for favourite-game ordering; every call here blocks the caller.
 */
public interface FavoriteOrderDao {
    List<GameEntity> getAll();

    void insertAll(List<GameEntity> ordersFavorite);

    void insert(GameEntity orderFavorite);

    void deleteByGameId(String gameId);

    void clear();
}
