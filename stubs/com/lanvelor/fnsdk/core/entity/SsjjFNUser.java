package com.lanvelor.fnsdk.core.entity;

/**
 * Stand-in for the channel SDK's signed-in account.
 */
public class SsjjFNUser {
	public String name;
	public String uid;
	public String ext;
}
