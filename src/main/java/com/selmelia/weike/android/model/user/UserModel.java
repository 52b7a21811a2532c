/*
 * Reads stored login users for a region through DBManager's login-user adapter. It also reduces a
 * list of user ids to the distinct ids not yet known to the user store.
 */
package com.selmelia.weike.android.model.user;

import android.content.Context;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.EtohUserDaoAdapter;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.util.LogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserModel {
	public UserModel(Context mContext) {
	}

	public List<LoginUser> getLoginUsers(String regionId) {
		List<LoginUser> loginUsers = DBManager.getLoginUserDaoAdapter().getLoginUsers(regionId);

		return loginUsers;
	}

	/**
	 * Returns the first stored user, or a new empty LoginUser when the region has none.
	 */
	public LoginUser getLoginUser(String regionId) {
		List<LoginUser> userList = getLoginUsers(regionId);
		if (!userList.isEmpty()) {
			return userList.get(0);
		}
		return new LoginUser();
	}

	public void addNotExistUserByUserIds(LoginedUser user, String... userIds) {
		if (Validators.isEmpty(userIds)) {
			return;
		}

		// The set drops duplicates: ids "a", "a", "b" become {a, b}, and if "b" already exists
		// only {a} remains.
		Set<String> userIdSet = new HashSet<String>();
		for (String userId : userIds) {
			userIdSet.add(userId);
		}

		EtohUserDaoAdapter etohUserDaoAdapter = DBManager.getEtohUserDaoAdapter();
		try {
			Set<String> existsSet = etohUserDaoAdapter.getExistUserIds(userIdSet);
			userIdSet.removeAll(existsSet);
		} catch (Exception e) {
			LogUtils.error("error.out", e);
		}
	}

}
