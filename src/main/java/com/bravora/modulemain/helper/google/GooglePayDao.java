/*
 * Declares the Room operations on table google_pay_request_data that store and remove pending
 * purchase requests and look them up by user, or by user and purchase token.
 */
package com.bravora.modulemain.helper.google;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * The stored Google Play purchase requests of a user, kept until the server has verified them.
 */
@Dao
public interface GooglePayDao {

    /**
     * A row that clashes on a key or unique column is replaced rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GooglePayRequestEntity entity);

    @Delete
    void delete(GooglePayRequestEntity entity);

    @Query("SELECT * FROM google_pay_request_data WHERE user_id = :userId")
    List<GooglePayRequestEntity> getGooglePayRequestData(String userId);

    /**
     * Room returns an empty list when nothing matches, never null.
     */
    @Query("SELECT * FROM google_pay_request_data WHERE user_id = :userId AND purchase_token = :purchaseToken")
    List<GooglePayRequestEntity> getGooglePayRequestData(String userId, String purchaseToken);
}
