/*
 * Constants for the role-update call: the API name, the roleName, roleId and roleLevel keys, and
 * the result codes 10001 for success and 10002 for failure.
 */
package com.drabelor.union;

/**
 * UC渠道特殊接口的静态配置信息
 */
public class SpecialApiUC {
	
	/** 调用UC更新角色数据 */
	public static final String API_updateRoleInfo = "ucUpdateRoleInfo";
	//更新角色信息Key
	public static final String KEY_GAME_ROLE_NAME = "roleName";
	public static final String KEY_GAME_ROLE_ID = "roleId";
	public static final String KEY_GAME_ROLE_LEVEL = "roleLevel";
	
	//更新角色信息返回值
	public static final int CODE_UPDATE_ROLE_INFO_SUCCESS = 10001;
	public static final int CODE_UPDATE_ROLE_INFO_FAILED = 10002;
}
