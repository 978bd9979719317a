/*
 * Declares a single write of a user sync overview record.
 */
package com.parablu.pcbd.dao;

import com.parablu.pcbd.domain.UserSyncOverView;

public interface UserSyncOverViewDao {

	void saveUserSyncOverViewToDB(int cloudId, UserSyncOverView userSyncOverView);
}
