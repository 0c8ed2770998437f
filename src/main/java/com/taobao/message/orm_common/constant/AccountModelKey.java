/*
 * Holds the account table name and its column names as string constants.
 */
package com.taobao.message.orm_common.constant;

public class AccountModelKey {

	public final static String TABLE_NAME = "account";

	public final static String ID = "id";

	public final static String ACCOUNT_ID = "accountId";

	/**
	 * ACCOUNT_SUBTYPE maps to the column "subType".
	 */
	public final static String ACCOUNT_SUBTYPE = "subType";

	/**
	 * ACCOUNT_ACCOUNTTYPE ("accountType") and ACCOUNT_TYPE ("type") name two separate columns.
	 */
	public final static String ACCOUNT_ACCOUNTTYPE = "accountType";

	public final static String ACCOUNT_TYPE = "type";

	public final static String ACCOUNT_DATA = "data";

	public final static String CREATE_TIME = "createTime";

	public final static String MODIFY_TIME = "modifyTime";

	public final static String SERVER_TIME = "serverTime";

	public final static String EXT = "ext";

}
